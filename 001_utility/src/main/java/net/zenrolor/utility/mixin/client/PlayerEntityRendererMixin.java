package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_742;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.data.PlayerScaleData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Scales client-side players' model depending on their scale data
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public abstract class PlayerEntityRendererMixin {
    // Applied after the game's own player scale, on each axis. Players with no entry in
    // PLAYER_SCALES fall back to PlayerScaleData.DEFAULT, which leaves the model as it is.
    @Inject(method = "scale(Lnet/minecraft/client/network/AbstractClientPlayerEntity;Lnet/minecraft/client/util/math/MatrixStack;F)V", at = @At("TAIL"))
    private void scaleModel(class_742 player, class_4587 matrices, float amount, CallbackInfo ci) {
        class_243 modelScale = UtilityClient.PLAYER_SCALES.getOrDefault(player.method_5667(), PlayerScaleData.DEFAULT).modelScale();
        matrices.method_22905((float) modelScale.field_1352, (float) modelScale.field_1351, (float) modelScale.field_1350);
    }
}
