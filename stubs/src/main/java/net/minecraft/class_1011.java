package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

// Stand-in for Minecraft's net.minecraft.client.texture.NativeImage: pixels kept in a Java array (ABGR ints, as the game stores them).
public class class_1011 implements AutoCloseable {
    private final class_1012 field_4986;
    private final int field_4991;
    private final int field_4989;
    private final boolean field_4990;
    // No native memory here: the address stays 0.
    private long field_4988;
    private int[] pixels;

    public class_1011(int width, int height, boolean useStb) {
        this(class_1012.field_4997, width, height, useStb);
    }

    public class_1011(class_1012 format, int width, int height, boolean useStb) {
        if (width <= 0 || height <= 0) throw new IllegalArgumentException("Invalid texture size: " + width + "x" + height);
        this.field_4986 = format;
        this.field_4991 = width;
        this.field_4989 = height;
        this.field_4990 = useStb;
        this.pixels = new int[width * height];
    }

    // Reads a PNG (or any image ImageIO knows).
    public static class_1011 method_4309(InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null) throw new IOException("Could not load image: unknown format");
        class_1011 result = new class_1011(image.getWidth(), image.getHeight(), true);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int argb = image.getRGB(x, y);
                // ARGB -> ABGR
                int abgr = (argb & 0xFF00FF00) | ((argb >> 16) & 0xFF) | ((argb & 0xFF) << 16);
                result.method_4305(x, y, abgr);
            }
        }
        return result;
    }

    public int method_4307() {
        return field_4991;
    }

    public int method_4323() {
        return field_4989;
    }

    public class_1012 method_4318() {
        return field_4986;
    }

    private void checkAllocated() {
        if (pixels == null) throw new IllegalStateException("Image is not allocated.");
    }

    public int method_4315(int x, int y) {
        checkAllocated();
        if (x < 0 || y < 0 || x >= field_4991 || y >= field_4989) {
            throw new IllegalArgumentException(String.format("(%s, %s) outside of image bounds (%s, %s)", x, y, field_4991, field_4989));
        }
        return pixels[x + y * field_4991];
    }

    public void method_4305(int x, int y, int color) {
        checkAllocated();
        if (x < 0 || y < 0 || x >= field_4991 || y >= field_4989) {
            throw new IllegalArgumentException(String.format("(%s, %s) outside of image bounds (%s, %s)", x, y, field_4991, field_4989));
        }
        pixels[x + y * field_4991] = color;
    }

    public void method_4326(int x, int y, int width, int height, int color) {
        for (int j = y; j < y + height; j++) {
            for (int i = x; i < x + width; i++) method_4305(i, j, color);
        }
    }

    // Would read the bound GL texture back; there is none, so the pixels stay as they are.
    public void method_4327(int level, boolean removeAlpha) {
        checkAllocated();
    }

    // Copies a width x height block from (x, y) here to (x + translateX, y + translateY) in the target, flipped if asked.
    public void method_47594(class_1011 target, int x, int y, int translateX, int translateY, int width, int height,
                             boolean flipX, boolean flipY) {
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int srcX = flipX ? width - 1 - i : i;
                int srcY = flipY ? height - 1 - j : j;
                target.method_4305(x + translateX + i, y + translateY + j, method_4315(x + srcX, y + srcY));
            }
        }
    }

    @Override
    public void close() {
        pixels = null;
        field_4988 = 0L;
    }

    @Override
    public String toString() {
        return "NativeImage[" + field_4986 + " " + field_4991 + "x" + field_4989 + "@" + field_4988 + (field_4990 ? "S" : "N") + "]";
    }

    // Stand-in for Minecraft's net.minecraft.client.texture.NativeImage$Format.
    public enum class_1012 {
        field_4997(4),
        field_5001(3),
        field_5002(2);

        private final int field_4994;

        class_1012(int channelCount) {
            this.field_4994 = channelCount;
        }
    }
}
