package net.minecraft;

// Stand-in for Minecraft's net.minecraft.network.listener.ClientLoginPacketListener.
public interface class_2896 {
    void method_12584(class_2909 packet);
}
