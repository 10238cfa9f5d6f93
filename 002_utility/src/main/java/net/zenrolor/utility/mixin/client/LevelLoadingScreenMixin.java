/*
 * When the target screen is removed, queues a send of an EmptyPayload named "done_loading_record"
 * to the server.
 */
package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3928;
import net.zenrolor.utility.Payloads;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_3928.class)
public abstract class LevelLoadingScreenMixin {
    @Inject(method = "removed", at = @At("HEAD"))
    private void onRemoved(CallbackInfo ci) {
        // The send is handed to the client's executor through execute instead of running inside
        // the removal call, and the payload carries only its name string.
        class_310.method_1551().execute(() -> ClientPlayNetworking.send(new Payloads.EmptyPayload("done_loading_record")));
    }

}
