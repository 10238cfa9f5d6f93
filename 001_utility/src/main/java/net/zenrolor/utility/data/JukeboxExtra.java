/*
 * JukeboxExtra holds jukebox playback settings read by a codec where every key is optional. volume
 * and pitch default to 1, comparator_output defaults to 0, and the command list defaults to empty.
 */
package net.zenrolor.utility.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collections;
import java.util.List;

public record JukeboxExtra(float volume, float pitch, int comparatorOutput, List<String> command) {
    /**
     * The command component is read from and written to the key "playTrigger", not "command".
     */
    public static final Codec<JukeboxExtra> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.FLOAT.optionalFieldOf("volume", 1f).forGetter(JukeboxExtra::volume),
            Codec.FLOAT.optionalFieldOf("pitch", 1f).forGetter(JukeboxExtra::pitch),
            Codec.INT.optionalFieldOf("comparator_output", 0).forGetter(JukeboxExtra::comparatorOutput),
            Codec.STRING.listOf().optionalFieldOf("playTrigger", Collections.emptyList()).forGetter(JukeboxExtra::command)
    ).apply(instance, JukeboxExtra::new));
}
