package net.minecraft;

// Stand-in for Minecraft's net.minecraft.world.Heightmap.
public class class_2902 {
    // Stand-in for Minecraft's net.minecraft.world.Heightmap$Type.
    public enum class_2903 {
        field_13194, field_13197, field_13202, field_13203, field_13200, field_13195
    }
}
