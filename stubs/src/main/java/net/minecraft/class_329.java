package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.gui.hud.InGameHud. Draws nothing.
public class class_329 {
	private final class_310 field_2035;
	private final class_338 field_2021;

	public class_329(class_310 client) {
		this.field_2035 = client;
		this.field_2021 = new class_338(client);
	}

	public class_338 method_1743() {
		return field_2021;
	}

	public class_327 method_1756() {
		return field_2035.field_1772;
	}

	/** renderExperienceLevel: draws nothing. */
	private void method_56136(class_332 context, class_9779 tickCounter) {
	}
}
