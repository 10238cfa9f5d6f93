package net.minecraft;

import com.mojang.authlib.GameProfile;

// Stand-in for Minecraft's net.minecraft.client.network.AbstractClientPlayerEntity.
public abstract class class_742 extends class_1657 {
	public final class_638 field_17892;
	private class_640 field_3901;

	public class_742(class_638 world, GameProfile profile) {
		super(world, profile);
		this.field_17892 = world;
	}

	public class_640 method_3123() {
		if (field_3901 == null) field_3901 = new class_640(method_7334(), false);
		return field_3901;
	}

    // Declared here as in the game: the mod's mixins @Shadow it on this class.
    @Override public boolean method_7325() { return super.method_7325(); }
}
