package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.JumpingMount.
public interface class_1316 {
}
