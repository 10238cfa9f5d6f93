package net.minecraft;

// Stand-in for Minecraft's net.minecraft.world.dimension.PortalManager.
public class class_9787 {
}
