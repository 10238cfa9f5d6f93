package de.keksuccino.fancymenu.customization.action;

import net.minecraft.class_2561;
import net.minecraft.class_437;

// Stand-in for FancyMenu's de.keksuccino.fancymenu.customization.action.Action: an action a menu
// button can run, with an optional value.
public abstract class Action {
	private final String identifier;

	public Action(String uniqueIdentifier) {
		this.identifier = uniqueIdentifier;
	}

	public String getIdentifier() {
		return identifier;
	}

	public abstract boolean hasValue();

	public abstract void execute(String value);

	public abstract class_2561 getActionDisplayName();

	public abstract class_2561[] getActionDescription();

	public abstract class_2561 getValueDisplayName();

	public abstract String getValueExample();

	/** Opens the value editor; the plain one keeps the value as it is. */
	public void editValue(class_437 parentScreen, ActionInstance instance) {
	}
}
