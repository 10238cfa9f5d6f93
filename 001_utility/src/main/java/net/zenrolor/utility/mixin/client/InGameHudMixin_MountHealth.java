/*
 * Moves and tints the mount health row by wrapping the original renderMountHealth call in a
 * HEAD/RETURN pair, without ever cancelling it. The HEAD hook pushes an anchor/pivot transform for
 * the "mountHealth" entry. It then sets a global shader colour from that entry's overlay and
 * opacity. The RETURN hook resets the colour and pops the same transform using the token stored in
 * the shared field.
 */
package net.zenrolor.utility.mixin.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.zenrolor.utility.client.hud.HudRenderUtil;
import net.zenrolor.utility.client.hud.HudState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Mount health override: transform, opacity and color overlay only, no cancel
@Mixin(class_329.class)
@Environment(EnvType.CLIENT)
public abstract class InGameHudMixin_MountHealth {
    /**
     * Holds the transform pushed at HEAD until the RETURN hook pops it, and is cleared to null
     * after each pop.
     */
    private HudRenderUtil.TransformToken utility$mountHealthToken;

    @Inject(method = "renderMountHealth", at = @At("HEAD"))
    private void utility$mountHealth$before(class_332 ctx, CallbackInfo ci) {
        int w = 81, h = 10;
        int sw = ctx.method_51421(), sh = ctx.method_51443();
        // For example, sw=320 and sh=240 give an 81x10 box at (170, 201).
        int baseX = sw / 2 + 10;
        int baseY = sh - 39;

        utility$mountHealthToken = HudRenderUtil.pushAnchorPivot(ctx, "mountHealth", baseX, baseY, w, h);

        // Mount health opacity + color overlay
        HudState.Entry e = HudState.getEntry("mountHealth");
        float alpha = HudRenderUtil.applyOpacityMultiplier(1f, "mountHealth");
        // Negative overlay strengths count as zero and values above 1 as 1; the entry's opacity,
        // clamped to 0..1, then scales any positive strength.
        float a = e.colorOverlayAlpha < 0f ? 0f : Math.min(e.colorOverlayAlpha, 1f);
        if (a > 0f) {
            float opacityMul = Math.max(0f, Math.min(1f, e.opacity));
            a *= opacityMul;
        }
        int rgb = e.colorOverlay & 0x00FFFFFF;
        float or = ((rgb >> 16) & 0xFF) / 255f;
        float og = ((rgb >> 8) & 0xFF) / 255f;
        float ob = ((rgb) & 0xFF) / 255f;
        // Each channel is a mix between white and the overlay colour, so the shader colour only
        // darkens. For example, 0xFF0000 at strength 0.5 gives (1, 0.5, 0.5), and strength 0
        // leaves white.
        float r = (1f - a) + a * or;
        float g = (1f - a) + a * og;
        float b = (1f - a) + a * ob;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(r, g, b, alpha);
    }

    /**
     * Resets the shader colour before popping so the white modulation does not leak into later HUD
     * draws.
     */
    @Inject(method = "renderMountHealth", at = @At("RETURN"))
    private void utility$mountHealth$after(class_332 ctx, CallbackInfo ci) {
        // Reset global modulation
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        HudRenderUtil.pop(ctx, utility$mountHealthToken);
        utility$mountHealthToken = null;
    }
}
