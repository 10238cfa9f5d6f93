/*
 * Holds a lock state per dimension identifier and round-trips it through a flat NBT compound of
 * identifier string to lock tag. A dimension is disabled only when explicitly LOCKED.
 */
package net.zenrolor.utility.gamelimit;

import java.util.HashMap;

import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.zenrolor.utility.commands.argument.Lock;

public class DimensionLimit {
	private final HashMap<class_2960,Lock> dimensions = new HashMap<>();
	
	public boolean isDimensionEnabled(class_2960 dimension) {
		// A missing or DEFAULT entry yields true, so an unknown dimension stays enabled.
		return !dimensions.getOrDefault(dimension, Lock.UNLOCKED).equals(Lock.LOCKED);
	}
	public boolean isDimensionUnset(class_2960 dimension) {
		return dimensions.getOrDefault(dimension, Lock.DEFAULT).equals(Lock.DEFAULT);
	}
	
	public void enableDimension(class_2960 dimension) {
		dimensions.put(dimension,Lock.UNLOCKED);
	}
	public void disableDimension(class_2960 dimension) {
		dimensions.put(dimension,Lock.LOCKED);
	}
	public void resetDimension(class_2960 dimension) {
		dimensions.put(dimension,Lock.DEFAULT);
	}
	
	public class_2487 getNbt() {
		var compound = new class_2487();
		
		for (var entry : dimensions.entrySet()) {
			// DEFAULT entries are written too, so a reset survives a save and reload as DEFAULT.
			compound.method_10569(entry.getKey().toString(), entry.getValue().tag);
		}
		
		return compound;
	}
	
	public static DimensionLimit createFromNbt(class_2487 compound) {
		var dimensionLimitRule = new DimensionLimit();
		for (var key : compound.method_10541()) {
			dimensionLimitRule.dimensions.put(class_2960.method_60654(key), Lock.fromId(compound.method_10550(key)));
		}
		
		return dimensionLimitRule;
	}
}
