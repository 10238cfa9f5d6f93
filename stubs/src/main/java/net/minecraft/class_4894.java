package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.gui.screen.ingame.ForgingScreen.
public abstract class class_4894<T extends class_1703> extends class_465<T> {
	protected class_4894(T handler, class_2561 title) {
		super(handler, title);
	}
}
