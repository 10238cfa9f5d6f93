/*
 * Client-only contract forwarding a mouse click's coordinates and button index to implementers.
 */
package net.zenrolor.utility.interfaces;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public interface SplashOverlayMixinAccessor {
	void utility$MouseClicked(double mouseX, double mouseY, int button);
}
