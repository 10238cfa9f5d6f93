package net.minecraft;

// Stand-in for Minecraft's net.minecraft.world.WorldProperties.
public interface class_5217 {
    class_1928 method_146();
}
