package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.render.item.ItemRenderer.
public class class_918 {
	private final class_763 field_4732;

	public class_918(class_763 models) {
		this.field_4732 = models;
	}

	/** getModels */
	public class_763 method_4012() {
		return field_4732;
	}
}
