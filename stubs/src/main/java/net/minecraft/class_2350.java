package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector4f;

// Stand-in for Minecraft's net.minecraft.util.math.Direction.
public enum class_2350 implements class_3542 {
    field_11033("down", 0, -1, 0),
    field_11036("up", 0, 1, 0),
    field_11043("north", 0, 0, -1),
    field_11035("south", 0, 0, 1),
    field_11039("west", -1, 0, 0),
    field_11034("east", 1, 0, 0);

    private final String name;
    private final class_2382 vector;

    class_2350(String name, int x, int y, int z) {
        this.name = name;
        this.vector = new class_2382(x, y, z);
    }

    public class_2382 method_10163() {
        return vector;
    }

    public class_2350 method_10153() {
        return switch (this) {
            case field_11033 -> field_11036;
            case field_11036 -> field_11033;
            case field_11043 -> field_11035;
            case field_11035 -> field_11043;
            case field_11039 -> field_11034;
            case field_11034 -> field_11039;
        };
    }

    public static class_2350 method_10168(String name) {
        if (name == null) return null;
        for (class_2350 d : values()) if (d.name.equals(name)) return d;
        return null;
    }

    // The direction closest to this direction's vector transformed by the matrix.
    public static class_2350 method_23225(Matrix4f matrix, class_2350 dir) {
        class_2382 v = dir.vector;
        Vector4f t = matrix.transform(new Vector4f(v.method_10263(), v.method_10264(), v.method_10260(), 0.0F));
        class_2350 best = dir;
        float bestDot = Float.NEGATIVE_INFINITY;
        for (class_2350 d : values()) {
            float dot = t.x * d.vector.method_10263() + t.y * d.vector.method_10264() + t.z * d.vector.method_10260();
            if (dot > bestDot) {
                bestDot = dot;
                best = d;
            }
        }
        return best;
    }

    @Override
    public String method_15434() {
        return name;
    }

    // Stand-in for Minecraft's net.minecraft.util.math.Direction$Axis.
    public enum class_2351 implements class_3542 {
        field_11048("x"),
        field_11052("y"),
        field_11051("z");

        public static final class_3542.class_7292<class_2351> field_25065 = class_3542.method_28140(class_2351::values);

        private final String name;

        class_2351(String name) {
            this.name = name;
        }

        @Override
        public String method_15434() {
            return name;
        }
    }
}
