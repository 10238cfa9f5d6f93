package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.data.TrackedDataHandlerRegistry.
public class class_2943 {
    public static final class_2941<Float> field_13320 = class_2941.of();
}
