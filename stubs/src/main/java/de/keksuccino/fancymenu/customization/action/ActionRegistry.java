package de.keksuccino.fancymenu.customization.action;

import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for FancyMenu's de.keksuccino.fancymenu.customization.action.ActionRegistry.
public class ActionRegistry {
	private static final Map<String, Action> ACTIONS = new LinkedHashMap<>();

	public static void register(Action action) {
		if (ACTIONS.containsKey(action.getIdentifier())) {
			throw new IllegalArgumentException("An action with this identifier is already registered: " + action.getIdentifier());
		}
		ACTIONS.put(action.getIdentifier(), action);
	}

	public static Action getAction(String identifier) {
		return ACTIONS.get(identifier);
	}
}
