/*
 * Wraps the air-bubble row drawn during status-bar rendering, for either of two renderAirBubbles
 * signatures. Each signature has its own before and after hook, marked require = 0 so an absent
 * signature is skipped without error, and both pairs forward to shared handlers. The before
 * handler takes the row's x and y from the call's arguments, pushes an anchor and pivot transform
 * for the "bubbles" entry over an 81x10 box, and sets a tint and alpha. The after handler restores
 * white and pops the transform held in the token field.
 */
package net.zenrolor.utility.mixin.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.zenrolor.utility.client.hud.HudRenderUtil;
import net.zenrolor.utility.client.hud.HudState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class InGameHudMixin_Bubbles {
	private HudRenderUtil.TransformToken utility$bubblesToken;

	// Signature with player argument (ctx, player, x, y)
	@ModifyArgs(method = "renderStatusBars(Lnet/minecraft/client/gui/DrawContext;)V",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/hud/InGameHud;renderAirBubbles(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/entity/player/PlayerEntity;II)V"),
			require = 0)
	private void utility$bubbles$before_A(Args args) {
		handleBefore(args);
	}

	// Signature without player argument (ctx, x, y)
	@ModifyArgs(method = "renderStatusBars(Lnet/minecraft/client/gui/DrawContext;)V",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/hud/InGameHud;renderAirBubbles(Lnet/minecraft/client/gui/DrawContext;II)V"),
			require = 0)
	private void utility$bubbles$before_B(Args args) {
		handleBefore(args);
	}

	private void handleBefore(Args args) {
		class_332 ctx = args.get(0);
		int x, y;
		// The layout is told apart by argument count and by whether the second argument is a
		// class_1657; otherwise the three-argument form is assumed, and x and y sit one index
		// lower.
		if (args.size() >= 4 && args.get(1) instanceof class_1657) {
			// (ctx, player, x, y)
			x = args.get(2);
			y = args.get(3);
		} else {
			// (ctx, x, y)
			x = args.get(1);
			y = args.get(2);
		}
		// Approximate air bubbles row size
		int width = 81;
		int height = 10;
		utility$bubblesToken = HudRenderUtil.pushAnchorPivot(ctx, "bubbles", x, y, width, height);

		// Tint + opacity multiplier
		HudState.Entry e = HudState.getEntry("bubbles");
		float baseAlpha = HudRenderUtil.applyOpacityMultiplier(1f, "bubbles");
		// Overlay strength is clamped to 0..1 and, when positive, scaled by the clamped opacity.
		float overlayA = Math.max(0f, Math.min(1f, e.colorOverlayAlpha));
		if (overlayA > 0f) overlayA *= Math.max(0f, Math.min(1f, e.opacity));
		int rgb = e.colorOverlay & 0xFFFFFF;
		float r = ((rgb >> 16) & 0xFF) / 255f;
		float g = ((rgb >> 8) & 0xFF) / 255f;
		float b = (rgb & 0xFF) / 255f;
		// Each channel multiplier runs from 1 at no overlay to the overlay colour at full
		// strength: overlayA 1 with colour 0x00FF00 gives multipliers 0, 1 and 0.
		float mulR = 1f - overlayA + overlayA * r;
		float mulG = 1f - overlayA + overlayA * g;
		float mulB = 1f - overlayA + overlayA * b;
		// Blending is enabled so that a baseAlpha below 1 makes the bubbles translucent.
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.setShaderColor(mulR, mulG, mulB, baseAlpha);
	}

	@Inject(method = "renderStatusBars(Lnet/minecraft/client/gui/DrawContext;)V",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/hud/InGameHud;renderAirBubbles(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/entity/player/PlayerEntity;II)V",
					shift = At.Shift.AFTER), require = 0)
	private void utility$bubbles$after_A(class_332 ctx, CallbackInfo ci) {
		handleAfter(ctx);
	}

	@Inject(method = "renderStatusBars(Lnet/minecraft/client/gui/DrawContext;)V",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/hud/InGameHud;renderAirBubbles(Lnet/minecraft/client/gui/DrawContext;II)V",
					shift = At.Shift.AFTER), require = 0)
	private void utility$bubbles$after_B(class_332 ctx, CallbackInfo ci) {
		handleAfter(ctx);
	}

	private void handleAfter(class_332 ctx) {
		// Colour is reset before the pop so the tint does not carry into later draws; clearing the
		// token leaves no stale transform for the next frame.
		RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
		HudRenderUtil.pop(ctx, utility$bubblesToken);
		utility$bubblesToken = null;
	}
}
