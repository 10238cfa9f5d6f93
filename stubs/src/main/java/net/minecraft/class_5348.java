package net.minecraft;

// Stand-in for Minecraft's net.minecraft.text.StringVisitable.
public interface class_5348 {
    String getString();
}
