/*
 * Reworks class_4184 during update, just after its setPos call. It lowers the view for sitting
 * players, takes the angles from UtilityClient in RPG mode, and hands position and rotation to
 * CameraDataHandler. The camera's final pose is then set from the handler's interpolated result,
 * and random shake is added until NextShakeEnd. clipToSpace is replaced so clipping is either
 * skipped or done by clipVecToSpace. Every rotation change goes through setRot, which rebuilds the
 * quaternion and the three direction vectors from the angles.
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
import net.zenrolor.utility.GravityChangerCompatibilityManagerClient;
import net.zenrolor.utility.Utility;
import net.zenrolor.utility.UtilityClient;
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

/**
 * Applies camera data and screen shake
 */
@Environment(EnvType.CLIENT)
@Mixin(class_4184.class)
public abstract class CameraMixin {

	@Shadow
	private class_243 field_18712;
	@Shadow
	private float field_18717;
	@Shadow
	private float field_18718;
	@Shadow
	@Final
	private Quaternionf field_21518;
	@Shadow
	@Final
	private static Vector3f field_52123;
	@Shadow
	@Final
	private static Vector3f field_52124;
	@Shadow
	@Final
	private static Vector3f field_52125;
	@Shadow
	@Final
	private Vector3f field_18714;
	@Shadow
	@Final
	private Vector3f field_18715;
	@Shadow
	@Final
	private Vector3f field_18716;
	@Shadow
	private class_1922 field_18710;
	@Shadow
	private class_1297 field_18711;

	@Shadow
	protected abstract void method_19324(float j, float k, float forward);
	@Shadow
	protected abstract void method_19327(double j, double k, double forward);
	@Shadow
	protected abstract void method_19325(float yaw, float pitch);
	@Shadow
	protected abstract void method_19322(class_243 vec);

	/**
	 * Static, so all camera instances share it; it is used only for shake offsets.
	 */
	@Unique
	private static final Random random = new Random();

	@Inject(method = "update", at = @At(value = "INVOKE",
			target = "Lnet/minecraft/client/render/Camera;setPos(DDD)V",
			shift = At.Shift.AFTER
	))
	private void applyCameraSettingsAndShake(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta, CallbackInfo ci) {
		class_310 mc = class_310.method_1551();
		// Leaves the camera untouched while mc.field_1687 is null, because
		// calculateCameraPosAndRot takes it as its last argument.
		if (mc.field_1687 == null) return;

		// Use proper sitting in sitting mode
		UUID playerUuid = focusedEntity.method_5667();
		int animationFlags = AnimationFlags.getPlayerFlags(playerUuid);
		// Sitting alone lowers the second coordinate by 0.5; flags that also mark swimming or
		// sleeping leave it as is.
		if (AnimationFlags.isSitting(animationFlags) && !AnimationFlags.isSwimming(animationFlags) && !AnimationFlags.isSleeping(animationFlags)) {
			method_19327(field_18712.field_1352, field_18712.field_1351 - 0.5, field_18712.field_1350);
		}

		if (UtilityClient.movementType.isRpg()) {
			// field_1342 of lastPlayerRot and playerRot feeds the yaw argument, and field_1343
			// feeds pitch. Each pair goes through method_16439 with tickDelta.
			method_19325(
				class_3532.method_16439(tickDelta, UtilityClient.lastPlayerRot.field_1342, UtilityClient.playerRot.field_1342),
				class_3532.method_16439(tickDelta, UtilityClient.lastPlayerRot.field_1343, UtilityClient.playerRot.field_1343));
		}

		// oldPos keeps the position from before the handler moves the camera; it is the start of
		// the clip ray below.
		class_243 oldPos = field_18712;
		// The current angles are packed as (field_18718, field_18717, 0), the same order in which
		// setRot unpacks them.
		CameraDataHandler.calculateCameraPosAndRot(oldPos, new class_243(field_18718, field_18717, 0), tickDelta, mc.field_1687);
		// Only with relative position, relative rotation and no target is the difference from the
		// current position passed to method_19324. Every other combination sets the handler's
		// position directly.
		if (CameraDataHandler.cameraData.relativePos() && CameraDataHandler.cameraData.target() == null && CameraDataHandler.cameraData.relativeRot()) {
			method_19324(
					(float) (CameraDataHandler.getCameraPos().field_1352 - field_18712.field_1352),
					(float) (CameraDataHandler.getCameraPos().field_1351 - field_18712.field_1351),
					(float) (CameraDataHandler.getCameraPos().field_1350 - field_18712.field_1350));
		} else {
			method_19327(
					CameraDataHandler.getCameraPos().field_1352,
					CameraDataHandler.getCameraPos().field_1351,
					CameraDataHandler.getCameraPos().field_1350);
		}
		setRot(CameraDataHandler.getCameraRot());

		// Extra clipping runs only in first person with cameraClip on, and traces from the
		// pre-handler position to the new one.
		if (!thirdPerson && CameraDataHandler.cameraData.cameraClip()) {
			method_19322(clipVecToSpace(oldPos, field_18712));
		}

		// Clamping comes after clipping, so each axis ends inside its xClamp, yClamp or zClamp
		// range even if clipping moved it.
		method_19327(
			DoubleRangeUtils.clampValInRange(field_18712.field_1352, CameraDataHandler.cameraData.xClamp()),
			DoubleRangeUtils.clampValInRange(field_18712.field_1351, CameraDataHandler.cameraData.yClamp()),
			DoubleRangeUtils.clampValInRange(field_18712.field_1350, CameraDataHandler.cameraData.zClamp())
		);

		// The clamped pose is registered first; the camera then adopts the interpolated position
		// and rotation the handler returns.
		CameraDataHandler.registerFinalPosAndRot(field_18712, CameraDataHandler.getCameraRot());
		method_19322(CameraDataHandler.getInterpolatedPos());
		setRot(CameraDataHandler.getInterpolatedRot());

		// Screen shake
		if (focusedEntity.method_37908().method_8510() > UtilityClient.NextShakeEnd) return;
		// Each offset lies in [-0.5, 0.5) times ShakeStrength, e.g. nextFloat 0.75 with strength 2
		// gives 0.5. The offsets fill the second and third arguments of method_19324, and the
		// first stays 0.
		float x = (random.nextFloat() - 0.5F) * UtilityClient.ShakeStrength;
		float y = (random.nextFloat() - 0.5F) * UtilityClient.ShakeStrength;
		method_19324(0, x, y);
	}

	@Inject(method = "clipToSpace", at = @At(value = "HEAD"), cancellable = true)
	private void changeClipping(float f, CallbackInfoReturnable<Float> cir) {
		// With clipping off, clipToSpace is cancelled and returns the requested distance f
		// unchanged.
		if (!CameraDataHandler.cameraData.cameraClip()) {
			cir.setReturnValue(f);
		} else {
			class_243 oldPos = field_18712;
			// The camera is moved back by f and then pulled to the clipped point. Returning 0
			// reports that the move has already been applied.
			method_19324(-f, 0, 0);
			method_19322(clipVecToSpace(oldPos, field_18712));
			cir.setReturnValue(0f);
		}
	}

	@Unique
	private void setRot(class_243 rot) {
		// Angles are in degrees and converted to radians. The first is subtracted from pi and the
		// second negated before the YXZ rotation, and the third is used as the last argument.
		this.field_18718 = (float) rot.field_1352;
		this.field_18717 = (float) rot.field_1351;
		this.field_21518.rotationYXZ(3.1415927F - this.field_18718 * 0.017453292F, -this.field_18717 * 0.017453292F, (float) rot.field_1350 * 0.017453292F);
		// The gravity adapter runs before the direction vectors are derived from field_21518.
		if (Utility.gravityChangerInstalled) {
			GravityChangerCompatibilityManagerClient.adaptCameraRotation((class_4184) (Object) this);
		}

		// Rotates the three static base vectors by field_21518 into the instance vectors. JOML
		// writes the result into the second argument, so the statics stay unchanged.
		this.field_52123.rotate(this.field_21518, this.field_18714);
		this.field_52124.rotate(this.field_21518, this.field_18715);
		this.field_52125.rotate(this.field_21518, this.field_18716);
	}

	@Unique
	private class_243 clipVecToSpace(class_243 start, class_243 end) {
		float offset = 0.1f;
		for(int i = 0; i < 8; ++i) {
			// Cast a ray from each corner of a small cube around the camera
			float xSign = (float)((i & 1) * 2 - 1);
			float ySign = (float)((i >> 1 & 1) * 2 - 1);
			float zSign = (float)((i >> 2 & 1) * 2 - 1);

			class_239 hitResult = field_18710.method_17742(new class_3959(
					start.method_1031(xSign * offset, ySign * offset, zSign * offset),
					end.method_1031(xSign * offset, ySign * offset, zSign * offset),
					class_3959.class_3960.field_23142,
					class_3959.class_242.field_1348,
					field_18711
			));

			if (hitResult.method_17783() != class_239.class_240.field_1333) {
				class_243 v = end.method_1020(start).method_1029();
				class_243 posVec = v.method_1021(hitResult.method_17784().method_1020(start).method_1026(v)).method_1019(start);
				// end is replaced only when posVec's method_1022 value from start is lower than
				// end's, so across the eight corners end keeps the lowest candidate.
				if (posVec.method_1022(start) < end.method_1022(start)) {
					end = posVec;
				}
			}
		}
		return end;
	}
}
