package net.minecraft;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.ALC10;
import org.lwjgl.openal.ALCCapabilities;
import org.lwjgl.openal.SOFTLoopback;

// Stand-in for Minecraft's net.minecraft.client.sound.SoundSystem. Plays nothing: keeps the list of
// sounds asked for until they are stopped or done, each with its source in the channel.
public class class_1140 {
	// A silent minute (8 kHz, 8 bits, mono) that every source holds, so that a play time within it
	// can be set on the source.
	private static final int SILENCE;

	static {
		// The game opens an OpenAL device; here a loopback device that plays nothing, so the mod's
		// own OpenAL calls on a source find a context.
		long device = SOFTLoopback.alcLoopbackOpenDeviceSOFT((ByteBuffer) null);
		ALCCapabilities capabilities = ALC.createCapabilities(device);
		ALC10.alcMakeContextCurrent(ALC10.alcCreateContext(device, new int[] {SOFTLoopback.ALC_FORMAT_CHANNELS_SOFT, SOFTLoopback.ALC_STEREO_SOFT,
				SOFTLoopback.ALC_FORMAT_TYPE_SOFT, SOFTLoopback.ALC_SHORT_SOFT, ALC10.ALC_FREQUENCY, 44100, 0}));
		AL.createCapabilities(capabilities);
		SILENCE = AL10.alGenBuffers();
		AL10.alBufferData(SILENCE, AL10.AL_FORMAT_MONO8, ByteBuffer.allocateDirect(8000 * 60), 8000);
	}

	private final class_1144 field_5552;
	private final class_4237 field_18947 = new class_4237();
	private final class_4235 field_18949 = new class_4235(Runnable::run);
	private final Map<class_1113, class_4235.class_4236> field_18950 = new HashMap<>();
	private final List<class_1113> playing = new ArrayList<>();

	public class_1140(class_1144 manager) {
		this.field_5552 = manager;
	}

	/** play: gives the sound a source that loops unless the repeat waits, and starts it. */
	public void method_4854(class_1113 sound) {
		if (!sound.method_26273()) return;
		playing.add(sound);
		boolean looping = sound.method_4786() && sound.method_4780() == 0;
		int pointer = AL10.alGenSources();
		AL10.alSourcei(pointer, AL10.AL_BUFFER, SILENCE);
		class_4235.class_4236 manager = field_18949.add(new class_4224(pointer));
		field_18950.put(sound, manager);
		manager.method_19735(source -> {
			source.method_19645(looping);
			source.method_19650();
		});
	}

	public boolean method_4877(class_1113 sound) {
		return playing.contains(sound);
	}

	/** tick: ticks the tickable sounds, runs their source action and forgets the finished ones. */
	public void method_20185(boolean paused) {
		if (paused) return;
		for (class_1113 sound : new ArrayList<>(playing)) {
			if (sound instanceof class_1117 tickable) {
				tickable.method_16896();
				if (tickable.method_4793()) {
					playing.remove(sound);
					field_18950.remove(sound);
				} else {
					float volume = sound.method_4781();
					float pitch = sound.method_4782();
					class_243 pos = new class_243(sound.method_4784(), sound.method_4779(), sound.method_4778());
					field_18950.get(sound).method_19735(source -> {
						source.method_19647(volume);
						source.method_19639(pitch);
						source.method_19641(pos);
					});
				}
			}
		}
	}

	public List<class_1113> getPlaying() {
		return playing;
	}

	/** Not in the game's API: the source that plays the sound. */
	public class_4224 getSource(class_1113 sound) {
		return field_18950.get(sound).field_18941;
	}
}
