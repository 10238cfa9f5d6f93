package net.minecraft;

// Stand-in for Minecraft's net.minecraft.network.packet.Packet.
public interface class_2596<T> {
    class_9145<? extends class_2596<T>> method_55846();

    void method_11054(T listener);
}
