package de.keksuccino.fancymenu.customization.customgui;

import de.keksuccino.fancymenu.util.SerializationUtils;
import de.keksuccino.fancymenu.util.properties.PropertyContainer;

// Stand-in for FancyMenu's de.keksuccino.fancymenu.customization.customgui.CustomGui: a custom
// screen's settings.
public class CustomGui {
	public String identifier = "";
	public String title = "";
	public boolean allowEsc = true;
	public boolean pauseGame = true;
	public boolean worldBackground = true;
	public boolean worldBackgroundOverlay = true;

	public PropertyContainer serialize() {
		PropertyContainer container = new PropertyContainer("custom_gui");
		container.putProperty("identifier", identifier);
		container.putProperty("title", title);
		container.putProperty("allow_esc", "" + allowEsc);
		container.putProperty("pause_game", "" + pauseGame);
		container.putProperty("world_background", "" + worldBackground);
		container.putProperty("world_background_overlay", "" + worldBackgroundOverlay);
		return container;
	}

	public static CustomGui deserialize(PropertyContainer serialized) {
		CustomGui gui = new CustomGui();
		String id = serialized.getValue("identifier");
		if (id == null) return null;
		gui.identifier = id;
		String title = serialized.getValue("title");
		if (title != null) gui.title = title;
		gui.allowEsc = SerializationUtils.deserializeBoolean(gui.allowEsc, serialized.getValue("allow_esc"));
		gui.pauseGame = SerializationUtils.deserializeBoolean(gui.pauseGame, serialized.getValue("pause_game"));
		gui.worldBackground = SerializationUtils.deserializeBoolean(gui.worldBackground, serialized.getValue("world_background"));
		gui.worldBackgroundOverlay = SerializationUtils.deserializeBoolean(gui.worldBackgroundOverlay, serialized.getValue("world_background_overlay"));
		return gui;
	}

	public CustomGui copy() {
		return deserialize(serialize());
	}
}
