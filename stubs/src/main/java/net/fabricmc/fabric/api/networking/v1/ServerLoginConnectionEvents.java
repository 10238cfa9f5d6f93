package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3248;
import net.minecraft.server.MinecraftServer;

// Stand-in for Fabric API's net.fabricmc.fabric.api.networking.v1.ServerLoginConnectionEvents.
public final class ServerLoginConnectionEvents {
    private ServerLoginConnectionEvents() {
    }

    public static final Event<QueryStart> QUERY_START = EventFactory.createArrayBacked(QueryStart.class,
            listeners -> (handler, server, sender, synchronizer) -> {
                for (QueryStart l : listeners) l.onLoginStart(handler, server, sender, synchronizer);
            });

    // Stand-in for Fabric API's ServerLoginConnectionEvents$QueryStart.
    @FunctionalInterface
    public interface QueryStart {
        void onLoginStart(class_3248 handler, MinecraftServer server, LoginPacketSender sender, ServerLoginNetworking.LoginSynchronizer synchronizer);
    }
}
