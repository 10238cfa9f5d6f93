/*
 * Reads the id field of class_4668.class_4683 as an Optional of class_2960, so an empty Optional
 * means no id is held.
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
@Mixin(class_4668.class_4683.class)
public interface RenderPhaseTextureAccessor {
	@Accessor Optional<class_2960> getId();
}
