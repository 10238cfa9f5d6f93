package gravity_changer.api;

// Stand-in for Gravity Changer's gravity_changer.api.RotationParameters: how a gravity change is
// animated.
public record RotationParameters(boolean rotateVelocity, boolean rotateView, boolean alternateCenter, int rotationTimeMs) {
	public static RotationParameters getDefault() {
		return new RotationParameters(true, true, false, 500);
	}
}
