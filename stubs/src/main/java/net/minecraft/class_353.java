package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Minecraft's net.minecraft.client.gui.widget.OptionListWidget.
public class class_353 {
	private final List<Object> entries = new ArrayList<>();

	/** addAll: adds the widgets, one row each. */
	public void method_58227(List<? extends class_4185> widgets) {
		entries.addAll(widgets);
	}

	public List<Object> children() {
		return entries;
	}
}
