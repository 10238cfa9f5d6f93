/*
 * Draws the level number above the experience bar, either through the original method inside a
 * pushed transform and tint, or as its own outlined number when a fixed xpValue is configured. Two
 * flags and a token field carry state between the HEAD, RETURN and bar hooks. The bar's HEAD
 * clears the drawn-this-bar flag, and the level hooks set it. At the bar's TAIL, a number that is
 * visible but was not drawn is forced by calling renderExperienceLevel through the invoker, which
 * passes through the same HEAD hook again.
 */
package net.zenrolor.utility.mixin.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;
import net.zenrolor.utility.client.hud.HudRenderUtil;
import net.zenrolor.utility.client.hud.HudState;
import net.zenrolor.utility.mixin.client.accessor.InGameHudInvoker;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// XP Value (Level Number)
@Mixin(class_329.class)
@Environment(EnvType.CLIENT)
public abstract class InGameHudMixin_XpValue {
    // Handle level number (XP value) separately
    @Unique
    private HudRenderUtil.TransformToken utility$xpValueToken;
    /**
     * Tells the RETURN hook that HEAD already drew and popped its own transform, so it must not
     * pop again.
     */
    @Unique
    private boolean utility$xpValueDidCustom;

    /**
     * Set whenever the level number is drawn during the current bar pass, and read at the bar's
     * TAIL to decide whether to force a draw.
     */
    @Unique private boolean utility$xpValueWasDrawnThisBar;

    /**
     * Cancelling here returns before the original method's RETURN instructions, so the RETURN hook
     * does not run on the hidden or custom paths.
     */
    @Inject(method = "renderExperienceLevel", at = @At("HEAD"), cancellable = true)
    private void utility$xpValue$head(class_332 ctx, class_9779 rtc, CallbackInfo ci) {
        utility$xpValueToken = null;
        utility$xpValueDidCustom = false;
        HudState.Entry e = HudState.getEntry("xpValue");
        if (!e.visible) { ci.cancel(); return; }

        class_327 tr = class_310.method_1551().field_1772;
        int sw = ctx.method_51421();
        int sh = ctx.method_51443();
        String sForSize = "0"; // any token is fine, width is same-ish for estimation
        int textW = tr.method_1727(sForSize);
        int textH = tr.field_2000;
        // Centres the estimated width: with screen width 320 and a 6-pixel-wide "0", baseX is 157;
        // baseY is 35 pixels above the bottom edge.
        int baseX = (sw - textW) / 2;
        int baseY = sh - 31 - 4;

        // Opacity + overlay strength/color
        float alpha = HudRenderUtil.applyOpacityMultiplier(1f, "xpValue");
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

        // A non-negative configured value replaces the original drawing with a centred number,
        // re-measured at its real width.
        if (e.xpValue >= 0) {
            String s = String.valueOf(e.xpValue);
            textW = tr.method_1727(s);
            baseX = (sw - textW) / 2;
            HudRenderUtil.TransformToken token = HudRenderUtil.pushAnchorPivot(ctx, "xpValue", baseX, baseY, textW, textH);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            // The shader colour is reset to white because opacity and tint are built into the text
            // colours below.
            RenderSystem.setShaderColor(1,1,1,1);
            // Opacity becomes a byte alpha for both colours; for example, 0.5 gives 128.
            int aa = Math.round(255f * Math.max(0f, Math.min(1f, alpha)));
            int border = (aa << 24) | 0x000000;
            int baseTextR = 0x80, baseTextG = 0xFF, baseTextB = 0x20;
            // The base green text colour is multiplied by the tint channels and capped at 255, so
            // with no overlay it stays 0x80FF20.
            int rr = Math.min(255, Math.round(baseTextR * r));
            int rg = Math.min(255, Math.round(baseTextG * g));
            int rb = Math.min(255, Math.round(baseTextB * b));
            int textCol = (aa << 24) | (rr << 16) | (rg << 8) | rb;
            // Four black copies offset by one pixel in each direction form the outline behind the
            // final coloured draw.
            ctx.method_51433(tr, s, baseX - 1, baseY, border, false);
            ctx.method_51433(tr, s, baseX + 1, baseY, border, false);
            ctx.method_51433(tr, s, baseX, baseY - 1, border, false);
            ctx.method_51433(tr, s, baseX, baseY + 1, border, false);
            ctx.method_51433(tr, s, baseX, baseY, textCol, false);
            HudRenderUtil.pop(ctx, token);
            utility$xpValueDidCustom = true;
            // Marked here because the cancel below keeps the RETURN hook from setting it.
            utility$xpValueWasDrawnThisBar = true;
            ci.cancel();
        } else {
            // With no fixed value, the original method draws the number inside this transform and
            // tint; the RETURN hook undoes both.
            utility$xpValueToken = HudRenderUtil.pushAnchorPivot(ctx, "xpValue", baseX, baseY, textW, textH);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.setShaderColor(r, g, b, alpha);
        }
    }

    @Inject(method = "renderExperienceLevel", at = @At("RETURN"))
    private void utility$xpValue$return(class_332 ctx, class_9779 rtc, CallbackInfo ci) {
        // Pops only a token pushed by the original-drawing path; the custom path has already
        // popped its own.
        if (!utility$xpValueDidCustom && utility$xpValueToken != null) {
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            HudRenderUtil.pop(ctx, utility$xpValueToken);
            utility$xpValueToken = null;
        }

        // Mark that it was drawn this bar pass (either by vanilla or our custom)
        utility$xpValueWasDrawnThisBar = true;
        // Cleared so the next HEAD call starts from a clean state.
        utility$xpValueDidCustom = false;
    }

    // Mark per-bar flags
    @Inject(method = "renderExperienceBar", at = @At("HEAD"))
    private void utility$xpValue$barHead(class_332 ctx, int x, CallbackInfo ci) {
        // Starts each bar pass with the number counted as not yet drawn.
        utility$xpValueWasDrawnThisBar = false;
    }

    // After the bar finishes, if the level number was not drawn this pass
    // but the user enabled XP Value, force draw it.
    @Inject(method = "renderExperienceBar", at = @At("TAIL"))
    private void utility$xpValue$forceIfVisible(class_332 ctx, int x, CallbackInfo ci) {
        HudState.Entry entry = HudState.getEntry("xpValue");
        if (!entry.visible || utility$xpValueWasDrawnThisBar) return;

        // Fetches the value passed as the second argument, because this hook does not receive the
        // one the level method expects.
        class_9779 rtc = class_310.method_1551().method_60646();

        // Our HEAD inject will handle opacity/overlay/pivot/drawing
        ((InGameHudInvoker) (Object) this).utility$invokeRenderExperienceLevel(ctx, rtc);
    }
}
