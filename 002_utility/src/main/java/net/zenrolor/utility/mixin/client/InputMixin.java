/*
 * Replaces the answer of the target's hasForwardMovement when UtilityClient.movementType reports
 * all-forward movement; otherwise the original check runs unchanged.
 */
package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_241;
import net.minecraft.class_744;
import net.zenrolor.utility.UtilityClient;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_744.class)
public abstract class InputMixin {
    @Shadow
    public abstract class_241 method_3128();

    @Inject(method = "hasForwardMovement", at = @At("HEAD"), cancellable = true)
    public void hasForwardMovement(CallbackInfoReturnable<Boolean> cir) {
        if (UtilityClient.movementType.isAllForward()) {
            // Setting a return value at HEAD skips the original body, and the 0.00001f threshold
            // makes very small float results count as no forward movement.
            cir.setReturnValue(method_3128().method_35584() > 0.00001f);
        }
    }
}
