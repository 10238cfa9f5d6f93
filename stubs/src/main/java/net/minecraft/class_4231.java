package net.minecraft;

import java.nio.ByteBuffer;
import javax.sound.sampled.AudioFormat;

// Stand-in for Minecraft's net.minecraft.client.sound.StaticSound: decoded sound data.
public class class_4231 {
	private final ByteBuffer field_18905;
	private final AudioFormat field_18906;

	public class_4231(ByteBuffer sample, AudioFormat format) {
		this.field_18905 = sample;
		this.field_18906 = format;
	}
}
