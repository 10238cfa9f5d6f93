/*
 * Client-only contract exposing one no-argument method, Utility$resetJumpsAmount, to implementers.
 */
package net.zenrolor.utility.interfaces;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface ClientPlayerMixinAccessor {
	void Utility$resetJumpsAmount();
}
