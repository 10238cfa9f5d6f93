/*
 * Wraps the original experience bar drawing to reposition, fade and tint it, and can replace the
 * fill fraction that the original method reads. The HEAD hook either pushes an anchor/pivot
 * transform for "xpBar" and sets the shader colour, or stores a TransformToken(false) when the bar
 * is hidden. The RETURN hook always resets the colour and pops whatever token HEAD left. Two
 * field-read hooks route the player's progress value through one helper, which returns the
 * configured fraction instead when one is set.
 */
package net.zenrolor.utility.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.client.hud.HudRenderUtil;
import net.zenrolor.utility.client.hud.HudState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// XP Bar override (HUD rendering only, no inventory or logic change)
@Mixin(class_329.class)
@Environment(EnvType.CLIENT)
public abstract class InGameHudMixin_XpBar {

    // Transform token pushed at HEAD and popped at RETURN
    @Unique
    private HudRenderUtil.TransformToken utility$xpBarToken;

    /**
     * Runs before the original bar drawing on every call, so it must always leave a token for the
     * RETURN hook to pop.
     */
    @Inject(method = "renderExperienceBar", at = @At("HEAD"))
    private void utility$xpBar$push(class_332 ctx, int x, CallbackInfo ci) {
        // Both hide paths store a token built with false rather than pushing a transform, and skip
        // the colour setup entirely.
        if (UtilityClient.hudHider.xpBarHidden) {
            utility$xpBarToken = new HudRenderUtil.TransformToken(false);
            return;
        }

        HudState.Entry e = HudState.getEntry("xpBar");
        if (!e.visible) {
            utility$xpBarToken = new HudRenderUtil.TransformToken(false);
            return;
        }

        int w = 182;
        int h = 5;
        int baseX = x;
        // The anchor box sits 29 pixels above the bottom edge; a 240-pixel-high screen gives baseY
        // 211 for a 182x5 box starting at the passed x.
        int baseY = ctx.method_51443() - 32 + 3;

        utility$xpBarToken = HudRenderUtil.pushAnchorPivot(ctx, "xpBar", baseX, baseY, w, h);

        // opacity + color overlay (alpha strength * opacity)
        float alpha = HudRenderUtil.applyOpacityMultiplier(1f, "xpBar");
        // Overlay strength is clamped to 0..1 and scaled by the clamped opacity. The channels then
        // mix from white toward the overlay colour, as in the mount health hook.
        float a = e.colorOverlayAlpha < 0f ? 0f : Math.min(e.colorOverlayAlpha, 1f);
        if (a > 0f) {
            float opacityMul = Math.max(0f, Math.min(1f, e.opacity));
            a *= opacityMul;
        }
        int rgb = e.colorOverlay & 0x00FFFFFF;
        float or = ((rgb >> 16) & 0xFF) / 255f;
        float og = ((rgb >> 8) & 0xFF) / 255f;
        float ob = ((rgb) & 0xFF) / 255f;
        float r = (1f - a) + a * or;
        float g = (1f - a) + a * og;
        float b = (1f - a) + a * ob;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(r, g, b, alpha);
    }

    @Inject(method = "renderExperienceBar", at = @At("RETURN"))
    private void utility$xpBar$pop(class_332 ctx, int x, CallbackInfo ci) {
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        HudRenderUtil.pop(ctx, utility$xpBarToken);
        utility$xpBarToken = null;
    }

    /**
     * Two hooks cover the progress field read through either owner class named in the target.
     * Because require = 0, a target that is missing does not fail the mixin.
     */
    @ModifyExpressionValue(
            method = "renderExperienceBar",
            at = @At(value = "FIELD", target = "Lnet/minecraft/entity/player/PlayerEntity;experienceProgress:F"),
            require = 0
    )
    private float utility$xpBar$overrideProgress_PE(float vanilla) {
        return utility$xpBar$maybeOverrideProgress(vanilla);
    }

    @ModifyExpressionValue(
            method = "renderExperienceBar",
            at = @At(value = "FIELD", target = "Lnet/minecraft/client/network/ClientPlayerEntity;experienceProgress:F"),
            require = 0
    )
    private float utility$xpBar$overrideProgress_CPE(float vanilla) {
        return utility$xpBar$maybeOverrideProgress(vanilla);
    }

    // ---- Helper ----
    @Unique
    private float utility$xpBar$maybeOverrideProgress(float vanilla) {
        HudState.Entry e = HudState.getEntry("xpBar");

        if (UtilityClient.hudHider.xpBarHidden || !e.visible) return vanilla;
        if (e.xpBarValue < 0f) return vanilla; // Auto (use vanilla)

        if (e.xpBarMax > 0) {
            float amt = Math.max(0f, Math.min(e.xpBarValue, e.xpBarMax));
            float frac = amt / (float) e.xpBarMax;
            return clamp01(frac);
        } else {
            return clamp01(e.xpBarValue);
        }
    }

    @Unique private static float clamp01(float v) { return v < 0f ? 0f : (v > 1f ? 1f : v); }
}
