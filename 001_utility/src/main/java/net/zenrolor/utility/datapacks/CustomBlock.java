package net.zenrolor.utility.datapacks;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2540;
import net.minecraft.class_2766;
import net.minecraft.class_2960;
import net.minecraft.class_3542;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_9139;

/**
 * Record representing a custom block definition.
 * <p>
 * This record defines the properties of a block, including its map color,
 * instrument and item representation. It provides codecs for
 * serialization/deserialization and networking.
 *
 * @param mapColor     The color of the block on maps
 * @param instrument   The instrument sound this block makes when hit
 * @param hasItem      Whether this block has an item form
 * @param itemSettings The settings of the block's item form
 */
public record CustomBlock(class_3620 mapColor, class_2766 instrument, boolean hasItem, CustomItem itemSettings) {
	/**
	 * Codec for serializing and deserializing note block instruments
	 */
	public static final Codec<class_2766> INSTRUMENT_CODEC = class_3542.method_53955(
			class_2766::values);

	/**
	 * Codec for serializing and deserializing map colors
	 */
	public static final Codec<class_3620> MAP_COLOR_CODEC = Codec.STRING
			.xmap(MapColorRegistry::fromName, MapColorRegistry::toName);

	/**
	 * Codec for serializing and deserializing CustomBlock objects
	 */
	public static final Codec<CustomBlock> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			MAP_COLOR_CODEC.optionalFieldOf("map_color", class_3620.field_16008)
					.forGetter(CustomBlock::mapColor),
			INSTRUMENT_CODEC.optionalFieldOf("instrument", class_2766.field_12648)
					.forGetter(CustomBlock::instrument),
			Codec.BOOL.optionalFieldOf("has_item", true).forGetter(CustomBlock::hasItem),
			CustomItem.CODEC.optionalFieldOf("item_settings", CustomItem.DEFAULT)
					.forGetter(CustomBlock::itemSettings)
	).apply(instance, CustomBlock::new));

	/**
	 * Packet codec for sending and receiving CustomBlock objects over the network
	 */
	public static final class_9139<class_2540, CustomBlock> PACKET_CODEC = new class_9139<>() {
		// Optional item settings come first, then the map color name, then the instrument. This
		// mirrors encode.
		@Override
		public CustomBlock decode(class_2540 packetByteBuf) {
			// A missing item settings entry means the block has no item
			CustomItem itemSettings = packetByteBuf.method_43827(CustomItem.PACKET_CODEC);
			// hasItem is derived from whether item settings were present. A block without an item
			// gets CustomItem.DEFAULT, just as the CODEC default does.
			return new CustomBlock(
					MapColorRegistry.fromName(packetByteBuf.method_19772()),
					packetByteBuf.method_10818(class_2766.class),
					itemSettings != null,
					itemSettings == null ? CustomItem.DEFAULT : itemSettings
			);
		}

		@Override
		public void encode(class_2540 packetByteBuf, CustomBlock block) {
			// When hasItem is false, only the absence marker is written. Any itemSettings on a
			// block without an item never reach the client.
			packetByteBuf.method_43826(block.hasItem ? block.itemSettings : null, CustomItem.PACKET_CODEC);
			// The map color travels by name, so MapColorRegistry.fromName and toName must
			// round-trip every color that can be sent.
			packetByteBuf.method_10814(MapColorRegistry.toName(block.mapColor));
			// The instrument is written as an enum ordinal, so both sides must see the same
			// class_2766 constant order.
			packetByteBuf.method_10817(block.instrument);
		}
	};

	/**
	 * Builds a Minecraft block from this custom block template
	 *
	 * @return A new Block instance with this custom block's specifications
	 */
	public class_2248 build() {
		// A map color or instrument equal to the codec default skips its setter, which leaves the
		// block settings at their own defaults.
		class_4970.class_2251 settings = class_4970.class_2251.method_9637();
		if (this.mapColor != class_3620.field_16008) {
			settings.method_31710(this.mapColor);
		}
		if (this.instrument != class_2766.field_12648) {
			settings.method_51368(this.instrument);
		}

		return new class_2248(settings);
	}

	/**
	 * Builds a Minecraft item from this custom block's configuration
	 *
	 * @return The built Item, or null if this block has no item
	 */
	public class_1792 buildItem(class_2248 block, class_2960 id) {
		// Returns null when the block has no item form, so callers must check for null before
		// registering the result.
		if (!this.hasItem) {
			return null;
		}

		// Create the block item with the configured item settings
		return new class_1747(block, itemSettings.buildSettings(id));
	}
}
