/*
 * Mixin generates getSoundSystem() on class_1144, returning its class_1140 field, which
 * SoundSystemAccessor can then read further.
 */
package net.zenrolor.utility.mixin.client;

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
