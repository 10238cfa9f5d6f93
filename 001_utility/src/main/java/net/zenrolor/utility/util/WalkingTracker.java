/*
 * Reports whether a player walked since the previous check by comparing the walking stat with the
 * value stored for that UUID.
 */
package net.zenrolor.utility.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3445;
import net.minecraft.class_3468;
import net.zenrolor.utility.data.UtilityStats;

public class WalkingTracker {
	
	private static final Map<UUID, Integer> lastWalkingStat = new HashMap<>();
	
	public static boolean isWalking(class_3222 player) {
		UUID uuid = player.method_5667();
		class_3445<class_2960> stat = class_3468.field_15419.method_14956(UtilityStats.WALKING_STAT);
		int current = player.method_14248().method_15025(stat);
		// Each call stores the current value, so the first call for a player returns false, as
		// does a repeat call before the stat changes.
		Integer previous = lastWalkingStat.put(uuid, current);
		if (previous == null)
			return false;
		
		return current > previous;
	}
	
}
