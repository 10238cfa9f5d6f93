/*
 * When UtilityConfig.utilityLoadingScreen is on, redraws the class_425 loading overlay with a
 * layered, tinted logo and adds a small toggle that switches between a dark and a coloured
 * background. The static init hook registers UtilityLogoTexture, and each new overlay picks a
 * fresh static colour set. During render, the original drawTexture calls are suppressed and four
 * logo layers plus the toggle are drawn. utility$MouseClicked reads the toggle bounds that the
 * last render stored. With the option off, the background, drawing and click hooks fall back to
 * the original behaviour.
 */
package net.zenrolor.utility.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Optional;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1060;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4011;
import net.minecraft.class_425;
import net.minecraft.class_5253;
import net.zenrolor.utility.config.UtilityConfig;
import net.zenrolor.utility.gui.screen.UtilityLogoTexture;
import net.zenrolor.utility.interfaces.SplashOverlayMixinAccessor;

import org.joml.Vector4i;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_425.class)
public abstract class SplashOverlayMixin implements SplashOverlayMixinAccessor {
    @Shadow
    @Final
    private class_310 field_18217;

    @Unique
    private static UtilityLogoTexture.LogoColorSet colorSet = UtilityLogoTexture.LogoColorSet.DEFAULT;

    @Inject(method = "method_35733", at = @At("TAIL"), cancellable = true)
    private static void changeBackgroundColor(CallbackInfoReturnable<Integer> cir) {
        if (!UtilityConfig.getInstance().utilityLoadingScreen) return;
        // Overrides the value the original method returned: 0 in dark mode, otherwise the current
        // set's background.
        cir.setReturnValue(UtilityConfig.getInstance().darkLoadingScreen ? 0 : colorSet.background());
    }

    @Inject(method = "init", at = @At("TAIL"))
    private static void onInit(class_310 client, CallbackInfo ci) {
        class_1060 textureManager = client.method_1531();
        // Registers the logo texture under UtilityLogoTexture.TEXTURE, the id renderLogo draws
        // from.
        textureManager.method_4616(UtilityLogoTexture.TEXTURE, new UtilityLogoTexture());
    }

    @Inject(method = "<init>", at = @At("TAIL"))
    private void onInstantiate(class_310 client, class_4011 monitor, Consumer<Optional<Throwable>> exceptionHandler, boolean reloading, CallbackInfo ci) {
        colorSet = UtilityLogoTexture.LogoColorSet.newSet();
    }

    @WrapOperation(method = "render",
                   at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/DrawContext;drawTexture(Lnet/minecraft/util/Identifier;IIIIFFIIII)V"))
    private void onDraw(class_332 context, class_2960 texture, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight, int textureWidth, int textureHeight, Operation<Void> original) {
        // With the custom screen on, the wrapped drawTexture call is skipped entirely, which
        // removes the original texture draws from render.
        if (!UtilityConfig.getInstance().utilityLoadingScreen) {
            original.call(context, texture, x, y, width, height, u, v, regionWidth, regionHeight, textureWidth, textureHeight);
        }
    }

    @Unique
    Vector4i modeButtonPos = new Vector4i();

    @Inject(
            method = "render",
            at = @At(value = "INVOKE",
                     target = "Lnet/minecraft/client/gui/DrawContext;setShaderColor(FFFF)V",
                     ordinal = 0,
                     shift = At.Shift.AFTER)
    )
    private void drawUtilityLogo(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci,
                                 @Local(ordinal = 3) float alpha) {
        if (!UtilityConfig.getInstance().utilityLoadingScreen) return;

        // Sets the standard alpha blend function first, so each tinted layer blends over the ones
        // beneath it according to alpha.
        RenderSystem.defaultBlendFunc();

        int centerX = context.method_51421() / 2;
        int centerY = context.method_51443() / 2;
        // The cast applies before the halving. For a 400x240 screen, min(300, 240) is 240 and
        // scale is 120, so the logo spans 240 by 120 pixels around the centre.
        int scale = (int) Math.min(context.method_51421() * 0.75D, context.method_51443()) / 2;

        // Layers are drawn back to front, each from the texture column given by its phase, so
        // later colours paint over earlier ones.
        renderLogo(context, centerX, centerY, scale, alpha, colorSet.darkBlue(), 0);
        renderLogo(context, centerX, centerY, scale, alpha, colorSet.lightBlue(), 1);
        renderLogo(context, centerX, centerY, scale, alpha, colorSet.pink(), 2);
        renderLogo(context, centerX, centerY, scale, alpha, colorSet.white(), 3);

        // The toggle is drawn only while field_18217.field_1729.method_1613() returns false;
        // otherwise modeButtonPos keeps the bounds from the last time it was drawn.
        if (!field_18217.field_1729.method_1613()) {
            int xPos = centerX + scale + 5;
            // In the 400x240 example, xPos is 325 and yPos is 40, giving a 16 by 10 box from (317,
            // 35) to (333, 45).
            int yPos = context.method_51443() / 6;
            int w = 8;
            int h = 5;
            renderModeButton(context, xPos - w, yPos - h, xPos + w, yPos + h, alpha);
        }
    }

    @Unique
    private void renderLogo(class_332 context, int centerX, int centerY, int scale, float alpha, int color, int phase) {
        context.method_51422(
                class_5253.class_5254.method_27765(color) / 255f,
                class_5253.class_5254.method_27766(color) / 255f,
                class_5253.class_5254.method_27767(color) / 255f,
                alpha
        );

        // The source region is one 30x5 strip of a 120x120 texture. u is phase * 30, so columns
        // start at 0, 30, 60 and 90. v is (int)(alpha * 23) * 5, so for alpha from 0 to 1 one of
        // 24 strips is chosen, reaching v = 115 at full alpha.
        context.method_25293(
                UtilityLogoTexture.TEXTURE,
                centerX - scale,
                centerY - (scale / 2),
                scale * 2,
                scale,
                phase * 30,
                ((int) (alpha * 23)) * (30 / 6),
                30,
                30 / 6,
                30 * 4,
                30 * 4
        );
    }

    @Unique
    private void renderModeButton(class_332 drawContext, int minX, int minY, int maxX, int maxY, float alpha) {
        // The 6-pixel knob sits on the left in coloured mode and on the right in dark mode. With
        // minX 317 and maxX 333, it spans 319 to 325 or 325 to 331.
        int minPos = minX + 2;
        int maxPos = minPos + 6;
        if (UtilityConfig.getInstance().darkLoadingScreen) {
            maxPos = maxX - 2;
            minPos = maxPos - 6;
        }
        // Only the first argument fades with alpha: 0.5 gives round(127.5) = 128, while the other
        // three stay at 255.
        int color = class_5253.class_5254.method_27764(Math.round(alpha * 255f), 255, 255, 255);


        drawContext.method_25294(minPos, minY + 2, maxPos, maxY - 2, color);
        // The border rows and columns stop one pixel short of each end, so the four corner pixels
        // are left undrawn.
        drawContext.method_25294(minX + 1, minY, maxX - 1, minY + 1, color);
        drawContext.method_25294(minX + 1, maxY, maxX - 1, maxY - 1, color);


        drawContext.method_25294(minX, minY + 1, minX + 1, maxY - 1, color);
        drawContext.method_25294(maxX, minY + 1, maxX - 1, maxY - 1, color);

        // Packed as (minX, maxX, minY, maxY) rather than as two corners; utility$MouseClicked
        // depends on this order.
        modeButtonPos = new Vector4i(minX, maxX, minY, maxY);
    }

    @Override
    public void utility$MouseClicked(double mouseX, double mouseY, int button) {
        var config = UtilityConfig.getInstance();
        if (!config.utilityLoadingScreen) return;

        // Tests the click against the bounds from the last render, with the edges counting as
        // inside. The button argument is not checked, so any mouse button toggles.
        if (mouseX >= modeButtonPos.x && mouseX <= modeButtonPos.y && mouseY >= modeButtonPos.z && mouseY <= modeButtonPos.w) {
            config.darkLoadingScreen = !config.darkLoadingScreen;
            // Saves right after the flip; changeBackgroundColor reads the same config instance, so
            // the new background applies on the next call.
            UtilityConfig.save();
        }
    }
}
