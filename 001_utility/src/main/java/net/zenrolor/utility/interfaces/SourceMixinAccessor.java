/*
 * Client-only. Setters for play time and maximum volume, plus a setter and getter pair for a
 * natural-pause flag.
 */
package net.zenrolor.utility.interfaces;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface SourceMixinAccessor {
    void utility$setPlayTime(float playTime);
    void utility$setMaxVolume();

    void utility$setNaturalPause(boolean naturalPause);
    boolean utility$getNaturalPause();
}
