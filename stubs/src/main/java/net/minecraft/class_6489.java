package net.minecraft;

// Stand-in for Minecraft's net.minecraft.GameVersion.
public interface class_6489 {
    String method_48018();
}
