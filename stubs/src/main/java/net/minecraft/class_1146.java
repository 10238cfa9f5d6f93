package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Minecraft's net.minecraft.client.sound.WeightedSoundSet: the sounds of one event.
public class class_1146 {
	private final class_2960 id;
	private final List<class_1111> field_5600 = new ArrayList<>();

	public class_1146(class_2960 id) {
		this.id = id;
	}

	/** getSound: one of the sounds at random. */
	public class_1111 method_4887(class_5819 random) {
		if (field_5600.isEmpty()) return null;
		return field_5600.get(random.method_43048(field_5600.size()));
	}
}
