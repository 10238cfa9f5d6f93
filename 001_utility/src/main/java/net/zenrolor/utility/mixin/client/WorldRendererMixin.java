/*
 * Hooks render and renderEntity of the target so entities can be routed into a separate x-ray
 * buffer set, the camera can be made to report third person, and a lighting flag is raised per
 * entity. renderEntity chooses the consumers for each entity from two EntityXRay lists, and
 * redrawXray flushes the shared x-ray buffers after each normal layer draw inside render. One
 * world event id is cancelled.
 */
package net.zenrolor.utility.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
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

@Environment(EnvType.CLIENT)
@Mixin(value = class_761.class, priority = 1500)
public abstract class WorldRendererMixin {
	/**
	 * Static, so every instance shares one storage; renderEntity routes geometry into its x-ray
	 * consumers and redrawXray draws them, so both must use this same object.
	 */
	@Unique private static final UtilityBufferBuilderStorage utilityBufferBuilders = new UtilityBufferBuilderStorage();

	@Shadow @Final private class_4599 field_20951;

	@WrapOperation(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/Camera;isThirdPerson()Z"))
	private boolean isThirdPerson(class_4184 camera, Operation<Boolean> original) {
		// When forced, render sees a third-person camera whatever the camera's own state;
		// otherwise the wrapped call's answer is returned unchanged.
		if (CameraDataHandler.shouldForceRenderPlayer()) {
			return true;
		} else {
			return original.call(camera);
		}
	}

	@Inject(method = "renderEntity", at = @At("HEAD"))
	private void disableLightning(class_1297 entity, double cameraX, double cameraY, double cameraZ, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, CallbackInfo ci) {
		if(entity instanceof class_8113.class_8122 display) {
			class_8113.class_8122.class_8226 data = display.method_49782();
			// Only the nested display type is checked; a null data value or a false lookup result,
			// with false passed as the fallback, leaves the flag as it was.
			if(data != null && data.comp_1322().method_57825(UtilityComponents.NO_SHADOW_COMPONENT, false)) {
				UtilityClient.lightDisabled = true;
			}
		}
	}
	@Inject(method = "renderEntity", at = @At("TAIL"))
	private void enableLightning(class_1297 entity, double cameraX, double cameraY, double cameraZ, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, CallbackInfo ci) {
		// Cleared unconditionally at the tail, so a flag raised at the head for one entity does
		// not carry over to the next entity rendered.
		UtilityClient.lightDisabled = false;
	}

	/**
	 * Wraps the dispatcher call inside renderEntity. An entity with x-ray on is drawn through the
	 * x-ray vertex consumers instead of the given ones; every other argument passes through.
	 */
	@WrapOperation(at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/entity/EntityRenderDispatcher;render(Lnet/minecraft/entity/Entity;DDDFFLnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/client/render/VertexConsumerProvider;I)V"), method = "renderEntity")
	public void renderEntity(class_898 instance, class_1297 entity, double x, double y, double z, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, Operation<Void> original)
	{
		EntityXRay entityXRay = Utility.entityXrayClient;
		EntityXRay entityXRayPlayer = Utility.entityXrayPlayerClient;
		if (entity != null && entityXRayPlayer != null)
		{
			UUID uuid = new UUID(0, 1);
			// The player's list over the world's, and in each the entity's own entry over the
			// "all" key: the first entry that is set decides. With none set, x-ray stays off.
			boolean xray = false;
			search:
			for (EntityXRay list : new EntityXRay[] {entityXRayPlayer, entityXRay})
			{
				// Example: if the player list has no entry for this entity but has the fixed key
				// set to true, x-ray turns on even when the world list marks the entity false.
				for (UUID key : new UUID[] {entity.method_5667(), uuid})
				{
					if (!list.isXrayUnset(key))
					{
						xray = list.isXray(key);
						break search;
					}
				}
			}
			original.call(instance, entity, x, y, z, yaw, tickDelta, matrices, xray ? utilityBufferBuilders.getEntityXrayVertexConsumers() : vertexConsumers, light);
		} else
		{
			// With no entity or no player list, nothing is looked up and the given consumers are
			// used.
			original.call(instance, entity, x, y, z, yaw, tickDelta, matrices, vertexConsumers, light);
		}
	}

	@WrapOperation(method = "render",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/VertexConsumerProvider$Immediate;draw(Lnet/minecraft/client/render/RenderLayer;)V"))
	private void redrawXray(class_4597.class_4598 instance, class_1921 layer, Operation<Void> original) {
		original.call(instance, layer);
		// The x-ray consumers are flushed right after the normal draw of the same layer, so each
		// layer's x-ray geometry is drawn after that layer's ordinary geometry.
		original.call(utilityBufferBuilders.getEntityXrayVertexConsumers(), layer);
	}

	@Inject(method = "processWorldEvent", at = @At("HEAD"), cancellable = true)
	public void processWorldEvent(int eventId, class_2338 pos, int data, CallbackInfo ci)
	{
		// Any other event id falls through to the original handler; only this id is stopped before
		// it runs.
		if (eventId == 1010)
		{
			// Block Disc Sound - Cancel
			ci.cancel();
		}
	}
}
