/*
 * Runs queued tasks once the world time from method_30002 reaches their scheduled value. Tasks are
 * keyed by Runnable, so scheduling the same instance again replaces its time.
 */
package net.zenrolor.utility;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class ServerScheduler {

	private static final HashMap<Runnable, Long> ENTRIES = new HashMap<>();

	public static void tick(MinecraftServer server) {
		long currentTime = server.method_30002().method_8510();
		// Iterates over a copy and removes each due task before running it, so tasks may schedule
		// others or themselves.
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

	public static int tasksAmount() {
		return ENTRIES.size();
	}

	public static void runAll() {
		// Taken out first, as in tick: a task that queues another while it runs keeps it queued.
		HashMap<Runnable, Long> due = new HashMap<>(ENTRIES);
		ENTRIES.clear();
		due.keySet().forEach(Runnable::run);
	}

	public static void schedule(Runnable task, long execTime) {
		ENTRIES.put(task, execTime);
	}
}
