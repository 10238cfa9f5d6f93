/*
 * Hooks client start-up and screen changes. When loading finishes, it fetches the current skin for
 * stitching and caches every sprite id in the universal atlas as a string candidate for the
 * texture path argument. Around each setScreen call, it captures the window title before the
 * change and reapplies it afterwards. Both steps run only while WindowTitleManager reports that
 * the title should be restored.
 */
package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_1092;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.commands.argument.TexturePathArgumentType;
import net.zenrolor.utility.mixin.client.accessor.SpriteAtlasTextureAccessor;
import net.zenrolor.utility.render.UtilityCurrentSkinManager;
import net.zenrolor.utility.util.WindowTitleManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
@Environment(EnvType.CLIENT)
public abstract class MinecraftClientMixin {
    @Shadow public abstract class_1092 method_1554();
    @Shadow private class_1041 field_1704;

    /**
     * Runs at HEAD, so the skin fetch and candidate caching happen before the original
     * finish-loading body.
     */
    @Inject(
            method = "onFinishedLoading",
            at = @At("HEAD")
    )
    private void afterFinishedLoading(@Coerce Object loadingContext, CallbackInfo ci) {
        // The sprite ids come from the atlas fetched through method_1554 and read with the
        // sprite-map accessor; each id is turned to its string form before loading.
        UtilityCurrentSkinManager.fetchSkinForStitching((class_310)(Object)this);
        // after atlas sources loaded, cache path candidates
        TexturePathArgumentType.loadAllCandidates(
                ((SpriteAtlasTextureAccessor) method_1554().method_24153(UtilityClient.UNIVERSAL_ATLAS)).getSprites().keySet().stream()
                        .map(class_2960::toString)
                        .toList()
        );
    }

    /**
     * Must run before the screen changes so the captured title is the one in place before the new
     * screen.
     */
    @Inject(method = "setScreen", at = @At("HEAD"))
    private void onSetScreenHead(CallbackInfo ci) {
        // Capture the current title before the screen changes
        if (WindowTitleManager.shouldRestoreTitle()) {
            WindowTitleManager.captureOriginalTitle(field_1704);
        }
    }

    /**
     * Reapplies the captured title after the screen change, in case the transition set a different
     * one.
     */
    @Inject(method = "setScreen", at = @At("TAIL"))
    private void onSetScreenTail(CallbackInfo ci) {
        // Restore title after screen transition if needed
        if (WindowTitleManager.shouldRestoreTitle()) {
            WindowTitleManager.reapplyTitle();
        }
    }
}
