package net.minecraft;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Minecraft's net.minecraft.client.resource.server.ServerResourcePackManager: the packs
// a server offered and whether each was accepted (nothing is downloaded here).
public class class_9044 {
	private final List<class_9049> field_47634 = new ArrayList<>();

	// Stand-in for Minecraft's net.minecraft.client.resource.server.ServerResourcePackManager$PackEntry.
	public static class class_9049 {
		boolean field_47666;
	}
}
