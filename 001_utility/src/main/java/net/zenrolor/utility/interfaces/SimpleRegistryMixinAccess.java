/*
 * Generic over entry type T. utility$remove takes a class_5321 key for T and returns a boolean.
 */
package net.zenrolor.utility.interfaces;

import net.minecraft.class_5321;

public interface SimpleRegistryMixinAccess<T> {
    boolean utility$remove(class_5321<T> key);
}
