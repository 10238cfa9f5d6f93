/*
 * Mixin generates getSoundLoader() on class_1140, returning its class_4237 field when an instance
 * is cast to this interface.
 */
package net.zenrolor.utility.mixin.client;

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
