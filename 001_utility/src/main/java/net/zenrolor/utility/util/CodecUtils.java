/*
 * Builds serialization codecs: one for enums written as lowercase text, list codecs that also
 * accept a bare single element, and codecs for a food record, a lore list and raw JSON text. The
 * food effects field and the lore codec both use the list helper, so they read either one entry or
 * a list and always write a list.
 */
package net.zenrolor.utility.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.class_1799;
import net.minecraft.class_4174;
import net.minecraft.class_5699;
import net.minecraft.class_8824;
import net.minecraft.class_9290;

public class CodecUtils {

	public static Codec<TriState> TRISTATE_CODEC = enumCodec(TriState.class);

	/**
	 * Decoding upper-cases the text before Enum.valueOf, so "true", "True" and "TRUE" all decode
	 * to TRUE, and encoding writes the lower-cased name. An unknown name makes Enum.valueOf throw
	 * IllegalArgumentException.
	 */
	public static <T extends Enum<T>> Codec<T> enumCodec(Class<T> clazz) {
		return Codec.STRING
				.xmap(String::toUpperCase, String::toLowerCase)
				.xmap(string -> Enum.valueOf(clazz, string), Enum::name);
	}

	public static <A> Codec<List<A>> simpleListOf(Codec<A> codec) {
		// Codec.either tries the element codec first, so any input it accepts becomes a one-item
		// list. Only input it rejects is read as a list.
		return Codec.either(codec, codec.listOf())
				.xmap(either -> either.map(List::of, Function.identity()), Either::right);
	}

	public static <A> Codec<List<A>> simpleListOf(Codec<A> codec, int minSize, int maxSize) {
		// The size limits apply only to the list form: with minSize 2, a single bare element still
		// decodes to a one-item list.
		return Codec.either(codec, codec.listOf(minSize, maxSize))
				.xmap(either -> either.map(List::of, Function.identity()), Either::right);
	}

	public static <A> Codec<List<A>> simpleListOf(Codec<A> codec, int maxSize) {
		return Codec.either(codec, codec.sizeLimitedListOf(maxSize))
				.xmap(either -> either.map(List::of, Function.identity()), Either::right);
	}

	/**
	 * Every field may be absent and then takes the default shown; effects defaults to an empty
	 * list.
	 */
	public static final MapCodec<class_4174> FOOD_COMPONENT_CODEC = RecordCodecBuilder.mapCodec((instance) -> instance
			.group(
					class_5699.field_33441.optionalFieldOf("nutrition", 0).forGetter(class_4174::comp_2491),
					Codec.FLOAT.optionalFieldOf("saturation", 0.0f).forGetter(class_4174::comp_2492),
					Codec.BOOL.optionalFieldOf("can_always_eat", false).forGetter(class_4174::comp_2493),
					class_5699.field_34387.optionalFieldOf("eat_seconds", 1.6f).forGetter(class_4174::comp_2494),
					class_1799.field_49747.optionalFieldOf("using_converts_to").forGetter(class_4174::comp_2794),
					simpleListOf(class_4174.class_9423.field_49996).optionalFieldOf("effects", List.of()).forGetter(class_4174::comp_2495)
			)
			.apply(instance, ((nutrition, saturation, canAlwaysEat, eatSeconds, usingConvertsTo, effects) -> new class_4174(nutrition, saturation, canAlwaysEat, eatSeconds, usingConvertsTo, effects))));

	public static final Codec<class_9290> LORE_COMPONENT_CODEC = simpleListOf(class_8824.field_46597, 256)
			.xmap(class_9290::new, class_9290::comp_2400);

	/**
	 * Decoding converts any input to JSON and keeps its text, and encoding parses that text back.
	 * A failure in either direction is rethrown as a RuntimeException carrying the cause.
	 */
	public static Codec<String> RAW_JSON_CODEC = Codec.PASSTHROUGH.xmap(
			dynamic -> {
				try {
					return dynamic.convert(JsonOps.INSTANCE).getValue().toString();
				} catch (Exception e) {
					throw new RuntimeException("Failed to convert JSON to string", e);
				}
			},
			string -> {
				try {
					JsonElement json = JsonParser.parseString(string);
					return new Dynamic<>(JsonOps.INSTANCE, json);
				} catch (Exception e) {
					throw new RuntimeException("Invalid JSON string: " + string, e);
				}
			}
	);

}
