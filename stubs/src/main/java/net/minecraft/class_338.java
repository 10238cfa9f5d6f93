package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Minecraft's net.minecraft.client.gui.hud.ChatHud.
public class class_338 {
	private final class_310 field_2062;
	/** Newest first, as the game keeps them. */
	private final List<class_2561> field_2061 = new ArrayList<>();

	public class_338(class_310 client) {
		this.field_2062 = client;
	}

	public void method_1812(class_2561 message) {
		field_2061.add(0, message);
	}

	public void method_1808(boolean clearHistory) {
		field_2061.clear();
	}

	/** The shown messages, newest first (not in the game's API: lets the program read the chat). */
	public List<class_2561> getMessages() {
		return field_2061;
	}
}
