package net.zenrolor.utility;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.zenrolor.utility.mixin.client.MinecraftClientAccessor;

@Environment(EnvType.CLIENT)
public class ClientScheduler {
	/**
	 * Tasks are keyed by Runnable, so scheduling the same instance again replaces its time.
	 */
	private static final HashMap<Runnable, Long> ENTRIES = new HashMap<>();

	public static void tick(class_310 client) {
		long currentTime = ((MinecraftClientAccessor)client).getUptimeInTicks();
		// A copy is walked so tasks can schedule during run. A due task is removed right before
		// running, so a task that reschedules itself keeps its new entry.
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

	/**
	 * Executes all runnables immediately, then clears the entries
	 */
	public static void runAll() {
		Map<Runnable, Long> tasks = new HashMap<>(ENTRIES);
		ENTRIES.clear();
		tasks.keySet().forEach(Runnable::run);
	}

	public static void schedule(Runnable task, long execTime) {
		ENTRIES.put(task, execTime);
	}
}
