/*
 * Wraps crosshair drawing. At the head of renderCrosshair it pushes an anchor and pivot transform
 * for the "crosshair" entry over a 15x15 box centred on the screen and sets a tint and alpha from
 * HudState. At each return it restores white and pops that transform. The token field links the
 * two hooks.
 */
package net.zenrolor.utility.mixin.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;
import net.zenrolor.utility.client.hud.HudRenderUtil;
import net.zenrolor.utility.client.hud.HudState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class InGameHudMixin_Crosshair {
	private HudRenderUtil.TransformToken utility$crosshairToken;

	@Inject(method = "renderCrosshair", at = @At("HEAD"))
	private void utility$crosshair$before(class_332 ctx, class_9779 tickCounter, CallbackInfo ci) {
		// Approximate crosshair sprite size, centered on screen
		int width = 15;
		int height = 15;
		int sw = ctx.method_51421();
		int sh = ctx.method_51443();
		// Half of the 15-pixel box is subtracted to centre it: a 320x240 screen gives baseX 152.5
		// and baseY 112.5.
		float baseX = sw * 0.5f - 7.5f;
		float baseY = sh * 0.5f - 7.5f;
		utility$crosshairToken = HudRenderUtil.pushAnchorPivot(ctx, "crosshair", baseX, baseY, width, height);

		// Tint + opacity multiplier
		HudState.Entry e = HudState.getEntry("crosshair");
		float baseAlpha = HudRenderUtil.applyOpacityMultiplier(1f, "crosshair");
		float overlayA = Math.max(0f, Math.min(1f, e.colorOverlayAlpha));
		if (overlayA > 0f) overlayA *= Math.max(0f, Math.min(1f, e.opacity));
		int rgb = e.colorOverlay & 0xFFFFFF;
		float r = ((rgb >> 16) & 0xFF) / 255f;
		float g = ((rgb >> 8) & 0xFF) / 255f;
		float b = (rgb & 0xFF) / 255f;
		float mulR = 1f - overlayA + overlayA * r;
		float mulG = 1f - overlayA + overlayA * g;
		float mulB = 1f - overlayA + overlayA * b;
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.setShaderColor(mulR, mulG, mulB, baseAlpha);
	}

	/**
	 * A RETURN injection fires at every return in the method, so an early return still resets the
	 * colour and pops the transform.
	 */
	@Inject(method = "renderCrosshair", at = @At("RETURN"))
	private void utility$crosshair$after(class_332 ctx, class_9779 tickCounter, CallbackInfo ci) {
		RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
		HudRenderUtil.pop(ctx, utility$crosshairToken);
		utility$crosshairToken = null;
	}
}
