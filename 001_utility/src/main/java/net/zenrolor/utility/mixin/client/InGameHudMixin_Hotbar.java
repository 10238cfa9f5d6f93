/*
 * Wraps hotbar drawing. At the head of renderHotbar it pushes an anchor and pivot transform for
 * the "hotbar" entry over a 182x22 box centred at the bottom of the screen and sets a tint and
 * alpha. At each return it may draw a custom selection sprite, then restores white and pops the
 * transform. The box position is saved in fields at the head so the return hook can place the
 * sprite without recomputing it.
 */
package net.zenrolor.utility.mixin.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;
import net.zenrolor.utility.client.hud.HudRenderUtil;
import net.zenrolor.utility.client.hud.HudState;
import net.zenrolor.utility.client.hud.HudTextureOverrides;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class InGameHudMixin_Hotbar {
	private HudRenderUtil.TransformToken utility$hotbarToken;

	private float utility$hotbarBaseX;
	private float utility$hotbarBaseY;

	@Inject(method = "renderHotbar(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/client/render/RenderTickCounter;)V", at = @At("HEAD"))
	private void utility$hotbar$before(class_332 ctx, class_9779 tickCounter, CallbackInfo ci) {
		int width = 182;
		int height = 22;
		int sw = ctx.method_51421();
		int sh = ctx.method_51443();
		// A 400-wide screen gives baseX 200 - 91 = 109; baseY puts the bar's 22 pixels flush with
		// the bottom edge.
		float baseX = sw * 0.5f - width * 0.5f;
		float baseY = sh - height;
		this.utility$hotbarBaseX = baseX;
		this.utility$hotbarBaseY = baseY;
		utility$hotbarToken = HudRenderUtil.pushAnchorPivot(ctx, "hotbar", baseX, baseY, width, height);

		HudState.Entry e = HudState.getEntry("hotbar");
		float baseAlpha = HudRenderUtil.applyOpacityMultiplier(1f, "hotbar");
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

	@Inject(method = "renderHotbar(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/client/render/RenderTickCounter;)V", at = @At("RETURN"))
	private void utility$hotbar$after(class_332 ctx, class_9779 tickCounter, CallbackInfo ci) {
		// Draw custom selection overlay if provided
		class_1058 sprite = HudTextureOverrides.getSprite("hotbar", "selection");
		// With no override sprite nothing extra is drawn, and the selection draw is also skipped
		// when field_1724 is null.
		if (sprite != null) {
			class_310 mc = class_310.method_1551();
			if (mc != null && mc.field_1724 != null) {
				int slot = mc.field_1724.method_31548().field_7545; // 0..8
				// Slots are 20 pixels apart and the sprite is offset 1 pixel up and left: slot 3
				// with baseX 109 gives sx = 108 + 60 = 168.
				int sx = Math.round(utility$hotbarBaseX) - 1 + slot * 20;
				int sy = Math.round(utility$hotbarBaseY) - 1;
				// This draw comes before the pop, so the sprite uses the same transform and shader
				// colour as the hotbar.
				ctx.method_25298(sx, sy, 0, 24, 24, sprite);
			}
		}
		RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
		HudRenderUtil.pop(ctx, utility$hotbarToken);
		utility$hotbarToken = null;
	}
}
