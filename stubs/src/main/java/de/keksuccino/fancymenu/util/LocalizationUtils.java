package de.keksuccino.fancymenu.util;

import net.minecraft.class_1074;
import net.minecraft.class_2561;

// Stand-in for FancyMenu's de.keksuccino.fancymenu.util.LocalizationUtils.
public class LocalizationUtils {
	/** The translation of the key, split at its line breaks. */
	public static String[] splitLocalizedStringLines(String localizationKey, String... placeholders) {
		return class_1074.method_4662(localizationKey, (Object[]) placeholders).split("\n");
	}

	public static class_2561[] splitLocalizedLines(String localizationKey, String... placeholders) {
		String[] lines = splitLocalizedStringLines(localizationKey, placeholders);
		class_2561[] texts = new class_2561[lines.length];
		for (int i = 0; i < lines.length; i++) texts[i] = class_2561.method_43470(lines[i]);
		return texts;
	}
}
