/*
 * Reworks the camera right after the target's update sets its position. The CameraDataHandler pose
 * replaces the target's pose, is optionally ray-clipped, clamped per axis and registered, then is
 * swapped for the interpolated pose and jittered for screen shake. clipToSpace is intercepted so
 * it follows the same clip setting. setRot keeps yaw, pitch, quaternion and direction vectors in
 * step. Nothing changes during a Flashback replay.
 */
package net.zenrolor.utility.mixin.client;

import java.util.Random;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_4184;
import net.zenrolor.utility.CameraDataHandler;
import net.zenrolor.utility.DoubleRangeUtils;
import net.zenrolor.utility.Utility;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.compat.CompatLoader;
import net.zenrolor.utility.compat.FlashbackManager;
import net.zenrolor.utility.compat.GravityChangerManager;
import net.zenrolor.utility.data.AnimationFlags;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_4184.class)
public abstract class CameraMixin {
    @Shadow protected abstract void method_19324(float x, float y, float z);
    @Shadow protected abstract void method_19327(double x, double y, double z);
    @Shadow protected abstract void method_19325(float yaw, float pitch);
    @Shadow protected abstract void method_19322(class_243 pos);

    @Shadow private class_243 field_18712;
    @Shadow private float field_18718;
    @Shadow private float field_18717;
    @Shadow @Final private Quaternionf field_21518;
    @Shadow @Final private static Vector3f field_52123;
    @Shadow @Final private static Vector3f field_52124;
    @Shadow @Final private static Vector3f field_52125;
    @Shadow @Final private Vector3f field_18714;
    @Shadow @Final private Vector3f field_18715;
    @Shadow @Final private Vector3f field_18716;
    @Shadow private class_1922 field_18710;
    @Shadow private class_1297 field_18711;
    /**
     * Static and shared by all instances; it only feeds the shake offsets.
     */
    @Unique private static final Random random = new Random();

    /**
     * Apply the data from the CameraDataHandler class.
     * In addition, it also applies the screen shake.
     */
    @Inject(method = "update", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/Camera;setPos(DDD)V", shift = At.Shift.AFTER))
    private void applyCameraSettingsAndShake(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        // All overrides are skipped until the client's field_1687 exists, since it is passed to
        // CameraDataHandler below.
        if (mc.field_1687 == null) return;
        // During a Flashback replay the pose computed by the target method is kept.
        if (CompatLoader.isFlashbackInstalled() && FlashbackManager.isInReplay()) {
            return;
        }

        UUID playerUuid = focusedEntity.method_5667();
        int animationFlags = AnimationFlags.getPlayerFlags(playerUuid);

        // Sitting lowers y by 0.5 unless swimming or sleeping also applies, so 64.0 becomes 63.5.
        if (AnimationFlags.isSitting(animationFlags) && !AnimationFlags.isSwimming(animationFlags) && !AnimationFlags.isSleeping(animationFlags)) {
            this.method_19327(field_18712.field_1352, field_18712.field_1351 - 0.5, field_18712.field_1350);
        }

        // In RPG movement mode, yaw and pitch are taken between lastPlayerRot and playerRot
        // according to tickDelta.
        if (UtilityClient.movementType.isRpg()) {
            this.method_19325(class_3532.method_16439(tickDelta, UtilityClient.lastPlayerRot.field_1342, UtilityClient.playerRot.field_1342), class_3532.method_16439(tickDelta, UtilityClient.lastPlayerRot.field_1343, UtilityClient.playerRot.field_1343));
        }

        // Kept before any override so first-person clipping can trace from this position to the
        // new one.
        class_243 oldPos = field_18712;
        // Rotation goes in as (field_18718, field_18717, 0), the same order setRot writes back.
        CameraDataHandler.calculateCameraPosAndRot(oldPos, new class_243(field_18718, field_18717, 0), tickDelta, mc.field_1687);

        // With relative position and rotation and no target, the handler position minus the
        // current one goes through the float call; otherwise the position is set absolutely.
        if (CameraDataHandler.cameraData.relativePos() && (CameraDataHandler.cameraData.target() == null) && CameraDataHandler.cameraData.relativeRot()) {
            method_19324((float) (CameraDataHandler.getCameraPos().field_1352 - field_18712.field_1352), (float) (CameraDataHandler.getCameraPos().field_1351 - field_18712.field_1351), (float) (CameraDataHandler.getCameraPos().field_1350 - field_18712.field_1350));
        } else {
            method_19327(CameraDataHandler.getCameraPos().field_1352, CameraDataHandler.getCameraPos().field_1351, CameraDataHandler.getCameraPos().field_1350);
        }
        setRot(CameraDataHandler.getCameraRot());

        // Only first-person views are clipped here; the other path goes through changeClipping.
        if (!thirdPerson && CameraDataHandler.cameraData.cameraClip()) {
            method_19322(clipVecToSpace(oldPos, field_18712));
        }

        // Clamping follows clipping, so the configured ranges win even if the clipped point lies
        // outside them.
        method_19327(DoubleRangeUtils.clampValInRange(field_18712.field_1352, CameraDataHandler.cameraData.xClamp()), DoubleRangeUtils.clampValInRange(field_18712.field_1351, CameraDataHandler.cameraData.yClamp()), DoubleRangeUtils.clampValInRange(field_18712.field_1350, CameraDataHandler.cameraData.zClamp()));

        // The clamped pose is registered before the handler's interpolated pose replaces it.
        CameraDataHandler.registerFinalPosAndRot(field_18712, CameraDataHandler.getCameraRot());

        method_19322(CameraDataHandler.getInterpolatedPos());
        setRot(CameraDataHandler.getInterpolatedRot());

        // Shake applies only while focusedEntity.method_37908().method_8510() has not passed
        // NextShakeEnd.
        if (focusedEntity.method_37908().method_8510() > UtilityClient.NextShakeEnd) return;
        // Each offset is uniform in [-0.5, 0.5) times ShakeStrength, so a strength of 0.2 gives at
        // most 0.1 either way.
        float x = (random.nextFloat() - 0.5f) * UtilityClient.ShakeStrength;
        float y = (random.nextFloat() - 0.5f) * UtilityClient.ShakeStrength;
        method_19324(0.0f, x, y);
    }

    /**
     * With clipping off the requested distance is returned unchanged. Otherwise the camera is
     * offset by -distance, ray-clipped from its old position, and 0 is returned because the move
     * is already done. In a Flashback replay no value is set, so the target method runs as usual.
     */
    @Inject(method = "clipToSpace", at = @At(value = "HEAD"), cancellable = true)
    private void changeClipping(float distance, CallbackInfoReturnable<Float> cir) {
        if (CompatLoader.isFlashbackInstalled() && FlashbackManager.isInReplay()) {
            return;
        }

        if (!CameraDataHandler.cameraData.cameraClip()) {
            cir.setReturnValue(distance);
        } else {
            class_243 oldPos = field_18712;
            method_19324(-distance, 0.0f, 0.0f);
            method_19322(clipVecToSpace(oldPos, field_18712));
            cir.setReturnValue(0.0f);
        }
    }

    /**
     * Converts degrees to radians and builds the quaternion from 180° minus yaw, negated pitch and
     * the z component, so yaw 90 gives π/2. The gravity compat then adjusts it. The direction
     * vectors are rotated last so they match the final quaternion.
     */
    @Unique
    private void setRot(class_243 rot) {
        field_18718 = (float) rot.field_1352;
        field_18717 = (float) rot.field_1351;

        this.field_21518.rotationYXZ((float) Math.PI - this.field_18718 * (float) (Math.PI / 180.0), -this.field_18717 * (float) (Math.PI / 180.0), (float) rot.field_1350 * (float) (Math.PI / 180.0));
        if (Utility.gravityChangerInstalled) {
            GravityChangerManager.adaptCameraRotation((class_4184)(Object) this);
        }
        field_52123.rotate(this.field_21518, this.field_18714);
        field_52124.rotate(this.field_21518, this.field_18715);
        field_52125.rotate(this.field_21518, this.field_18716);
    }

    /**
     * Iterates over all 8 corners of a parallelepiped cube with half-dimensions 0.1
     * on all 3 axes and runs the raytrace eight times, once using each corner as the start point.
     */
    @Unique
    private class_243 clipVecToSpace(class_243 start, class_243 end) {
        final float margin = 0.1f;

        // end shrinks as hits are found, so later corners trace only to the shortened point; with
        // no hit it is returned unchanged.
        for (int corner = 0; corner < 8; corner++) {
            // Bits 0, 1 and 2 of corner pick each axis sign: corner 5 (binary 101) gives x +1, y
            // -1, z +1.
            float signX = ((corner & 1) * 2 - 1);
            float signY = (((corner >> 1) & 1) * 2 - 1);
            float signZ = (((corner >> 2) & 1) * 2 - 1);

            class_239 hitResult = this.field_18710.method_17742(new class_3959(
                    start.method_1031(signX * margin, signY * margin, signZ * margin),
                    end.method_1031(signX * margin, signY * margin, signZ * margin),
                    class_3959.class_3960.field_23142,
                    class_3959.class_242.field_1348,
                    this.field_18711)
            );

            if (hitResult.method_17783() != class_239.class_240.field_1333) {
                // The hit is projected onto the start-to-end line, so start 0, end (0,0,10) and
                // hit (0.1,0,4) give (0,0,4); it is kept only if nearer than end.
                class_243 v = end.method_1020(start).method_1029();
                class_243 posVec = v.method_1021(hitResult.method_17784().method_1020(start).method_1026(v)).method_1019(start);
                if (posVec.method_1022(start) < end.method_1022(start)) end = posVec;
            }
        }

        return end;
    }
}
