package gravity_changer;

import net.minecraft.class_2350;
import net.minecraft.class_243;
import gravity_changer.util.QuaternionUtil;
import org.joml.Quaternionf;

// Stand-in for Gravity Changer's gravity_changer.RotationAnimation: the view rotation while gravity
// turns from one direction to another.
public class RotationAnimation {
	private boolean inAnimation;
	private Quaternionf startRotation = new Quaternionf();
	private Quaternionf endRotation = new Quaternionf();
	private long startTimeMs;
	private long durationMs;

	private static Quaternionf rotationOf(class_2350 gravity) {
		return QuaternionUtil.getRotationBetween(class_243.method_24954(gravity.method_10163()), new class_243(0, -1, 0));
	}

	/** Starts turning from one gravity direction to another. */
	public void startRotationAnimation(class_2350 oldGravity, class_2350 newGravity, long timeMs, long durationMs) {
		this.startRotation = rotationOf(oldGravity);
		this.endRotation = rotationOf(newGravity);
		this.startTimeMs = timeMs;
		this.durationMs = durationMs;
		this.inAnimation = durationMs > 0;
	}

	public void update(long timeMs) {
		if (inAnimation && timeMs >= startTimeMs + durationMs) inAnimation = false;
	}

	public boolean isInAnimation() {
		return inAnimation;
	}

	public Quaternionf getCurrentGravityRotation(class_2350 currentGravity, long timeMs) {
		if (!inAnimation) return rotationOf(currentGravity);
		float t = Math.max(0.0F, Math.min(1.0F, (timeMs - startTimeMs) / (float) durationMs));
		return new Quaternionf(startRotation).slerp(endRotation, t);
	}
}
