/*
 * Caches the inputs of each model bake for the custom texture code. At the start of bake, it
 * stores the sprite getter, a fresh HashMap copy of the loader's model map, and the loader itself
 * in UtilityClient.customTextures. It then clears the item overrides there, so each bake starts
 * with none.
 */
package net.zenrolor.utility.mixin.client;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1088;
import net.minecraft.class_1091;
import net.minecraft.class_1100;
import net.zenrolor.utility.UtilityClient;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1088.class)
@Environment(EnvType.CLIENT)
public abstract class ModelLoaderMixin {
    @Shadow @Final
    private Map<class_1091, class_1100> field_5394;

    // Caches the bake inputs for custom textures
    @Inject(at = @At("HEAD"), method = "bake")
    public void bakeInjected(class_1088.class_9826 spriteGetter, CallbackInfo ci) {
        UtilityClient.customTextures.spriteGetterCache = spriteGetter;
        // The new HashMap holds its own entries, so later changes to the loader's map do not
        // change the cached one; keys and values are the same objects.
        UtilityClient.customTextures.modelsToBakeCache = new HashMap<>(this.field_5394);
        UtilityClient.customTextures.modelLoaderCache = (class_1088)(Object) this;
        UtilityClient.customTextures.clearItemOverrides();
    }
}
