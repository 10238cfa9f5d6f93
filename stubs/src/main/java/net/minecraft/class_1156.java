package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.tutorial.TutorialManager.
public class class_1156 {
	/** onInventoryOpened: the tutorial hints are not shown here. */
	public void method_4912() {
	}
}
