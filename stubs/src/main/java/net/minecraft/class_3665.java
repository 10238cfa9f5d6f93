package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.render.model.ModelBakeSettings.
public interface class_3665 {
    default class_4590 method_3509() {
        return class_4590.method_22931();
    }

    default boolean method_3512() {
        return false;
    }
}
