package net.minecraft;

import java.io.IOException;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.AL11;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Stand-in for Minecraft's net.minecraft.client.sound.Source: one playing voice. Its pointer names an
// OpenAL source of the sound system's loopback device, which plays nothing; the source holds the
// play state, looping, volume, pitch and position.
public class class_4224 {
	private static final Logger field_18892 = LoggerFactory.getLogger("Source");
	private final int field_18893;
	private int field_18895 = 16384;
	private class_4234 field_18896;
	private float attenuation;
	private boolean attenuationOff;

	public class_4224(int pointer) {
		this.field_18893 = pointer;
	}

	public void method_19650() { AL10.alSourcePlay(field_18893); }
	public void method_19653() { AL10.alSourcePause(field_18893); }
	public void method_19654() { AL10.alSourcePlay(field_18893); }
	public void method_19655() { AL10.alSourceStop(field_18893); }
	public void method_19645(boolean looping) { AL10.alSourcei(field_18893, AL10.AL_LOOPING, looping ? AL10.AL_TRUE : AL10.AL_FALSE); }
	public void method_19651(float attenuation) { this.attenuation = attenuation; this.attenuationOff = false; }
	public void method_19657() { this.attenuationOff = true; }
	public void method_19647(float volume) { AL10.alSourcef(field_18893, AL10.AL_GAIN, volume); }
	public void method_19639(float pitch) { AL10.alSourcef(field_18893, AL10.AL_PITCH, pitch); }
	public void method_19641(class_243 position) { AL10.alSource3f(field_18893, AL10.AL_POSITION, (float) position.field_1352, (float) position.field_1351, (float) position.field_1350); }
	public boolean method_35598() { return AL10.alGetSourcei(field_18893, AL10.AL_SOURCE_STATE) == AL10.AL_PLAYING; }

	/** Not in the game's API: the OpenAL source's play position, in seconds. */
	public float playTime() {
		return AL10.alGetSourcef(field_18893, AL11.AL_SEC_OFFSET);
	}

	/** Not in the game's API: whether the source loops. */
	public boolean isLooping() {
		return AL10.alGetSourcei(field_18893, AL10.AL_LOOPING) == AL10.AL_TRUE;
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
