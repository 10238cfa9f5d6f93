/*
 * Holds a window's title, size, position, anchors, maximized flag and icon paths, and converts
 * them to and from an NBT compound. Every scalar field starts as null, meaning unset. writeToNbt
 * stores only the non-null fields, each under a key equal to the field name, and fromNbt reads a
 * key only when it is present with the expected tag type. An unset field therefore comes back as
 * null after a round trip. Icon paths travel as a nested compound that maps icon type to path.
 */
package net.zenrolor.utility.data;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2487;

/**
 * A class for representing the settings of a window in a Minecraft UI system.
 * This class allows users to configure various aspects of a window.
 */
public class WindowSettings {
	/**
	 * Boxed types let null mean "not set", and that decides whether a key is written to NBT.
	 */
	public String title = null;
	public Integer width = null;
	public Integer height = null;
	public Integer originalWidth = null;
	public Integer originalHeight = null;
	public Integer posX = null;
	public Integer posY = null;
	public Integer originalPosX = null;
	public Integer originalPosY = null;
	public String anchor = null;
	public String positionAnchor = null;
	public Boolean wasMaximized = null;
	/**
	 * The map itself is never null; when it is empty it is not written, and it reads back as an
	 * empty map.
	 */
	public Map<String, String> iconPaths = new HashMap<>();

	/**
	 * Sets the icon path for a specific icon type.
	 *
	 * @param type the icon type
	 * @param path the path to the icon file, or null to remove this icon
	 */
	public void setIcon(String type, String path) {
		// A null path deletes the entry instead of storing null, so writeToNbt never writes a null
		// icon value.
		if (path == null) {
			this.iconPaths.remove(type);
		} else {
			this.iconPaths.put(type, path);
		}
	}

	/**
	 * Removes all icons from this window.
	 */
	public void clearAllIcons() {
		this.iconPaths.clear();
	}

	/**
	 * Writes into the caller's compound without clearing it, so a key written earlier stays even
	 * after its field becomes null.
	 */
	public void writeToNbt(class_2487 nbt) {
		if (this.title != null) nbt.method_10582("title", this.title);
		if (!this.iconPaths.isEmpty()) {
			class_2487 iconsNbt = new class_2487();
			for (Map.Entry<String, String> entry : this.iconPaths.entrySet()) {
				iconsNbt.method_10582(entry.getKey(), entry.getValue());
			}
			nbt.method_10566("iconPaths", iconsNbt);
		}
		if (this.width != null) nbt.method_10569("width", this.width);
		if (this.height != null) nbt.method_10569("height", this.height);
		if (this.originalWidth != null) nbt.method_10569("originalWidth", this.originalWidth);
		if (this.originalHeight != null) nbt.method_10569("originalHeight", this.originalHeight);
		if (this.posX != null) nbt.method_10569("posX", this.posX);
		if (this.posY != null) nbt.method_10569("posY", this.posY);
		if (this.originalPosX != null) nbt.method_10569("originalPosX", this.originalPosX);
		if (this.originalPosY != null) nbt.method_10569("originalPosY", this.originalPosY);
		if (this.anchor != null) nbt.method_10582("anchor", this.anchor);
		if (this.positionAnchor != null) nbt.method_10582("positionAnchor", this.positionAnchor);
		if (this.wasMaximized != null) nbt.method_10556("wasMaximized", this.wasMaximized);
	}

	/**
	 * Starts from a fresh instance, so any key that is missing or has another tag type, such as
	 * "width" stored as a string, leaves that field null.
	 */
	public static WindowSettings fromNbt(class_2487 nbt) {
		WindowSettings settings = new WindowSettings();
		// NBT type ids: 1 = byte, 3 = int, 8 = string, 10 = compound
		if (nbt.method_10573("title", 8)) settings.title = nbt.method_10558("title");
		if (nbt.method_10573("iconPaths", 10)) {
			class_2487 iconsNbt = nbt.method_10562("iconPaths");
			// Each key of the nested compound becomes an icon type, and its value is read as a
			// string path.
			for (String type : iconsNbt.method_10541()) {
				settings.iconPaths.put(type, iconsNbt.method_10558(type));
			}
		}
		if (nbt.method_10573("width", 3)) settings.width = nbt.method_10550("width");
		if (nbt.method_10573("height", 3)) settings.height = nbt.method_10550("height");
		if (nbt.method_10573("originalWidth", 3)) settings.originalWidth = nbt.method_10550("originalWidth");
		if (nbt.method_10573("originalHeight", 3)) {
			settings.originalHeight = nbt.method_10550("originalHeight");
		}
		if (nbt.method_10573("posX", 3)) settings.posX = nbt.method_10550("posX");
		if (nbt.method_10573("posY", 3)) settings.posY = nbt.method_10550("posY");
		if (nbt.method_10573("originalPosX", 3)) settings.originalPosX = nbt.method_10550("originalPosX");
		if (nbt.method_10573("originalPosY", 3)) settings.originalPosY = nbt.method_10550("originalPosY");
		if (nbt.method_10573("anchor", 8)) settings.anchor = nbt.method_10558("anchor");
		if (nbt.method_10573("positionAnchor", 8)) settings.positionAnchor = nbt.method_10558(
				"positionAnchor");
		// A byte tag is read back as the boolean flag, which matches how writeToNbt stored it.
		if (nbt.method_10573("wasMaximized", 1)) settings.wasMaximized = nbt.method_10577("wasMaximized");
		return settings;
	}
}
