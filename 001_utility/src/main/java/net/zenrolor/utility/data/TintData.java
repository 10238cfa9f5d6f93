/*
 * Tint settings (color, opacity, blend mode and a light flag) decoded from keyed data where every
 * field is optional.
 */
package net.zenrolor.utility.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.zenrolor.utility.commands.argument.BlendMode;

public record TintData(
		int color,
		float alpha,
		BlendMode blendMode,
		boolean light
) {
	/**
	 * An empty input decodes to color 0, alpha 0.7, TRANSLUCENT and light true.
	 */
	public static final Codec<TintData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			Codec.INT.optionalFieldOf("color", 0).forGetter(TintData::color),
			Codec.FLOAT.optionalFieldOf("alpha", 0.7f).forGetter(TintData::alpha),
			BlendMode.CODEC.optionalFieldOf("blendMode", BlendMode.TRANSLUCENT).forGetter(TintData::blendMode),
			Codec.BOOL.optionalFieldOf("light", true).forGetter(TintData::light)
			).apply(instance, TintData::new));
}
