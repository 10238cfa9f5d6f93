package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.option.Perspective.
public enum class_5498 {
	field_26664,
	field_26665,
	field_26666;

	private static final class_5498[] field_26667 = values();

	public class_5498 method_31036() {
		return field_26667[(ordinal() + 1) % field_26667.length];
	}
}
