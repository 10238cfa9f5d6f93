/*
 * Loads JSON definitions of creative tabs, tab modifiers, armor and tool materials, items and
 * blocks from six custom_content resource directories and hands them to CustomContentAppliers.
 * method_25931 first runs prepare, which decodes every file with its matching codec into an
 * immutable CustomContent. It then runs apply, which registers that content and stores it in
 * cache. While cache is set, later reloads do nothing, because prepare returns EMPTY and apply
 * skips; clearCache resets this. writeInBuf writes the cached content, or EMPTY, into a class_2540
 * buffer with CustomContent.CODEC.
 */
package net.zenrolor.utility.datapacks;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_3302;
import net.minecraft.class_3695;
import net.minecraft.class_7654;
import net.minecraft.class_9139;
import net.zenrolor.utility.Utility;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomContentLoader implements IdentifiableResourceReloadListener, class_3302 {
	public static final Logger LOGGER = LoggerFactory.getLogger("utility:custom_content");
	private static final class_7654 CREATIVE_TABS_FINDER = class_7654.method_45114("custom_content/creative_tab");
	private static final class_7654 CREATIVE_TAB_MODIFIERS_FINDER = class_7654.method_45114("custom_content/creative_tab_modifiers");
	private static final class_7654 ARMOR_MATERIALS_FINDER = class_7654.method_45114("custom_content/armor_material");
	private static final class_7654 TOOL_MATERIALS_FINDER = class_7654.method_45114("custom_content/tool_material");
	private static final class_7654 ITEMS_FINDER = class_7654.method_45114("custom_content/item");
	private static final class_7654 BLOCKS_FINDER = class_7654.method_45114("custom_content/block");
	/**
	 * Only apply sets this, after a non-empty registration. Null means nothing has been registered
	 * yet. The field guards against registering twice and is also what writeInBuf sends.
	 */
	private CustomContent cache = null;

	@Override
	public final CompletableFuture<Void> method_25931(class_3302.class_4045 synchronizer, class_3300 manager, class_3695 prepareProfiler, class_3695 applyProfiler, Executor prepareExecutor, Executor applyExecutor) {
		// Both phases run here on the calling thread, before any future exists. The returned
		// future only passes a placeholder value through synchronizer.method_18352, so this
		// listener still waits at the shared reload barrier.
		this.apply(this.prepare(manager, prepareProfiler), manager, applyProfiler);
		return CompletableFuture.supplyAsync(() -> 1, prepareExecutor).thenCompose(synchronizer::method_18352).thenAcceptAsync(prepared -> prepared++, applyExecutor);
	}

	/**
	 * Decodes every resource the finder lists with codec and stores it under the id that
	 * finder.method_45115 derives from the resource path. loadElement logs and leaves out files
	 * that fail, so the map can be smaller than the listing.
	 */
	private <T> ImmutableMap<class_2960, T> map(class_3300 resourceManager, class_7654 finder, Codec<T> codec) {
		ImmutableMap.Builder<class_2960, T> builder = ImmutableMap.builder();
		for (Map.Entry<class_2960, class_3298> entry : finder.method_45113(resourceManager).entrySet()) {
			loadElement(entry.getKey(), entry.getValue(), builder, finder, codec);
		}
		return builder.build();
	}

	protected CustomContent prepare(class_3300 resourceManager, class_3695 profiler) {
		// Once content is cached, nothing is gathered; returning EMPTY sends apply into its else
		// branch.
		if (this.cache != null) {
			return CustomContent.EMPTY;
		}
		LOGGER.info("gathering custom content");
		ImmutableMap<class_2960, CustomCreativeTab> creativeTabs = this.map(resourceManager, CREATIVE_TABS_FINDER, CustomCreativeTab.CODEC);
		// The modifier ids are dropped and only the values are kept, in the builder's insertion
		// order, which follows the finder's listing.
		ImmutableList<CreativeTabModifier> creativeTabModifiers = this.map(resourceManager, CREATIVE_TAB_MODIFIERS_FINDER, CreativeTabModifier.CODEC).values().asList();
		ImmutableMap<class_2960, CustomArmorMaterial> armorMaterials = this.map(resourceManager, ARMOR_MATERIALS_FINDER, CustomArmorMaterial.CODEC);
		ImmutableMap<class_2960, CustomToolMaterial> toolMaterials = this.map(resourceManager, TOOL_MATERIALS_FINDER, CustomToolMaterial.CODEC);
		ImmutableMap<class_2960, CustomItem> items = this.map(resourceManager, ITEMS_FINDER, CustomItem.CODEC);
		ImmutableMap<class_2960, CustomBlock> blocks = this.map(resourceManager, BLOCKS_FINDER, CustomBlock.CODEC);
		LOGGER.info("done!");
		return new CustomContent(creativeTabs, creativeTabModifiers, armorMaterials, toolMaterials, items, blocks);
	}

	protected void apply(CustomContent prepared, class_3300 manager, class_3695 profiler) {
		// Registers only on the first reload that finds something. If no files are found, the
		// gather yields empty immutable collections, which compare equal to EMPTY's Map.of() and
		// List.of(). In that case nothing is registered, cache stays null, and the next reload
		// gathers again.
		if (this.cache == null && !prepared.equals(CustomContent.EMPTY)) {
			LOGGER.info("registering new content on server");
			CustomContentAppliers.applyCreativeTabs(prepared.creativeTabs);
			CustomContentAppliers.applyCreativeTabModifiers(prepared.creativeTabModifiers);
			CustomContentAppliers.applyArmorMaterials(prepared.armorMaterials);
			CustomContentAppliers.applyToolMaterials(prepared.toolMaterials);
			CustomContentAppliers.applyBlocks(prepared.blocks);
			CustomContentAppliers.applyItems(prepared.items);
			cache = prepared;
			LOGGER.info("done!");
		} else {
			LOGGER.info("server content is already loaded or there is nothing to load");
		}
	}

	@Override
	public class_2960 getFabricId() {
		return class_2960.method_60655("utility", "custom_content_loader");
	}

	/**
	 * An immutable snapshot of one gather, keyed by the ids derived in map. Record equality
	 * compares each component, which is what isEmpty and apply's check rely on.
	 */
	public record CustomContent(
			Map<class_2960, CustomCreativeTab> creativeTabs,
			List<CreativeTabModifier> creativeTabModifiers,
			Map<class_2960, CustomArmorMaterial> armorMaterials,
			Map<class_2960, CustomToolMaterial> toolMaterials,
			Map<class_2960, CustomItem> items,
			Map<class_2960, CustomBlock> blocks
	) {
		public static final CustomContent EMPTY = new CustomContent(
				Map.of(),
				List.of(),
				Map.of(),
				Map.of(),
				Map.of(),
				Map.of()
		);

		/**
		 * encode and decode must handle the fields in exactly the same order: tabs, modifiers,
		 * armor materials, tool materials, items, blocks.
		 */
		public static final class_9139<class_2540, CustomContent> CODEC = new class_9139<>() {
			@Override
			public CustomContent decode(class_2540 buf) {
				return new CustomContent(
						buf.readIdMap(CustomCreativeTab.PACKET_CODEC),
						buf.method_34066(CreativeTabModifier.PACKET_CODEC),
						buf.readIdMap(CustomArmorMaterial.PACKET_CODEC),
						buf.readIdMap(CustomToolMaterial.PACKET_CODEC),
						buf.readIdMap(CustomItem.PACKET_CODEC),
						buf.readIdMap(CustomBlock.PACKET_CODEC)
				);
			}

			@Override
			public void encode(class_2540 buf, CustomContent content) {
				buf.method_34063(content.creativeTabs, class_2540::method_10812, CustomCreativeTab.PACKET_CODEC);
				buf.method_34062(content.creativeTabModifiers, CreativeTabModifier.PACKET_CODEC);
				buf.writeIdMap(content.armorMaterials, CustomArmorMaterial.PACKET_CODEC);
				buf.writeIdMap(content.toolMaterials, CustomToolMaterial.PACKET_CODEC);
				buf.writeIdMap(content.items, CustomItem.PACKET_CODEC);
				buf.writeIdMap(content.blocks, CustomBlock.PACKET_CODEC);
			}
		};

		public boolean isEmpty() {
			return this.equals(EMPTY);
		}

		/**
		 * Compares only items, blocks and the blocks that have an item; tabs, modifiers and
		 * materials are ignored. Example: this has blocks {a, b} and only a has an item, while
		 * other has block {a} with an item; all three checks hold, so the result is true.
		 */
		public boolean containsAllOf(CustomContent other) {
			return this.items().keySet().containsAll(other.items().keySet()) &&
					this.blocks().keySet().containsAll(other.blocks().keySet()) &&
					this.getBlockItemsIds().containsAll(other.getBlockItemsIds());
		}

		/**
		 * Returns the ids of the blocks whose hasItem() is true, so blocks {a with item, b
		 * without} give {a}. The set is built fresh on each call.
		 */
		public Set<class_2960> getBlockItemsIds() {
			return this.blocks().entrySet().stream().filter(entry -> entry.getValue().hasItem()).map(Map.Entry::getKey).collect(Collectors.toSet());
		}
	}

	/**
	 * Parses one resource as JSON, decodes it with codec and puts the result under the
	 * finder-derived id. Codec errors are raised as JsonSyntaxException, which is a
	 * JsonParseException, so both bad JSON and bad structure are logged with the resource id and
	 * skipped. Any other exception escapes after the reader is closed.
	 */
	private static <T> void loadElement(class_2960 id, class_3298 resource, ImmutableMap.Builder<class_2960, T> builder, class_7654 finder, Codec<T> codec) {
		class_2960 identifier = finder.method_45115(id);
		try {
			BufferedReader reader = resource.method_43039();
			try {
				JsonElement jsonElement = JsonParser.parseReader(reader);
				builder.put(identifier, codec.parse(JsonOps.INSTANCE, jsonElement).getOrThrow(JsonSyntaxException::new));
			} catch (Throwable throwable) {
				if (reader != null) {
					try {
						reader.close();
					} catch (Throwable exception) {
						throwable.addSuppressed(exception);
					}
				}
				throw throwable;
			}
			reader.close();
		} catch (JsonParseException | IOException error) {
			Utility.LOGGER.error("Failed to parse custom content chain at {}", id, error);
		}
	}

	/**
	 * Writes EMPTY when nothing is cached, so the reader always receives a complete CustomContent.
	 */
	public void writeInBuf(class_2540 buf) {
		if (this.cache == null) {
			CustomContent.CODEC.encode(buf, CustomContent.EMPTY);
		} else {
			CustomContent.CODEC.encode(buf, this.cache);
		}
	}
	
	/**
	 * After this call, the next reload gathers and registers again, because the guards in both
	 * prepare and apply key off a null cache.
	 */
	public void clearCache() {
		this.cache = null;
	}
}
