/*
 * Records texture ids per HUD element and per type in a two-level concurrent map and resolves them
 * on request. The set overloads and clear edit the map, get returns a stored id or the caller's
 * fallback, and getSprite and hasSprite look the stored id up on the atlas that
 * class_310.method_1551() gives for UtilityClient.UNIVERSAL_ATLAS.
 */
package net.zenrolor.utility.client.hud;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1047;
import net.minecraft.class_1058;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.zenrolor.utility.UtilityClient;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public final class HudTextureOverrides {
	// Store overrides per element and type. Identifiers point to textures under the universal atlas
	private static final Map<String, Map<String, class_2960>> MAP = new ConcurrentHashMap<>();

	private HudTextureOverrides() {}

	// Accept string inputs; invalid identifiers are ignored
	public static void set(String element, String type, String idString) {
		if (element == null || type == null || idString == null) return;
		try {
			// A string that method_60654 rejects throws, and the catch drops it so the map stays
			// unchanged.
			class_2960 id = class_2960.method_60654(idString);
			set(element, type, id);
		} catch (Exception ignored) {}
	}

	public static void set(String element, String type, class_2960 id) {
		if (element == null || type == null || id == null) return;
		// A later set for the same element and type replaces the earlier id.
		MAP.computeIfAbsent(element, k -> new ConcurrentHashMap<>()).put(type, id);
	}

	public static void clear(String element, String typeOrStar) {
		if (element == null || typeOrStar == null) return;
		// Only an exact "*" drops every type of the element; any other string removes just that
		// one type.
		if ("*".equals(typeOrStar)) {
			MAP.remove(element);
			return;
		}
		Map<String, class_2960> inner = MAP.get(element);
		if (inner != null) {
			inner.remove(typeOrStar);
			// Dropping the emptied inner map keeps the outer map from holding elements that have
			// no types left.
			if (inner.isEmpty()) MAP.remove(element);
		}
	}

	// Resolve an override or fallback
	public static class_2960 get(String element, String type, class_2960 fallback) {
		Map<String, class_2960> inner = MAP.get(element);
		if (inner == null) return fallback;
		class_2960 id = inner.get(type);
		return id != null ? id : fallback;
	}

	public static class_2960 getGuiOrFallback(String element, String type, class_2960 fallback) {
		// Overrides are not applied here; the fallback is always returned
		return fallback;
	}

	@Nullable
	public static class_1058 getSprite(String element, String type) {
		Map<String, class_2960> inner = MAP.get(element);
		if (inner == null) return null;
		class_2960 id = inner.get(type);
		if (id == null) return null;
		var mc = class_310.method_1551();
		if (mc == null) return null;
		var atlasFn = mc.method_1549(UtilityClient.UNIVERSAL_ATLAS);
		class_1058 s = atlasFn.apply(id);
		// A null sprite, or one whose method_45851().method_45816() equals
		// class_1047.method_4539(), is logged, but the sprite is still returned to the caller as
		// found.
		if (s == null || class_1047.method_4539().equals(s.method_45851().method_45816())) {
			System.out.println("[Utility/HudTextureOverrides] Missing on universal atlas: " + UtilityClient.UNIVERSAL_ATLAS + " -> " + id);
		}
		return s;
	}

	public static boolean hasSprite(String element, String type) {
		Map<String, class_2960> inner = MAP.get(element);
		if (inner == null) return false;
		class_2960 id = inner.get(type);
		if (id == null) return false;
		var mc = class_310.method_1551();
		if (mc == null) return false;
		var atlasFn = mc.method_1549(UtilityClient.UNIVERSAL_ATLAS);
		class_1058 s = atlasFn.apply(id);
		// Same lookup as getSprite without logging: true only for a non-null sprite whose id
		// differs from class_1047.method_4539().
		return s != null && !class_1047.method_4539().equals(s.method_45851().method_45816());
	}

	public static void clearAll() { MAP.clear(); }
}
