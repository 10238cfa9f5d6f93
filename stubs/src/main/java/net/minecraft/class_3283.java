package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for Minecraft's net.minecraft.resource.ResourcePackManager.
public class class_3283 {
	private final Map<String, class_3288> profiles = new LinkedHashMap<>();

	/** getProfile: the profile with that name, or null. */
	public class_3288 method_14449(String name) {
		return profiles.get(name);
	}

	/** Registers a profile (the program's start fills the list; not in the game's API). */
	public void addProfile(class_3288 profile) {
		profiles.put(profile.method_14463(), profile);
	}
}
