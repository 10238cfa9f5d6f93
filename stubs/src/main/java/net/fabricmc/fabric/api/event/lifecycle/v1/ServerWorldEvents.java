package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

// Stand-in for Fabric API's net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents.
public final class ServerWorldEvents {
    private ServerWorldEvents() {
    }

    public static final Event<Load> LOAD = EventFactory.createArrayBacked(Load.class,
            listeners -> (server, world) -> { for (Load l : listeners) l.onWorldLoad(server, world); });
    public static final Event<Unload> UNLOAD = EventFactory.createArrayBacked(Unload.class,
            listeners -> (server, world) -> { for (Unload l : listeners) l.onWorldUnload(server, world); });

    // Stand-in for Fabric API's ServerWorldEvents$Load.
    @FunctionalInterface
    public interface Load {
        void onWorldLoad(MinecraftServer server, class_3218 world);
    }

    // Stand-in for Fabric API's ServerWorldEvents$Unload.
    @FunctionalInterface
    public interface Unload {
        void onWorldUnload(MinecraftServer server, class_3218 world);
    }
}
