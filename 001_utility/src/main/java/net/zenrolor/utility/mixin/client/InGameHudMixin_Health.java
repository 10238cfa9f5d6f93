package net.zenrolor.utility.mixin.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.zenrolor.utility.client.hud.HudRenderUtil;
import net.zenrolor.utility.client.hud.HudState;
import net.zenrolor.utility.client.hud.HudTextureOverrides;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class InGameHudMixin_Health {
	private HudRenderUtil.TransformToken utility$healthToken;

	private int utility$healthLeft;
	private int utility$healthTop;
	private int utility$healthWidth;
	private int utility$healthHeight;

	/**
	 * Replaces argument 1, the texture identifier, of each setShaderTexture call in
	 * renderHealthBar with the "health"/"heart" override lookup. With require = 0 the mixin still
	 * applies when no such call exists.
	 */
	@ModifyArg(method = "renderHealthBar(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/entity/player/PlayerEntity;IIIIFIIIZ)V",
			at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/systems/RenderSystem;setShaderTexture(ILnet/minecraft/util/Identifier;)V"),
			index = 1,
			require = 0
	)
	private class_2960 utility$health$swapTexture(class_2960 original) {
		return HudTextureOverrides.get("health", "heart", original);
	}

	@Inject(method = "renderHealthBar(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/entity/player/PlayerEntity;IIIIFIIIZ)V", at = @At("HEAD"))
	private void utility$health$head(class_332 ctx, class_1657 player, int x, int y, int lines, int regeneratingHeartIndex, float maxHealth, int lastHealth, int health, int absorption, boolean blinking, CallbackInfo ci) {
		// Health hearts can wrap into multiple rows. Include all rows in the anchored box.
		final int rowHeight = lines;    // distance between rows
		// Rows come from the heart count (health plus absorption, ten per row); at least one row.
		int rows = Math.max(1, (int) Math.ceil((Math.ceil(maxHealth / 2.0) + Math.ceil(absorption / 2.0)) / 10.0));
		int totalHeight = (rows - 1) * rowHeight + 10;

		// Vanilla draws with 'y' as the bottom-most row. Convert to top-left for the box.
		final int width = 81;
		// y is the bottom row, so the top moves up by the other rows; 3 rows at spacing 10 with
		// y 100 give topY 80 and height 30.
		int topY = y - (rows - 1) * rowHeight;
		utility$healthToken = HudRenderUtil.pushAnchorPivot(ctx, "health", x, topY, width, totalHeight);

		// Save box metrics
		this.utility$healthLeft = x;
		this.utility$healthTop = topY;
		this.utility$healthWidth = width;
		this.utility$healthHeight = totalHeight;

		// Apply tint + per-HUD opacity multiplier
		HudState.Entry e = HudState.getEntry("health");
		float baseAlpha = HudRenderUtil.applyOpacityMultiplier(1f, "health");

		// Tint strength is the overlay alpha clamped to 0..1, scaled by the clamped opacity when
		// it is non-zero.
		float overlayA = Math.max(0f, Math.min(1f, e.colorOverlayAlpha));
		if (overlayA > 0f) {
			overlayA *= Math.max(0f, Math.min(1f, e.opacity));
		}
		int rgb = e.colorOverlay & 0xFFFFFF;
		float r = ((rgb >> 16) & 0xFF) / 255f;
		float g = ((rgb >> 8) & 0xFF) / 255f;
		float b = (rgb & 0xFF) / 255f;

		// Each channel is blended from white toward the overlay colour; strength 0.5 with 0x00FF00
		// gives 0.5, 1, 0.5.
		float mulR = 1f - overlayA + overlayA * r;
		float mulG = 1f - overlayA + overlayA * g;
		float mulB = 1f - overlayA + overlayA * b;

		// Keeps each multiplier within 0..1 before it reaches setShaderColor.
		mulR = Math.max(0f, Math.min(1f, mulR));
		mulG = Math.max(0f, Math.min(1f, mulG));
		mulB = Math.max(0f, Math.min(1f, mulB));

		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		RenderSystem.setShaderColor(mulR, mulG, mulB, baseAlpha);
	}

	@Inject(method = "renderHealthBar(Lnet/minecraft/client/gui/DrawContext;Lnet/minecraft/entity/player/PlayerEntity;IIIIFIIIZ)V", at = @At("RETURN"))
	private void utility$health$return(class_332 ctx, class_1657 player, int x, int y, int lines, int regeneratingHeartIndex, float maxHealth, int lastHealth, int health, int absorption, boolean blinking, CallbackInfo ci) {
		// Reset tint, then pop transform
		RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
		// The pop at RETURN pairs with the push at HEAD, and the token is cleared afterward.
		HudRenderUtil.pop(ctx, utility$healthToken);
		utility$healthToken = null;
	}
}
