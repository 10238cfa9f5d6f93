/*
 * Makes the ground check report false for a class_746 instance while UtilityClient.bedrockFlying
 * is set and field_7479 of method_31549 is true; in every other case the original check runs.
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

    @Inject(method = "isOnGround", at = @At("HEAD"), cancellable = true)
    public void isOnGround(CallbackInfoReturnable<Boolean> cir) {
        // The cast to Object is needed because the mixin class itself is unrelated to class_746,
        // so a direct instanceof would not compile.
        if ((Object) this instanceof class_746 player && (player.method_31549().field_7479 && UtilityClient.bedrockFlying)) {
            cir.setReturnValue(false);
        }
    }
}
