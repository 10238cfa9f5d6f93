package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.texture.SpriteDimensions.
public record class_7771(int comp_1049, int comp_1050) {
}
