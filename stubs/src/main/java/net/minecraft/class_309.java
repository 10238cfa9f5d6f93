package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.Keyboard.
public class class_309 {
	private final class_310 field_1678;
	/** debugCrashStartTime: -1 when no debug crash is pending. */
	private long field_1682 = -1L;

	public class_309(class_310 client) {
		this.field_1678 = client;
	}
}
