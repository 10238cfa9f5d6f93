package net.zenrolor.utility.datapacks;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.minecraft.class_1091;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_9044;
import net.zenrolor.utility.mixin.client.ItemModelsAccessor;
import net.zenrolor.utility.mixin.client.ServerResourcePackLoaderAccessor;
import net.zenrolor.utility.mixin.client.ServerResourcePackManagerAccessor;

/**
 * Client-side manager for handling and applying custom content from datapacks.
 * <p>
 * This class manages the loading, registration, and cleanup of custom content
 * received from the server, including blocks, items, creative tabs, and armor materials.
 * It coordinates with other client resources to ensure proper integration of custom content.
 */
@Environment(EnvType.CLIENT)
public class ClientCustomContentManager {
	/**
	 * cache holds the content that is currently applied. lastLoaded survives discards so the next
	 * load can decide whether resources need a reload. modelIds records only the model entries
	 * this class added itself.
	 */
	private static CustomContentLoader.CustomContent cache = null;
	private static CustomContentLoader.CustomContent lastLoaded = null;
	private static final Set<Integer> modelIds = new HashSet<>();

	/**
	 * Existing content is always discarded first. So empty incoming content still removes the
	 * previous content, leaves cache null and does not change lastLoaded.
	 */
	public static void loadIncomingContent(CustomContentLoader.CustomContent content) {
		// Clear any existing content before loading new content
		discardAllCustomContent();

		if (content.isEmpty()) {
			return;
		}

		CustomContentLoader.LOGGER.info("registering new content on client");

		// Get the item rendering components from the Minecraft client
		// We need these to register models for the new items
		var itemRenderer = class_310.method_1551().method_1480();
		var modelsMap = ((ItemModelsAccessor) itemRenderer.method_4012()).getModelIds();

		// Creative tabs and materials are applied before the blocks and items that use them
		CustomContentAppliers.applyCreativeTabs(content.creativeTabs());
		CustomContentAppliers.applyCreativeTabModifiers(content.creativeTabModifiers());
		CustomContentAppliers.applyArmorMaterials(content.armorMaterials());
		CustomContentAppliers.applyToolMaterials(content.toolMaterials());

		// Helper function to set up tints for custom items
		BiConsumer<CustomItem, class_1792> tintSetup = (customItem, item) -> customItem.render()
				.tint()
				.ifPresent(map -> ColorProviderRegistry.ITEM.register(
						(stack, tintIndex) -> map.getOrDefault(tintIndex, 0xFFFFFF),
						item
				));

		// Apply blocks and register their items in the models map
		CustomContentAppliers.applyBlocks(content.blocks(), tintSetup)
				.forEach((id, blockItem) -> addItemModel(modelsMap, id, blockItem));

		// Apply regular items and register them in the models map
		CustomContentAppliers.applyItems(content.items(), tintSetup)
				.forEach((id, item) -> addItemModel(modelsMap, id, item));

		// Reload all models so the newly added items are picked up
		itemRenderer.method_4012().method_3310();

		// Store this content as our current cache
		cache = content;

		// Reload resources when the content isn't covered by the last load and no server pack was accepted
		if (lastLoaded == null || !lastLoaded.containsAllOf(cache)) {
			class_310 client = class_310.method_1551();
			List<class_9044.class_9049> serverPacks = ((ServerResourcePackManagerAccessor)
					(
									(ServerResourcePackLoaderAccessor) client.method_1516()).getManager())
					.getPacks();
			if (serverPacks.stream()
					.noneMatch(packEntry -> ((ServerResourcePackManagerAccessor.PackEntryAccessor) packEntry)
							.isAccepted())) {
				CustomContentLoader.LOGGER.info("Reloading resources");
				client.method_1521();
			}
		}

		// This is set even when the resource reload was skipped because a server pack was
		// accepted.
		lastLoaded = cache;
		CustomContentLoader.LOGGER.info("done!");
	}

	/**
	 * This can be called when nothing is loaded. In that case it only logs and resets cache.
	 */
	public static void discardAllCustomContent() {
		// Check if we have any cached content to discard
		if (cache == null || cache.isEmpty()) {
			cache = null;
			CustomContentLoader.LOGGER.info("nothing to discard on client");
			return;
		}

		// Log the beginning of the content removal process
		CustomContentLoader.LOGGER.info("discarding old content on client");

		// Get the item rendering components from the Minecraft client
		var itemRenderer = class_310.method_1551().method_1480();
		var modelsMap = ((ItemModelsAccessor) itemRenderer.method_4012()).getModelIds();

		CustomContentAppliers.discardCreativeTabs(cache.creativeTabs());
		CustomContentAppliers.discardArmorMaterials(cache.armorMaterials());
		CustomContentAppliers.discardToolMaterials(cache.toolMaterials());
		CustomContentAppliers.discardBlocks(cache.blocks());
		CustomContentAppliers.discardItems(cache.items());
		CustomContentAppliers.clearAdditionalTabEntries();

		// Models are removed before the rebake below so the discarded items are no longer baked.
		discardItemModels(modelsMap);

		itemRenderer.method_4012().method_3310();

		// The whole translation map is cleared, not only entries from the cached content.
		UtilityTranslations.translations.clear();

		// Clear the cache as we've successfully removed all content
		cache = null;
		CustomContentLoader.LOGGER.info("done!");
	}

	private static void addItemModel(Int2ObjectMap<class_1091> modelsMap, class_2960 id, class_1792 item) {
		int rawId = class_1792.method_7880(item);
		// An existing entry is never overwritten or recorded, so discardItemModels removes only
		// models this class added.
		if (!modelsMap.containsKey(rawId)) {
			modelsMap.put(rawId, class_1091.method_61078(id));
			modelIds.add(rawId);
		}
	}

	private static void discardItemModels(Int2ObjectMap<class_1091> modelsMap) {
		for (int id : modelIds) {
			modelsMap.remove(id);
		}
		// The set is emptied so the next load starts tracking from nothing.
		modelIds.clear();
	}
}
