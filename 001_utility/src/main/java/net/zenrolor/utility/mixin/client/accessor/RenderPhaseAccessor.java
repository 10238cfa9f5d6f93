/*
 * Reads the name String field of class_4668, the class whose nested types the texture accessors
 * target.
 */
package net.zenrolor.utility.mixin.client.accessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4668;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_4668.class)
public interface RenderPhaseAccessor {
	@Accessor String getName();
}
