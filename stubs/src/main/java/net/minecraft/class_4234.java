package net.minecraft;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import javax.sound.sampled.AudioFormat;

// Stand-in for Minecraft's net.minecraft.client.sound.AudioStream.
public interface class_4234 extends Closeable {
	AudioFormat method_19719();

	ByteBuffer method_19720(int size) throws IOException;
}
