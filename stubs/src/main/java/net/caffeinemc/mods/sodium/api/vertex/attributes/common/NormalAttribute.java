package net.caffeinemc.mods.sodium.api.vertex.attributes.common;

// Stand-in for Sodium's net.caffeinemc.mods.sodium.api.vertex.attributes.common.NormalAttribute: writes
// a packed normal into a vertex buffer. No vertex memory exists here, so nothing is written.
public class NormalAttribute {
	public static void set(long ptr, int normal) {
	}

	public static int get(long ptr) {
		return 0;
	}
}
