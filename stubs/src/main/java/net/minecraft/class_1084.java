package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.resource.metadata.TextureResourceMetadata.
public class class_1084 {
	private final boolean field_5344;
	private final boolean field_5343;

	public class_1084(boolean blur, boolean clamp) {
		this.field_5344 = blur;
		this.field_5343 = clamp;
	}
}
