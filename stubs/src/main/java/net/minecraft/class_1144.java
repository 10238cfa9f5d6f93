package net.minecraft;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Minecraft's net.minecraft.client.sound.SoundManager. Plays nothing.
public class class_1144 {
	private final Map<class_2960, class_1146> field_5588 = new HashMap<>();
	private final class_1140 field_5590;

	public class_1144() {
		this.field_5590 = new class_1140(this);
	}

	public class_1146 method_4869(class_2960 id) {
		return field_5588.get(id);
	}

	/** Not in the game's API: registers the sounds of an event. */
	public void register(class_2960 id, class_1146 sounds) {
		field_5588.put(id, sounds);
	}

	public void method_4873(class_1113 sound) {
		field_5590.method_4854(sound);
	}

	public boolean method_4877(class_1113 sound) {
		return field_5590.method_4877(sound);
	}

	/** tick */
	public void method_18670(boolean paused) {
		field_5590.method_20185(paused);
	}
}
