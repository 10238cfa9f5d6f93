/*
 * Attaches mutable ExtraData, holding an enchantability and a repair-ingredient supplier, to
 * class_1792.class_1793 settings objects through a static WeakHashMap, so an entry can be dropped
 * once its settings key is no longer reachable elsewhere.
 */
package net.zenrolor.utility.datapacks.item;

import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.class_1792;
import net.minecraft.class_1856;

public final class FabricItemInternals {
	private static final WeakHashMap<class_1792.class_1793, ExtraData> extraData = new WeakHashMap<>();
	private FabricItemInternals() {}
	
	public static ExtraData computeExtraData(class_1792.class_1793 settings) {
		// Repeat calls with an equal settings key return the same ExtraData, so values set earlier
		// stay visible.
		return extraData.computeIfAbsent(settings, s -> new ExtraData());
	}
	
	public static final class ExtraData {
		/**
		 * Stays -1 until enchantability(int) is called.
		 */
		private int enchantability = -1;
		private Supplier<class_1856> supplier;
		
		public void enchantability(int enchantability) {
			this.enchantability = enchantability;
		}
		
		public int enchantability() {
			return this.enchantability;
		}
		
		public void setRepairIngredient(Supplier<class_1856> supplier) {
			this.supplier = supplier;
		}
		
		public Supplier<class_1856> getSupplier() {
			return supplier;
		}
		
		public Supplier<class_1856> getRepairIngredient() {
			return this.supplier;
		}
	}
}
