package net.minecraft;

import com.mojang.authlib.GameProfile;

// Stand-in for Minecraft's net.minecraft.client.util.SkinTextures.
public record class_8685(class_2960 comp_1626, class_2960 comp_1627, class_2960 comp_1628, class_7920 comp_1629, boolean comp_1630) {
	/** The default skin (no download here): the wide model. */
	static class_8685 ofDefault(GameProfile profile) {
		return new class_8685(class_2960.method_60656("textures/entity/player/wide/steve.png"), null, null, class_7920.field_41123, false);
	}

	// Stand-in for Minecraft's net.minecraft.client.util.SkinTextures$Model.
	public enum class_7920 {
		field_41122("slim"),
		field_41123("default");

		private final String field_41124;

		class_7920(String name) {
			this.field_41124 = name;
		}
	}
}
