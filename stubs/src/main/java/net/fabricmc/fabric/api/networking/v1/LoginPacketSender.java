package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_2540;
import net.minecraft.class_2960;

// Stand-in for Fabric API's net.fabricmc.fabric.api.networking.v1.LoginPacketSender.
public interface LoginPacketSender extends PacketSender {
    void sendPacket(class_2960 channel, class_2540 buf);
}
