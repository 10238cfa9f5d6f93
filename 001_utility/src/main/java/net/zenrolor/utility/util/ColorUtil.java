package net.zenrolor.utility.util;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.function.Function;

public class ColorUtil {

	/**
	 * Reads a colour as a plain int or as a hex string such as "#FF8000" (the '#' is optional).
	 * Encoding always writes the hex string form. A string that is not hex is a decoding error.
	 */
	public static final Codec<Integer> INT_COLOR_CODEC = Codec.either(Codec.INT, Codec.STRING.comapFlatMap(ColorUtil::fromHex, ColorUtil::toHex))
			.xmap(either -> either.map(Function.identity(), Function.identity()), Either::right);

	private static DataResult<Integer> fromHex(String hex) {
		try {
			return DataResult.success(Integer.parseUnsignedInt(hex.startsWith("#") ? hex.substring(1) : hex, 16));
		} catch (NumberFormatException e) {
			return DataResult.error(() -> "Not a hex colour: " + hex);
		}
	}

	/**
	 * Six digits for a colour without alpha, eight when the alpha byte is set.
	 */
	private static String toHex(int color) {
		return (color >>> 24) == 0 ? String.format("#%06X", color) : String.format("#%08X", color);
	}
}
