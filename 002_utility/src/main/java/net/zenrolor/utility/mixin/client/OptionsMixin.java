/*
 * Intercepts perspective changes in class_315.setPerspective. At entry it cancels the change while
 * UtilityClient.perspectiveLocked is set, unless UtilityClient.changePerspectiveAnyways overrides
 * the lock. After a change completes, it sends the new perspective to the server as an integer
 * code. A cancelled call never reaches the tail hook, so no code is sent for it.
 */
package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_315;
import net.minecraft.class_5498;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.UtilityClient;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_315.class)
public abstract class OptionsMixin {
    @Inject(at = @At("HEAD"), method = "setPerspective", cancellable = true)
    private void onPerspectiveChange(class_5498 perspective, CallbackInfo ci) {
        if (UtilityClient.perspectiveLocked && !UtilityClient.changePerspectiveAnyways)
            ci.cancel();
    }

    @Inject(at = @At("TAIL"), method = "setPerspective")
    private void onPerspectiveChanged(class_5498 perspective, CallbackInfo ci) {
        // A switch expression with no default must cover every constant of class_5498, so these
        // three cases map all of them: field_26664 to 0, field_26665 to 1 and field_26666 to 2.
        var code =
                switch (perspective) {
                    case field_26664 -> 0;
                    case field_26665 -> 1;
                    case field_26666 -> 2;
                };
        ClientPlayNetworking.send(new Payloads.IntPayload("perspective_data", code));
    }
}
