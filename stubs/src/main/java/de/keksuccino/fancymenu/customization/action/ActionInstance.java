package de.keksuccino.fancymenu.customization.action;

// Stand-in for FancyMenu's de.keksuccino.fancymenu.customization.action.ActionInstance: an action
// with its value.
public class ActionInstance {
	public Action action;
	public String value;

	public ActionInstance(Action action, String value) {
		this.action = action;
		this.value = value;
	}

	public void execute() {
		action.execute(value);
	}
}
