package net.zenrolor.utility.datapacks;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_9139;

/**
 * Record representing modifications to a creative tab in the Minecraft UI.
 * <p>
 * This record defines how to add entries to an existing creative tab,
 * specifying the target tab by ID and the entries to add to it.
 *
 * @param target  The identifier of the creative tab to modify
 * @param content The list of entries to add to the creative tab
 */
public record CreativeTabModifier(class_2960 target, List<TabEntry> content) {
	/**
	 * Codec for serializing and deserializing CreativeTabModifier objects
	 */
	public static final Codec<CreativeTabModifier> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			class_2960.field_25139.fieldOf("target").forGetter(CreativeTabModifier::target),
			TabEntry.CODEC.listOf().fieldOf("content").forGetter(CreativeTabModifier::content)
	).apply(instance, CreativeTabModifier::new));

	/**
	 * Packet codec for sending and receiving CreativeTabModifier objects over the network
	 */
	public static final class_9139<class_2540, CreativeTabModifier> PACKET_CODEC = new class_9139<>() {
		// The read order must mirror encode: the target identifier first, then the entry list.
		@Override
		public CreativeTabModifier decode(class_2540 packetByteBuf) {
			return new CreativeTabModifier(
					packetByteBuf.method_10810(),
					packetByteBuf.method_34066(TabEntry.PACKET_CODEC)
			);
		}

		@Override
		public void encode(class_2540 packetByteBuf, CreativeTabModifier creativeTabModifier) {
			// The target is written before the content list. decode reads the identifier first, so
			// these two lines must stay in this order.
			class_2960.field_48267.encode(packetByteBuf, creativeTabModifier.target);
			packetByteBuf.method_34062(creativeTabModifier.content, TabEntry.PACKET_CODEC);
		}
	};
}
