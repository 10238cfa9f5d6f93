package gravity_changer;

import gravity_changer.api.RotationParameters;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1297;
import net.minecraft.class_2350;

// Stand-in for Gravity Changer's gravity_changer.GravityComponent: an entity's gravity. The
// strongest effect applied since the last update wins; with none, the base direction.
public class GravityComponent {
	public static final Event<GravityUpdateListener> GRAVITY_UPDATE_EVENT = EventFactory.createArrayBacked(GravityUpdateListener.class,
			listeners -> (entity, component) -> {
				for (GravityUpdateListener listener : listeners) listener.onGravityUpdate(entity, component);
			});

	private final class_1297 entity;
	private final RotationAnimation animation = new RotationAnimation();
	private class_2350 baseGravityDirection = class_2350.field_11033;
	private class_2350 currentGravityDirection = class_2350.field_11033;
	private class_2350 effectDirection;
	private double effectPriority = Double.NEGATIVE_INFINITY;
	private RotationParameters effectRotation;

	public GravityComponent(class_1297 entity) {
		this.entity = entity;
	}

	public class_2350 getCurrGravityDirection() {
		return currentGravityDirection;
	}

	public void setBaseGravityDirection(class_2350 direction) {
		this.baseGravityDirection = direction;
	}

	public RotationAnimation getRotationAnimation() {
		return animation;
	}

	/** Asks for a gravity direction for this update; the highest priority wins. */
	public void applyGravityDirectionEffect(class_2350 direction, RotationParameters rotationParameters, double priority, double strength) {
		if (priority > effectPriority) {
			effectDirection = direction;
			effectPriority = priority;
			effectRotation = rotationParameters;
		}
	}

	/** One update: listeners add their effects, then the winning direction is applied. */
	public void updateGravityStatus() {
		effectDirection = null;
		effectPriority = Double.NEGATIVE_INFINITY;
		effectRotation = null;
		GRAVITY_UPDATE_EVENT.invoker().onGravityUpdate(entity, this);
		class_2350 newDirection = effectDirection != null ? effectDirection : baseGravityDirection;
		if (newDirection != currentGravityDirection) {
			RotationParameters rotation = effectRotation != null ? effectRotation : RotationParameters.getDefault();
			animation.startRotationAnimation(currentGravityDirection, newDirection, entity.method_37908().method_8510() * 50, rotation.rotationTimeMs()); // world time in ms, as its readers count it
			currentGravityDirection = newDirection;
		}
	}

	// Stand-in for the listener type of Gravity Changer's GRAVITY_UPDATE_EVENT.
	@FunctionalInterface
	public interface GravityUpdateListener {
		void onGravityUpdate(class_1297 entity, GravityComponent component);
	}
}
