/*
 * Holds one shared linear adjustment for all callers. transformGap returns gap * multiplier +
 * offset until resetGap restores 1 and 0.
 */
package net.zenrolor.utility.util;

public class TextGapAdapter {
	private static float multiplier = 1;
	private static float offset = 0;

	public static float transformGap(float gap) {
		return gap * multiplier + offset;
	}

	public static void setGap(float multiplier, float offset) {
		TextGapAdapter.multiplier = multiplier;
		TextGapAdapter.offset = offset;
	}

	public static void resetGap() {
		setGap(1, 0);
	}
}
