package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Stand-in for Minecraft's net.minecraft.client.resource.language.TranslationStorage: a table of
// translations.
public class class_1078 extends class_2477 {
	private final Map<String, String> field_5330;
	private final boolean field_25288;

	public class_1078(Map<String, String> translations, boolean rightToLeft) {
		this.field_5330 = translations;
		this.field_25288 = rightToLeft;
	}

	/** load: no language files are read here; the table starts empty. */
	public static class_1078 method_4675(class_3300 resourceManager, List<String> definitions, boolean rightToLeft) {
		return new class_1078(new HashMap<>(), rightToLeft);
	}

	@Override
	public String method_4679(String key, String fallback) {
		return field_5330.getOrDefault(key, fallback);
	}

	@Override
	public boolean method_4678(String key) {
		return field_5330.containsKey(key);
	}

	@Override
	public boolean method_29428() {
		return field_25288;
	}

	@Override
	public class_5481 method_30934(class_5348 text) {
		return class_5491.method_30922(text, field_25288);
	}
}
