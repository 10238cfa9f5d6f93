/*
 * Collects strings in a shared static map indexed by entry key, then by key: addEntries("k",
 * {"a":"v"}) stores translations["a"]["k"] = "v", and repeats overwrite.
 */
package net.zenrolor.utility.datapacks;

import java.util.HashMap;
import java.util.Map;

public class UtilityTranslations {
	public static final Map<String, Map<String, String>> translations = new HashMap<>();
	
	public static void addEntries(String key, Map<String, String> entries) {
		for (var entry : entries.entrySet()) {
			translations.computeIfAbsent(entry.getKey(), k -> new HashMap<>()).put(key, entry.getValue());
		}
	}
}
