/*
 * Declares one entry point that starts playing a song in a level, together with extra JukeboxExtra
 * data.
 */
package net.zenrolor.utility.block.extension;

import net.minecraft.class_1936;
import net.minecraft.class_6880;
import net.minecraft.class_9793;
import net.zenrolor.utility.data.JukeboxExtra;

public interface JukeboxManagerExtension {
    void startPlaying(class_1936 level, class_6880<class_9793> song, JukeboxExtra extra);
}
