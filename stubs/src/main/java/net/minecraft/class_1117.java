package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.sound.TickableSoundInstance.
public interface class_1117 extends class_1113 {
	boolean method_4793();

	void method_16896();
}
