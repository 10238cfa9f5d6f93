/*
 * Registers one item group with id utility:utility_items in class_7923.field_44687 during class
 * initialization. It uses a class_1802.field_8547 icon and the translation key
 * itemgroup.utility.utility_items as its title.
 */
package net.zenrolor.utility.item;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class UtilityItemGroups {

	public static final class_1761 UTILITY_ITEMS = class_2378.method_10230(
            class_7923.field_44687,
            class_2960.method_60655("utility", "utility_items"),
            FabricItemGroup.builder().method_47320(() -> new class_1799(class_1802.field_8547)).method_47321(class_2561.method_43471("itemgroup.utility.utility_items")).method_47324()
    );

    /**
     * The body is empty: calling it only makes the JVM initialize the class, which runs the
     * registration above.
     */
    public static void register() {
		
	}
}
