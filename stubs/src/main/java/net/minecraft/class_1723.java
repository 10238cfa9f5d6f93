package net.minecraft;

// Stand-in for Minecraft's net.minecraft.screen.PlayerScreenHandler.
public class class_1723 {
    public static final class_2960 field_21668 = class_2960.method_60656("textures/atlas/blocks.png");
}
