/*
 * Keeps a static registry of custom item definitions keyed by identifier, and rebuilds the item
 * group's listed stacks from it. Constructing an object registers it and remove drops it;
 * updateItemGroup must be called afterwards for the group to show either change.
 */
package net.zenrolor.utility.item.custom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_9334;
import net.zenrolor.utility.item.UtilityItemGroups;
import net.zenrolor.utility.item.UtilityItems;
import net.zenrolor.utility.item.component.UtilityComponents;

public class GenericItemObject {

    public static Map<class_2960, GenericItemObject> customItems = new HashMap<>();
    public GenericItemData data;
    public class_2561 itemName;

    public GenericItemObject(GenericItemData data, class_2561 itemName, class_2960 id) {
        this.data = data;
        this.itemName = itemName;
        // Only the first object for an id is kept. A later one with the same id is built but never
        // listed.
        if (!customItems.containsKey(id))
            customItems.put(id, this);
    }

    public static void updateItemGroup() {
        // The list is cleared first so that removed ids disappear. The rebuilt stacks follow the
        // map's iteration order.
        UtilityItemGroups.UTILITY_ITEMS.method_47313().clear();
        for (GenericItemObject itemObject : customItems.values()) {
            class_1799 stack = new class_1799(UtilityItems.GENERIC_ITEM);
            stack.method_57379(UtilityComponents.GENERIC_ITEM_COMPONENT_TYPE, itemObject.data);
            stack.method_57379(class_9334.field_50239, itemObject.itemName);
            stack.method_57379(class_9334.field_50071, itemObject.data.stackSize);
            UtilityItemGroups.UTILITY_ITEMS.method_47313().add(stack);
        }
    }

    public static void remove(class_2960 id) {
        customItems.remove(id);
    }
}
