package net.minecraft;

// Stand-in for Minecraft's net.minecraft.resource.ResourceReload.
public interface class_4011 {
}
