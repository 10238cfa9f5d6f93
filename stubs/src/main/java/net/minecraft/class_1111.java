package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.sound.Sound: one sound file of a sound event.
public class class_1111 {
	private final class_2960 field_5474;
	private final boolean field_5471;

	public class_1111(class_2960 id, boolean stream) {
		this.field_5474 = id;
		this.field_5471 = stream;
	}

	public boolean method_4769() {
		return field_5471;
	}
}
