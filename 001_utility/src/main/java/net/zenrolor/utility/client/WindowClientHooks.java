package net.zenrolor.utility.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.zenrolor.utility.util.WindowUtils;

@Environment(EnvType.CLIENT)
public class WindowClientHooks {

    /**
     * Sets the window title.
     *
     * @param title the title
     */
    public static void setTitle(String title) {
        // Goes to WindowUtils.setTitle, not the desired-title path that setPersistentTitle sets
        // and resetTitle clears.
        WindowUtils.setTitle(title);
    }

    /**
     * Sets the desired window title.
     *
     * @param title the title
     */
    public static void setPersistentTitle(String title) {
        WindowUtils.setDesiredTitle(title, false);
    }

    /**
     * Clears the desired window title.
     */
    public static void resetTitle() {
        WindowUtils.clearDesiredTitle();
    }

    /**
     * Applies the window settings held by WindowUtils.
     */
    public static void applyWindowSize() {
        WindowUtils.applyWindowSettings();
    }

    /**
     * Starts resizing the window toward width x height over interpolation ticks, through
     * WindowResizer. The anchor is not used: WindowResizer only changes the size.
     */
    public static void beginInterpolatedResize(int width, int height, String anchor, int interpolation) {
        WindowResizer.startResize(width, height, interpolation, 0);
    }

    /**
     * Returns the current client window width in pixels.
     */
    public static int getWindowWidth() {
        // Read from the window on every call, so the value follows a resize in progress, such as
        // one driven by WindowResizer.
        return class_310.method_1551().method_22683().method_4480();
    }

    /**
     * Returns the current client window height in pixels.
     */
    public static int getWindowHeight() {
        return class_310.method_1551().method_22683().method_4507();
    }

    /**
     * Returns the current client window X position.
     */
    public static int getWindowX() { return class_310.method_1551().method_22683().method_4499(); }

    /**
     * Returns the current client window Y position.
     */
    public static int getWindowY() { return class_310.method_1551().method_22683().method_4477(); }

    /**
     * Returns whether the client window is maximized.
     */
    public static boolean isWindowMaximized() {
        return WindowUtils.isWindowMaximized();
    }

    /**
     * Maximizes the client window.
     */
    public static void maximizeWindow() {
        WindowUtils.maximizeWindow();
    }

    /**
     * Hides the client window.
     */
    public static void hideWindow() {
        WindowUtils.hideWindow();
    }

    /**
     * Restore the default client window icon.
     */
    public static void clearIcon() {
        WindowUtils.restoreDefaultIcon();
    }
}
