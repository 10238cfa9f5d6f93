/*
 * Mixin generates isLoaded() on class_1046, reading its loaded field when an instance is cast to
 * this interface.
 */
package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1046;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_1046.class)
public interface PlayerSkinTextureAccessor {
    @Accessor
    boolean isLoaded();
}
