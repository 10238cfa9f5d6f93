/*
 * Names nine anchor points of a window on a three-by-three grid and converts them to and from
 * lowercase string ids.
 */
package net.zenrolor.utility.data;

import java.util.Locale;

/** Список якорей окна. */
public enum WindowAnchor {
    TOP_LEFT,
    TOP_CENTER,
    TOP_RIGHT,
    MIDDLE_LEFT,
    MIDDLE_CENTER,
    MIDDLE_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_CENTER,
    BOTTOM_RIGHT;

    /**
     * Matches case-insensitively, so "Top_Left" gives TOP_LEFT. Any unknown string falls back to
     * MIDDLE_CENTER, and a null argument throws NullPointerException from toLowerCase.
     */
    public static WindowAnchor fromString(String s) {
        return switch (s.toLowerCase(Locale.ROOT)) {
            case "top_left" -> TOP_LEFT;
            case "top_center" -> TOP_CENTER;
            case "top_right" -> TOP_RIGHT;
            case "middle_left" -> MIDDLE_LEFT;
            case "middle_center" -> MIDDLE_CENTER;
            case "middle_right" -> MIDDLE_RIGHT;
            case "bottom_left" -> BOTTOM_LEFT;
            case "bottom_center" -> BOTTOM_CENTER;
            case "bottom_right" -> BOTTOM_RIGHT;
            default -> MIDDLE_CENTER;
        };
    }

    /**
     * Returns the lowercase constant name, which fromString maps back to the same constant.
     */
    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }
}
