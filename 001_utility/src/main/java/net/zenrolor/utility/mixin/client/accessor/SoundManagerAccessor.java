/*
 * Reads the soundSystem field of class_1144, returning the class_1140 that SoundSystemAccessor can
 * then read its sound loader from.
 */
package net.zenrolor.utility.mixin.client.accessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1140;
import net.minecraft.class_1144;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_1144.class)
public interface SoundManagerAccessor {
	@Accessor
	class_1140 getSoundSystem();
}
