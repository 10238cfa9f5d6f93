/*
 * Builds a class_1810 tool whose use behaviour comes first from the USE component handled by
 * UseItem. Its enchantability, repair ingredient and an optional durability override are read from
 * the settings object when the item is built. Each use-related override asks the UseItem default
 * first and falls back to the superclass when that answer is null or, for use time, not positive.
 * The static create factory picks between this class and a nested subclass that also implements
 * class_5151.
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
import net.minecraft.class_1810;
import net.minecraft.class_1832;
import net.minecraft.class_1839;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_5151;
import net.zenrolor.utility.datapacks.tooltip.TooltipRenderDetails;
import net.zenrolor.utility.datapacks.tooltip.TooltipRenderDetailsProvider;

import org.jetbrains.annotations.Nullable;

public class GenericPickaxeItem extends class_1810 implements UseItem, TooltipRenderDetailsProvider {
    /**
     * Never negative, because the constructor clamps the value from settings at zero.
     */
    private final int enchantability;
    /**
     * May be null, and its supplier may also return null; method_7878 handles both cases.
     */
    private final Supplier<class_1856> repairIngredient;
    private final TooltipRenderDetails details;

    public GenericPickaxeItem(class_1832 toolMaterial, class_1792.class_1793 settings, int durabilitty, @Nullable TooltipRenderDetails details) {
        super(toolMaterial, settings);
        this.details = details;
        // A negative durability leaves settings untouched. A value of 0 or more is written after
        // super has already received settings, so the next line sets the components again from
        // settings to carry the change.
        if (durabilitty >= 0) settings.method_7895(durabilitty);
        this.setComponents(settings.method_58406());
        // settings must implement UtilityItemSettings or these casts throw ClassCastException; an
        // enchantability of -5 is stored as 0.
        this.enchantability = Math.max(((UtilityItemSettings)settings).enchantability(), 0);
        this.repairIngredient = ((UtilityItemSettings)settings).getRepairIngredient();
    }


    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // UseItem returns null when the stack has no USE component or cannot pay its durability
        // cost; only then does the superclass handle the use.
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
        // There is no fallback here, so the superclass version is never called.
        UseItem.super.method_7840(stack, world, user, remainingUseTicks);
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        int maxTime = UseItem.super.method_7881(stack, user);
        // UseItem returns -1 when there is no component, and a component duration of 0 also
        // reaches the superclass, because only values above zero are kept.
        return maxTime > 0 ? maxTime : super.method_7881(stack, user);
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        class_1839 action = UseItem.super.method_7853(stack);
        return action != null ? action : super.method_7853(stack);
    }

    @Override
    public boolean method_7838(class_1799 stack) {
        return UseItem.super.method_7838(stack);
    }

    /**
     * Returns the clamped value read from settings at construction.
     */
    public int method_7837() {
        return enchantability;
    }

    @Override
    public boolean method_7878(class_1799 stack, class_1799 ingredient) {
        // Without a supplier, every ingredient is refused, including one the superclass would
        // accept.
        if (repairIngredient == null) {
            return false;
        }
        class_1856 repair = repairIngredient.get();
        // The supplier is called on every check. A null ingredient from it leaves the decision to
        // the superclass alone.
        return (repair != null && repair.method_8093(ingredient)) || super.method_7878(stack, ingredient);
    }

    @Override
    public TooltipRenderDetails getToolTipRenderDetails() {
        return details;
    }

    public static class_1792 create(class_1832 material, class_1792.class_1793 settings, int durability, TooltipRenderDetails tooltipRenderDetails, boolean isHelmet) {
        // With isHelmet false the plain item is built; with true, EquipmentItem is built, which
        // adds only the class_5151 slot.
        if (!isHelmet) return new GenericPickaxeItem(material, settings, durability, tooltipRenderDetails);

        return new EquipmentItem(material, settings, durability, tooltipRenderDetails);
    }

    private static class EquipmentItem extends GenericPickaxeItem implements class_5151 {
        public EquipmentItem(class_1832 material, class_1792.class_1793 settings, int durabilitty, TooltipRenderDetails details) {
            super(material, settings, durabilitty, details);
        }

        public class_1304 method_7685() {
            // Every stack reports this same slot.
            return class_1304.field_6169;
        }
    }
}
