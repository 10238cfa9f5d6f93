/*
 * Forces isOnGround to return false for a class_746 instance whose method_31549().field_7479 flag
 * and UtilityClient.bedrockFlying are both true.
 */
package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_746;
import net.zenrolor.utility.UtilityClient;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1297.class)
public abstract class EntityMixin {
    @Inject(method = "isOnGround", at = @At(value = "HEAD"), cancellable = true)
    public void isOnGround(CallbackInfoReturnable<Boolean> cir) {
        // The cast through Object is needed because the compiler doesn't see the mixin class as a
        // class_1297. If any condition fails, the injector returns without cancelling and the
        // original method runs.
        if ((class_1297)(Object)this instanceof class_746 player && player.method_31549().field_7479 && UtilityClient.bedrockFlying) {
            cir.setReturnValue(false);
        }
    }
}
