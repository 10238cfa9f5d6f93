/*
 * Bridges the gravity changer mod to this client's camera, player rotation and server settings.
 * adaptCameraRotation rotates the camera each frame by the inverse of the focused entity's gravity
 * rotation. offsetRpgRotation keeps UtilityClient.playerRot pointing the same way in the world
 * when gravity direction changes, remembering the last direction between calls. Payloads switch
 * gravity changes on or off, and the listener registered by init forces the local player back to
 * one direction while they are off. handleQuitting clears the remembered direction.
 */
package net.zenrolor.utility.compat;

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
import net.zenrolor.utility.CameraDataHandler;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.UtilityClient;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public class GravityChangerManager {
    /**
     * Set only by processBooleanPayload and read by the init listener on every gravity update.
     */
    private static boolean gravityChangeOn = true;
    private static int gravityTimer = 0;
    /**
     * Null means no direction is recorded yet; the next offsetRpgRotation call stores the current
     * one instead of rotating.
     */
    private static class_2350 lastDirection = null;

    public static void adaptCameraRotation(class_4184 camera) {
        class_1297 focusedEntity = camera.method_19331();
        class_2350 gravityDirection = GravityChangerAPI.getGravityDirection(focusedEntity);
        RotationAnimation animation = GravityChangerAPI.getRotationAnimation(focusedEntity);

        if (animation == null)
            return;

        // World time and tick delta converted to milliseconds (50 ms per tick)
        long timeMs = (focusedEntity.method_37908().method_8510() * 50) + (long)(CameraDataHandler.getLastTickDelta() * 50);

        animation.update(timeMs);

        // Skipped while gravity stays at the direction init forces and no animation is running,
        // leaving the camera as it is.
        if (gravityDirection != class_2350.field_11033 || animation.isInAnimation()) {
            Quaternionf rotation = new Quaternionf(animation.getCurrentGravityRotation(gravityDirection, timeMs));

            // The conjugate undoes the gravity rotation; multiplying by the camera's orientation
            // and writing it back into the camera's own quaternion changes it in place.
            rotation.conjugate();
            rotation.mul(camera.method_23767());
            camera.method_23767().set(rotation.x(), rotation.y(), rotation.z(), rotation.w());
        }
    }

    public static void offsetRpgRotation(class_1297 focusedEntity) {
        class_2350 gravityDirection = GravityChangerAPI.getGravityDirection(focusedEntity);
        RotationAnimation animation = GravityChangerAPI.getRotationAnimation(focusedEntity);

        if (animation == null)
            return;

        // First call after start or quitting only records the direction, so the comparison below
        // returns early.
        if (lastDirection == null) {
            lastDirection = gravityDirection;
        }

        if (lastDirection == gravityDirection)
            return;

        // Yaw and pitch become a look vector in world space, read relative to the previous gravity
        // direction.
        class_243 oldLookingDirection = RotationUtil.vecPlayerToWorld(RotationUtil.rotToVec(UtilityClient.playerRot.field_1342, UtilityClient.playerRot.field_1343), lastDirection);
        class_243 newLookingDirection;

        // For an exact flip the look vector is simply negated.
        if (gravityDirection == lastDirection.method_10153()) {
            newLookingDirection = oldLookingDirection.method_1021(-1);
        }
        else {
            // Other changes rotate the look vector by the rotation that carries the old gravity
            // direction's unit vector onto the new one.
            Quaternionf deltaRotation = QuaternionUtil.getRotationBetween(class_243.method_24954(lastDirection.method_10163()), class_243.method_24954(gravityDirection.method_10163()));
            Vector3f lookingDirection = new Vector3f((float) oldLookingDirection.field_1352, (float) oldLookingDirection.field_1351, (float) oldLookingDirection.field_1350);
            lookingDirection.rotate(deltaRotation);
            newLookingDirection = new class_243(lookingDirection);
        }

        // The world vector is turned back into yaw and pitch relative to the new gravity.
        UtilityClient.playerRot = RotationUtil.vecToRot(RotationUtil.vecWorldToPlayer(newLookingDirection, gravityDirection));
        UtilityClient.playerRot = new class_241(UtilityClient.playerRot.field_1342, UtilityClient.playerRot.field_1343);

        lastDirection = gravityDirection;
    }

    public static void processBooleanPayload(Payloads.BooleanPayload payload) {
        // Payloads with any other id are ignored here.
        if (payload.strId().equals("gravity_change_on"))
            gravityChangeOn = payload.value();
    }

    public static void processIntPayload(Payloads.IntPayload payload) {
        if (payload.strId().equals("gravity_timer"))
            gravityTimer = payload.value();
    }

    public static void init() {
        GravityComponent.GRAVITY_UPDATE_EVENT.register((entity, component) -> {
            class_310 client = class_310.method_1551();
            // Gravity updates of every other entity pass through untouched.
            if (!entity.equals(client.field_1724)) {
                return;
            }
            if (!gravityChangeOn) {
                // With changes switched off, each update applies an effect toward the same
                // direction that adaptCameraRotation treats as needing no rotation, using
                // Integer.MAX_VALUE and 0 as its last arguments.
                component.applyGravityDirectionEffect(class_2350.field_11033, null, Integer.MAX_VALUE, 0);
            }
        });
    }

    public static void handleQuitting() {
        lastDirection = null;
    }
}
