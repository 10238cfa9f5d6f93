/*
 * Reads the id field of class_4668.class_5940, also an Optional of class_2960; same shape as
 * RenderPhaseTextureAccessor, on a different nested type.
 */
package net.zenrolor.utility.mixin.client.accessor;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_4668;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_4668.class_5940.class)
public interface RenderPhaseTexturesAccessor {
	@Accessor Optional<class_2960> getId();
}
