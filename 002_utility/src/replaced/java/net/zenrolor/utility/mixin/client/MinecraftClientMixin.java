/*
 * At the start of onFinishedLoading, first starts UtilityCurrentSkinManager's skin fetch for
 * stitching, then fills TexturePathArgumentType's candidates with every sprite id in the
 * UNIVERSAL_ATLAS atlas as strings.
 */
package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1092;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.commands.argument.TexturePathArgumentType;
import net.zenrolor.utility.render.UtilityCurrentSkinManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public abstract class MinecraftClientMixin {
    @Shadow public abstract class_1092 method_1554();

    @Inject(method = "onFinishedLoading", at = @At("HEAD"))
    private void afterFinishedLoading(@Coerce Object par, CallbackInfo ci) {
        UtilityCurrentSkinManager.fetchSkinForStitching((class_310) (Object) this);
        // The atlas from method_24153 is cast to SpriteAtlasTextureAccessor to reach its sprite
        // map, and toList yields an unmodifiable list of the id strings.
        TexturePathArgumentType.loadAllCandidates(((SpriteAtlasTextureAccessor)method_1554().method_24153(UtilityClient.UNIVERSAL_ATLAS)).getSprites().keySet().stream().map(class_2960::toString).toList());
    }
}
