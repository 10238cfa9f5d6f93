package de.keksuccino.fancymenu.util.rendering.ui.screen;

import java.util.function.Consumer;
import net.minecraft.class_2561;

// Stand-in for FancyMenu's de.keksuccino.fancymenu.util.rendering.ui.screen.StringBuilderScreen: a
// cell screen whose Done hands the built string to the callback (Cancel hands null).
public abstract class StringBuilderScreen extends CellScreen {
	protected final Consumer<String> callback;

	protected StringBuilderScreen(class_2561 title, Consumer<String> callback) {
		super(title);
		this.callback = callback;
	}

	public abstract String buildString();

	protected void onDone() {
		callback.accept(buildString());
	}
}
