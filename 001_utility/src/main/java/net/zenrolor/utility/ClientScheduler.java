package net.zenrolor.utility;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.zenrolor.utility.mixin.client.accessor.MinecraftClientAccessor;

@Environment(EnvType.CLIENT)
public class ClientScheduler {

	/**
	 * Keyed by the task itself, so scheduling the same Runnable again replaces its time. Run order
	 * is unspecified.
	 */
	private static final HashMap<Runnable, Long> ENTRIES = new HashMap<>();

	public static void tick(class_310 client) {
		long currentTime = ((MinecraftClientAccessor)client).getUptimeInTicks();
		// Iterates over a copy so tasks can schedule others. A due task is removed right before
		// it runs, so a task that reschedules itself keeps its new entry.
		for (Map.Entry<Runnable, Long> scheduled : new HashMap<>(ENTRIES).entrySet()) {
			if (scheduled.getValue() <= currentTime) {
				ENTRIES.remove(scheduled.getKey());
				scheduled.getKey().run();
			}
		}
	}

	public static void clear() {
		ENTRIES.clear();
	}

	public static void runAll() {
		Map<Runnable, Long> tasks = new HashMap<>(ENTRIES);
		ENTRIES.clear();
		tasks.keySet().forEach(Runnable::run);
	}

	public static void schedule(Runnable task, long execTime) {
		ENTRIES.put(task, execTime);
	}
}
