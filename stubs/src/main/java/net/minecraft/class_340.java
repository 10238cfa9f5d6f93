package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.gui.hud.DebugHud. Draws nothing.
public class class_340 {
	private final class_310 field_2079;

	public class_340(class_310 client) {
		this.field_2079 = client;
	}
}
