package net.minecraft;

import com.mojang.authlib.GameProfile;

// Stand-in for Minecraft's net.minecraft.client.network.ClientPlayerEntity: the local player.
public class class_746 extends class_742 {
	protected final class_310 field_3937;
	public class_744 field_3913 = new class_744();
	protected int field_3935;

	public class_746(class_310 client, class_638 world, GameProfile profile) {
		super(world, profile);
		this.field_3937 = client;
	}

	/** sendMessage: a message for this player goes to the chat (overlay messages are not shown here). */
	@Override
	public void method_7353(class_2561 message, boolean overlay) {
		if (!overlay) field_3937.field_1705.method_1743().method_1812(message);
	}

	/** openRidingInventory: there is no riding inventory screen here. */
	public void method_3132() {
	}

	@Override
	public boolean method_7325() {
		return false;
	}
    // Declared here as in the game: the mod's mixins @Shadow it on this class.
    @Override public boolean method_5869() { return super.method_5869(); }
}
