package de.keksuccino.fancymenu.customization.placeholder;

import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for FancyMenu's de.keksuccino.fancymenu.customization.placeholder.PlaceholderRegistry.
public class PlaceholderRegistry {
	private static final Map<String, Placeholder> PLACEHOLDERS = new LinkedHashMap<>();

	public static void register(Placeholder placeholder) {
		if (PLACEHOLDERS.containsKey(placeholder.getIdentifier())) {
			throw new IllegalArgumentException("A placeholder with this identifier is already registered: " + placeholder.getIdentifier());
		}
		PLACEHOLDERS.put(placeholder.getIdentifier(), placeholder);
	}

	public static Placeholder getPlaceholder(String identifier) {
		return PLACEHOLDERS.get(identifier);
	}
}
