package gravity_changer.util;

import net.minecraft.class_243;
import org.joml.Quaternionf;
import org.joml.Vector3f;

// Stand-in for Gravity Changer's gravity_changer.util.QuaternionUtil.
public class QuaternionUtil {
	/** The shortest rotation that turns direction a into direction b. */
	public static Quaternionf getRotationBetween(class_243 a, class_243 b) {
		Vector3f from = new Vector3f((float) a.field_1352, (float) a.field_1351, (float) a.field_1350).normalize();
		Vector3f to = new Vector3f((float) b.field_1352, (float) b.field_1351, (float) b.field_1350).normalize();
		return new Quaternionf().rotationTo(from, to);
	}
}
