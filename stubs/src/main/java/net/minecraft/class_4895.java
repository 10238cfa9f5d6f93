package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.gui.screen.ingame.SmithingScreen.
public class class_4895 extends class_4894<class_1703> {
	public class_4895(class_1703 handler, class_2561 title) {
		super(handler, title);
	}
}
