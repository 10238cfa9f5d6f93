package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.resource.server.ServerResourcePackLoader.
public class class_1066 implements AutoCloseable {
	private final class_9044 field_47598 = new class_9044();

	@Override
	public void close() {
	}
}
