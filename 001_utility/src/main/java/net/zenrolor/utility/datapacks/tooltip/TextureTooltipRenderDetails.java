/*
 * Describes a tooltip drawn from a texture resource with an optional nine-slice border, and
 * carries the codecs that read it from data files and move it across the network.
 * TooltipRenderDetailType picks the MapCodec through the "texture" key, and the packet codec
 * writes the resource first and then the optional six-int border.
 */
package net.zenrolor.utility.datapacks.tooltip;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_5699;
import net.minecraft.class_9139;

public record TextureTooltipRenderDetails(class_2960 resource,
		Optional<NineSlice> border) implements TooltipRenderDetails {
	/**
	 * Convenience form that always supplies a border; the record's own constructor is used when
	 * the border is absent.
	 */
	public TextureTooltipRenderDetails(class_2960 resource, int width, int height, int left, int top, int right, int bottom) {
		this(resource, Optional.of(new NineSlice(width, height, left, top, right, bottom)));
	}

	@Override
	public TooltipRenderDetailType type() {
		return TooltipRenderDetailType.TEXTURE;
	}

	/**
	 * Six ints, each read from data with class_5699.field_33441 under its own key; all six keys
	 * are required once "nine_slice" is present.
	 */
	public record NineSlice(int width, int height, int left, int top, int right, int bottom) {
		public static final Codec<NineSlice> CODEC = RecordCodecBuilder.create(instance ->
				instance.group(
						class_5699.field_33441.fieldOf("width").forGetter(NineSlice::width),
						class_5699.field_33441.fieldOf("height").forGetter(NineSlice::height),
						class_5699.field_33441.fieldOf("left").forGetter(NineSlice::left),
						class_5699.field_33441.fieldOf("top").forGetter(NineSlice::top),
						class_5699.field_33441.fieldOf("right").forGetter(NineSlice::right),
						class_5699.field_33441.fieldOf("bottom").forGetter(NineSlice::bottom)
				).apply(instance, NineSlice::new));
	}

	/**
	 * An object without "nine_slice" decodes with border set to Optional.empty(), and an empty
	 * border is left out again when encoding.
	 */
	public static final MapCodec<TextureTooltipRenderDetails> CODEC = RecordCodecBuilder.mapCodec(instance ->
			instance.group(
					class_2960.field_25139.fieldOf("resource").forGetter(TextureTooltipRenderDetails::resource),
					NineSlice.CODEC.optionalFieldOf("nine_slice").forGetter(TextureTooltipRenderDetails::border)
			).apply(instance, TextureTooltipRenderDetails::new));

	public static final class_9139<class_2540, TextureTooltipRenderDetails> PACKET_CODEC = new class_9139<>() {
		@Override
		public TextureTooltipRenderDetails decode(class_2540 buf) {
			return new TextureTooltipRenderDetails(buf.method_10810(),
					buf.method_37436(in -> new NineSlice(in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt())));
		}

		@Override
		public void encode(class_2540 buf, TextureTooltipRenderDetails value) {
			buf.method_10812(value.resource());
			// The six values go out in the order decode reads them back; reordering either side
			// shifts every field.
			buf.method_37435(value.border(), (out, slice) -> {
				out.method_53002(slice.width());
				out.method_53002(slice.height());
				out.method_53002(slice.left());
				out.method_53002(slice.top());
				out.method_53002(slice.right());
				out.method_53002(slice.bottom());
			});
		}
	};
}
