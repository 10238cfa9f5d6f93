package net.minecraft;

import java.io.IOException;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.AL11;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Stand-in for Minecraft's net.minecraft.client.sound.Source: one playing voice. Keeps its state;
// its pointer names an OpenAL source of the sound system's loopback device, which plays nothing.
public class class_4224 {
	private static final Logger field_18892 = LoggerFactory.getLogger("Source");
	private final int field_18893;
	private int field_18895 = 16384;
	private class_4234 field_18896;
	private boolean playing;
	private boolean looping;
	private float attenuation;
	private boolean attenuationOff;
	private float volume = 1.0F;
	private float pitch = 1.0F;
	private class_243 position;

	public class_4224(int pointer) {
		this.field_18893 = pointer;
	}

	public void method_19650() { playing = true; AL10.alSourcePlay(field_18893); }
	public void method_19653() { playing = false; AL10.alSourcePause(field_18893); }
	public void method_19654() { playing = true; AL10.alSourcePlay(field_18893); }
	public void method_19655() { playing = false; AL10.alSourceStop(field_18893); }
	public void method_19645(boolean looping) { this.looping = looping; }
	public void method_19651(float attenuation) { this.attenuation = attenuation; this.attenuationOff = false; }
	public void method_19657() { this.attenuationOff = true; }
	public void method_19647(float volume) { this.volume = volume; }
	public void method_19639(float pitch) { this.pitch = pitch; }
	public void method_19641(class_243 position) { this.position = position; }
	public boolean method_35598() { return playing; }

	/** Not in the game's API: the OpenAL source's play position, in seconds. */
	public float playTime() {
		return AL10.alGetSourcef(field_18893, AL11.AL_SEC_OFFSET);
	}

	/** Not in the game's API: whether the source loops. */
	public boolean isLooping() {
		return looping;
	}

	/** removeProcessedBuffers: no buffers are queued here. */
	protected int method_19660() {
		return 0;
	}

	/** read: reads (and drops) up to count buffers from the stream. */
	protected void method_19640(int count) {
		if (field_18896 == null) return;
		try {
			for (int i = 0; i < count; i++) {
				if (field_18896.method_19720(field_18895) == null) break;
			}
		} catch (IOException e) {
			field_18892.error("Failed to read from audio stream", e);
		}
	}
}
