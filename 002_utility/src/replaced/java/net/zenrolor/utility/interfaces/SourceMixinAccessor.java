package net.zenrolor.utility.interfaces;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Implemented to edit certain values of a sound source
 */
@Environment(EnvType.CLIENT)
public interface SourceMixinAccessor {
	/**
	 * Sets the play time, plus a natural-pause flag readable back.
	 */
	void utility$setPlayTime(float time);
	void utility$setNaturalPause(boolean play);
	boolean utility$getNaturalPause();
}
