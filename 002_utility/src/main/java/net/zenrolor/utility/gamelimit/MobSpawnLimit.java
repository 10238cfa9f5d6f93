/*
 * Keeps a set of disabled entity identifiers, and an entity may spawn exactly when its identifier
 * is absent. Entity types are turned into identifiers through the entity type registry, so both
 * overloads of each method act on the same set. The set is saved as an NBT list of strings under
 * "disabled" and read back the same way.
 */
package net.zenrolor.utility.gamelimit;

import java.util.HashSet;

import net.minecraft.class_1299;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class MobSpawnLimit {
	private final HashSet<class_2960> disabled = new HashSet<>();
	
	public void enableEntity(class_1299<?> entityType) {
		this.enableEntity(class_7923.field_41177.method_10221(entityType));
	}
	public void enableEntity(class_2960 entity) {
		this.disabled.remove(entity);
	}
	public void disableEntity(class_1299<?> entityType) {
		this.disableEntity(class_7923.field_41177.method_10221(entityType));
	}
	public void disableEntity(class_2960 entity) {
		this.disabled.add(entity);
	}
	public void enableAllEntitites() {
		this.disabled.clear();
	}
	public void disableAllEntitites() {
		// Adds every type registered at the time of the call; a type registered later is not
		// covered.
		for (class_1299<?> entityType : class_7923.field_41177) {
			this.disabled.add(class_7923.field_41177.method_10221(entityType));
		}
	}
	
	public boolean canMobSpawn(class_1299<?> entity) {
		return !this.disabled.contains(class_7923.field_41177.method_10221(entity));
	}
	
	public class_2487 getNbt() {
		class_2487 compound = new class_2487();
		class_2499 disabledNbt = new class_2499();
		// Each identifier becomes a string element, and set order decides list order.
		disabledNbt.addAll(disabled.stream().map(identifier -> class_2519.method_23256(identifier.toString())).toList());
		compound.method_10566("disabled",disabledNbt);
		return compound;
	}
	
	public static MobSpawnLimit createFromNbt(class_2487 compound) {
		MobSpawnLimit mobSpawnRule = new MobSpawnLimit();
		// 8 is the NBT string element type
		class_2499 disabledNbt = compound.method_10554("disabled", 8);
		for (int i = 0; i < disabledNbt.size(); i++) {
			// Each string is parsed back into an identifier; a repeated entry collapses into one,
			// since the target is a set.
			mobSpawnRule.disableEntity(class_2960.method_60654(disabledNbt.method_10608(i)));
		}
		return mobSpawnRule;
	}
}
