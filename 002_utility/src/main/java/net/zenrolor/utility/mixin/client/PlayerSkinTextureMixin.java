/*
 * Lets other code attach one Runnable to a class_1046 instance through
 * PlayerSkinTextureMixinAccessor. That callback runs at the start of every onTextureLoaded call on
 * that instance.
 */
package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1046;
import net.zenrolor.utility.interfaces.PlayerSkinTextureMixinAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1046.class)
public abstract class PlayerSkinTextureMixin implements PlayerSkinTextureMixinAccessor {
    @Unique
    Runnable customCallback = null;

    @Override
    public void utility$setCustomCallback(Runnable callback) {
        // Each call replaces any earlier callback, and passing null switches the hook off.
        customCallback = callback;
    }

    @Inject(method = "onTextureLoaded", at = @At("HEAD"))
    private void onTextureLoadedCall(class_1011 image, CallbackInfo ci) {
        // Runs before the original body of onTextureLoaded; with no callback set, nothing extra
        // happens.
        if (customCallback != null) customCallback.run();
    }
}
