package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.impl.networking.StubConnections;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

// Stand-in for Fabric API's net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.
public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    /** Returns false if a receiver is already registered for this id. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return StubConnections.SERVER_RECEIVERS.putIfAbsent(id.comp_2242(), handler) == null;
    }

    /** Encodes the payload with its playS2C codec and hands the decoded copy to the player's client. */
    public static void send(class_3222 player, class_8710 payload) {
        StubConnections.sendToClient(player, payload);
    }

    // Stand-in for Fabric API's ServerPlayNetworking$PlayPayloadHandler.
    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    // Stand-in for Fabric API's ServerPlayNetworking$Context.
    public interface Context {
        MinecraftServer server();

        class_3222 player();

        PacketSender responseSender();
    }
}
