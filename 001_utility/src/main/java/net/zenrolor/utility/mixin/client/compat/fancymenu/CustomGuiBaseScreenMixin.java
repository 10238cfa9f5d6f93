/*
 * Makes the background blur and darkening of a custom GUI screen depend on the per-GUI flags that
 * CustomGuiMixin adds. Each wrapped call in renderBackground runs only while its flag is true.
 * When the flag is false, that single call is skipped and the rest of the background still
 * renders.
 */
package net.zenrolor.utility.mixin.client.compat.fancymenu;

import com.llamalad7.mixinextras.injector.v2.WrapWithCondition;

import de.keksuccino.fancymenu.customization.customgui.CustomGui;
import de.keksuccino.fancymenu.customization.customgui.CustomGuiBaseScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.zenrolor.utility.interfaces.CustomGuiExtender;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Environment(EnvType.CLIENT)
@Pseudo
@Mixin(value = CustomGuiBaseScreen.class)
public class CustomGuiBaseScreenMixin {

    @Shadow @Final protected CustomGui gui;

    /**
     * Returning false skips applyBlur for this frame. The partial tick argument is only part of
     * the wrapped call's signature.
     */
    @WrapWithCondition(at = @At(
            value = "INVOKE",
            target = "Lde/keksuccino/fancymenu/customization/customgui/CustomGuiBaseScreen;applyBlur(F)V"
    ), method = "renderBackground")
    private boolean canApplyBlur(CustomGuiBaseScreen instance, float partial) {
        return ((CustomGuiExtender) gui).utility$canApplyBlur();
    }

    /**
     * Same gate for renderDarkening, read from the darken flag independently of the blur flag.
     */
    @WrapWithCondition(at = @At(
            value = "INVOKE",
            target = "Lde/keksuccino/fancymenu/customization/customgui/CustomGuiBaseScreen;renderDarkening(Lnet/minecraft/client/gui/DrawContext;)V"
    ), method = "renderBackground")
    private boolean canDarken(CustomGuiBaseScreen instance, class_332 context) {
        return ((CustomGuiExtender) gui).utility$canDarken();
    }
}
