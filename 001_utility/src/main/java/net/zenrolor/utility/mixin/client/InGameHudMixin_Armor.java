/*
 * Wraps the armor row drawn during status-bar rendering. Just before the renderArmor call, a hook
 * reads that call's own arguments to place an 81x10 box, pushes an anchor and pivot transform for
 * the "armor" entry, and sets a shader tint and alpha from its HudState entry. Just after the
 * call, a second hook restores white and pops the transform. The token field carries the transform
 * between the two hooks, so they must run as a pair around one call.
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
public abstract class InGameHudMixin_Armor {
	private HudRenderUtil.TransformToken utility$armorToken;

	@ModifyArgs(method = "renderStatusBars(Lnet/minecraft/client/gui/DrawContext;)V",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/hud/InGameHud;renderArmor(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/entity/player/PlayerEntity;IIII)V"))
	private void utility$armor$before(Args args) {
		class_332 ctx = args.get(0);
		// Arguments 2 to 4 of renderArmor are the health top, line count and line height; argument 5 is the row's x.
		int x = args.get(5);
		int top = args.get(2);
		int lines = args.get(3);
		int lineHeight = args.get(4);
		int y = top - (lines - 1) * lineHeight - 10;
		// Armor row base size: left side row up to 81x10
		int width = 81;
		int height = 10;
		utility$armorToken = HudRenderUtil.pushAnchorPivot(ctx, "armor", x, y, width, height);

		// Tint + opacity multiplier
		HudState.Entry e = HudState.getEntry("armor");
		float baseAlpha = HudRenderUtil.applyOpacityMultiplier(1f, "armor");
		float overlayA = Math.max(0f, Math.min(1f, e.colorOverlayAlpha));
		if (overlayA > 0f) overlayA *= Math.max(0f, Math.min(1f, e.opacity));
		int rgb = e.colorOverlay & 0xFFFFFF;
		float r = ((rgb >> 16) & 0xFF) / 255f;
		float g = ((rgb >> 8) & 0xFF) / 255f;
		float b = (rgb & 0xFF) / 255f;
		// Each multiplier blends from 1 toward the overlay channel: overlayA 0.5 with r 0 gives
		// mulR 0.5, while overlayA 0 leaves all three at 1 and the icons untinted.
		float mulR = 1f - overlayA + overlayA * r;
		float mulG = 1f - overlayA + overlayA * g;
		float mulB = 1f - overlayA + overlayA * b;
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.setShaderColor(mulR, mulG, mulB, baseAlpha);
	}

	@Inject(method = "renderStatusBars(Lnet/minecraft/client/gui/DrawContext;)V",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/hud/InGameHud;renderArmor(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/entity/player/PlayerEntity;IIII)V",
					shift = At.Shift.AFTER))
	private void utility$armor$after(class_332 ctx, CallbackInfo ci) {
		// White is restored before the pop so the tint does not leak into later HUD draws, and the
		// token is then cleared.
		RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
		HudRenderUtil.pop(ctx, utility$armorToken);
		utility$armorToken = null;
	}
}
