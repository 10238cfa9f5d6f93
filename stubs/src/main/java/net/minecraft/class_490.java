package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.gui.screen.ingame.InventoryScreen.
public class class_490 extends class_465<class_1703> {
	public class_490(class_1657 player) {
		super(player.field_7512, class_2561.method_43471("container.crafting"));
	}
}
