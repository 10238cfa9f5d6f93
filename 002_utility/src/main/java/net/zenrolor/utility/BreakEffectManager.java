/*
 * Tracks block-cracking overlays per dimension and position, sends each stage to clients through
 * the world call that takes a breaker id, a position and a stage, and breaks the block once the
 * stage reaches 9. markBlockBreakState creates, updates or removes an entry and sends its stage at
 * once. tick must run every server tick to resend stages, fade timed entries, and drop entries
 * whose time ran out or whose block turned to air. getBreakState reads the same faded value
 * without changing anything. saveToNbt and loadFromNbt persist entries by dimension id and
 * position text, and loading replaces all current state.
 */
package net.zenrolor.utility;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public class BreakEffectManager {
	public enum BreakMode {
		/**
		 * Removes the block without dropping anything
		 */
		DELETE,
		/**
		 * Breaks the block and lets it drop its loot
		 */
		DESTROY,
		/**
		 * Drops the block itself as an item, then removes it
		 */
		DROP
	}

	/**
	 * decrementAndGet hands out -2, -3, … so each new entry gets its own negative breaker id; the
	 * overlay is keyed by that id, so two positions sharing one id would share one overlay.
	 */
	private static final AtomicInteger CURRENT_ID = new AtomicInteger(-1);
	/**
	 * Outer key is the dimension, inner key an immutable position; an entry's own pos and world
	 * fields repeat these keys.
	 */
	private static final HashMap<class_5321<class_1937>, HashMap<class_2338, BreakData>> BROKEN_EFFECTS = new HashMap<>();

	/**
	 * computeIfAbsent means even a read such as getBreakState leaves an empty map behind for the
	 * dimension.
	 */
	private static HashMap<class_2338, BreakData> getWorldData(class_3218 world) {
		return	BROKEN_EFFECTS.computeIfAbsent(
				world.method_27983(),
				k -> new HashMap<>()
		);
	}

	/**
	 * Returns 0 when nothing is tracked or a timed entry has expired. Entries with holdUntil -1
	 * return their stored stage. Timed ones fade linearly: stage 6, start 100, holdUntil 200, time
	 * 150 gives progress 0.5 and returns 3.
	 */
	public static float getBreakState(class_3218 world, class_2338 pos) {
		// The lookup key must be immutable to match the keys stored by markBlockBreakState.
		class_2338 immutablePos = pos.method_10062();
		BreakData data = getWorldData(world).get(immutablePos);

		if (data == null) return 0f;
		if (data.holdUntil == -1) return data.breakState;

		long worldTime = world.method_8510();
		if (data.holdUntil <= worldTime) return 0f;

		float progress = (worldTime - data.startTime) / (float)(data.holdUntil - data.startTime);
		return data.breakState * (1 - progress);
	}

	/**
	 * A duration of 0 means the stage is held until changed, stored as holdUntil -1. A stage of 0
	 * or less, or 9 and up, removes the entry, and 9 or more also breaks the block using
	 * breakMode.
	 */
	public static void markBlockBreakState(class_3218 world, class_2338 pos, float breakState, int duration, BreakMode breakMode) {
		class_2338 immutablePos = pos.method_10062();
		HashMap<class_2338, BreakData> worldData = getWorldData(world);
		long startTime = world.method_8510();
		long holdUntil = duration == 0 ? -1 : startTime + duration;

		BreakData data;
		// If removing the state
		if (breakState <= 0 || breakState >= 9) {
			// The removed entry is kept so its id can be sent with stage -1 below, clearing the
			// overlay; with no prior entry data is null and nothing is sent.
			data = worldData.remove(immutablePos);
		} else {
			data = worldData.get(immutablePos);
			// withData keeps the existing id, so the client updates the same overlay instead of
			// adding a second one.
			if (data != null) data = data.withData(breakState, startTime, holdUntil);
			else data = new BreakData(immutablePos, CURRENT_ID.decrementAndGet(), breakState, startTime, holdUntil, world.method_27983());
			worldData.put(immutablePos, data);
		}
		if (breakState >= 9) {
			// The item is built from the block still in the world, so this has to run before the
			// block is removed on the next step.
			if (breakMode == BreakMode.DROP) {
				class_2248.method_9577(
						world,
						immutablePos,
						new class_1799(world.method_8320(immutablePos).method_26204())
				);
			}
			// Only DESTROY passes true for drops; DELETE and DROP remove the block without loot.
			world.method_22352(immutablePos, breakMode == BreakMode.DESTROY);
		}

		if (data == null) return;

		world.method_8517(
				data.requiredEntityId,
				immutablePos,
				BreakEffectManager.buildProgressFromState(breakState)
		);
	}

	/**
	 * Rounds up to a whole stage: 2.3 becomes 3. Out-of-range values map to -1, which clears the
	 * overlay.
	 */
	private static int buildProgressFromState(float breakState) {
		if (breakState <= 0 || breakState >= 9) return -1;
		return class_3532.method_15386(breakState);
	}

	public static void tick(MinecraftServer server) {
		for (Map<class_2338, BreakData> worldData : BROKEN_EFFECTS.values()) {
			Iterator<Map.Entry<class_2338, BreakData>> iterator = worldData
					.entrySet()
					.iterator();
			while (iterator.hasNext()) {
				BreakData data = iterator.next().getValue();
				// Each entry carries its dimension key, so the world is looked up again on every
				// tick.
				class_3218 world = server.method_3847(data.world);
				// If not in a loaded world/chunk, do not update
				if (world == null || !world.method_33598(data.pos.method_10263(), data.pos.method_10260())) continue;
				float breakState = data.breakState;
				long worldTime = world.method_8510();

				class_2818 chunk = world.method_8500(data.pos);
				class_2680 state = chunk.method_8320(data.pos);
				if (state == null) {
					continue;
				} else if (state.method_26215()) {
					world.method_8517(data.requiredEntityId, data.pos, -1);
					iterator.remove();
					continue;
				}

				if (data.holdUntil != -1) {
					// An expired timed entry is dropped and cleared. Otherwise progress stays
					// below 1, so the faded stage stays above 0; for example 6 * (1 - 0.9) = 0.6
					// rounds up to stage 1.
					if (data.holdUntil <= worldTime) {
						iterator.remove();
						world.method_8517(data.requiredEntityId, data.pos, -1);
						continue;
					}

					float progress = (worldTime - data.startTime) / (float)(data.holdUntil - data.startTime);
					breakState = data.breakState * (1 - progress);
					world.method_8517(data.requiredEntityId, data.pos, BreakEffectManager.buildProgressFromState(breakState));
				} else {
					world.method_8517(data.requiredEntityId, data.pos, BreakEffectManager.buildProgressFromState(breakState));
				}
			}
		}
	}

	// ================
	// === SAVE/END ===
	// ================
	private static void clearAllData(MinecraftServer server) {
		// Clears overlays only in dimensions the server can resolve; entries in other dimensions
		// are dropped without a clear being sent.
		for (Map.Entry<class_5321<class_1937>, HashMap<class_2338, BreakData>> entry : BROKEN_EFFECTS.entrySet()) {
			class_3218 world = server.method_3847(entry.getKey());
			if (world == null) continue;
			HashMap<class_2338, BreakData> worldMap = entry.getValue();
			for (BreakData data : worldMap.values()) {
				world.method_8517(data.requiredEntityId, data.pos, -1);
			}
		}
		BROKEN_EFFECTS.clear();
	}

	/**
	 * Replaces everything: current overlays are cleared first, and each loaded entry gets a fresh
	 * id because ids are not saved.
	 */
	public static void loadFromNbt(MinecraftServer server, class_2487 nbt) {
		clearAllData(server);
		for (String key : nbt.method_10541()) {
			HashMap<class_2338, BreakData> worldMap = new HashMap<>();
			class_2487 worldCompound = nbt.method_10562(key);

			class_5321<class_1937> worldKey = class_5321.method_29179(
					class_7924.field_41223,
					class_2960.method_60654(key)
			);

			for (String posKey : worldCompound.method_10541()) {
				// Position keys are the "x, y, z" text written by saveToNbt, split into at most
				// three parts and parsed as ints.
				String[] posSplit = posKey.split(", ", 3);
				class_2338 pos = new class_2338(
						Integer.parseInt(posSplit[0]),
						Integer.parseInt(posSplit[1]),
						Integer.parseInt(posSplit[2])
				).method_10062();
				class_2487 posCompound = worldCompound.method_10562(posKey);

				float breakState = posCompound.method_10583("breakState");
				long startTime = posCompound.method_10537("startTime");
				long holdUntil = posCompound.method_10537("holdUntil");

				BreakData data = new BreakData(pos, CURRENT_ID.decrementAndGet(), breakState, startTime, holdUntil, worldKey);
				worldMap.put(pos, data);
			}
			BROKEN_EFFECTS.put(worldKey, worldMap);
		}
	}

	/**
	 * Stores stage, start and holdUntil per position under each dimension's id text; breaker ids
	 * are left out.
	 */
	public static class_2487 saveToNbt() {
		class_2487 nbt = new class_2487();
		for (Map.Entry<class_5321<class_1937>, HashMap<class_2338, BreakData>> worldEntry : BROKEN_EFFECTS.entrySet()) {
			class_2487 worldCompound = new class_2487();

			for (BreakData data : worldEntry.getValue().values()) {
				class_2487 posCompound = new class_2487();
				posCompound.method_10548("breakState", data.breakState);
				posCompound.method_10544("startTime", data.startTime);
				posCompound.method_10544("holdUntil", data.holdUntil);
				worldCompound.method_10566(data.pos.method_23854(), posCompound);
			}

			nbt.method_10566(worldEntry.getKey().method_29177().toString(), worldCompound);
		}
		return nbt;
	}

	// ===============
	// === UTILITY ===
	// ===============
	private record BreakData(class_2338 pos, int requiredEntityId, float breakState, long startTime, long holdUntil, class_5321<class_1937> world) {
		/**
		 * Copies the entry with new timing and stage but the same position, id and dimension.
		 */
		public BreakData withData(float breakState, long startTime, long holdUntil) {
			return new BreakData(this.pos, this.requiredEntityId, breakState, startTime, holdUntil, this.world);
		}
	}
}
