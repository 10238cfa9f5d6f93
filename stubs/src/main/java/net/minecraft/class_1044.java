package net.minecraft;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

// Stand-in for Minecraft's net.minecraft.client.texture.AbstractTexture: a texture with an id, no GL object behind it.
public abstract class class_1044 implements AutoCloseable {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    protected int field_5204 = -1;

    // Hands out a fresh id on first use (the game would create a GL texture here).
    public int method_4624() {
        if (field_5204 == -1) field_5204 = NEXT_ID.getAndIncrement();
        return field_5204;
    }

    public abstract void method_4625(class_3300 manager) throws IOException;

    @Override
    public void close() {
    }
}
