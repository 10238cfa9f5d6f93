package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.network.ClientPlayerInteractionManager.
public class class_636 {
	private final class_310 field_3712;

	public class_636(class_310 client) {
		this.field_3712 = client;
	}

	/** hasRidingInventory: true when the player rides an entity that has an inventory (none here). */
	public boolean method_2895() {
		return false;
	}
}
