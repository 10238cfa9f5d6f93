/*
 * Keeps the client camera and the stored player rotation in line with the gravity direction
 * reported by GravityChangerAPI, and reacts to server payloads. adaptCameraRotation turns the
 * camera by the inverse of the focused entity's current gravity rotation each time it is called.
 * offsetRpgRotation carries UtilityClient.playerRot across a change of gravity direction by moving
 * the look vector through world space. The payload handlers set static flags that the listener
 * registered by init reads on each gravity update. lastDirection is shared state between calls to
 * offsetRpgRotation and is cleared by handleQuitting.
 */
package net.zenrolor.utility;

import gravity_changer.GravityComponent;
import gravity_changer.RotationAnimation;
import gravity_changer.api.GravityChangerAPI;
import gravity_changer.util.QuaternionUtil;
import gravity_changer.util.RotationUtil;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_2350;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4184;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public class GravityChangerCompatibilityManagerClient {
	
	private static boolean gravityChangeOn = true;
	private static int gravityTimer = 0;
	private static class_2350 lastDirection = null;
	
	
	//Camera rot & Rendering
	
	public static void adaptCameraRotation(class_4184 camera) {
		class_1297 focusedEntity = camera.method_19331();
		class_2350 gravityDirection = GravityChangerAPI.getGravityDirection(focusedEntity);
		RotationAnimation rotationAnimation = GravityChangerAPI.getRotationAnimation(focusedEntity);
		if (rotationAnimation == null)
			return;
		// The result of method_8510 times 50 plus the last tick delta times 50, so 100 and 0.5
		// give 5000 + 25 = 5025.
		long currentTime = (long) focusedEntity.method_37908().method_8510() * 50 + (long) (CameraDataHandler.getLastTickDelta() * 50);
		rotationAnimation.update(currentTime);
		
		// With field_11033 gravity and no animation running, the camera orientation is left
		// untouched.
		if (gravityDirection == class_2350.field_11033 && !rotationAnimation.isInAnimation())
			return;
		
		Quaternionf r = new Quaternionf(rotationAnimation.getCurrentGravityRotation(gravityDirection, currentTime));
		
		// r becomes conj(gravity) * camera, which removes the gravity rotation from the camera
		// orientation; it is then written back into the camera's own quaternion.
		r.conjugate();
		r.mul(camera.method_23767());
		camera.method_23767().set(r.x(), r.y(), r.z(), r.w());
	}
	
	
	//Rotation Keeper stuff:
	
	public static void offsetRpgRotation(class_1297 entity) {
		class_2350 gravityDirection = GravityChangerAPI.getGravityDirection(entity);
		RotationAnimation rotationAnimation = GravityChangerAPI.getRotationAnimation(entity);
		if (rotationAnimation == null) return;
		
		// The first call only records the direction, so nothing is offset until the direction
		// actually changes.
		if (lastDirection == null)
			lastDirection = gravityDirection;
		if (lastDirection == gravityDirection) return;
		
		class_243 oldLookingDirection = RotationUtil.vecPlayerToWorld(RotationUtil.rotToVec(UtilityClient.playerRot.field_1342, UtilityClient.playerRot.field_1343), lastDirection);
		class_243 newLookingDirection;
		
		// On a flip to the opposite direction the look vector is just negated, because the
		// rotation between two opposite vectors has no unique axis.
		if (gravityDirection == lastDirection.method_10153()) {
			newLookingDirection = oldLookingDirection.method_1021(-1);
		} else {
			Quaternionf deltaRotation = QuaternionUtil.getRotationBetween(class_243.method_24954(lastDirection.method_10163()), class_243.method_24954(gravityDirection.method_10163()));
			Vector3f lookingDirection = new Vector3f((float) oldLookingDirection.field_1352, (float) oldLookingDirection.field_1351, (float) oldLookingDirection.field_1350);
			lookingDirection.rotate(deltaRotation);
			newLookingDirection = new class_243(lookingDirection);
		}
		
		// The new world-space look vector is turned back into a rotation relative to the new
		// gravity direction.
		UtilityClient.playerRot = RotationUtil.vecToRot(RotationUtil.vecWorldToPlayer(newLookingDirection, gravityDirection));
		UtilityClient.playerRot = new class_241(UtilityClient.playerRot.field_1342, UtilityClient.playerRot.field_1343);
		
		// Stored so the next call compares against this direction.
		lastDirection = gravityDirection;
	}
	
	
	//Incoming data:
	
	public static void processBooleanPayload(Payloads.BooleanPayload payload) {
		var stringId = payload.strId();
		// Any other id is ignored.
		if (stringId.equals("gravity_change_on"))
			gravityChangeOn = payload.value();
	}
	
	public static void processIntPayload(Payloads.IntPayload payload) {
		var stringId = payload.strId();
		if (stringId.equals("gravity_timer"))
			gravityTimer = payload.value();
	}
	
	
	public static void init() {
		GravityComponent.GRAVITY_UPDATE_EVENT.register((entity, component) -> {
			final var client = class_310.method_1551();
			// Only acts for the client's own player.
			if (!entity.equals(client.field_1724)) return;
			
			// disable gravity change
			if (!gravityChangeOn) {
				// Applied again on every update while gravityChangeOn is false, with
				// Integer.MAX_VALUE and 0 as its last two arguments.
				component.applyGravityDirectionEffect(class_2350.field_11033, null, Integer.MAX_VALUE, 0);
			}
		});
	}
	
	
	//Resetting
	
	public static void handleQuitting() {
		// Clears lastDirection so that a later session records its direction afresh instead of
		// offsetting against a stale one.
		lastDirection = null;
	}
}
