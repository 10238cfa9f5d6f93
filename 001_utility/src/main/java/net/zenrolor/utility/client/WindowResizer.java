package net.zenrolor.utility.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_310;

import org.joml.Vector2i;

@Environment(EnvType.CLIENT)
public class WindowResizer {
    /**
     * Static state allows one resize at a time; startResize overwrites it.
     */
    private static Vector2i targetSize = null;
    private static Vector2i startSize = null;
    private static int progress = 0;
    private static int duration = 0;
    private static int damping = 0;

    public static void tick() {
        // A duration of zero or less never ticks, so the window is left unchanged.
        if (targetSize == null || progress >= duration) {
            return;
        }

        // Progress is bumped before computing t, so the first tick already moves and the last
        // lands exactly on the target, e.g. 800 to 1200 over 4 ticks gives 900, 1000, 1100, 1200.
        progress++;

        float t = ((float) progress) / duration;
        if (damping > 0) {
            // ease in out
            t = (float) (-0.5 * (Math.cos(Math.PI * t) - 1));
        }

        // The int cast truncates toward zero.
        int newWidth = (int) (startSize.x + (targetSize.x - startSize.x) * t);
        int newHeight = (int) (startSize.y + (targetSize.y - startSize.y) * t);

        class_1041 window = class_310.method_1551().method_22683();


        window.method_36813(newWidth, newHeight);
    }

    /**
     * Start resizing from the current window size toward the given size over the given number of ticks.
     * Any resize in progress is restarted from the current size.
     *
     * @param width   the target width
     * @param height  the target height
     * @param ticks   how many ticks until the resize finishes
     * @param damping a positive value enables cosine ease-in-out
     */
    public static void startResize(int width, int height, int ticks, int damping) {
        class_1041 window = class_310.method_1551().method_22683();
        startSize = new Vector2i(window.method_4480(), window.method_4507());
        targetSize = new Vector2i(width, height);
        WindowResizer.duration = ticks;
        WindowResizer.damping = damping;
        WindowResizer.progress = 0;
    }

    /**
     * Checks if the window is currently in the process of resizing
     *
     * @return resize status
     */
    public static boolean isActive() {
        // targetSize stays set after finishing; only progress reaching duration marks completion.
        return targetSize != null && progress < duration;
    }


}
