package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.render.entity.EntityRenderer.
public abstract class class_897<T extends class_1297> {
    /** getTexture */
    public abstract class_2960 method_3931(T entity);
}
