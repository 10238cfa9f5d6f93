package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

// Stand-in for Minecraft's net.minecraft.client.render.model.BakedQuadFactory: turns one element face into a quad.
public class class_796 {
    public class_796() {
    }

    // Vertex layout: 8 ints per vertex (x, y, z as float bits, color -1, u, v as float bits, light 0, normal 0),
    // corners in order top-left, bottom-left, bottom-right, top-right seen from outside the face.
    public class_777 method_3468(Vector3f from, Vector3f to, class_783 face, class_1058 sprite, class_2350 side,
                                 class_3665 settings, class_789 rotation, boolean shade) {
        Vector3f[] corners = corners(from, to, side);
        float[] uvs = face.comp_2870() != null && face.comp_2870().field_4235 != null ? face.comp_2870().field_4235 : defaultUvs(from, to, side);
        int texRotation = face.comp_2870() == null ? 0 : face.comp_2870().field_4234;
        float[][] uvCorners = {{uvs[0], uvs[1]}, {uvs[0], uvs[3]}, {uvs[2], uvs[3]}, {uvs[2], uvs[1]}};
        Matrix4f matrix = settings.method_3509().method_22936();
        int[] data = new int[32];
        for (int i = 0; i < 4; i++) {
            Vector3f p = new Vector3f(corners[i]).div(16.0F);
            if (rotation != null) rotate(p, rotation);
            p.sub(0.5F, 0.5F, 0.5F);
            matrix.transformPosition(p);
            p.add(0.5F, 0.5F, 0.5F);
            float[] uv = uvCorners[(i + texRotation / 90) & 3];
            float u = sprite == null ? uv[0] / 16.0F : sprite.method_4594() + (sprite.method_4577() - sprite.method_4594()) * uv[0] / 16.0F;
            float v = sprite == null ? uv[1] / 16.0F : sprite.method_4593() + (sprite.method_4575() - sprite.method_4593()) * uv[1] / 16.0F;
            int o = i * 8;
            data[o] = Float.floatToRawIntBits(p.x);
            data[o + 1] = Float.floatToRawIntBits(p.y);
            data[o + 2] = Float.floatToRawIntBits(p.z);
            data[o + 3] = -1;
            data[o + 4] = Float.floatToRawIntBits(u);
            data[o + 5] = Float.floatToRawIntBits(v);
        }
        return new class_777(data, face.comp_2868(), class_2350.method_23225(matrix, side), sprite, shade);
    }

    private static void rotate(Vector3f p, class_789 rotation) {
        Vector3f origin = new Vector3f(rotation.comp_1118()); // already in block units (0..1)
        float angle = (float) Math.toRadians(rotation.comp_1120());
        p.sub(origin);
        switch (rotation.comp_1119()) {
            case field_11048 -> p.rotateX(angle);
            case field_11052 -> p.rotateY(angle);
            default -> p.rotateZ(angle);
        }
        if (rotation.comp_1121() && Math.cos(angle) != 0) {
            float scale = (float) (1.0 / Math.cos(angle));
            switch (rotation.comp_1119()) {
                case field_11048 -> p.mul(1, scale, scale);
                case field_11052 -> p.mul(scale, 1, scale);
                default -> p.mul(scale, scale, 1);
            }
        }
        p.add(origin);
    }

    private static Vector3f[] corners(Vector3f a, Vector3f b, class_2350 side) {
        float x0 = a.x, y0 = a.y, z0 = a.z, x1 = b.x, y1 = b.y, z1 = b.z;
        return switch (side) {
            case field_11033 -> new Vector3f[]{new Vector3f(x0, y0, z1), new Vector3f(x0, y0, z0), new Vector3f(x1, y0, z0), new Vector3f(x1, y0, z1)};
            case field_11036 -> new Vector3f[]{new Vector3f(x0, y1, z0), new Vector3f(x0, y1, z1), new Vector3f(x1, y1, z1), new Vector3f(x1, y1, z0)};
            case field_11043 -> new Vector3f[]{new Vector3f(x1, y1, z0), new Vector3f(x1, y0, z0), new Vector3f(x0, y0, z0), new Vector3f(x0, y1, z0)};
            case field_11035 -> new Vector3f[]{new Vector3f(x0, y1, z1), new Vector3f(x0, y0, z1), new Vector3f(x1, y0, z1), new Vector3f(x1, y1, z1)};
            case field_11039 -> new Vector3f[]{new Vector3f(x0, y1, z0), new Vector3f(x0, y0, z0), new Vector3f(x0, y0, z1), new Vector3f(x0, y1, z1)};
            case field_11034 -> new Vector3f[]{new Vector3f(x1, y1, z1), new Vector3f(x1, y0, z1), new Vector3f(x1, y0, z0), new Vector3f(x1, y1, z0)};
        };
    }

    // UVs (0..16) taken from the element's extent when the face gives none.
    private static float[] defaultUvs(Vector3f a, Vector3f b, class_2350 side) {
        return switch (side) {
            case field_11033 -> new float[]{a.x, 16 - b.z, b.x, 16 - a.z};
            case field_11036 -> new float[]{a.x, a.z, b.x, b.z};
            case field_11043 -> new float[]{16 - b.x, 16 - b.y, 16 - a.x, 16 - a.y};
            case field_11035 -> new float[]{a.x, 16 - b.y, b.x, 16 - a.y};
            case field_11039 -> new float[]{a.z, 16 - b.y, b.z, 16 - a.y};
            case field_11034 -> new float[]{16 - b.z, 16 - b.y, 16 - a.z, 16 - a.y};
        };
    }
}
