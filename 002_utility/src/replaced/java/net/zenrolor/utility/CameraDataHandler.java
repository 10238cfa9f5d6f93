/*
 * Works out a client camera pose from the loaded CameraData and eases between poses over time.
 * loadData marks the state dirty; the next calculateCameraPosAndRot then captures the start pose
 * and start time, works out the blend factor, and computes the target pose into cameraPos and
 * cameraRot. registerFinalPosAndRot stores the pose to blend toward, and getInterpolatedPos and
 * getInterpolatedRot blend from start to it, so it must be called before them. Rotation vectors
 * hold yaw in x, pitch in y and an extra angle in z.
 */
package net.zenrolor.utility;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.zenrolor.utility.data.CameraData;
import net.zenrolor.utility.mixin.client.ClientWorldAccessor;

@Environment(EnvType.CLIENT)
public class CameraDataHandler {
	public static CameraData cameraData = CameraData.VANILLA;
	private static class_243 startPos = class_243.field_1353;
	private static class_243 startRot = class_243.field_1353;
	private static class_243 cameraPos = class_243.field_1353;
	private static class_243 cameraRot = class_243.field_1353;
	/**
	 * These stay null until set; updateStartPos and updateStartRot fall back in order from last,
	 * to final, to the computed camera value.
	 */
	private static class_243 finalPos = null;
	private static class_243 finalRot = null;
	private static class_243 lastPos = null;
	private static class_243 lastRot = null;
	private static double interpolationDelta = 0.0;
	private static float lastTickDelta = 0.0f;
	private static Long startTime = 0L;
	private static boolean dirty = true;

	public static class_243 getCameraPos() {
		return cameraPos;
	}

	public static class_243 getCameraRot() {
		return cameraRot;
	}

	public static float getLastTickDelta() {
		return lastTickDelta;
	}

	/**
	 * Undamped blending is linear in elapsed ticks: with interpolation 20, 10 ticks gone and
	 * tickDelta 0.5, the factor is 10.5 / 20 = 0.525. Interpolation 0 snaps to 1 at once.
	 */
	public static void calculateCameraPosAndRot(class_243 currentPos, class_243 currentRot, float tickDelta, class_1937 world) {
		if (dirty) {
			updateStartPos();
			updateStartRot();
			startTime = world.method_8510();
			interpolationDelta = 0.0;
			dirty = false;
		}

		if (cameraData.interpolation() == 0) {
			interpolationDelta = 1.0;
		} else {
			if (cameraData.damped()) {
				float deltaSincelastFrame = tickDelta - lastTickDelta;
				// tickDelta wraps at each tick, so a drop from 0.8 to 0.2 counts as 0.4.
				if (deltaSincelastFrame < 0.0F) {
					deltaSincelastFrame += 1.0F;
				}

				// Damped mode gives a fraction of the remaining distance per frame: interpolation
				// 1 and a full tick gives 1 - 10^-0.1, about 0.206. It works because the getters
				// take the start from the last blended value on each call.
				interpolationDelta = deltaSincelastFrame * (1.0 - Math.pow(10.0, (-0.1F / cameraData.interpolation())));
			} else {
				interpolationDelta = ((world.method_8510() - startTime + tickDelta) / cameraData.interpolation());
			}

			interpolationDelta = class_3532.method_15350(interpolationDelta, 0.0, 1.0);
		}
		lastTickDelta = tickDelta;
		calculateFinalPosAndRot(currentPos, currentRot, tickDelta, world);
	}

	public static void calculateFinalPosAndRot(class_243 currentPos, class_243 currentRot, float tickDelta, class_1937 world) {
		// freeMouse holds rotation at the start rotation, ignoring the passed rotation.
		if (cameraData.freeMouse()) {
			currentRot = startRot;
		}

		if (cameraData.relativePos()) {
			currentPos = currentPos.method_1019(cameraData.cameraPos());
		} else {
			currentPos = cameraData.cameraPos();
		}

		CameraData.LookedTarget lookedTarget = cameraData.target();
		if (lookedTarget != null) {
			class_243 relativePos = null;
			if (lookedTarget.targetUuid != null) {
				// The resolved entity is cached on the target object, so the uuid lookup runs only
				// until it succeeds.
				if (lookedTarget.target == null) {
					lookedTarget.target = ((ClientWorldAccessor) world).getEntityManager().method_31866().method_31808(lookedTarget.targetUuid);
				}
				if (lookedTarget.target != null) {
					if (lookedTarget.target instanceof class_1657 playerTarget) {
						// The player's position is blended between previous and current by
						// tickDelta, then y is raised by method_5751 before the offset from the
						// camera is taken.
						double plrX = class_3532.method_16436(tickDelta, playerTarget.field_6014, playerTarget.method_23317());
						double plrY = class_3532.method_16436(tickDelta, playerTarget.field_6036, playerTarget.method_23318());
						double plrZ = class_3532.method_16436(tickDelta, playerTarget.field_5969, playerTarget.method_23321());
						relativePos = new class_243(plrX, plrY + playerTarget.method_5751(), plrZ).method_1020(currentPos);
					} else {
						relativePos = lookedTarget.target.method_31166(tickDelta).method_1020(currentPos);
					}
				} else {
					// An unresolved uuid drops the target for good, so later frames keep the
					// passed rotation.
					cameraData = cameraData.withTarget(null);
				}
			} else if (lookedTarget.pos != null) {
				relativePos = lookedTarget.pos.method_1020(currentPos);
			}

			if (relativePos != null) {
				class_241 rot = calculateDirectionRotation(relativePos);
				currentRot = new class_243(rot.field_1343, rot.field_1342, 0);
			}
		}

		// The configured rotation offsets are added after any aiming, so they also apply to a
		// target-facing camera.
		currentRot = currentRot.method_1031(cameraData.rotation().field_1343, cameraData.rotation().field_1342, cameraData.zAngle());

		cameraPos = currentPos;
		cameraRot = currentRot;
	}

	public static class_241 calculateDirectionRotation(class_243 direction) {
		// Yaw is atan2(z, x) minus 90, wrapped: direction (0,0,1) gives 0. Pitch is negated, so
		// (1,1,0) gives -45, upward.
		float yaw = (float) Math.toDegrees(Math.atan2(direction.field_1350, direction.field_1352)) - 90.0f;
		yaw = class_3532.method_15393(yaw);
		double horizontalDistance = Math.sqrt(direction.field_1352 * direction.field_1352 + direction.field_1350 * direction.field_1350);
		float pitch = (float) Math.toDegrees(-Math.atan2(direction.field_1351, horizontalDistance));
		pitch = class_3532.method_15363(pitch, -90.0f, 90.0f);
		return new class_241(yaw, pitch);
	}

	public static void loadData(CameraData data) {
		cameraData = data;
		dirty = true;
	}

	public static class_243 lerpVec(double delta, class_243 start, class_243 end) {
		return new class_243(class_3532.method_16436(delta, start.field_1352, end.field_1352), class_3532.method_16436(delta, start.field_1351, end.field_1351), class_3532.method_16436(delta, start.field_1350, end.field_1350));
	}

	public static class_243 lerpRotVec(double delta, class_243 start, class_243 end) {
		return new class_243(class_3532.method_52468(delta, start.field_1352, end.field_1352), class_3532.method_52468(delta, start.field_1351, end.field_1351), class_3532.method_52468(delta, start.field_1350, end.field_1350));
	}

	/**
	 * The player is forced visible unless the camera is relative with an offset within 0.01 of
	 * zero.
	 */
	public static boolean shouldForceRenderPlayer() {
		return !cameraData.relativePos() || !cameraData.cameraPos().method_24802(class_243.field_1353, 0.01f);
	}

	/**
	 * In damped mode the start moves to the last blended position first, so each call eases on
	 * from the previous frame.
	 */
	public static class_243 getInterpolatedPos() {
		if (cameraData.damped()) {
			updateStartPos();
		}

		lastPos = lerpVec(interpolationDelta, startPos, finalPos);
		return lastPos;
	}

	public static class_243 getInterpolatedRot() {
		if (cameraData.damped()) {
			updateStartRot();
		}

		lastRot = lerpRotVec(interpolationDelta, startRot, finalRot);
		return lastRot;
	}

	public static void registerFinalPosAndRot(class_243 pos, class_243 rot) {
		finalPos = pos;
		finalRot = rot;
	}

	private static void updateStartPos() {
		// The previous blended value wins, then the registered final pose, then the computed
		// camera pose.
		startPos = (lastPos == null ? (finalPos == null ? cameraPos : finalPos) : lastPos);
	}
	private static void updateStartRot() {
		startRot = (lastRot == null ? (finalRot == null ? cameraRot : finalRot) : lastRot);
	}
}
