package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.render.RenderLayers.
public class class_4696 {
}
