package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.gui.screen.ingame.HandledScreen.
public abstract class class_465<T extends class_1703> extends class_437 {
	protected final T field_2797;
	protected class_1735 field_2787;

	protected class_465(T handler, class_2561 title) {
		super(title);
		this.field_2797 = handler;
	}
}
