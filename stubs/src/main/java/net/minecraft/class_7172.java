package net.minecraft;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Stand-in for Minecraft's net.minecraft.client.option.SimpleOption: a named value with a default.
// A value its validator refuses is replaced by the default, as in the game.
public final class class_7172<T> {
	private static final Logger field_37862 = LoggerFactory.getLogger("SimpleOption");
	private final String key;
	private final T field_37866;
	private final Function<T, Optional<T>> validator;
	private final Consumer<T> field_37867;
	private T field_37868;

	public class_7172(String key, T defaultValue, Function<T, Optional<T>> validator, Consumer<T> changeCallback) {
		this.key = key;
		this.field_37866 = defaultValue;
		this.field_37868 = defaultValue;
		this.validator = validator;
		this.field_37867 = changeCallback;
	}

	public class_7172(String key, T defaultValue) {
		this(key, defaultValue, Optional::ofNullable, value -> {});
	}

	/** An integer option limited to [min, max]. */
	public static class_7172<Integer> ofIntRange(String key, int defaultValue, int min, int max) {
		return new class_7172<>(key, defaultValue, v -> v != null && v >= min && v <= max ? Optional.of(v) : Optional.empty(), v -> {});
	}

	public T method_41753() {
		return field_37868;
	}

	public void method_41748(T value) {
		T valid = validator.apply(value).orElseGet(() -> {
			field_37862.error("Illegal option value " + value + " for " + key);
			return field_37866;
		});
		if (!Objects.equals(field_37868, valid)) {
			field_37868 = valid;
			field_37867.accept(valid);
		}
	}

	@Override
	public String toString() {
		return key;
	}
}
