/*
 * Movement directions with ALL first; each tag equals the declaration index, and CODEC uses the
 * lowercase id as text.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.serialization.Codec;

import net.minecraft.class_3542;

public enum Direction implements class_3542 {
	ALL("all", 0),
	LEFT("left", 1),
	RIGHT("right", 2),
	FORWARD("forward", 3),
	BACKWARD("backward", 4);

	public static final Codec<Direction> CODEC = class_3542.method_28140(Direction::values);

	public final String id;
	public final int tag;

	Direction(String id, int tag) {
		this.id = id;
		this.tag = tag;
	}

	@Override
	public String method_15434() {
		return id;
	}

	/**
	 * Numbers outside 0 to 4 give ALL.
	 */
	public static Direction fromId(int id) {
		if (id > 4 || id < 0)
			return ALL;
		return values()[id];
	}

	/**
	 * Returns a new array on each call, holding the four non-ALL directions in declaration order.
	 */
	public static Direction[] valuesWithoutAll() {
		return new Direction[]{LEFT, RIGHT, FORWARD, BACKWARD};
	}
}
