package net.minecraft;

import net.minecraft.server.MinecraftServer;

// Stand-in for Minecraft's net.minecraft.server.network.ServerLoginNetworkHandler.
public class class_3248 {
    private final MinecraftServer server;
    private class_2561 disconnectReason;

    public class_3248(MinecraftServer server) {
        this.server = server;
    }

    public void method_14380(class_2561 reason) {
        if (disconnectReason == null) disconnectReason = reason;
    }

    /** The reason given to the first disconnect call, or null while still connected. */
    public class_2561 disconnectReason() {
        return disconnectReason;
    }

    public MinecraftServer server() {
        return server;
    }
}
