package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Minecraft's net.minecraft.client.sound.SoundSystem. Plays nothing: keeps the list of
// sounds asked for until they are stopped or done.
public class class_1140 {
	private final class_1144 field_5552;
	private final class_4237 field_18947 = new class_4237();
	private final List<class_1113> playing = new ArrayList<>();

	public class_1140(class_1144 manager) {
		this.field_5552 = manager;
	}

	public void method_4854(class_1113 sound) {
		if (sound.method_26273()) playing.add(sound);
	}

	public boolean method_4877(class_1113 sound) {
		return playing.contains(sound);
	}

	/** tick: ticks the tickable sounds and forgets the finished ones. */
	public void method_4880(boolean paused) {
		if (paused) return;
		for (class_1113 sound : new ArrayList<>(playing)) {
			if (sound instanceof class_1117 tickable) {
				tickable.method_16896();
				if (tickable.method_4793()) playing.remove(sound);
			}
		}
	}

	public List<class_1113> getPlaying() {
		return playing;
	}
}
