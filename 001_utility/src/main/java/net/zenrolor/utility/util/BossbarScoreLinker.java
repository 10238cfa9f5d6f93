/*
 * Mirrors scoreboard values onto boss bars. link stores, per bar id, a holder name and an
 * objective name in one static map. Each tick call reads that score and runs a "bossbar set"
 * command through the server's dispatcher, but only when the score has changed since the last
 * push.
 */
package net.zenrolor.utility.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_2960;
import net.minecraft.class_9015;
import net.minecraft.server.MinecraftServer;

public class BossbarScoreLinker {

	private static class LinkData {
		final String holderName;
		final String objectiveName;
		int lastPushedValue = Integer.MIN_VALUE; // force initial push

		LinkData(String holderName, String objectiveName) {
			this.holderName = holderName;
			this.objectiveName = objectiveName;
		}
	}

	private static final Map<class_2960, LinkData> links = new HashMap<>();

	public static void link(class_2960 bossbarId, class_9015 holder, String objectiveName) {
		// Only the holder's name is kept. Linking an already linked bar replaces its entry and
		// resets the last pushed value, so the next tick pushes again.
		links.put(bossbarId, new LinkData(holder.method_5820(), objectiveName));
	}

	public static void unlink(class_2960 bossbarId) {
		links.remove(bossbarId);
	}

	public static void tick(MinecraftServer server) {
		if (links.isEmpty()) {
			return;
		}
		class_269 scoreboard = server.method_3845();
		class_2170 cm = server.method_3734();
		class_2168 src = server.method_3739().method_9217();

		for (Map.Entry<class_2960, LinkData> entry : links.entrySet()) {
			class_2960 barId = entry.getKey();
			LinkData link = entry.getValue();

			// A missing bar or objective skips the entry but keeps the link, so it takes effect
			// once both exist.
			if (server.method_3837().method_12971(barId) == null) {
				continue;
			}

			class_266 obj = scoreboard.method_1170(link.objectiveName);
			if (obj == null) {
				continue;
			}

			class_9015 holder = () -> link.holderName;
			int score = scoreboard.method_1180(holder, obj).method_55409();

			// Example: with 7 last pushed, a score of 7 sends nothing, while 8 sends "bossbar set
			// <id> value 8" and stores 8.
			if (link.lastPushedValue != score) {
				String cmd = "bossbar set " + barId + " value " + score;
				cm.method_9249(cm.method_9235().parse(cmd, src), cmd);
				link.lastPushedValue = score;
			}
		}
	}

}
