package net.zenrolor.utility.util;

import java.util.Locale;

import net.minecraft.class_3542;

/**
 * When an entity runs the commands stored under it. The id is the "when" value of its NBT.
 */
public enum WhenToRunCommand implements class_3542 {
	ON_HIT_ENTITY("on_hit_entity"),
	ON_HIT_BLOCK("on_hit_block");

	public final String id;

	WhenToRunCommand(String id) {
		this.id = id;
	}

	@Override
	public String method_15434() {
		return id;
	}

	/**
	 * Reads an id written by method_15434, ignoring case. An unknown id throws
	 * IllegalArgumentException, as Enum.valueOf does, since the result is used as an EnumMap key.
	 */
	public static WhenToRunCommand fromString(String id) {
		String lower = id.toLowerCase(Locale.ROOT);
		for (WhenToRunCommand when : values()) {
			if (when.id.equals(lower)) return when;
		}
		throw new IllegalArgumentException("Unknown command trigger: " + id);
	}
}
