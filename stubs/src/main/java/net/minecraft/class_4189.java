package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.gui.screen.option.AccessibilityOptionsScreen.
public class class_4189 extends class_4667 {
	public class_4189(class_437 parent, class_315 gameOptions) {
		super(parent, gameOptions, class_2561.method_43471("options.accessibility.title"));
	}

	/** addOptions: the accessibility options (none in the stand-in). */
	@Override
	protected void method_60325() {
	}
}
