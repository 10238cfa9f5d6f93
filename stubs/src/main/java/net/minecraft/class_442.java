package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.gui.screen.TitleScreen.
public class class_442 extends class_437 {
	private final boolean field_18222;

	public class_442() {
		this(false);
	}

	public class_442(boolean doBackgroundFade) {
		super(class_2561.method_43471("narrator.screen.title"));
		this.field_18222 = doBackgroundFade;
	}

	@Override
	protected void method_25426() {
	}
}
