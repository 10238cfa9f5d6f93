package net.minecraft;

import org.joml.Quaternionf;

// Stand-in for Minecraft's net.minecraft.util.math.RotationAxis.
@FunctionalInterface
public interface class_7833 {
    class_7833 field_40718 = rad -> new Quaternionf().rotationZ(rad);

    Quaternionf rotation(float rad);

    default Quaternionf rotationDegrees(float deg) {
        return rotation(deg * (float) (Math.PI / 180.0));
    }
}
