/*
 * Item categories with a lowercase id as their text form through CODEC and a tag equal to the
 * declaration index.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.serialization.Codec;

import net.minecraft.class_3542;

public enum ItemType implements class_3542 {
	GENERIC("generic", 0),
	TOOL("tool", 1),
	SHIELD("shield", 2),
	POTION("potion", 3),
	MUSIC_DISC("music_disc", 4),
	ENCHANTED_BOOK("enchanted_book", 5);

	public static final Codec<ItemType> CODEC = class_3542.method_28140(ItemType::values);

	public final String id;
	public final int tag;

	ItemType(String id, int tag) {
		this.id = id;
		this.tag = tag;
	}

	@Override
	public String method_15434() {
		return id;
	}

	/**
	 * Maps by explicit cases rather than array index; 0, negatives and anything above 5 give
	 * GENERIC.
	 */
	public static ItemType fromInt(int id) {
		return switch (id) {
			case 1 -> ItemType.TOOL;
			case 2 -> ItemType.SHIELD;
			case 3 -> ItemType.POTION;
			case 4 -> ItemType.MUSIC_DISC;
			case 5 -> ItemType.ENCHANTED_BOOK;
			default -> ItemType.GENERIC;
		};
	}
}
