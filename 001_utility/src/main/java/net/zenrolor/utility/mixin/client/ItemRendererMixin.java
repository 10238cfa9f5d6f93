package net.zenrolor.utility.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_918;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.render.UtilityRenderEvents;
import net.zenrolor.utility.render.model.animated.Animator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Environment(EnvType.CLIENT)
@Mixin(class_918.class)
public abstract class ItemRendererMixin {
    // A stack with texture overrides (/texture item) is drawn with the model baked from them.
    @ModifyVariable(method = "renderItem(Lnet/minecraft/item/ItemStack;Lnet/minecraft/client/render/model/json/ModelTransformationMode;ZLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;IILnet/minecraft/client/render/model/BakedModel;)V", at = @At("HEAD"), argsOnly = true)
    private class_1087 overrideTextures(class_1087 model, @Local(argsOnly = true) class_1799 stack) {
        return UtilityClient.customTextures.getOverrideForItem(stack).orElse(model);
    }

    // The pose is set before the quads are fetched; the dissolve mask and the tint overlay use the
    // same quads and the same matrices after the model is drawn.
    @WrapOperation(method = "renderItem(Lnet/minecraft/item/ItemStack;Lnet/minecraft/client/render/model/json/ModelTransformationMode;ZLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;IILnet/minecraft/client/render/model/BakedModel;)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/item/ItemRenderer;renderBakedItemModel(Lnet/minecraft/client/render/model/BakedModel;Lnet/minecraft/item/ItemStack;IILnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumer;)V"))
    private void renderAnimated(class_918 instance, class_1087 model, class_1799 stack, int light, int overlay, class_4587 matrices, class_4588 vertices, Operation<Void> original, @Local(argsOnly = true) class_4597 vertexConsumers) {
        Animator.applyAnimationOnModel(model, stack);
        original.call(instance, model, stack, light, overlay, matrices, vertices);
        Animator.applyDissolveAnimation(stack, matrices, vertexConsumers, model);
        class_4587.class_4665 entry = matrices.method_23760();
        UtilityRenderEvents.pushOverlay(model, stack, entry.method_23761(), entry.method_23762(), light);
    }
}
