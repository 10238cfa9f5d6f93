package net.minecraft;

// Stand-in for Minecraft's net.minecraft.stat.ServerStatHandler.
public class class_3442 extends class_3469 {
}
