package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.gui.screen.Overlay.
public abstract class class_4071 {
	/** render: draws nothing here. */
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
	}
}
