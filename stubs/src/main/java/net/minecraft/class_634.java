package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.network.ClientPlayNetworkHandler.
public class class_634 {
}
