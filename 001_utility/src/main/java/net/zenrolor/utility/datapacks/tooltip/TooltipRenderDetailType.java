/*
 * Keeps a registry of tooltip detail kinds, each pairing a name with a data codec and a packet
 * codec, and builds dispatching codecs over it. Both dispatching codecs first resolve the kind, by
 * "type" name in data or by list index on the network, then delegate to that kind's own codec.
 */
package net.zenrolor.utility.datapacks.tooltip;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_9139;
import net.zenrolor.utility.networking.UtilityPacketCodecs;

public record TooltipRenderDetailType(String type,
		MapCodec<? extends TooltipRenderDetails> mapCodec,
		class_9139<class_2540, ? extends TooltipRenderDetails> packetCodec) {
	/**
	 * Declared before TEXTURE and VANILLA so both collections exist when static initialisation
	 * calls register.
	 */
	private static final Map<String, TooltipRenderDetailType> MAP = new HashMap<>();
	private static final List<TooltipRenderDetailType> LIST = new ArrayList<>();

	public static TooltipRenderDetailType register(String name,
			MapCodec<? extends TooltipRenderDetails> codec,
			class_9139<class_2540, ? extends TooltipRenderDetails> packetCodec) {
		TooltipRenderDetailType type = new TooltipRenderDetailType(name, codec, packetCodec);
		MAP.put(name, type);
		LIST.add(type);
		return type;
	}

	/**
	 * TEXTURE is registered first, so it sits at index 0 in LIST and VANILLA at index 1; both
	 * network ends must register in the same order for indexes to match.
	 */
	public static final TooltipRenderDetailType TEXTURE = register("texture", TextureTooltipRenderDetails.CODEC, TextureTooltipRenderDetails.PACKET_CODEC);
	public static final TooltipRenderDetailType VANILLA = register("vanilla", VanillaTooltipRenderDetails.CODEC, VanillaTooltipRenderDetails.PACKET_CODEC);

	/**
	 * A "type" string missing from MAP fails decoding with an error result instead of an
	 * exception.
	 */
	public static final Codec<TooltipRenderDetails> CODEC = Codec.STRING.comapFlatMap(
			name -> MAP.containsKey(name) ? DataResult.success(MAP.get(name)) : DataResult.error(() -> "Unknown tooltip type: " + name),
			TooltipRenderDetailType::type).dispatch("type", TooltipRenderDetails::type, TooltipRenderDetailType::mapCodec);

	// Types are sent over the network by their registration index
	public static final class_9139<class_2540, TooltipRenderDetails> PACKET_CODEC =
			UtilityPacketCodecs.INTEGER.method_56432(LIST::get, LIST::indexOf)
					.method_56440(TooltipRenderDetails::type, TooltipRenderDetailType::packetCodec);
}
