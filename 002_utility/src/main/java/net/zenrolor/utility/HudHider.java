/*
 * Holds eight public mutable boolean flags, each false at start, one per HUD element such as the
 * crosshair, hotbar or hunger, marking whether it is hidden.
 */
package net.zenrolor.utility;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class HudHider {
	public boolean bubblesHidden = false;
	public boolean armorHidden = false;
	public boolean crosshairHidden = false;
	public boolean healthHidden = false;
	public boolean mountHealthHidden = false;
	public boolean hungerHidden = false;
	public boolean xpBarHidden = false;
	public boolean hotbarHidden = false;
}
