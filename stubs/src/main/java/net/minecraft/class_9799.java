package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.util.BufferAllocator: a growable byte buffer
// (kept as a size here; nothing is drawn).
public class class_9799 implements AutoCloseable {
	private final int initialSize;
	private boolean closed;

	public class_9799(int size) {
		this.initialSize = size;
	}

	@Override
	public void close() {
		closed = true;
	}
}
