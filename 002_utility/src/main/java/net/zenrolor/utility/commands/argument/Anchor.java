/*
 * Nine placement positions on a three-by-three grid, written and read by their lowercase id
 * through CODEC. getPosAnchor moves an origin so an element sits at that position inside a
 * container. The row and column predicates place every constant in exactly one row and one column.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.serialization.Codec;

import net.minecraft.class_3542;
import net.zenrolor.utility.data.TextBoxStyle;

import org.joml.Vector2f;

public enum Anchor implements class_3542 {
	TOP_LEFT("top_left", 0),
	TOP("top", 1),
	TOP_RIGHT("top_right", 2),
	RIGHT("right", 3),
	BOTTOM_RIGHT("bottom_right", 4),
	BOTTOM("bottom", 5),
	BOTTOM_LEFT("bottom_left", 6),
	LEFT("left", 7),
	CENTER("center", 8);

	public static final Codec<Anchor> CODEC = class_3542.method_28140(Anchor::values);

	public final String id;
	public final int tag;

	Anchor(String id, int tag) {
		this.id = id;
		this.tag = tag;
	}

	@Override
	public String method_15434() {
		return id;
	}

	/**
	 * tag matches declaration order, so the index lookup returns the constant with that tag; any
	 * number outside 0 to 8 gives CENTER.
	 */
	public static Anchor fromId(int id) {
		if (id > 8 || id < 0)
			return CENTER;
		return values()[id];
	}

	/**
	 * Margins apply only on the edge an element is pushed against; centered axes ignore them.
	 * Example: RIGHT with x = 0, totalWidth = 100, elementWidth = 20 and margin.right = 5 gives x
	 * = 75, and totalHeight = 50 with elementHeight = 10 gives y = 20.
	 */
	public Vector2f getPosAnchor(float x, float y, float totalWidth, float elementWidth, float totalHeight, float elementHeight, TextBoxStyle.Margin margin) {
		switch (this) {
			case TOP_LEFT -> {
				x += margin.left();
				y += margin.top();
			}
			case TOP -> {
				x += (totalWidth - elementWidth) / 2;
				y += margin.top();
			}
			case TOP_RIGHT -> {
				x += totalWidth - elementWidth - margin.right();
				y += margin.top();
			}
			case RIGHT -> {
				x += totalWidth - elementWidth - margin.right();
				y += (totalHeight - elementHeight) / 2;
			}
			case BOTTOM_RIGHT -> {
				x += totalWidth - elementWidth - margin.right();
				y += totalHeight - elementHeight - margin.bottom();
			}
			case BOTTOM -> {
				x += (totalWidth - elementWidth) / 2;
				y += totalHeight - elementHeight - margin.bottom();
			}
			case BOTTOM_LEFT -> {
				x += margin.left();
				y += totalHeight - elementHeight - margin.bottom();
			}
			case LEFT -> {
				x += margin.left();
				y += (totalHeight - elementHeight) / 2;
			}
			case CENTER -> {
				x += (totalWidth - elementWidth) / 2;
				y += (totalHeight - elementHeight) / 2;
			}
		}

		return new Vector2f(x, y);
	}

	public boolean isLeftColumn() {
		return switch (this) {
			case TOP_LEFT, BOTTOM_LEFT, LEFT -> true;
			default -> false;
		};
	}

	public boolean isCenterColumn() {
		return switch (this) {
			case TOP, BOTTOM, CENTER -> true;
			default -> false;
		};
	}

	public boolean isRightColumn() {
		return switch (this) {
			case TOP_RIGHT, RIGHT, BOTTOM_RIGHT -> true;
			default -> false;
		};
	}

	public boolean isTopRow() {
		return switch (this) {
			case TOP_LEFT, TOP, TOP_RIGHT -> true;
			default -> false;
		};
	}

	/**
	 * The middle row holds the two side anchors and CENTER.
	 */
	public boolean isCenterRow() {
		return switch (this) {
			case RIGHT, LEFT, CENTER -> true;
			default -> false;
		};
	}

	public boolean isBottomRow() {
		return switch (this) {
			case BOTTOM_RIGHT, BOTTOM, BOTTOM_LEFT -> true;
			default -> false;
		};
	}
}
