/*
 * Exposes the copyOf method of class_6885.class_6888 as callCopyOf, so other mixins can replace
 * the entries of a named list.
 */
package net.zenrolor.utility.mixin;

import java.util.List;

import net.minecraft.class_6880;
import net.minecraft.class_6885;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_6885.class_6888.class)
public interface RegistryEntryListNamedAccessor<T> {
    @Invoker("copyOf")
    void callCopyOf(List<class_6880<T>> entries);
}
