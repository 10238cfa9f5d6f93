package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.EntityAttachments (no attachment points are kept).
public class class_9066 {
}
