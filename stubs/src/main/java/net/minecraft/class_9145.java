package net.minecraft;

// Stand-in for Minecraft's net.minecraft.network.packet.PacketType.
public record class_9145<T>(String comp_2234, class_2960 comp_2235) {
}
