package net.minecraft;

// Stand-in for Minecraft's net.minecraft.text.OrderedText (text laid out for drawing; nothing is drawn here).
public interface class_5481 {
}
