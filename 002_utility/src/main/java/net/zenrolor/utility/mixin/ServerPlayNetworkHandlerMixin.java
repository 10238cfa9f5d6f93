/*
 * Applies an empty mixin to class_3244; it adds no fields, methods or injections.
 */
package net.zenrolor.utility.mixin;

import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_3244.class)
public abstract class ServerPlayNetworkHandlerMixin {
}
