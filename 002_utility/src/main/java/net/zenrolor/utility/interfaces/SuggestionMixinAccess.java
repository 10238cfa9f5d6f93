/*
 * Declares a color value with getter, setter and is-set query, plus a texture marker and its
 * check.
 */
package net.zenrolor.utility.interfaces;

public interface SuggestionMixinAccess {
	public void utility$setColor(int color);
	public int utility$getColor();
	boolean utility$isColorSet();
	void utility$markAsTexture();
	boolean utility$isTexture();
}
