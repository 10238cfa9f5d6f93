/*
 * Wraps the food row drawn during status-bar rendering. Just before renderFood, a hook reads the
 * call's arguments to place an 81x10 box ending at the given right edge, pushes an anchor and
 * pivot transform for the "hunger" entry, and sets a tint and alpha from HudState. Just after the
 * call, a second hook restores white and pops the transform. The token field carries that
 * transform from one hook to the other.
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
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class InGameHudMixin_Hunger {
	private HudRenderUtil.TransformToken utility$hungerToken;

	@ModifyArgs(method = "renderStatusBars(Lnet/minecraft/client/gui/DrawContext;)V",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/hud/InGameHud;renderFood(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/entity/player/PlayerEntity;II)V"))
	private void utility$hunger$before(Args args) {
		class_332 ctx = args.get(0);
		// Arguments 2 and 3 of renderFood are the row's top y and right edge x.
		int y = args.get(2);
		int right = args.get(3);
		// Approximate food row size: 81x10 for 10 icons on right side
		int width = 81;
		int height = 10;
		// The box is placed by its right edge: right 300 gives x = 300 - 81 = 219.
		int x = right - width;
		utility$hungerToken = HudRenderUtil.pushAnchorPivot(ctx, "hunger", x, y, width, height);

		// Tint + opacity multiplier
		HudState.Entry e = HudState.getEntry("hunger");
		float baseAlpha = HudRenderUtil.applyOpacityMultiplier(1f, "hunger");
		float overlayA = Math.max(0f, Math.min(1f, e.colorOverlayAlpha));
		// Overlay strength is clamped to 0..1 and, only when positive, scaled by the entry's
		// clamped opacity.
		if (overlayA > 0f) overlayA *= Math.max(0f, Math.min(1f, e.opacity));
		int rgb = e.colorOverlay & 0xFFFFFF;
		float r = ((rgb >> 16) & 0xFF) / 255f;
		float g = ((rgb >> 8) & 0xFF) / 255f;
		float b = (rgb & 0xFF) / 255f;
		// overlayA 0.25 with a red channel of 0 gives mulR 0.75; with overlayA 0 all multipliers
		// stay at 1.
		float mulR = 1f - overlayA + overlayA * r;
		float mulG = 1f - overlayA + overlayA * g;
		float mulB = 1f - overlayA + overlayA * b;
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.setShaderColor(mulR, mulG, mulB, baseAlpha);
	}

	@Inject(method = "renderStatusBars(Lnet/minecraft/client/gui/DrawContext;)V",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/hud/InGameHud;renderFood(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/entity/player/PlayerEntity;II)V",
					shift = At.Shift.AFTER))
	private void utility$hunger$after(class_332 ctx, CallbackInfo ci) {
		// Colour is reset before the pop so later HUD draws are not tinted.
		RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
		HudRenderUtil.pop(ctx, utility$hungerToken);
		utility$hungerToken = null;
	}
}
