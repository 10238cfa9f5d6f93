package net.minecraft;

import org.joml.Matrix4f;

// Stand-in for Minecraft's net.minecraft.client.render.model.ModelRotation: a block model turned by x/y degrees.
public enum class_1086 implements class_3665 {
    field_5350(0, 0);

    private final int xRotation;
    private final int yRotation;

    class_1086(int xRotation, int yRotation) {
        this.xRotation = xRotation;
        this.yRotation = yRotation;
    }

    @Override
    public class_4590 method_3509() {
        if (xRotation == 0 && yRotation == 0) return class_4590.method_22931();
        float rad = (float) (Math.PI / 180.0);
        return new class_4590(new Matrix4f().rotateY(-yRotation * rad).rotateX(-xRotation * rad));
    }
}
