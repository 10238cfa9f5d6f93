package gravity_changer.util;

import net.minecraft.class_241;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import org.joml.Quaternionf;
import org.joml.Vector3f;

// Stand-in for Gravity Changer's gravity_changer.util.RotationUtil: converts between the world frame
// and the frame of a player whose gravity points in a given direction (down is the identity).
public class RotationUtil {
	private static Quaternionf playerToWorld(class_2350 gravity) {
		class_243 g = class_243.method_24954(gravity.method_10163());
		return QuaternionUtil.getRotationBetween(new class_243(0, -1, 0), g);
	}

	private static class_243 rotate(class_243 v, Quaternionf q) {
		Vector3f r = new Vector3f((float) v.field_1352, (float) v.field_1351, (float) v.field_1350).rotate(q);
		return new class_243(r.x, r.y, r.z);
	}

	public static class_243 vecPlayerToWorld(class_243 vec, class_2350 gravity) {
		return rotate(vec, playerToWorld(gravity));
	}

	public static class_243 vecWorldToPlayer(class_243 vec, class_2350 gravity) {
		return rotate(vec, playerToWorld(gravity).conjugate());
	}

	/** The look vector of a yaw and pitch, in degrees. */
	public static class_243 rotToVec(float yaw, float pitch) {
		double y = Math.toRadians(yaw);
		double p = Math.toRadians(pitch);
		return new class_243(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
	}

	/** The yaw and pitch (degrees, as x and y) of a look vector. */
	public static class_241 vecToRot(class_243 vec) {
		double horizontal = Math.sqrt(vec.field_1352 * vec.field_1352 + vec.field_1350 * vec.field_1350);
		float yaw = (float) Math.toDegrees(Math.atan2(-vec.field_1352, vec.field_1350));
		float pitch = (float) Math.toDegrees(Math.atan2(-vec.field_1351, horizontal));
		return new class_241(yaw, pitch);
	}
}
