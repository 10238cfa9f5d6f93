package net.minecraft;

import java.util.Objects;

// Stand-in for Minecraft's net.minecraft.client.util.SpriteIdentifier: a texture in an atlas.
public class class_4730 {
	private final class_2960 field_21769;
	private final class_2960 field_21770;

	public class_4730(class_2960 atlas, class_2960 texture) {
		this.field_21769 = atlas;
		this.field_21770 = texture;
	}

	/** getSprite: looked up in the client's atlas. */
	public class_1058 method_24148() {
		return class_310.method_1551().method_1549(field_21769).apply(field_21770);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_4730 other && field_21769.equals(other.field_21769) && field_21770.equals(other.field_21770);
	}

	@Override
	public int hashCode() {
		return Objects.hash(field_21769, field_21770);
	}

	@Override
	public String toString() {
		return "Material{atlasLocation=" + field_21769 + ", texture=" + field_21770 + "}";
	}
}
