/*
 * Applies to class_4696 on the client only, adding no fields, methods or injections.
 */
package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4696;

import org.spongepowered.asm.mixin.Mixin;

@Environment(EnvType.CLIENT)
@Mixin(class_4696.class)
public abstract class RenderLayersMixin {
}
