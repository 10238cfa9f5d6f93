package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.gui.screen.world.LevelLoadingScreen.
public class class_3928 extends class_437 {
	public class_3928() {
		super(class_2561.method_43473());
	}

	@Override
	public void method_25432() {
	}
}
