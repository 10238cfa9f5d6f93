package net.minecraft;

// Stand-in for Minecraft's net.minecraft.block.pattern.BlockPattern.
public class class_2700 {
    // Stand-in for Minecraft's net.minecraft.block.pattern.BlockPattern$Result.
    public static class class_2702 {
    }
}
