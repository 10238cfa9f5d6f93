/*
 * Alters first-person item rendering in class_759. The spyglass check in renderFirstPersonItem is
 * wrapped so camera data can force it to true. A helper decides whether two stacks match while
 * setting their model animation components aside.
 */
package net.zenrolor.utility.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.Map;
import java.util.Objects;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_742;
import net.minecraft.class_759;
import net.zenrolor.utility.CameraDataHandler;
import net.zenrolor.utility.data.ModelAnimationData;
import net.zenrolor.utility.item.component.UtilityComponents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Environment(EnvType.CLIENT)
@Mixin(class_759.class)
public abstract class HeldItemRendererMixin {
    @Shadow
    private class_1799 field_4047;
    @Shadow
    private class_1799 field_4048;

    // Reporting the spyglass as in use keeps the hands from being rendered
    @WrapOperation(method = "renderFirstPersonItem", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/network/AbstractClientPlayerEntity;isUsingSpyglass()Z"))
    private boolean isUsingSpyglassOrHandHidden(class_742 player, Operation<Boolean> original) {
        // When showHand() is false, this returns true without calling the original; otherwise the
        // real result passes through.
        if (!CameraDataHandler.cameraData.showHand()) return true;
            return original.call(player);
    }

    /**
     * A true original makes the result false at once. Otherwise, stacks whose two animation
     * components are both equal match immediately, and Objects.equals counts two absent components
     * as equal.
     */
    @Unique
    private boolean compareStacksForAnimation(class_1799 stack1, class_1799 stack2, boolean original) {
        if (original) return false;
        ModelAnimationData data1 = stack1.method_57824(UtilityComponents.MODEL_ANIMATION_COMPONENT);
        ModelAnimationData data2 = stack2.method_57824(UtilityComponents.MODEL_ANIMATION_COMPONENT);
        Map<String, ModelAnimationData> core1 = stack1.method_57824(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT);
        Map<String, ModelAnimationData> core2 = stack2.method_57824(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT);
        if (Objects.equals(data1, data2) && Objects.equals(core1, core2)) return true;
        // When the animation data differs, method_57381 is called with both components on the
        // method_7972 result of each stack, and method_7973 then decides on those. For example,
        // stacks differing only in MODEL_ANIMATION_COMPONENT are judged on everything else.
        class_1799 copy1 = stack1.method_7972();
        class_1799 copy2 = stack2.method_7972();
        copy1.method_57381(UtilityComponents.MODEL_ANIMATION_COMPONENT);
        copy2.method_57381(UtilityComponents.MODEL_ANIMATION_COMPONENT);
        copy1.method_57381(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT);
        copy2.method_57381(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT);
        return class_1799.method_7973(copy1, copy2);
    }
}
