/*
 * Alters world rendering in class_761 on the client. It can force the camera's third-person check
 * to true, and it sets the shared UtilityClient.lightDisabled flag before an entity render when
 * display data carries the no-shadow component. The flag is cleared again after that render. After
 * each layer draw in render, it also draws the same layer from a separate static buffer storage.
 */
package net.zenrolor.utility.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4599;
import net.minecraft.class_761;
import net.minecraft.class_8113;
import net.minecraft.class_898;
import net.zenrolor.utility.CameraDataHandler;
import net.zenrolor.utility.Utility;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.item.component.UtilityComponents;
import net.zenrolor.utility.playerdata.EntityXRay;
import net.zenrolor.utility.render.UtilityBufferBuilderStorage;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Priority 1500 is above Mixin's default of 1000, so this mixin is applied to class_761 after
 * default-priority mixins.
 */
@Environment(EnvType.CLIENT)
@Mixin(value = class_761.class, priority = 1500)
public abstract class WorldRendererMixin {
    @Shadow @Final private class_4599 field_20951;
    /**
     * One storage is shared by all renderer instances; redrawXray flushes its xray consumers.
     */
    @Unique
    private static final UtilityBufferBuilderStorage utilityBufferBuilders = new UtilityBufferBuilderStorage();

    /**
     * Wraps each isThirdPerson call inside render. When
     * CameraDataHandler.shouldForceRenderPlayer() is true, the real check is skipped and true is
     * returned; otherwise the original result passes through.
     */
    @WrapOperation(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/Camera;isThirdPerson()Z"))
    private boolean isThirdPerson(class_4184 camera, Operation<Boolean> original){
        if(CameraDataHandler.shouldForceRenderPlayer())
            return true;
        else
            return original.call(camera);
    }

    /**
     * Runs before each entity render. The flag is set only for class_8113.class_8122 instances
     * whose method_49782 data is non-null and whose comp_1322 holds NO_SHADOW_COMPONENT as true.
     * The false fallback means a missing component leaves the flag unset.
     */
    @Inject(method = "renderEntity", at = @At("HEAD"))
    private void disableLightning(class_1297 entity, double cameraX, double cameraY, double cameraZ, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, CallbackInfo ci) {
        if(entity instanceof class_8113.class_8122 display) {
            class_8113.class_8122.class_8226 data = display.method_49782();
            if(data != null) {
                if (data.comp_1322().method_57825(UtilityComponents.NO_SHADOW_COMPONENT, false))
                    UtilityClient.lightDisabled = true;
            }
        }
    }

    /**
     * Clears the flag after every entity, whether it matched or not, so one display entity's
     * setting does not carry over to the next entity rendered.
     */
    @Inject(method = "renderEntity", at = @At("TAIL"))
    private void enableLightning(class_1297 entity, double cameraX, double cameraY, double cameraZ, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, CallbackInfo ci) {
        UtilityClient.lightDisabled = false;
    }

    @WrapOperation(at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/entity/EntityRenderDispatcher;render(Lnet/minecraft/entity/Entity;DDDFFLnet/minecraft/client/util/math/MatrixStack;"
            + "Lnet/minecraft/client/render/VertexConsumerProvider;I)V"), method = "renderEntity")
    public void renderEntity(class_898 instance, class_1297 entity, double x, double y, double z, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, Operation<Void> original) {
        EntityXRay entityXRay = Utility.entityXrayClient;
        EntityXRay entityXRayPlayer = Utility.entityXrayPlayerClient;
        if(entity != null && entityXRayPlayer != null) {
            new UUID(0, 1);
            original.call(instance, entity, x, y, z, yaw, tickDelta, matrices, vertexConsumers, light);
        }
        else
            original.call(instance, entity, x, y, z, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    /**
     * After the main immediate provider draws a layer, the same wrapped operation is called again
     * with the xray consumers as receiver. Both buffers are then flushed for that identical layer,
     * with the main batch first.
     */
    @WrapOperation(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/VertexConsumerProvider$Immediate;draw(Lnet/minecraft/client/render/RenderLayer;)V"))
    private void redrawXray(class_4597.class_4598 instance, class_1921 layer, Operation<Void> original) {
        original.call(instance, layer);
        original.call(utilityBufferBuilders.getEntityXrayVertexConsumers(), layer);
    }
}
