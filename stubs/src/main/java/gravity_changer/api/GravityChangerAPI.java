package gravity_changer.api;

import gravity_changer.GravityComponent;
import gravity_changer.RotationAnimation;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.class_1297;
import net.minecraft.class_2350;

// Stand-in for Gravity Changer's gravity_changer.api.GravityChangerAPI. Each entity's component is
// kept here (the mod attaches it to the entity).
public class GravityChangerAPI {
	private static final Map<class_1297, GravityComponent> COMPONENTS = new WeakHashMap<>();

	public static synchronized GravityComponent getGravityComponent(class_1297 entity) {
		return COMPONENTS.computeIfAbsent(entity, GravityComponent::new);
	}

	public static class_2350 getGravityDirection(class_1297 entity) {
		return getGravityComponent(entity).getCurrGravityDirection();
	}

	public static RotationAnimation getRotationAnimation(class_1297 entity) {
		return getGravityComponent(entity).getRotationAnimation();
	}

	public static void setBaseGravityDirection(class_1297 entity, class_2350 direction) {
		GravityComponent component = getGravityComponent(entity);
		component.setBaseGravityDirection(direction);
		component.updateGravityStatus();
	}
}
