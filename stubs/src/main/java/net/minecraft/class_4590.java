package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

// Stand-in for Minecraft's net.minecraft.util.math.AffineTransformation.
public final class class_4590 {
    private static final class_4590 IDENTITY = new class_4590(new Matrix4f());
    private final Matrix4f matrix;

    public class_4590(Matrix4f matrix) {
        this.matrix = matrix == null ? new Matrix4f() : new Matrix4f(matrix);
    }

    // translation * leftRotation * scale * rightRotation; null parts are identity.
    public class_4590(Vector3f translation, Quaternionf leftRotation, Vector3f scale, Quaternionf rightRotation) {
        Matrix4f m = new Matrix4f();
        if (translation != null) m.translation(translation);
        if (leftRotation != null) m.rotate(leftRotation);
        if (scale != null) m.scale(scale);
        if (rightRotation != null) m.rotate(rightRotation);
        this.matrix = m;
    }

    public static class_4590 method_22931() {
        return IDENTITY;
    }

    public class_4590 method_22933(class_4590 other) {
        Matrix4f m = new Matrix4f(matrix);
        m.mul(other.matrix);
        return new class_4590(m);
    }

    public Matrix4f method_22936() {
        return new Matrix4f(matrix);
    }
}
