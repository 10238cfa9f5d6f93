/*
 * Armor item whose use behaviour first asks the UseItem defaults and falls back to the class_1738
 * behaviour when they return null or a non-positive time. shouldShiftEquip uses the sneaking state
 * to decide whether the custom use and use-tick handling run at all. Enchantability and the
 * repair-ingredient supplier come from the settings, which must implement UtilityItemSettings or
 * the casts throw ClassCastException.
 */
package net.zenrolor.utility.datapacks.item;

import java.util.function.Supplier;

import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_4174;
import net.minecraft.class_6880;
import net.minecraft.class_9334;

public class GenericArmorItem extends class_1738 implements UseItem {
	private final TriState shouldShiftEquip;
	private final int enchantability;
	private final Supplier<class_1856> repairIngredient;
	
	public GenericArmorItem(class_6880<class_1741> material, class_1738.class_8051 type,
							TriState shouldShiftEquip, class_1792.class_1793 settings) {
		super(material, type, settings);
		this.shouldShiftEquip = shouldShiftEquip;
		this.enchantability = ((UtilityItemSettings) settings).enchantability();
		this.repairIngredient = ((UtilityItemSettings) settings).getRepairIngredient();
	}
	
	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		// When the UseItem path yields null and the stack has a food component, method_6019 starts
		// the use and method_22428 is returned if method_7332 accepts comp_2493, else method_22431
		// is returned; with no food component, or when attemptUse is false, control reaches super.
		if (attemptUse(user.method_5715())) {
			var useResult = UseItem.super.method_7836(world, user, hand);
			if (useResult != null) {
				return useResult;
			} else {
				class_1799 itemStack = user.method_5998(hand);
				class_4174 foodComponent = user.method_5998(hand).method_57824(class_9334.field_50075);
				if (foodComponent != null) {
					if (user.method_7332(foodComponent.comp_2493())) {
						user.method_6019(hand);
						return class_1271.method_22428(itemStack);
					} else {
						return class_1271.method_22431(itemStack);
					}
				}
			}
		}
		return super.method_7836(world, user, hand);
	}
	
	private boolean attemptUse(boolean sneaking) {
		// DEFAULT allows use either way, TRUE only while sneaking and FALSE only while not
		// sneaking, so FALSE with sneaking true gives false.
		return (shouldShiftEquip == TriState.DEFAULT) ||
			   (sneaking ? (shouldShiftEquip == TriState.TRUE) : (shouldShiftEquip == TriState.FALSE));
	}
	
	@Override
	public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
		var itemStack = UseItem.super.method_7861(stack, world, user);
		return (itemStack != null) ? itemStack : super.method_7861(stack, world, user);
	}
	
	@Override
	public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
		// If attemptUse fails nothing runs, not even super.
		if (attemptUse(user.method_5715())) {
			UseItem.super.method_7840(stack, world, user, remainingUseTicks);
		}
	}
	
	@Override
	public int method_7881(class_1799 stack, class_1309 user) {
		int maxTime = UseItem.super.method_7881(stack, user);
		return (maxTime > 0) ? maxTime : super.method_7881(stack, user);
	}
	
	@Override
	public class_1839 method_7853(class_1799 stack) {
		class_1839 action = UseItem.super.method_7853(stack);
		return (action != null) ? action : super.method_7853(stack);
	}
	
	@Override
	public boolean method_7838(class_1799 stack) {
		return UseItem.super.method_7838(stack);
	}
	
	@Override
	public int method_7837() {
		// A negative enchantability, such as -1, defers to super instead of being clamped to 0.
		return (enchantability >= 0) ? enchantability : super.method_7837();
	}
	
	@Override
	public boolean method_7878(class_1799 stack, class_1799 ingredient) {
		// A null supplier returns false without asking super.
		if (repairIngredient == null) return false;
		class_1856 repair = repairIngredient.get();
		// This reads as (repair != null && match) || super, so super decides when the ingredient
		// is absent or does not match.
		return repair != null && repair.method_8093(ingredient) || super.method_7878(stack, ingredient);
	}
}
