package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.util.ModelIdentifier.
public record class_1091(class_2960 comp_2875, String comp_2876) {
	public static final String field_52277 = "inventory";

	public static class_1091 method_61078(class_2960 id) {
		return new class_1091(id, field_52277);
	}

	@Override
	public String toString() {
		return comp_2875 + "#" + comp_2876;
	}
}
