package net.minecraft;

// Stand-in for Minecraft's net.minecraft.util.ItemScatterer.
public class class_1264 {
}
