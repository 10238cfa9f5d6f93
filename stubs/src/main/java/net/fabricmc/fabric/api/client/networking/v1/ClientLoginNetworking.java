package net.fabricmc.fabric.api.client.networking.v1;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.fabricmc.fabric.impl.networking.StubConnections;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_635;

// Stand-in for Fabric API's net.fabricmc.fabric.api.client.networking.v1.ClientLoginNetworking.
public final class ClientLoginNetworking {
    private ClientLoginNetworking() {
    }

    /** Returns false if a receiver is already registered for this channel. */
    public static boolean registerGlobalReceiver(class_2960 channel, LoginQueryRequestHandler handler) {
        return StubConnections.CLIENT_LOGIN_RECEIVERS.putIfAbsent(channel, handler) == null;
    }

    // Stand-in for Fabric API's ClientLoginNetworking$LoginQueryRequestHandler.
    @FunctionalInterface
    public interface LoginQueryRequestHandler {
        /** A future completing with null answers "not understood". The consumer takes send callbacks (unused here). */
        CompletableFuture<class_2540> receive(class_310 client, class_635 handler, class_2540 buf, Consumer<Runnable> callbacksConsumer);
    }
}
