package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.render.BufferRenderer: draws nothing.
public class class_286 {
    public static void method_43433(class_9801 buffer) {
        buffer.close();
    }
}
