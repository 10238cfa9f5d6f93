package net.minecraft;

import java.util.function.Supplier;

// Stand-in for Minecraft's net.minecraft.resource.ResourcePackProfile.
public class class_3288 {
	private final String name;
	private final Supplier<class_3262> packFactory;

	public class_3288(String name, Supplier<class_3262> packFactory) {
		this.name = name;
		this.packFactory = packFactory;
	}

	/** getId */
	public String method_14463() {
		return name;
	}

	/** createResourcePack */
	public class_3262 method_14458() {
		return packFactory.get();
	}
}
