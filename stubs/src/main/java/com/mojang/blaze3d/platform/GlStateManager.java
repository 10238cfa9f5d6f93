package com.mojang.blaze3d.platform;

import java.nio.IntBuffer;
import java.util.function.Consumer;
import net.minecraft.class_1011;

// Stand-in for Minecraft's com.mojang.blaze3d.platform.GlStateManager: no OpenGL; uploads only release their buffer.
public class GlStateManager {
    private static int boundTexture;

    public static void _bindTexture(int texture) {
        boundTexture = texture;
    }

    public static void upload(int level, int offsetX, int offsetY, int width, int height, class_1011.class_1012 format,
                              IntBuffer pixels, Consumer<IntBuffer> closer) {
        closer.accept(pixels);
    }
}
