package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.render.LightmapTextureManager: a parameter of WorldRenderer.render only.
public class class_765 {
}
