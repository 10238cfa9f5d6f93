package net.minecraft;

// Stand-in for Minecraft's net.minecraft.network.listener.ClientPlayPacketListener.
public interface class_2602 {
}
