package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1087;
import net.minecraft.class_2680;
import net.minecraft.class_773;
import net.zenrolor.utility.UtilityClient;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_773.class)
public abstract class BlockModelsMixin {
    // A state whose model has texture overrides (/texture block) gets the model baked with them.
    @Inject(method = "getModel", at = @At("HEAD"), cancellable = true)
    private void getOverriddenModel(class_2680 state, CallbackInfoReturnable<class_1087> cir) {
        UtilityClient.customTextures.getOverrideForBlock(state).ifPresent(cir::setReturnValue);
    }
}
