/*
 * Describes the stock tooltip style as three packed ARGB ints for two border lines and the
 * background. In data each color is an object with a hex "color" and a float "opacity", converted
 * to and from the packed int through TooltipColor; on the network the three ints travel in fixed
 * order.
 */
package net.zenrolor.utility.datapacks.tooltip;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_2540;
import net.minecraft.class_9139;

public record VanillaTooltipRenderDetails(
		int colorLine1, int colorLine2, int colorBackground) implements TooltipRenderDetails {

	@Override
	public TooltipRenderDetailType type() {
		return TooltipRenderDetailType.VANILLA;
	}

	public record TooltipColor(String color, float opacity) {

		public static final Codec<TooltipColor> CODEC = RecordCodecBuilder.create(instance ->
				instance.group(
						Codec.STRING.fieldOf("color").forGetter(TooltipColor::color),
						Codec.FLOAT.optionalFieldOf("opacity", 1.0F).forGetter(TooltipColor::opacity)
				).apply(instance, TooltipColor::new));

		/**
		 * Splits out the top byte as alpha: 0xF0100010 gives "#100010" with opacity 240/255, about
		 * 0.94.
		 */
		public static TooltipColor fromInteger(int color) {
			int a = (color >> 24) & 0xFF;
			int r = (color >> 16) & 0xFF;
			int g = (color >> 8) & 0xFF;
			int b = color & 0xFF;

			String hexColor = String.format("#%02X%02X%02X", r, g, b);
			float opacity = (float) a / 255.0F;

			return new TooltipColor(hexColor, opacity);
		}

		/**
		 * Accepts the hex with or without a leading '#'; a length other than six throws
		 * IllegalArgumentException, non-hex digits make parseInt throw, and alpha is opacity times
		 * 255 rounded, so 0.94 gives 240.
		 */
		public int toInt() {
			String color = this.color;
			if (color.startsWith("#")) {
				color = color.substring(1);
			}
			if (color.length() != 6) {
				throw new IllegalArgumentException("Color must be a 6-digit hex string (e.g., #RRGGBB)");
			}

			int r = Integer.parseInt(color.substring(0, 2), 16);
			int g = Integer.parseInt(color.substring(2, 4), 16);
			int b = Integer.parseInt(color.substring(4, 6), 16);

			int a = Math.round(opacity * 255.0F);

			return (a << 24) | (r << 16) | (g << 8) | b;
		}
	}

	public static final Codec<Integer> COLOR_INT_CODEC = TooltipColor.CODEC.xmap(TooltipColor::toInt, TooltipColor::fromInteger);

	/**
	 * Missing fields fall back to defaults; "line_1" defaults to 0x505000FF, which TooltipColor
	 * reads as "#5000FF" at opacity 80/255.
	 */
	public static final MapCodec<VanillaTooltipRenderDetails> CODEC = RecordCodecBuilder.mapCodec(instance ->
			instance.group(
					COLOR_INT_CODEC.optionalFieldOf("line_1", 0x505000FF).forGetter(VanillaTooltipRenderDetails::colorLine1),
					COLOR_INT_CODEC.optionalFieldOf("line_2", 0x5028007F).forGetter(VanillaTooltipRenderDetails::colorLine2),
					COLOR_INT_CODEC.optionalFieldOf("background", 0xF0100010).forGetter(VanillaTooltipRenderDetails::colorBackground)
			).apply(instance, VanillaTooltipRenderDetails::new));

	public static final class_9139<class_2540, VanillaTooltipRenderDetails> PACKET_CODEC = new class_9139<>() {
		@Override
		public VanillaTooltipRenderDetails decode(class_2540 buf) {
			return new VanillaTooltipRenderDetails(buf.readInt(), buf.readInt(), buf.readInt());
		}

		@Override
		public void encode(class_2540 buf, VanillaTooltipRenderDetails value) {
			buf.method_53002(value.colorLine1);
			buf.method_53002(value.colorLine2);
			buf.method_53002(value.colorBackground);
		}
	};
}
