/*
 * Reads the soundLoader field of class_1140 as a class_4237; that class_1140 can be obtained
 * through SoundManagerAccessor's getSoundSystem.
 */
package net.zenrolor.utility.mixin.client.accessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1140;
import net.minecraft.class_4237;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_1140.class)
public interface SoundSystemAccessor {
	@Accessor
	class_4237 getSoundLoader();
}
