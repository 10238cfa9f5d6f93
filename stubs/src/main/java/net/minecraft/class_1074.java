package net.minecraft;

import java.util.IllegalFormatException;

// Stand-in for Minecraft's net.minecraft.client.resource.language.I18n.
public class class_1074 {
	private class_1074() {
	}

	/** translate: the current language's text for the key, formatted with the arguments. */
	public static String method_4662(String key, Object... args) {
		String text = class_2477.method_10517().method_48307(key);
		try {
			return String.format(text, args);
		} catch (IllegalFormatException e) {
			return "Format error: " + text;
		}
	}
}
