/*
 * Axe item whose use methods ask the UseItem defaults first and fall back to the class_1743
 * behaviour on a null result or a non-positive use time, while method_7840 and method_7838 come
 * from UseItem alone. It also exposes the TooltipRenderDetails it was built with. create returns a
 * plain instance, or for isHelmet the nested EquipmentItem, which implements class_5151 and
 * reports class_1304.field_6169 from method_7685.
 */
package net.zenrolor.utility.datapacks.item;

import java.util.function.Supplier;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1832;
import net.minecraft.class_1839;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_5151;
import net.zenrolor.utility.datapacks.tooltip.TooltipRenderDetails;
import net.zenrolor.utility.datapacks.tooltip.TooltipRenderDetailsProvider;

public class GenericAxeItem extends class_1743 implements UseItem, TooltipRenderDetailsProvider {
	private final int enchantability;
	private final Supplier<class_1856> repairIngredient;
	private final TooltipRenderDetails details;
	
	public GenericAxeItem(class_1832 toolMaterial, class_1792.class_1793 settings, int durabilitty, TooltipRenderDetails details) {
		super(toolMaterial, settings);
		this.details = details;
		// A durability of 0 or more is written into settings after super has already read them, so
		// setComponents below re-applies settings.method_58406() to this item; a negative value
		// leaves durability as it was.
		if (durabilitty >= 0) settings.method_7895(durabilitty);
		setComponents(settings.method_58406());
		// The settings must implement UtilityItemSettings; a negative enchantability such as -1
		// becomes 0, so method_7837 never returns a negative value.
		this.enchantability = Math.max(((UtilityItemSettings) settings).enchantability(), 0);
		this.repairIngredient = ((UtilityItemSettings) settings).getRepairIngredient();
	}
	
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		class_1271<class_1799> action = UseItem.super.method_7836(world, user, hand);
		return (action != null) ? action : super.method_7836(world, user, hand);
	}
	
	public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
		class_1799 itemStack = UseItem.super.method_7861(stack, world, user);
		return (itemStack != null) ? itemStack : super.method_7861(stack, world, user);
	}
	
	/**
	 * Delegates only to UseItem, so the class_1743 version is never called here.
	 */
	public void method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
		UseItem.super.method_7840(stack, world, user, remainingUseTicks);
	}
	
	public int method_7881(class_1799 stack, class_1309 user) {
		int maxTime = UseItem.super.method_7881(stack, user);
		return (maxTime > 0) ? maxTime : super.method_7881(stack, user);
	}
	
	public class_1839 method_7853(class_1799 stack) {
		class_1839 action = UseItem.super.method_7853(stack);
		return (action != null) ? action : super.method_7853(stack);
	}
	
	public boolean method_7838(class_1799 stack) {
		return UseItem.super.method_7838(stack);
	}
	
	public int method_7837() {
		return enchantability;
	}
	
	public boolean method_7878(class_1799 stack, class_1799 ingredient) {
		// A null supplier returns false without asking super; otherwise super decides when the
		// ingredient is absent or does not match.
		if (repairIngredient == null) return false;
		class_1856 repair = repairIngredient.get();
		return repair != null && repair.method_8093(ingredient) || super.method_7878(stack, ingredient);
	}
	
	@Override
	public TooltipRenderDetails getToolTipRenderDetails() {
		return details;
	}
	
	/**
	 * isHelmet selects EquipmentItem; either way the constructor mutates the same settings object
	 * that was passed in.
	 */
	public static class_1792 create(class_1832 material, class_1792.class_1793 settings, int durability, TooltipRenderDetails tooltipRenderDetails, boolean isHelmet) {
		
		if (!isHelmet) return new GenericAxeItem(material, settings, durability, tooltipRenderDetails);
		
		return new EquipmentItem(material, settings, durability, tooltipRenderDetails);
	}
	
	private static class EquipmentItem extends GenericAxeItem implements class_5151 {
		public EquipmentItem(class_1832 material, class_1792.class_1793 settings, int durabilitty, TooltipRenderDetails details) {
			super(material, settings, durabilitty, details);
		}
		
		@Override
		public class_1304 method_7685() {
			return class_1304.field_6169;
		}
	}
}
