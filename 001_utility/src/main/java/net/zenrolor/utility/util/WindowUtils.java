/*
 * Applies stored window settings (title, size, position and icon) to the client window, using the
 * window object returned by method_22683 and direct GLFW calls on its native handle.
 * applyWindowSettings is the entry point: it reads per-player and world settings from DataManager,
 * picks a title by precedence, resizes around an anchor, places the window relative to a monitor
 * anchor, then sets or restores the icon. Static fields keep the chosen title and its source
 * between calls, so later calls can decide whether a world title may replace it. Icons are decoded
 * with ImageIO, given both a 16 and a 32 pixel version, and handed to GLFW as RGBA bytes.
 */
package net.zenrolor.utility.util;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1041;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.zenrolor.utility.commands.argument.Anchor;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.WindowSettings;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWImage;
import org.lwjgl.glfw.GLFWVidMode;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;

@Environment(EnvType.CLIENT)
public class WindowUtils {
    /**
     * Last title set through setDesiredTitle; null after restoreOriginalTitle.
     */
    private static String desiredTitle = null;
    /**
     * True when desiredTitle came from world settings, which lets a later world title replace it.
     */
    private static boolean isTitleFromWorld = false;
    private static final String originalTitle = "Minecraft*";
    /**
     * Set true when setIcon hands an icon to GLFW and false by clearIcon.
     */
    private static boolean iconWasSet = false;

    public static void applyWindowSettings() {
        class_310 client = class_310.method_1551();
        // Nothing is applied while either the value from method_1576 or field_1724 is null, since
        // both are needed to look up the settings.
        if (client.method_1576() == null || client.field_1724 == null) {
            return;
        }

        UUID uuid = client.field_1724.method_5667();
        WindowSettings playerSettings = DataManager.getServerState(client.method_1576()).windowData.get(uuid);
        WindowSettings worldSettings = DataManager.getServerState(client.method_1576()).windowData.getWorld();

            // --- Title precedence ---
            if (playerSettings.title != null) {
                setDesiredTitle(playerSettings.title, false);
            } else if (getDesiredTitle() == null || isTitleFromWorld || getDesiredTitle().equals(originalTitle)) {
                if (worldSettings.title != null) {
                    setDesiredTitle(worldSettings.title, true);
                }
            }

            // --- Size ---
            if (playerSettings.width != null && playerSettings.height != null) {
                // Size runs before position, so the window width and height read at 96–97 are
                // taken after the resize call.
                applySizeWithAnchor(playerSettings.width, playerSettings.height, playerSettings.anchor);
            }

            // --- Position ---
            if (playerSettings.posX != null && playerSettings.posY != null) {
                int x = playerSettings.posX;
                int y = playerSettings.posY;

                // Without a positionAnchor, posX and posY are used as absolute screen coordinates.
                // With one, they are offsets from a point on the primary monitor.
                if (playerSettings.positionAnchor != null) {
                    Anchor anchor = Anchor.CENTER;
                    try {
                        anchor = Anchor.valueOf(playerSettings.positionAnchor.toUpperCase());
                    } catch (IllegalArgumentException e) {
                        System.out.println("[WindowUtils] Invalid positionAnchor: " + playerSettings.positionAnchor + " (defaulting to CENTER)");
                    }

                    long monitor = GLFW.glfwGetPrimaryMonitor();
                    if (monitor != MemoryUtil.NULL) {
                        GLFWVidMode videoMode = GLFW.glfwGetVideoMode(monitor);
                        int[] pX = new int[1], pY = new int[1];
                        GLFW.glfwGetMonitorPos(monitor, pX, pY);

                        int monitorX = pX[0];
                        int monitorY = pY[0];
                        int monitorW = videoMode.width();
                        int monitorH = videoMode.height();

                        // The origin is the anchor's edge or midpoint of the monitor. For example,
                        // a monitor at 0,0 that is 1920x1080, with an anchor in the right column
                        // and bottom row, gives origin 1920,1080.
                        int originX = anchor.isLeftColumn() ? monitorX :
                                anchor.isCenterColumn() ? monitorX + monitorW / 2 :
                                        monitorX + monitorW;
                        int originY = anchor.isTopRow() ? monitorY :
                                anchor.isCenterRow() ? monitorY + monitorH / 2 :
                                        monitorY + monitorH;

                        // Offsets are added to the origin. With the origin above and posX = posY =
                        // -10, this gives 1910,1070.
                        x = originX + playerSettings.posX;
                        y = originY + playerSettings.posY;

                        class_1041 window = class_310.method_1551().method_22683();
                        int windowW = window.method_4480();
                        int windowH = window.method_4507();

                        // This shifts the window so the anchored side of the window, not its
                        // top-left corner, lands on the point. For an 854x480 window, the example
                        // ends at 1056,590. If no primary monitor is found, the raw offsets are
                        // used as coordinates.
                        if (anchor.isCenterColumn()) {
                            x -= windowW / 2;
                        } else if (anchor.isRightColumn()) {
                            x -= windowW;
                        }

                        if (anchor.isCenterRow()) {
                            y -= windowH / 2;
                        } else if (anchor.isBottomRow()) {
                            y -= windowH;
                        }
                    }
                }

                setPosition(x, y);
            }

            // --- Icon ---
            if (!playerSettings.iconPaths.isEmpty()) {
                // Both keys are read, but only one is applied: the 16x path wins, and setIcon
                // builds the other size from it. If the map is non-empty but has neither key, the
                // icon is left as it is.
                class_2960 path16 = playerSettings.iconPaths.containsKey("16x")
                        ? class_2960.method_60654(playerSettings.iconPaths.get("16x")) : null;
                class_2960 path32 = playerSettings.iconPaths.containsKey("32x")
                        ? class_2960.method_60654(playerSettings.iconPaths.get("32x")) : null;

                if (path16 != null) {
                    setIcon(path16);
                } else if (path32 != null) {
                    setIcon(path32);
                }
            } else {
                restoreDefaultIcon();
            }

            // The size, position and title fields only take effect once: they are cleared after
            // being applied so the next call does not reapply them. iconPaths is not cleared, so
            // the icon is applied again on each call.
            playerSettings.title = null;
            playerSettings.width = null;
            playerSettings.height = null;
            playerSettings.anchor = null;
            playerSettings.posX = null;
            playerSettings.posY = null;
            playerSettings.positionAnchor = null;
    }

    /**
     * This uses nearest-neighbour sampling through integer division. For example, with a
     * 32-pixel-wide source and a 16-pixel target, x = 5 reads srcX = 5*32/16 = 10.
     */
    private static class_1011 scaleImage(class_1011 source, int targetWidth, int targetHeight) {
        class_1011 scaled = new class_1011(class_1011.class_1012.field_4997, targetWidth, targetHeight, false);
        for (int y = 0; y < targetHeight; y++) {
            for (int x = 0; x < targetWidth; x++) {
                int srcX = x * source.method_4307() / targetWidth;
                int srcY = y * source.method_4323() / targetHeight;
                int color = source.method_4315(srcX, srcY);
                scaled.method_4305(x, y, color);
            }
        }
        return scaled;
    }

    private static void applySizeWithAnchor(int newWidth, int newHeight, String anchorStr) {
        class_1041 window = class_310.method_1551().method_22683();

        // Fullscreen is left first and the window is unmaximized before the old size and position
        // are read, so dx and dy are measured against the windowed size.
        if (window.method_4498()) {
            window.method_4500(); // Exit fullscreen
        }
        unmaximizeWindow(); // Ensure it's not maximized before changing size

        int oldWidth = window.method_4480();
        int oldHeight = window.method_4507();

        // The size change is split around the anchor to keep that side fixed. Going from 800x600
        // to 1000x700 gives dx = 200 and dy = 100. A centre anchor moves the window by -100,-50; a
        // right-column anchor moves x by -200. A null or unknown anchor string falls back to
        // CENTER.
        int dx = newWidth - oldWidth;
        int dy = newHeight - oldHeight;

        int x = window.method_4499();
        int y = window.method_4477();

        Anchor anchor = Anchor.CENTER;
        if (anchorStr != null) {
            try {
                anchor = Anchor.valueOf(anchorStr.toUpperCase());
            } catch (IllegalArgumentException e) {
                System.out.println("[WindowUtils] Invalid anchor string: " + anchorStr + " (defaulting to CENTER)");
            }
        }

        if (anchor.isCenterColumn()) {
            x -= dx / 2;
        } else if (anchor.isRightColumn()) {
            x -= dx;
        }

        if (anchor.isCenterRow()) {
            y -= dy / 2;
        } else if (anchor.isBottomRow()) {
            y -= dy;
        }

        System.out.println("[WindowUtils] applySizeWithAnchor: setting size " + newWidth + "x" + newHeight + ", position: " + x + "," + y);
        setWindowedSize(newWidth, newHeight);
        setPosition(x, y);
    }

    private static void unmaximizeWindow() {
        long handle = class_310.method_1551().method_22683().method_4490();
        GLFW.glfwRestoreWindow(handle);
    }

    public static boolean isWindowMaximized() {
        long handle = class_310.method_1551().method_22683().method_4490();
        return GLFW.glfwGetWindowAttrib(handle, GLFW.GLFW_MAXIMIZED) == GLFW.GLFW_TRUE;
    }

    public static void maximizeWindow() {
        long handle = class_310.method_1551().method_22683().method_4490();
        GLFW.glfwMaximizeWindow(handle);
    }

    public static void hideWindow() {
        long handle = class_310.method_1551().method_22683().method_4490();
        // This iconifies (minimizes) the window rather than making it invisible.
        GLFW.glfwIconifyWindow(handle);
    }

    public static void setTitle(String title) {
        class_310 client = class_310.method_1551();
        class_1041 window = client.method_22683();
        window.method_24286(title);
    }

    public static void setDesiredTitle(String title, boolean fromWorld) {
        desiredTitle = title;
        isTitleFromWorld = fromWorld;
        // The title is shown at once and also remembered, so applyWindowSettings can check its
        // source later.
        setTitle(title);
    }

    public static String getDesiredTitle() {
        return desiredTitle;
    }

    public static void restoreOriginalTitle() {
        desiredTitle = null;
        isTitleFromWorld = false;
        // Puts back the fixed originalTitle and clears both the stored title and the world flag.
        setTitle(originalTitle);
    }

    public static void clearDesiredTitle() {
        restoreOriginalTitle();
    }

    public static void clearIcon() {
        restoreDefaultIcon();
        iconWasSet = false;
    }

    public static void setWindowedSize(int width, int height) {
        class_310 client = class_310.method_1551();
        class_1041 window = client.method_22683();
        window.method_36813(width, height);
    }

    public static void setPosition(int x, int y) {
        long handle = class_310.method_1551().method_22683().method_4490();
        GLFW.glfwSetWindowPos(handle, x, y);
    }

    public static void setIcon(class_2960 id) {
        System.out.println("[WindowUtils] Loading icon from: " + id);
        try {
            // The identifier is mapped to a PNG under textures/. For example, namespace foo and
            // path icon become foo:textures/icon.png, looked up in the client's resource manager.
            class_2960 texturePath = class_2960.method_60655(id.method_12836(), "textures/" + id.method_12832() + ".png");
            class_3300 manager = class_310.method_1551().method_1478();
            class_3298 res = manager.method_14486(texturePath).orElse(null);

            if (res == null) {
                System.err.println("[WindowUtils] Could not find texture: " + texturePath);
                return;
            }

            BufferedImage image;
            try (InputStream in = res.method_14482()) {
                image = ImageIO.read(in);
            }
            if (image == null) {
                System.err.println("[WindowUtils] ImageIO failed to read image.");
                return;
            }

            BufferedImage image16 = null;
            BufferedImage image32 = null;
            // Only 16x16 and 32x32 sources are accepted. The missing size is made by scaling with
            // Graphics2D, so GLFW always gets both sizes.
            if (image.getWidth() == 16 && image.getHeight() == 16) {
                image16 = image;
                image32 = resize(image, 32, 32);
            } else if (image.getWidth() == 32 && image.getHeight() == 32) {
                image32 = image;
                image16 = resize(image, 16, 16);
            } else {
                System.err.println("[WindowUtils] Icon must be 16x16 or 32x32.");
                return;
            }

            try (MemoryStack stack = MemoryStack.stackPush()) {
                // The GLFWImage structs live on the LWJGL stack and are released when this block
                // exits, so they are only used for the glfwSetWindowIcon call.
                GLFWImage.Buffer buffer = GLFWImage.malloc(2, stack);

                buffer.get(0).set(image16.getWidth(), image16.getHeight(), convertToByteBuffer(image16));
                buffer.get(1).set(image32.getWidth(), image32.getHeight(), convertToByteBuffer(image32));

                long handle = class_310.method_1551().method_22683().method_4490();
                GLFW.glfwSetWindowIcon(handle, buffer);
                System.out.println("[WindowUtils] Icon applied safely.");
                iconWasSet = true;
            }
        } catch (Exception e) {
            System.err.println("[WindowUtils] Failed to load icon: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private static BufferedImage resize(BufferedImage original, int width, int height) {
        BufferedImage resized = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = resized.createGraphics();
        g.drawImage(original, 0, 0, width, height, null);
        g.dispose();
        return resized;
    }

    private static ByteBuffer convertToByteBuffer(BufferedImage image) {
        // getRGB returns packed ARGB ints. These are reordered into the RGBA byte order GLFW
        // images use; for example, 0x80FF0000 becomes bytes FF 00 00 80. The buffer is direct so
        // native code can read it.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getRGB(0, 0, image.getWidth(), image.getHeight(), pixels, 0, image.getWidth());
        ByteBuffer buffer = ByteBuffer.allocateDirect(image.getWidth() * image.getHeight() * 4);
        for (int pixel : pixels) {
            buffer.put((byte)((pixel >> 16) & 0xFF)); // R
            buffer.put((byte)((pixel >> 8) & 0xFF));  // G
            buffer.put((byte)(pixel & 0xFF));         // B
            buffer.put((byte)((pixel >> 24) & 0xFF)); // A
        }
        // flip sets the position to 0 and the limit to the bytes written, so the reader sees
        // exactly width*height*4 bytes.
        buffer.flip();
        return buffer;
    }

    public static boolean isTitleFromWorld() {
        return isTitleFromWorld;
    }

    public static void restoreDefaultIcon() {
        System.out.println("[WindowUtils] Restoring default Minecraft icon");
        try {
            BufferedImage image16;
            BufferedImage image32;
            // The stock icons are read from the classpath next to class_310. If a resource is
            // missing, the stream is null and ImageIO.read throws IllegalArgumentException, which
            // the outer catch logs.
            try (InputStream in16 = class_310.class.getResourceAsStream("/assets/minecraft/textures/gui/title/icon_16x16.png");
                 InputStream in32 = class_310.class.getResourceAsStream("/assets/minecraft/textures/gui/title/icon_32x32.png")) {
                image16 = ImageIO.read(in16);
                image32 = ImageIO.read(in32);
            }

            // The null check covers PNG data that ImageIO could not decode; in that case the
            // current icon is kept.
            if (image16 == null || image32 == null) {
                System.err.println("[WindowUtils] Failed to load default icons: one or both images are null.");
                return;
            }

            try (MemoryStack stack = MemoryStack.stackPush()) {
                GLFWImage.Buffer buffer = GLFWImage.malloc(2, stack);

                buffer.get(0).set(image16.getWidth(), image16.getHeight(), convertToByteBuffer(image16));
                buffer.get(1).set(image32.getWidth(), image32.getHeight(), convertToByteBuffer(image32));

                long handle = class_310.method_1551().method_22683().method_4490();
                GLFW.glfwSetWindowIcon(handle, buffer);

                System.out.println("[WindowUtils] Default icon restored.");
            }
        } catch (Exception e) {
            System.err.println("[WindowUtils] Failed to restore default Minecraft icon: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
