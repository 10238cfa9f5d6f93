package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.gui.screen.MessageScreen: a screen showing one message.
public class class_424 extends class_437 {
	public class_424(class_2561 text) {
		super(text);
	}
}
