/*
 * Record that implements class_1832 by returning each stored component from the matching getter,
 * with the repair ingredient kept behind a Supplier.
 */
package net.zenrolor.utility.datapacks;

import java.util.function.Supplier;

import net.minecraft.class_1832;
import net.minecraft.class_1856;
import net.minecraft.class_2248;
import net.minecraft.class_6862;

public record UtilityToolMaterial(int durability,
								  float miningSpeed,
								  float attackDamage,
								  class_6862<class_2248> inverseTag,
								  int enchantability,
								  Supplier<class_1856> repairIngredient) implements class_1832 {
	
	public int method_8025() {
		return this.durability;
	}
	
	public float method_8027() {
		return this.miningSpeed;
	}
	
	public float method_8028() {
		return this.attackDamage;
	}
	
	public class_6862<class_2248> method_58419() {	// Non-mineable tag
		return this.inverseTag;
	}
	
	public int method_8026() {
		return this.enchantability;
	}
	
	public class_1856 method_8023() {
		// The supplier is invoked on every call, so the ingredient is resolved when asked for, not
		// at construction.
		return this.repairIngredient.get();
	}
}
