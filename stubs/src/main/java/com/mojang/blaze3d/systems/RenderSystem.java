package com.mojang.blaze3d.systems;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Supplier;
import net.minecraft.class_2960;
import net.minecraft.class_4573;
import net.minecraft.class_5944;

// Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem: keeps the shader state set on it, calls no OpenGL.
public class RenderSystem {
    private static final ConcurrentLinkedQueue<class_4573> recordingQueue = new ConcurrentLinkedQueue<>();
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};
    private static final Object[] shaderTextures = new Object[12];
    private static Supplier<class_5944> shader;
    private static float shaderGameTime;
    private static boolean blend;

    // No frame is drawn here, so no thread is the render thread: render calls stay recorded.
    public static boolean isOnRenderThread() {
        return false;
    }

    public static void recordRenderCall(class_4573 call) {
        recordingQueue.add(call);
    }

    public static void replayQueue() {
        class_4573 call;
        while ((call = recordingQueue.poll()) != null) call.execute();
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static float[] getShaderColor() {
        return shaderColor;
    }

    public static void setShaderTexture(int slot, class_2960 id) {
        if (slot >= 0 && slot < shaderTextures.length) shaderTextures[slot] = id;
    }

    public static void setShaderTexture(int slot, int glId) {
        if (slot >= 0 && slot < shaderTextures.length) shaderTextures[slot] = glId;
    }

    public static void setShader(Supplier<class_5944> program) {
        shader = program;
    }

    // Day fraction from the world time: one day is 24000 ticks.
    public static void setShaderGameTime(long time, float tickDelta) {
        shaderGameTime = ((float) (time % 24000L) + tickDelta) / 24000.0F;
    }

    public static float getShaderGameTime() {
        return shaderGameTime;
    }
}
