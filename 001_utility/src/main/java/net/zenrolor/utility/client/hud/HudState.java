/*
 * Holds per-element HUD display settings in one static map keyed by element name, written through
 * static setters and resets and read back as copies. Every call goes through get, which creates an
 * Entry with default values the first time a name is used, so no setter, reset or read ever finds
 * a missing element. getEntry hands out a copy, so editing the returned Entry leaves the stored
 * one untouched.
 */
package net.zenrolor.utility.client.hud;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.joml.Vector2f;

@Environment(EnvType.CLIENT)
public final class HudState {
	@Environment(EnvType.CLIENT)
	public static final class Entry {
		public boolean visible = true;
		public Vector2f offset = new Vector2f(0f, 0f);
		public float scale = 1f;
		public float rotation = 0f; // degrees
		public String anchor = "vanilla";
		public float opacity = 1f;

		public int colorOverlay = 0x000000;
		public float colorOverlayAlpha = 0f;

		public int xpValue = -1;
		public float xpBarValue = -1f;
		public int xpBarMax = -1;

		/**
		 * Builds a new Vector2f from offset instead of sharing it, so a later setOffset or reset
		 * on the stored entry cannot move a copy already handed out.
		 */
		public Entry copy() {
			Entry e = new Entry();
			e.visible = this.visible;
			e.offset = new Vector2f(this.offset);
			e.scale = this.scale;
			e.rotation = this.rotation;
			e.anchor = this.anchor;
			e.opacity = this.opacity;
			e.colorOverlay = this.colorOverlay;
			e.colorOverlayAlpha = this.colorOverlayAlpha;
			e.xpValue = this.xpValue;
			e.xpBarValue = this.xpBarValue;
			e.xpBarMax = this.xpBarMax;
			return e;
		}
	}

	private static final Map<String, Entry> ENTRIES = new HashMap<>();

	private static Entry get(String element) {
		return ENTRIES.computeIfAbsent(element, k -> new Entry());
	}

	public static void setVisible(String element, boolean visible) { get(element).visible = visible; }
	public static void setOffset(String element, int x, int y) { get(element).offset.set(x, y); }
	public static void setScale(String element, float s) { get(element).scale = s; }
	public static void setRotation(String element, float deg) { get(element).rotation = deg; }
	public static void setAnchor(String element, String name) { get(element).anchor = name; }
	public static void setOpacity(String element, float a) { get(element).opacity = clamp01(a); }
	public static void setColorOverlay(String element, int rgb, float a) {
		Entry e = get(element);
		// Masking keeps only the low 24 bits, so 0x80FF0000 is stored as 0xFF0000; the alpha lives
		// in its own field and is clamped like opacity.
		e.colorOverlay = rgb & 0xFFFFFF;
		e.colorOverlayAlpha = clamp01(a);
	}

	public static void setXpValue(String element, int value) { get(element).xpValue = value; }
	public static void setXpBarValue(String element, float value) { get(element).xpBarValue = value; }
	public static void setXpBarMax(String element, int max) { get(element).xpBarMax = max; }

	/**
	 * A null, empty, "*" or "all" property (case-insensitive) restores every field; any other
	 * value is lowercased and matched, and an unknown name changes nothing, though the entry is
	 * still created by get.
	 */
	public static void reset(String element, String property) {
		Entry e = get(element);
		if (property == null || property.isEmpty() || "*".equalsIgnoreCase(property) || "all".equalsIgnoreCase(property)) {
			resetEntryToDefaults(e);
			return;
		}
		String p = property.toLowerCase();
		switch (p) {
			case "visible" -> e.visible = true;
			case "offset" -> e.offset.set(0f, 0f);
			case "scale" -> e.scale = 1f;
			case "rotation" -> e.rotation = 0f;
			case "anchor" -> e.anchor = "vanilla";
			case "opacity" -> e.opacity = 1f;
			case "coloroverlay" -> {
				e.colorOverlay = 0x000000;
				e.colorOverlayAlpha = 0f;
			}
			// Which field these reset depends on the element name: "xpValue" clears xpValue,
			// "xpBar" clears xpBarValue, and any other element is left as it is.
			case "xpvalue", "value" -> {
				if ("xpValue".equals(element)) e.xpValue = -1;
				else if ("xpBar".equals(element)) e.xpBarValue = -1f;
			}
			case "max" -> {
				if ("xpBar".equals(element)) e.xpBarMax = -1;
			}
			default -> { /* no-op */ }
		}
	}

	public static void resetAll(String element) {
		reset(element, "*");
	}

	/**
	 * Must restore the same values the Entry field initializers give, so a full reset matches a
	 * freshly created entry.
	 */
	private static void resetEntryToDefaults(Entry e) {
		e.visible = true;
		e.offset.set(0f, 0f);
		e.scale = 1f;
		e.rotation = 0f;
		e.anchor = "vanilla";
		e.opacity = 1f;
		e.colorOverlay = 0x000000;
		e.colorOverlayAlpha = 0f;
		e.xpValue = -1;
		e.xpBarValue = -1f;
		e.xpBarMax = -1;
	}

	/**
	 * For example 1.5 becomes 1 and -0.2 becomes 0.
	 */
	private static float clamp01(float v) {
		return Math.max(0f, Math.min(1f, v));
	}

	// Read only accessor: returns a copy of the stored entry
	public static Entry getEntry(String element) { return get(element).copy(); }

	private HudState() {}
}
