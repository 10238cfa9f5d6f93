/*
 * Adds enchantability and repair-ingredient accessors to an item settings object, keeping the
 * values in the extra data that FabricItemInternals.computeExtraData holds for that instance. The
 * generic items read both through these getters in their constructors, so the values must be set
 * before the item is built.
 */
package net.zenrolor.utility.datapacks.item;

import java.util.function.Supplier;

import net.minecraft.class_1792;
import net.minecraft.class_1856;

public interface UtilityItemSettings {
    /**
     * Returns the same settings object for chaining; the implementor must be a
     * class_1792.class_1793, or the cast throws.
     */
    default class_1792.class_1793 enchantability(int enchantability) {
        FabricItemInternals.computeExtraData(((class_1792.class_1793)this)).enchantability(enchantability);
        return (class_1792.class_1793)this;
    }

    default int enchantability() {
        return FabricItemInternals.computeExtraData(((class_1792.class_1793)this)).enchantability();
    }

    default void setRepairIngredient(Supplier<class_1856> supplier) {
        FabricItemInternals.computeExtraData(((class_1792.class_1793)this)).setRepairIngredient(supplier);
    }

    default Supplier<class_1856> getRepairIngredient() {
        return FabricItemInternals.computeExtraData(((class_1792.class_1793)this)).getRepairIngredient();
    }
}
