package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.impl.networking.StubConnections;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;

// Stand-in for Fabric API's net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.
public final class ClientPlayNetworking {
    private ClientPlayNetworking() {
    }

    /** Returns false if a receiver is already registered for this id. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return StubConnections.CLIENT_RECEIVERS.putIfAbsent(id.comp_2242(), handler) == null;
    }

    /** Encodes the payload with its playC2S codec and hands the decoded copy to the server receiver. */
    public static void send(class_8710 payload) {
        StubConnections.sendToServer(payload);
    }

    // Stand-in for Fabric API's ClientPlayNetworking$PlayPayloadHandler.
    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    // Stand-in for Fabric API's ClientPlayNetworking$Context.
    public interface Context {
        class_310 client();

        class_746 player();

        PacketSender responseSender();
    }
}
