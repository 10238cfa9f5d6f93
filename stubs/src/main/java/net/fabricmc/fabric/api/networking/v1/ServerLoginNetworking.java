package net.fabricmc.fabric.api.networking.v1;

import java.util.concurrent.Future;

import net.fabricmc.fabric.impl.networking.StubConnections;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3248;
import net.minecraft.server.MinecraftServer;

// Stand-in for Fabric API's net.fabricmc.fabric.api.networking.v1.ServerLoginNetworking.
public final class ServerLoginNetworking {
    private ServerLoginNetworking() {
    }

    /** Returns false if a receiver is already registered for this channel. */
    public static boolean registerGlobalReceiver(class_2960 channel, LoginQueryResponseHandler handler) {
        return StubConnections.SERVER_LOGIN_RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    // Stand-in for Fabric API's ServerLoginNetworking$LoginQueryResponseHandler.
    @FunctionalInterface
    public interface LoginQueryResponseHandler {
        /** buf is null when the client did not understand the query. */
        void receive(MinecraftServer server, class_3248 handler, boolean understood, class_2540 buf,
                     LoginSynchronizer synchronizer, PacketSender responseSender);
    }

    // Stand-in for Fabric API's ServerLoginNetworking$LoginSynchronizer.
    @FunctionalInterface
    public interface LoginSynchronizer {
        void waitFor(Future<?> future);
    }
}
