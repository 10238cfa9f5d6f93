/*
 * Drives a client camera from a CameraData record. Each frame, calculateCameraPosAndRot derives an
 * interpolation fraction and then computes a target position and rotation from the current values,
 * the record's offsets and an optional looked-at entity or point. getInterpolatedPos and
 * getInterpolatedRot then blend from a start value toward that target. All state is static and
 * shared, and loadData marks it dirty so that the next calculation restarts from wherever the
 * camera last was.
 */
package net.zenrolor.utility;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.zenrolor.utility.data.CameraData;
import net.zenrolor.utility.mixin.client.accessor.ClientWorldAccessor;

@Environment(EnvType.CLIENT)
public class CameraDataHandler {

	public static CameraData cameraData = CameraData.VANILLA;
	/**
	 * startPos/startRot are the blend origin, cameraPos/cameraRot the latest computed target,
	 * finalPos/finalRot the registered end, and lastPos/lastRot the last blended output, which
	 * stay null until a getInterpolated call.
	 */
	private static class_243 startPos = class_243.field_1353, startRot = class_243.field_1353, cameraPos = class_243.field_1353, cameraRot = class_243.field_1353, finalPos = null, finalRot = null, lastPos = null, lastRot = null;
	private static double interpolationDelta = 0;
	private static float lastTickDelta = 0;
	private static long startTime = 0;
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

	public static void calculateCameraPosAndRot(class_243 currentPos, class_243 currentRot, float tickDelta, class_1937 world) {
        // Runs once after loadData: the current camera becomes the new start and the elapsed-time
        // clock resets.
        if (dirty) {
            updateStartPos();
			updateStartRot();
			startTime = world.method_8510();
			interpolationDelta = 0;
			dirty = false;
        }

        if (cameraData.interpolation() == 0) {
			interpolationDelta = 1;
		} else if (cameraData.damped()) {
			// tickDelta drops back toward 0 at a new tick, so last 0.9 and now 0.2 gives -0.7,
			// which adding 1 turns into 0.3.
			float deltaSinceLastFrame = tickDelta - lastTickDelta;
			if (deltaSinceLastFrame < 0) deltaSinceLastFrame += 1;
				// With interpolation 10, the factor is 1 - 10^-0.01, about 0.023, so half a tick
				// covers about 1.1% of the remaining gap; because the start moves to the last
				// output each frame, the camera closes in exponentially.
				double factor = (1. - Math.pow(10., -0.1/Math.max(1., cameraData.interpolation())));
			interpolationDelta = class_3532.method_15350(deltaSinceLastFrame * factor, 0 , 1);

		} else {
			// In linear mode, with interpolation 20, 5 elapsed ticks and tickDelta 0.5, the
			// fraction is 5.5/20 = 0.275, and it reaches 1 after 20 ticks.
			double t = (double) (world.method_8510() - startTime) + tickDelta;
			interpolationDelta = class_3532.method_15350(t / (double) cameraData.interpolation(), 0 , 1);
		}

		lastTickDelta = tickDelta;

        calculateFinalPosAndRot(currentPos, currentRot, tickDelta, world);
	}

	public static void calculateFinalPosAndRot(class_243 currentPos, class_243 currentRot, float tickDelta, class_1937 world) {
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
				// The entity is looked up by UUID once and cached on the target; if it is not
				// found, the target is dropped from cameraData, so later frames keep the incoming
				// rotation.
				if (lookedTarget.target == null) {
					lookedTarget.target = (class_1297) (Object) ((ClientWorldAccessor)world).getEntityManager().method_31866().method_31808(lookedTarget.targetUuid);
				}
				if (lookedTarget.target != null) {
					if (lookedTarget.target instanceof class_1657 playerTarget) { // Special case for player: interpolate its position between ticks.
						// Each axis blends from the previous-tick field to the current coordinate
						// by tickDelta, and the aim point is raised by method_5751.
						double plrX = class_3532.method_16436(tickDelta, playerTarget.field_6014, playerTarget.method_23317());
						double plrY = class_3532.method_16436(tickDelta, playerTarget.field_6036, playerTarget.method_23318());
						double plrZ = class_3532.method_16436(tickDelta, playerTarget.field_5969, playerTarget.method_23321());
						class_243 plrPos = new class_243(plrX, plrY + playerTarget.method_5751(), plrZ);
						relativePos = plrPos.method_1020(currentPos);

					} else {
						relativePos = lookedTarget.target.method_31166(tickDelta).method_1020(currentPos);
					}
				} else {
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

		// The record's rotation offset and zAngle are added after any target aim, so they also
		// apply while tracking.
		currentRot = currentRot.method_1031(cameraData.rotation().field_1343, cameraData.rotation().field_1342, cameraData.zAngle());

		// The first and third components are wrapped with method_15338, and the second is clamped
		// to -90..90.
		currentRot = new class_243(
				class_3532.method_15338(currentRot.field_1352),
				class_3532.method_15363((float) currentRot.field_1351, -90.0f, 90.0f),
				class_3532.method_15338(currentRot.field_1350)
		);

		cameraPos = currentPos;
		cameraRot = currentRot;

		registerFinalPosAndRot(cameraPos, cameraRot);
	}

	/**
	 * For (0,0,1), atan2(1,0) is 90, minus 90 gives yaw 0, and pitch is 0; for straight up
	 * (0,1,0), the horizontal distance is 0 and pitch comes out -90.
	 */
	public static class_241 calculateDirectionRotation(class_243 direction) {
		// Calculate yaw (using atan2 to handle all quadrants)
		float yaw = (float) Math.toDegrees(Math.atan2(direction.field_1350, direction.field_1352)) - 90.0f;
		// Wrap yaw to the -180 to 180 range
		yaw = class_3532.method_15393(yaw);

		// Calculate pitch (using atan2 for the vertical angle)
		double horizontalDistance = Math.sqrt(direction.field_1352 * direction.field_1352 + direction.field_1350 * direction.field_1350);
		float pitch = (float) Math.toDegrees(-Math.atan2(direction.field_1351, horizontalDistance));
		// Clamp pitch to -90 to 90 range
		pitch = class_3532.method_15363(pitch, -90.0f, 90.0f);

		return new class_241(yaw, pitch);
	}

	public static void loadData(CameraData data) {
		CameraDataHandler.cameraData = data;
		dirty = true;
	}

	public static class_243 lerpVec(double delta, class_243 start, class_243 end) {
		return new class_243(
			class_3532.method_16436(delta, start.field_1352, end.field_1352),
				class_3532.method_16436(delta, start.field_1351, end.field_1351),
				class_3532.method_16436(delta, start.field_1350, end.field_1350)
		);
	}

	public static class_243 lerpRotVec(double delta, class_243 start, class_243 end) {
		return new class_243(
				class_3532.method_52468(delta, start.field_1352, end.field_1352),
				class_3532.method_52468(delta, start.field_1351, end.field_1351),
				class_3532.method_52468(delta, start.field_1350, end.field_1350)
		);
	}

    public static boolean shouldForceRenderPlayer() {
		// True when the position is absolute, or when the relative offset is not within 0.01 of
		// field_1353.
		return !cameraData.relativePos() || !cameraData.cameraPos().method_24802(class_243.field_1353, 0.01f);
	}

    public static class_243 getInterpolatedPos() {
		// In damped mode the start follows the previous output, so each call moves by
		// interpolationDelta of the remaining distance; otherwise the start stays fixed from the
		// last dirty reset.
		if (cameraData.damped()) updateStartPos();
		class_243 end = finalPos != null ? finalPos : cameraPos;
		lastPos = CameraDataHandler.lerpVec(interpolationDelta, startPos, end);
        return lastPos;
    }

    public static class_243 getInterpolatedRot() {
		if (cameraData.damped()) updateStartRot();
		class_243 end = finalRot != null ? finalRot : cameraRot;
		lastRot = CameraDataHandler.lerpRotVec(interpolationDelta, startRot, end);
		return lastRot;
    }

    public static void registerFinalPosAndRot(class_243 pos, class_243 rot) {
		CameraDataHandler.finalPos = pos;
		CameraDataHandler.finalRot = rot;
	}

    private static void updateStartPos() {
		// Prefers the last blended output so a reset continues from what was shown, then the
		// registered final, then cameraPos.
		startPos = lastPos == null ? (finalPos == null ? cameraPos : finalPos) : lastPos;
	}

	private static void updateStartRot() {
		startRot = lastRot == null ? (finalRot == null ? cameraRot : finalRot) : lastRot;
	}
}
