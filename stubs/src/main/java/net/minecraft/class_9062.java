package net.minecraft;

// Stand-in for Minecraft's net.minecraft.util.ItemActionResult.
public enum class_9062 {
}
