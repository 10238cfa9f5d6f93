package net.zenrolor.utility.item;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.zenrolor.utility.item.custom.GenericItem;

public class UtilityItems {
	/**
	 * The one item behind every custom item of GenericItemObject; each stack tells them apart by
	 * its GENERIC_ITEM_COMPONENT_TYPE data.
	 */
	public static final class_1792 GENERIC_ITEM = class_2378.method_10230(
			class_7923.field_41178,
			class_2960.method_60655("utility", "generic_item"),
			new GenericItem(new class_1792.class_1793()));

	/**
	 * Intentionally empty. Calling it loads this class, which runs the static registration of
	 * GENERIC_ITEM.
	 */
	public static void register() {

	}
}
