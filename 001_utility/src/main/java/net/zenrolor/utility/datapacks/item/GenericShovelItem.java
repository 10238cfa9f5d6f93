/*
 * Builds a class_1821 tool that behaves like the other generic items: use hooks go to the UseItem
 * defaults first and reach the superclass only when UseItem returns null or a non-positive use
 * time. Enchantability and the repair-ingredient supplier are taken from the settings object,
 * which must also implement UtilityItemSettings. The create factory chooses between this class and
 * a nested class_5151 variant that always reports one fixed slot.
 */
package net.zenrolor.utility.datapacks.item;

import java.util.function.Supplier;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1821;
import net.minecraft.class_1832;
import net.minecraft.class_1839;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_5151;
import net.zenrolor.utility.datapacks.tooltip.TooltipRenderDetails;
import net.zenrolor.utility.datapacks.tooltip.TooltipRenderDetailsProvider;

import org.jetbrains.annotations.Nullable;

public class GenericShovelItem extends class_1821 implements UseItem, TooltipRenderDetailsProvider {
    /**
     * Clamped to zero or more in the constructor.
     */
    private final int enchantability;
    /**
     * Read from settings; it can be null, and its get() can return null.
     */
    private final Supplier<class_1856> repairIngredient;
    private final TooltipRenderDetails details;

    public GenericShovelItem(class_1832 toolMaterial, class_1792.class_1793 settings, int durabilitty, @Nullable TooltipRenderDetails details) {
        super(toolMaterial, settings);
        this.details = details;
        // Durability -1 skips the override. Because settings change only after super has used
        // them, the components are read from settings again next.
        if (durabilitty >= 0) settings.method_7895(durabilitty);
        this.setComponents(settings.method_58406());
        // A settings object not implementing UtilityItemSettings makes these casts throw; an
        // enchantability of -2 becomes 0.
        this.enchantability = Math.max(((UtilityItemSettings)settings).enchantability(), 0);
        this.repairIngredient = ((UtilityItemSettings)settings).getRepairIngredient();
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // A null result means the stack carries no usable USE component, so the superclass use
        // runs instead.
        class_1271<class_1799> action = UseItem.super.method_7836(world, user, hand);
        return action != null ? action : super.method_7836(world, user, hand);
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        class_1799 itemStack = UseItem.super.method_7861(stack, world, user);
        return itemStack != null ? itemStack : super.method_7861(stack, world, user);
    }

    @Override
    public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        // Only UseItem handles early release, and it fires only for class_3222 users whose stack
        // has a USE component.
        UseItem.super.method_7840(stack, world, user, remainingUseTicks);
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        int maxTime = UseItem.super.method_7881(stack, user);
        // A component duration of 0 and the -1 returned without a component both fall through to
        // the superclass.
        return maxTime > 0 ? maxTime : super.method_7881(stack, user);
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        class_1839 action = UseItem.super.method_7853(stack);
        return action != null ? action : super.method_7853(stack);
    }

    @Override
    public boolean method_7838(class_1799 stack) {
        // This is true only when the USE component says to consume; the superclass is never asked.
        return UseItem.super.method_7838(stack);
    }

    /**
     * Returns the enchantability fixed at construction.
     */
    public int method_7837() {
        return enchantability;
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // With no supplier the answer is always false, and the superclass is skipped.
        if (repairIngredient == null) {
            return false;
        }
        class_1856 repair = repairIngredient.get();
        // A matching ingredient from the supplier repairs the item; otherwise the superclass
        // decides.
        return (repair != null && repair.method_8093(ingredient)) || super.method_7878(stack, ingredient);
    }

    @Override
    public TooltipRenderDetails getToolTipRenderDetails() {
        return details;
    }

    public static class_1792 create(class_1832 material, class_1792.class_1793 settings, int durability, TooltipRenderDetails tooltipRenderDetails, boolean isHelmet) {
        // isHelmet true selects EquipmentItem; every other behaviour is shared.
        if (!isHelmet) return new GenericShovelItem(material, settings, durability, tooltipRenderDetails);

        return new EquipmentItem(material, settings, durability, tooltipRenderDetails);
    }

    private static class EquipmentItem extends GenericShovelItem implements class_5151 {
        public EquipmentItem(class_1832 material, class_1792.class_1793 settings, int durabilitty, TooltipRenderDetails details) {
            super(material, settings, durabilitty, details);
        }

        public class_1304 method_7685() {
            // A fixed slot, whatever the stack.
            return class_1304.field_6169;
        }
    }
}
