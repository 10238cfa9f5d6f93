package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.network.ClientLoginNetworkHandler.
public class class_635 implements class_2896 {
    private class_2909 disconnectPacket;

    @Override
    public void method_12584(class_2909 packet) {
        if (disconnectPacket == null) disconnectPacket = packet;
    }

    /** The first disconnect packet received, or null. */
    public class_2909 disconnectPacket() {
        return disconnectPacket;
    }
}
