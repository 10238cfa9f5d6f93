package net.zenrolor.utility.item;

import net.minecraft.class_9323;

/**
 * An interface used by mixin to track the current components of an item.
 */
public interface UtilityItemExtensions {
	default void setComponents(class_9323 components){}
}
