package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

// Stand-in for Minecraft's net.minecraft.server.network.ServerCommonNetworkHandler (keeps the packets sent).
public abstract class class_8609 {
    protected final MinecraftServer field_45012;
    private final List<class_2596<?>> sentPackets = new ArrayList<>();

    protected class_8609(MinecraftServer server) {
        this.field_45012 = server;
    }

    public void method_14364(class_2596<?> packet) { sentPackets.add(packet); }

    public List<class_2596<?>> getSentPackets() { return sentPackets; }
}
