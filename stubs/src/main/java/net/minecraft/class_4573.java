package net.minecraft;

// Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderCall.
@FunctionalInterface
public interface class_4573 {
    void execute();
}
