/*
 * Keeps separate per-item lock states for two actions, use and consume, keyed by identifier. It
 * also converts both maps to and from an NBT compound. An item counts as blocked only when its
 * entry is explicitly LOCKED, so a missing or DEFAULT entry still permits the action. The "unset"
 * queries treat a missing entry and DEFAULT alike, so callers can tell when this limit holds no
 * opinion. getNbt writes each map as a sub-compound from identifier string to the lock's tag, and
 * createFromNbt rebuilds the maps through Lock.fromId.
 */
package net.zenrolor.utility.gamelimit;

import java.util.HashMap;

import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.zenrolor.utility.commands.argument.Lock;

public class ActionLimit {
	private final HashMap<class_2960, Lock> canUse = new HashMap<>();
	private final HashMap<class_2960, Lock> canConsume = new HashMap<>();
	
	public boolean isUseable(class_2960 item) {
		// A missing entry falls back to UNLOCKED, and DEFAULT is not LOCKED, so both return true
		// here.
		return !canUse.getOrDefault(item, Lock.UNLOCKED).equals(Lock.LOCKED);
	}
	public boolean isUseUnset(class_2960 item) {
		// True both for items never set and for items passed through resetUse, since a missing key
		// falls back to DEFAULT.
		return canUse.getOrDefault(item, Lock.DEFAULT).equals(Lock.DEFAULT);
	}
	
	public boolean isConsumeable(class_2960 item) {
		return !canConsume.getOrDefault(item, Lock.UNLOCKED).equals(Lock.LOCKED);
	}
	public boolean isConsumeUnset(class_2960 item) {
		return canConsume.getOrDefault(item, Lock.DEFAULT).equals(Lock.DEFAULT);
	}
	
	public void enableUse(class_2960 item) {
		canUse.put(item,Lock.UNLOCKED);
	}
	public void disableUse(class_2960 item) {
		canUse.put(item,Lock.LOCKED);
	}
	public void resetUse(class_2960 item) {
		// Stores DEFAULT rather than removing the key, so the entry is still written out by
		// getNbt.
		canUse.put(item,Lock.DEFAULT);
	}
	
	public void enableConsume(class_2960 item) {
		canConsume.put(item,Lock.UNLOCKED);
	}
	public void disableConsume(class_2960 item) {
		canConsume.put(item,Lock.LOCKED);
	}
	public void resetConsume(class_2960 item) {
		canConsume.put(item,Lock.DEFAULT);
	}
	
	public class_2487 getNbt() {
		var compound = new class_2487();
		var canUse = new class_2487();
		var canConsume = new class_2487();
		
		for (var entry : this.canUse.entrySet()) {
			canUse.method_10569(entry.getKey().toString(), entry.getValue().tag);
		}
		for (var entry : this.canConsume.entrySet()) {
			canConsume.method_10569(entry.getKey().toString(), entry.getValue().tag);
		}
		
		// An empty map adds no sub-compound, so the result can be an empty compound.
		if (!canUse.method_33133()) compound.method_10566("canUse",canUse);
		if (!canConsume.method_33133()) compound.method_10566("canConsume",canConsume);
		
		return compound;
	}
	
	public static ActionLimit createFromNbt(class_2487 compound) {
		var actionLimitRule = new ActionLimit();
		
		var canUse = compound.method_10562("canUse");
		var canConsume = compound.method_10562("canConsume");
		
		for (var key : canUse.method_10541()) {
			actionLimitRule.canUse.put(class_2960.method_60654(key), Lock.fromId(canUse.method_10550(key)));
		}
		for (var key : canConsume.method_10541()) {
			actionLimitRule.canConsume.put(class_2960.method_60654(key), Lock.fromId(canConsume.method_10550(key)));
		}
		
		return actionLimitRule;
	}
}
