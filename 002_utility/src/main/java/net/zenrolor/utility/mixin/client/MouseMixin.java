/*
 * Hooks the mouse handler in two places. Around the time read in tick it stores the gap between
 * that time and field_47842 in UtilityClient.mouseTickDelta, returning the time unchanged so tick
 * behaves as before. When a button event reaches the first getOverlay call and the method_18506
 * result implements SplashOverlayMixinAccessor, a release is rescaled and forwarded to that
 * overlay's utility$MouseClicked.
 */
package net.zenrolor.utility.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_437;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.interfaces.SplashOverlayMixinAccessor;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public abstract class MouseMixin {
    @Shadow private double field_47842;

    @Shadow @Final private class_310 field_1779;

    @Shadow private double field_1795;

    @Shadow private double field_1794;
    @WrapOperation(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/util/GlfwUtil;getTime()D"))
    private double onGetTime(Operation<Double> original) {
        var time = original.call();
        // The delta is in the same unit as the returned time; e.g. a time of 10.25 against a
        // field_47842 of 10.20 gives 0.05.
        UtilityClient.mouseTickDelta = time - field_47842;
        return time;
    }

    @Inject(method = "onMouseButton", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/MinecraftClient;getOverlay()Lnet/minecraft/client/gui/screen/Overlay;", ordinal = 0))
    private void whileMouseButton(long window, int button, int action, int mods, CallbackInfo ci) {
        if (field_1779.method_18506() instanceof SplashOverlayMixinAccessor splashOverlay) {
            // Only action 0, GLFW's release code, is forwarded; presses and repeats pass through
            // untouched.
            if (action == 0) {
                // Each coordinate is scaled by the ratio of two method results, e.g. 800 * 427 /
                // 854 gives 400; the double cast keeps the division from truncating.
                double x = field_1795 * field_1779.method_22683().method_4486() / (double)field_1779.method_22683().method_4480();
                double y = field_1794 * field_1779.method_22683().method_4502() / (double)field_1779.method_22683().method_4507();
                class_437.method_25412(() -> splashOverlay.utility$MouseClicked(x, y, button), "Overlay mouseClicked event handler", "Utility splashOverlay mixin");
            }
        }
    }
}
