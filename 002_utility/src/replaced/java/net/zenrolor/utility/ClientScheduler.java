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
		// A copy is walked so tasks can schedule during run. A task that reschedules itself is
		// removed right after running.
		for (Map.Entry<Runnable, Long> scheduled : new HashMap<>(ENTRIES).entrySet()) {
			if (scheduled.getValue() <= currentTime) {
				scheduled.getKey().run();
				ENTRIES.remove(scheduled.getKey());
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
		ENTRIES.keySet().forEach(Runnable::run);
		ENTRIES.clear();
	}

	public static void schedule(Runnable task, long execTime) {
		ENTRIES.put(task, execTime);
	}
}
