package net.minecraft;

// Stand-in for Minecraft's net.minecraft.datafixer.DataFixTypes (no data fixing is done).
public enum class_4284 {
}
