package de.keksuccino.fancymenu.customization.customgui;

import de.keksuccino.fancymenu.util.rendering.ui.screen.CellScreen;
import java.util.function.Consumer;
import net.minecraft.class_2561;

// Stand-in for FancyMenu's de.keksuccino.fancymenu.customization.customgui.BuildCustomGuiScreen: the
// editor of a custom GUI; edits go to a copy until Done.
public class BuildCustomGuiScreen extends CellScreen {
	protected CustomGui guiTemp;
	protected CustomGui gui;
	protected final Consumer<CustomGui> callback;

	public BuildCustomGuiScreen(CustomGui gui, Consumer<CustomGui> callback) {
		super(class_2561.method_43471("fancymenu.custom_guis.build"));
		this.gui = gui == null ? new CustomGui() : gui;
		this.guiTemp = this.gui.copy();
		this.callback = callback;
	}

	@Override
	protected void initCells() {
		addStartEndSpacerCell();
		addSpacerCell(5);
		addStartEndSpacerCell();
	}

	protected void onDone() {
		gui.identifier = guiTemp.identifier;
		gui.title = guiTemp.title;
		gui.allowEsc = guiTemp.allowEsc;
		gui.pauseGame = guiTemp.pauseGame;
		gui.worldBackground = guiTemp.worldBackground;
		gui.worldBackgroundOverlay = guiTemp.worldBackgroundOverlay;
		callback.accept(gui);
	}
}
