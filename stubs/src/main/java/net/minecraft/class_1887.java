package net.minecraft;

// Stand-in for Minecraft's net.minecraft.enchantment.Enchantment.
public class class_1887 {
}
