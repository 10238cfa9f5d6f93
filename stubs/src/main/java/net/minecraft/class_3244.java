package net.minecraft;

import net.minecraft.server.MinecraftServer;

// Stand-in for Minecraft's net.minecraft.server.network.ServerPlayNetworkHandler.
public class class_3244 extends class_8609 {
    public class_3222 field_14140;

    public class_3244(MinecraftServer server, class_3222 player) {
        super(server);
        this.field_14140 = player;
    }

    public class_3222 method_32311() { return field_14140; }
}
