/*
 * Registers and unregisters data-driven items, blocks with optional linked items, tool materials,
 * armor materials and creative tabs. Registry entries are tagged with UTILITY_ENTRY, so the
 * discard methods remove only entries carrying that tag; tool materials instead live in a plain
 * map guarded by VANILLA_IDS. Each apply method skips ids that are already present and logs rather
 * than failing. Each discard method checks presence, then the entry lookup, then the tag, and logs
 * the first reason that stops it. Newly registered items and tabs also queue stack suppliers in
 * the shared additionalTabEntries map, which getTabEntries reads per tab id and
 * clearAdditionalTabEntries empties.
 */
package net.zenrolor.utility.datapacks;

import com.mojang.serialization.Lifecycle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.class_155;
import net.minecraft.class_1741;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1832;
import net.minecraft.class_2248;
import net.minecraft.class_2348;
import net.minecraft.class_2370;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3545;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_9226;
import net.minecraft.class_9248;
import net.zenrolor.utility.interfaces.SimpleRegistryMixinAccess;

/**
 * Holds only static members; its one mutable state, additionalTabEntries, is a plain HashMap with
 * no synchronization.
 */
public class CustomContentAppliers {

	/**
	 * Registry entry info for utility registered content
	 */
	public static final class_9248 UTILITY_ENTRY = new class_9248(
		Optional.of(new class_9226("utility", "custom_content", class_155.method_16673().method_48018())),
		Lifecycle.stable()
	);

	/**
	 * The body is empty; calling it only forces class initialization, which builds UTILITY_ENTRY
	 * before any apply or discard call compares against it.
	 */
	public static void init() {
	}

	/**
	 * Register the items.
	 * @param items to add
	 * @return the key/item map of the added items
	 */
	public static Map<class_2960, class_1792> applyItems(Map<class_2960, CustomItem> items) {
		// Delegates with a no-op consumer, so the returned map is the same as the two-argument
		// form would give.
		return applyItems(items, (f, f2) -> {});
	}

	/**
	 * Register the items.
	 * @param items to add
	 * @param consumer function to run on each newly registered item
	 * @return the key/item map of the added items
	 */
	public static Map<class_2960, class_1792> applyItems(Map<class_2960, CustomItem> items, BiConsumer<CustomItem, class_1792> consumer) {
		// Empty input returns the immutable Map.of(), so callers must not add to the result in
		// that case.
		if (items.isEmpty()) {
			return Map.of();
		}
		Map<class_2960, class_1792> res = new HashMap<>();
		class_2348<class_1792> itemRegistry = (class_2348<class_1792>) class_7923.field_41178;

		for (var entry : items.entrySet()) {
			// The key is built before the presence check but is only used when the id is new.
			class_5321<class_1792> key = class_5321.method_29179(itemRegistry.method_30517(), entry.getKey());
			class_1792 item;
			// The tab placement runs only for newly registered items. An id that is already present
			// (in singleplayer the server registered it first) still gets the consumer and lands in
			// the result, mapped to the existing item.
			if (!itemRegistry.method_10250(entry.getKey())) {
				CustomContentLoader.LOGGER.info("registering " + entry.getKey());
				// The item is built with its own id, registered with the UTILITY_ENTRY tag, and
				// only then passed to the consumer, so the consumer sees an item already in the
				// registry.
				item = entry.getValue().build(entry.getKey());
				itemRegistry.method_10272(key, item, UTILITY_ENTRY);
				consumer.accept(entry.getValue(), item);

				var tab = entry.getValue().tab();
				tab.ifPresent(value -> registerInTab(
					value.tabId(),
					value.placement(),
					lookup -> new class_1799(item)
				));
			}
			else {
				item = itemRegistry.method_10223(entry.getKey());
				consumer.accept(entry.getValue(), item);
				CustomContentLoader.LOGGER.info(entry.getKey() + " already registered, ignoring");
			}
			// Every input id ends up in the result, whether it was newly registered or already
			// present.
			res.put(entry.getKey(), item);
		}

		return res;
	}

	/**
	 * Discard applied items and return what got discarded
	 * @param items to discard
	 * @return the item/raw id map of the removed items
	 */
	public static Map<class_1792, Integer> discardItems(Map<class_2960, CustomItem> items) {
		// An empty input map is returned as the immutable Map.of() without touching the registry.
		if (items.isEmpty()) {
			return Map.of();
		}
		Map<class_1792, Integer> res = new HashMap<>();
		class_2348<class_1792> itemRegistry = (class_2348<class_1792>) class_7923.field_41178;
		// The cast relies on the registry object also implementing SimpleRegistryMixinAccess,
		// which supplies utility$remove.
		var access = (SimpleRegistryMixinAccess<class_1792>) itemRegistry;

		for (var entry : items.entrySet()) {
			String cause = null;
			if (itemRegistry.method_10250(entry.getKey())) {
				Optional<class_6880.class_6883<class_1792>> registryEntry = itemRegistry.method_55841(entry.getKey());
				if (registryEntry.isPresent()) {
					class_5321<class_1792> key = registryEntry.get().method_40237();
					var entryInfo = itemRegistry.method_57058(key);
					// Only entries whose registration info equals UTILITY_ENTRY are removed; an id
					// registered with any other info is left in place and logged with a cause.
					if (entryInfo.isPresent() && entryInfo.get().equals(UTILITY_ENTRY)) {
						CustomContentLoader.LOGGER.info("discarding " + entry.getKey());
						class_1792 item = registryEntry.get().comp_349();
						// The raw id is read before utility$remove, so the returned map records
						// the id the item held while still registered.
						int itemId = class_1792.method_7880(item);
						access.utility$remove(key);
						res.put(item, itemId);
					}
					else {
						cause = "not registered by utility";
					}
				}
				else {
					cause = "no reigstry entry found";
				}
			}
			else {
				cause = "key not in registries";
			}
			// At most one cause is set per id, so each rejected id produces a single log line.
			if (cause != null) {
				CustomContentLoader.LOGGER.info(entry.getKey() + " can't be discarded. Cause : " + cause);
			}
		}

		return res;
	}

	/**
	 * Register the blocks.
	 * @param blocks to add
	 * @return the key/item map of the blocks' items, if any
	 */
	public static Map<class_2960, class_1792> applyBlocks(Map<class_2960, CustomBlock> blocks) {
		// Delegates with a no-op item consumer.
		return applyBlocks(blocks, (f, f2) -> {});
	}

	/**
	 * Register the blocks.
	 * @param blocks to add
	 * @param itemConsumer function to run on each newly registered block item
	 * @return the key/item map of the blocks' items, if any
	 */
	public static Map<class_2960, class_1792> applyBlocks(Map<class_2960, CustomBlock> blocks, BiConsumer<CustomItem, class_1792> itemConsumer) {
		if (blocks.isEmpty()) {
			return Map.of();
		}
		Map<class_2960, class_1792> res = new HashMap<>();
		class_2348<class_2248> blockRegistry = (class_2348<class_2248>) class_7923.field_41175;
		class_2348<class_1792> itemRegistry = (class_2348<class_1792>) class_7923.field_41178;

		for (var entry : blocks.entrySet()) {
			class_5321<class_2248> key = class_5321.method_29179(blockRegistry.method_30517(), entry.getKey());
			class_2248 block;
			if (!blockRegistry.method_10250(entry.getKey())) {
				CustomContentLoader.LOGGER.info("registering " + entry.getKey());
				// Unlike items, the block is built without its id.
				block = entry.getValue().build();
				blockRegistry.method_10272(key, block, UTILITY_ENTRY);
			}
			else {
				block = blockRegistry.method_10223(entry.getKey());
				CustomContentLoader.LOGGER.info(entry.getKey() + " already registered, ignoring");
			}

			// The linked item is handled even when the block already existed. For example, if
			// block "a:b" is present but item "a:b" is not, the item is built from the existing
			// block and registered.
			if (entry.getValue().hasItem()) {
				class_5321<class_1792> itemKey = class_5321.method_29179(itemRegistry.method_30517(), entry.getKey());
				class_1792 item;
				if (!itemRegistry.method_10250(entry.getKey())) {
					CustomContentLoader.LOGGER.info("registering linked item " + entry.getKey());
					// The block comes from whichever branch ran above, so a freshly built block
					// and an already registered block are both valid inputs here.
					item = entry.getValue().buildItem(block, entry.getKey());
					itemRegistry.method_10272(itemKey, item, UTILITY_ENTRY);
					// The consumer receives itemSettings(), the same CustomItem type the items
					// path passes, so one consumer can serve both methods.
					itemConsumer.accept(entry.getValue().itemSettings(), item);

					var tab = entry.getValue().itemSettings().tab();
					tab.ifPresent(value -> registerInTab(
						value.tabId(),
						value.placement(),
						lookup -> new class_1799(item)
					));
				}
				else {
					item = itemRegistry.method_10223(entry.getKey());
					itemConsumer.accept(entry.getValue().itemSettings(), item);
					CustomContentLoader.LOGGER.info("linked item " + entry.getKey() + " already registered, ignoring");
				}
				// Only blocks with hasItem() contribute to the result, keyed by the block id,
				// which is also used as the item id.
				res.put(entry.getKey(), item);
			}
		}

		return res;
	}

	/**
	 * Discard applied blocks and returns the items, if it has any
	 * @param blocks to discard
	 * @return the item/raw id map of the blocks' removed items, if any
	 */
	public static Map<class_1792, Integer> discardBlocks(Map<class_2960, CustomBlock> blocks) {
		if (blocks.isEmpty()) {
			return Map.of();
		}
		Map<class_1792, Integer> res = new HashMap<>();
		class_2348<class_2248> blockRegistry = (class_2348<class_2248>) class_7923.field_41175;
		var access = (SimpleRegistryMixinAccess<class_2248>) blockRegistry;

		for (var entry : blocks.entrySet()) {
			String cause = null;
			if (blockRegistry.method_10250(entry.getKey())) {
				Optional<class_6880.class_6883<class_2248>> registryEntry = blockRegistry.method_55841(entry.getKey());
				if (registryEntry.isPresent()) {
					class_5321<class_2248> key = registryEntry.get().method_40237();
					var entryInfo = blockRegistry.method_57058(key);
					if (entryInfo.isPresent() && entryInfo.get().equals(UTILITY_ENTRY)) {
						CustomContentLoader.LOGGER.info("discarding " + entry.getKey());
						// The block is removed before its item is attempted. If the block itself
						// fails the checks, its item is not attempted at all.
						access.utility$remove(key);
						if (entry.getValue().hasItem()) {
							CustomContentLoader.LOGGER.info("attempting discard of its item");
							// The nested discardItems call runs its own presence and UTILITY_ENTRY
							// checks on the item under the block's id, so only an item this class
							// registered is removed and returned.
							res.putAll(
								discardItems(
									Map.of(entry.getKey(), entry.getValue().itemSettings())
								)
							);
							CustomContentLoader.LOGGER.info("attempt complete");
						}
					}
					else {
						cause = "not registered by utility";
					}
				}
				else {
					cause = "no reigstry entry found";
				}
			}
			else {
				cause = "key not in registries";
			}
			if (cause != null) {
				CustomContentLoader.LOGGER.info(entry.getKey() + " can't be discarded. Cause : " + cause);
			}
		}

		return res;
	}

	/**
	 * Add the tool materials to the existing registry
	 * @param materials to add
	 */
	public static void applyToolMaterials(Map<class_2960, CustomToolMaterial> materials) {
		if (materials.isEmpty()) {
			return;
		}

		// Tool materials go into a plain map rather than a registry, so no UTILITY_ENTRY tag is
		// recorded for them.
		final Map<class_2960, class_1832> materialRegistry = CustomToolMaterial.TOOL_MATERIALS;
		for (var entry : materials.entrySet()) {
			class_2960 key = entry.getKey();
			// The presence check uses the map key only; a new material is built solely when the id
			// is absent.
			if (!materialRegistry.containsKey(key)) {
				CustomContentLoader.LOGGER.info("registering " + entry.getKey());
				class_1832 material = entry.getValue().build();
				materialRegistry.put(key, material);
			}
			else {
				CustomContentLoader.LOGGER.info(entry.getKey() + " already registered, ignoring");
			}
		}
	}

	/**
	 * Remove applied tool materials
	 * @param materials to remove
	 */
	public static void discardToolMaterials(Map<class_2960, CustomToolMaterial> materials) {
		if (materials.isEmpty()) {
			return;
		}

		final Map<class_2960, class_1832> materialRegistry = CustomToolMaterial.TOOL_MATERIALS;
		for (var entry : materials.entrySet()) {
			String cause = null;
			class_2960 key = entry.getKey();
			if (materialRegistry.containsKey(key)) {
				class_1832 value = materialRegistry.get(key);
				// A key may be present with a null value if the map allows it; that case is logged
				// rather than removed.
				if (value != null) {
					// Any non-vanilla id in the map is removed, regardless of which code put it
					// there, because no registration tag exists to check.
					if (!CustomToolMaterial.VANILLA_IDS.contains(key)) {
						CustomContentLoader.LOGGER.info("discarding " + entry.getKey());
						materialRegistry.remove(key);
					}
					else {
						cause = "vanilla tool material";
					}
				}
				else {
					cause = "no reigstry entry found";
				}
			}
			else {
				cause = "key not in registries";
			}

			if (cause != null) {
				CustomContentLoader.LOGGER.info(entry.getKey() + " can't be discarded. Cause : " + cause);
			}
		}
	}

	/**
	 * Add the armor materials to the existing registry
	 * @param materials to add
	 */
	public static void applyArmorMaterials(Map<class_2960, CustomArmorMaterial> materials) {
		if (materials.isEmpty()) {
			return;
		}

		// Armor materials are registered in the game registry with the UTILITY_ENTRY tag, unlike
		// tool materials, so discardArmorMaterials can check the tag.
		final class_2370<class_1741> materialRegistry = (class_2370<class_1741>) class_7923.field_48976;
		for (var entry : materials.entrySet()) {
			class_5321<class_1741> key = class_5321.method_29179(materialRegistry.method_30517(), entry.getKey());
			if (!materialRegistry.method_10250(entry.getKey())) {
				CustomContentLoader.LOGGER.info("registering " + entry.getKey());
				class_1741 material = entry.getValue().build();
				materialRegistry.method_10272(key, material, UTILITY_ENTRY);
			}
			else {
				CustomContentLoader.LOGGER.info(entry.getKey() + " already registered, ignoring");
			}
		}
	}

	/**
	 * Remove applied armor materials
	 * @param materials to remove
	 */
	public static void discardArmorMaterials(Map<class_2960, CustomArmorMaterial> materials) {
		if (materials.isEmpty()) {
			return;
		}

		final class_2370<class_1741> materialRegistry = (class_2370<class_1741>) class_7923.field_48976;
		var access = (SimpleRegistryMixinAccess<class_1741>) materialRegistry;

		for (var entry : materials.entrySet()) {
			String cause = null;
			if (materialRegistry.method_10250(entry.getKey())) {
				Optional<class_6880.class_6883<class_1741>> registryEntry = materialRegistry.method_55841(entry.getKey());
				if (registryEntry.isPresent()) {
					class_5321<class_1741> key = registryEntry.get().method_40237();
					var entryInfo = materialRegistry.method_57058(key);
					if (entryInfo.isPresent() && entryInfo.get().equals(UTILITY_ENTRY)) {
						CustomContentLoader.LOGGER.info("discarding " + entry.getKey());
						// Removal goes through the mixin accessor cast above, after the same
						// presence and tag checks used for items.
						access.utility$remove(key);
					}
					else {
						cause = "not registered by utility";
					}
				}
				else {
					cause = "no reigstry entry found";
				}
			}
			else {
				cause = "key not in registries";
			}

			if (cause != null) {
				CustomContentLoader.LOGGER.info(entry.getKey() + " can't be discarded. Cause : " + cause);
			}
		}
	}

	/**
	 * Register the creative tabs.
	 * @param creativeTabs to add
	 */
	public static void applyCreativeTabs(Map<class_2960, CustomCreativeTab> creativeTabs) {
		if (creativeTabs.isEmpty()) {
			return;
		}

		final class_2370<class_1761> itemgroupRegistry = (class_2370<class_1761>) class_7923.field_44687;

		for (var entry : creativeTabs.entrySet()) {
			class_5321<class_1761> key = class_5321.method_29179(itemgroupRegistry.method_30517(), entry.getKey());

			if (!itemgroupRegistry.method_10250(entry.getKey())) {
				CustomContentLoader.LOGGER.info("registering " + entry.getKey());
				class_1761 group = entry.getValue().build();

				itemgroupRegistry.method_10272(key, group, UTILITY_ENTRY);
				// Each content entry is queued under this tab's own id, but only when the tab is
				// newly registered. A tab that already existed gets none of its content queued.
				for (var tabEntry : entry.getValue().content()) {
					registerInTab(entry.getKey(), tabEntry.placement(), tabEntry.supply());
				}
			}
			else {
				CustomContentLoader.LOGGER.info(entry.getKey() + " already registered, ignoring");
			}
		}
	}

	/**
	 * Remove the previous registered content
	 * @param creativeTabs to remove
	 */
	public static void discardCreativeTabs(Map<class_2960, CustomCreativeTab> creativeTabs) {
		if (creativeTabs.isEmpty()) {
			return;
		}

		final class_2370<class_1761> itemgroupRegistry = (class_2370<class_1761>) class_7923.field_44687;
		var access = (SimpleRegistryMixinAccess<class_1761>) itemgroupRegistry;

		for (var entry : creativeTabs.entrySet()) {
			String cause = null;
			if (itemgroupRegistry.method_10250(entry.getKey())) {
				Optional<class_6880.class_6883<class_1761>> registryEntry = itemgroupRegistry.method_55841(entry.getKey());
				if (registryEntry.isPresent()) {
					class_5321<class_1761> key = registryEntry.get().method_40237();
					var entryInfo = itemgroupRegistry.method_57058(key);
					if (entryInfo.isPresent() && entryInfo.get().equals(UTILITY_ENTRY)) {
						CustomContentLoader.LOGGER.info("discarding " + entry.getKey());
						access.utility$remove(key);
					}
					else {
						cause = "not registered by utility";
					}
				}
				else {
					cause = "no reigstry entry found";
				}
			}
			else {
				cause = "key not in registries";
			}
			if (cause != null) {
				CustomContentLoader.LOGGER.info(entry.getKey() + " can't be discarded. Cause : " + cause);
			}
		}
	}

	/**
	 * Register the modified content.
	 * @param creativeTabModifiers to apply
	 */
	public static void applyCreativeTabModifiers(List<CreativeTabModifier> creativeTabModifiers) {
		// There is no empty check because an empty list simply skips the loop. Entries are queued
		// under the target id whether or not a tab with that id is registered.
		for (var tabModifier : creativeTabModifiers) {
			for (var tabEntry : tabModifier.content()) {
				registerInTab(
					tabModifier.target(),
					tabEntry.placement(),
					tabEntry.supply()
				);
			}
		}
	}

	//////////////////////
	// TAB ITEM MANAGER //
	//////////////////////

	private static final Map<class_2960, List<class_3545<Function<class_7225.class_7874, class_1799>, TabEntryPlacement>>> additionalTabEntries = new HashMap<>();

	/**
	 * Appends without deduplication, so queuing the same stack twice for one tab yields two
	 * entries.
	 */
	private static void registerInTab(class_2960 tabId, TabEntryPlacement placement, Function<class_7225.class_7874, class_1799> stack) {
		// computeIfAbsent creates the per-tab list on first use, so later calls for the same id
		// append to that list.
		additionalTabEntries.computeIfAbsent(tabId, id -> new ArrayList<>()).add(new class_3545<>(stack, placement));
	}

	public static List<class_3545<Function<class_7225.class_7874, class_1799>, TabEntryPlacement>> getTabEntries(class_2960 id) {
		// A known id returns the stored list itself, so changes made by the caller alter what is
		// kept. An unknown id returns an immutable empty list.
		return additionalTabEntries.getOrDefault(id, List.of());
	}

	public static void clearAdditionalTabEntries() {
		// This drops queued entries for every tab, including those from applyItems and
		// applyBlocks. Re-applying items that are already registered will not queue them again,
		// because tab placement only runs for new registrations.
		additionalTabEntries.clear();
	}

	//////////
	// MISC //
	//////////

	/**
	 * Use this to have a safe call to {@linkplain net.minecraft.class_2378#method_47983}
	 * @return registry entry or the fallback entry
	 */
	public static <T> class_6880<T> getDefaultedEntry(class_2378<T> registry, class_2960 id, class_6880<T> fallback) {
		// Presence is checked first, so method_10223 is called only for an id the registry holds.
		// An absent id returns the caller's fallback unchanged.
		if (registry.method_10250(id)) {
			return registry.method_47983(registry.method_10223(id));
		}
		return fallback;
	}
}
