package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.texture.TextureStitcher.
public class class_1055 {
    // Stand-in for Minecraft's net.minecraft.client.texture.TextureStitcher$Stitchable.
    public interface class_7769 {
        class_2960 method_45816();
    }
}
