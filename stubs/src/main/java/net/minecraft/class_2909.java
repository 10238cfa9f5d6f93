package net.minecraft;

// Stand-in for Minecraft's net.minecraft.network.packet.s2c.login.LoginDisconnectS2CPacket.
public record class_2909(class_2561 comp_2927) {
    public class_2561 method_12638() {
        return comp_2927;
    }
}
