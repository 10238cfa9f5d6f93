/*
 * Client-only contract for handing a Runnable to implementers through utility$setCustomCallback.
 */
package net.zenrolor.utility.interfaces;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface PlayerSkinTextureMixinAccessor {
	void utility$setCustomCallback(Runnable runnable);
}
