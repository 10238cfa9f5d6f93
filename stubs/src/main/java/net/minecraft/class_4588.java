package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

// Stand-in for Minecraft's net.minecraft.client.render.VertexConsumer.
public interface class_4588 {
    class_4588 method_22912(float x, float y, float z);

    class_4588 method_1336(int red, int green, int blue, int alpha);

    class_4588 method_22913(float u, float v);

    class_4588 method_60796(int u, int v);

    class_4588 method_22921(int u, int v);

    class_4588 method_22914(float x, float y, float z);

    // Color as ARGB.
    default class_4588 method_39415(int argb) {
        return method_1336((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF, (argb >>> 24) & 0xFF);
    }

    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f v = matrix.transformPosition(x, y, z, new Vector3f());
        return method_22912(v.x, v.y, v.z);
    }

    default void method_23919(float x, float y, float z, int color, float u, float v, int overlay, int light,
                              float normalX, float normalY, float normalZ) {
        method_22912(x, y, z);
        method_39415(color);
        method_22913(u, v);
        method_60796(overlay & 0xFFFF, (overlay >> 16) & 0xFFFF);
        method_22921(light & 0xFFFF, (light >> 16) & 0xFFFF);
        method_22914(normalX, normalY, normalZ);
    }

    // Emits the quad's four vertices (8 ints each: x, y, z, color, u, v, light, normal) with the given tint.
    default void method_22919(class_4587.class_4665 matrixEntry, class_777 quad, float red, float green, float blue,
                              float alpha, int light, int overlay) {
        int[] data = quad.method_3357();
        class_2382 n = quad.method_3358() == null ? new class_2382(0, 0, 0) : quad.method_3358().method_10163();
        int color = ((int) (alpha * 255) & 0xFF) << 24 | ((int) (red * 255) & 0xFF) << 16
                | ((int) (green * 255) & 0xFF) << 8 | ((int) (blue * 255) & 0xFF);
        for (int i = 0; i + 7 < data.length && i < 32; i += 8) {
            method_23919(Float.intBitsToFloat(data[i]), Float.intBitsToFloat(data[i + 1]), Float.intBitsToFloat(data[i + 2]),
                    color, Float.intBitsToFloat(data[i + 4]), Float.intBitsToFloat(data[i + 5]), overlay, light,
                    n.method_10263(), n.method_10264(), n.method_10260());
        }
    }
}
