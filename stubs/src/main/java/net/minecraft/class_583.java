package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.render.entity.model.EntityModel.
public abstract class class_583<T extends class_1297> {
    public float field_3447;

    protected class_583() {
    }

    public abstract void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch);
}
