package de.keksuccino.fancymenu.customization.customgui;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

// Stand-in for FancyMenu's de.keksuccino.fancymenu.customization.customgui.CustomGuiBaseScreen: the
// screen that shows a custom GUI. Draws nothing.
public class CustomGuiBaseScreen extends class_437 {
	protected final CustomGui gui;
	protected final class_437 parentScreen;

	public CustomGuiBaseScreen(CustomGui gui, class_437 parentScreen) {
		super(class_2561.method_43470(gui.title));
		this.gui = gui;
		this.parentScreen = parentScreen;
	}

	/** renderBackground: blur, then the darkening, over the world when it is shown. */
	public void renderBackground(class_332 context, int mouseX, int mouseY, float partial) {
		applyBlur(partial);
		if (gui.worldBackgroundOverlay) renderDarkening(context);
	}

	protected void applyBlur(float partial) {
	}

	protected void renderDarkening(class_332 context) {
	}
}
