/*
 * Applies HandledScreenMixin's members to class_4894 by extending it, and adds nothing of its own.
 */
package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4894;

import org.spongepowered.asm.mixin.Mixin;

@Environment(EnvType.CLIENT)
@Mixin(class_4894.class)
public class ForgingScreenMixin extends HandledScreenMixin {
}
