package net.fabricmc.fabric.impl.networking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.client.networking.v1.ClientLoginNetworking;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.LoginPacketSender;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerLoginConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerLoginNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3248;
import net.minecraft.class_5455;
import net.minecraft.class_634;
import net.minecraft.class_635;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

// Part of the Fabric API stand-in: the "connections" of the one-JVM start (no network).
// - One server player may be linked as the local client (setLocalPlayer). Payloads sent to it
//   are encoded with their playS2C codec, decoded, and handed directly to the receiver registered
//   with ClientPlayNetworking; ClientPlayNetworking.send encodes/decodes with the playC2S codec and
//   hands the copy directly to the ServerPlayNetworking receiver, with the local player as sender.
// - Payloads sent to any other player are encoded/decoded too, then recorded as
//   "<player name>: <payload>" lines (drainReceived) so the start can print them.
// - Exceptions thrown by receivers are printed and kept (drainErrors) instead of reaching the
//   sender, as a real connection would not pass them back.
// - login/join/disconnect fire the connection events in the game's order.
public final class StubConnections {
    public static final Map<class_2960, ServerPlayNetworking.PlayPayloadHandler<?>> SERVER_RECEIVERS = new ConcurrentHashMap<>();
    public static final Map<class_2960, ClientPlayNetworking.PlayPayloadHandler<?>> CLIENT_RECEIVERS = new ConcurrentHashMap<>();
    public static final Map<class_2960, ServerLoginNetworking.LoginQueryResponseHandler> SERVER_LOGIN_RECEIVERS = new ConcurrentHashMap<>();
    public static final Map<class_2960, ClientLoginNetworking.LoginQueryRequestHandler> CLIENT_LOGIN_RECEIVERS = new ConcurrentHashMap<>();

    private static final List<String> RECEIVED = Collections.synchronizedList(new ArrayList<>());
    private static final List<Throwable> ERRORS = Collections.synchronizedList(new ArrayList<>());
    private static final class_634 CLIENT_HANDLER = new class_634();
    private static volatile class_3222 localPlayer;

    private StubConnections() {
    }

    /** Links (or, with null, unlinks) the server player that is the local client. */
    public static void setLocalPlayer(class_3222 player) {
        localPlayer = player;
    }

    /** Returns and forgets the "<player name>: <payload>" lines recorded for the non-local players. */
    public static List<String> drainReceived() {
        synchronized (RECEIVED) {
            List<String> out = new ArrayList<>(RECEIVED);
            RECEIVED.clear();
            return out;
        }
    }

    /** Returns and forgets the exceptions thrown by receivers. */
    public static List<Throwable> drainErrors() {
        synchronized (ERRORS) {
            List<Throwable> out = new ArrayList<>(ERRORS);
            ERRORS.clear();
            return out;
        }
    }

    /** Forgets the local link, recorded lines and errors (receivers and payload types stay). */
    public static void reset() {
        localPlayer = null;
        RECEIVED.clear();
        ERRORS.clear();
    }

    public static PacketSender serverSender(class_3222 player) {
        return payload -> sendToClient(player, payload);
    }

    public static PacketSender clientSender() {
        return StubConnections::sendToServer;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sendToClient(class_3222 player, class_8710 payload) {
        class_8710 copy = roundTrip(PayloadTypeRegistryImpl.PLAY_S2C, payload, player);
        if (player != null && player == localPlayer) {
            ClientPlayNetworking.PlayPayloadHandler handler = CLIENT_RECEIVERS.get(copy.method_56479().comp_2242());
            if (handler == null) return;
            ClientPlayNetworking.Context context = new ClientContext();
            run(() -> handler.receive(copy, context));
        } else {
            RECEIVED.add((player == null ? "?" : player.method_5820()) + ": " + copy);
        }
    }

    public static void sendToServer(class_8710 payload) {
        class_3222 player = localPlayer;
        if (player == null) throw new IllegalStateException("Cannot send packets when not in game!");
        receiveFromClient(player, payload);
    }

    /** What a client (local or simulated) sending this payload to the server causes. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void receiveFromClient(class_3222 player, class_8710 payload) {
        class_8710 copy = roundTrip(PayloadTypeRegistryImpl.PLAY_C2S, payload, player);
        ServerPlayNetworking.PlayPayloadHandler handler = SERVER_RECEIVERS.get(copy.method_56479().comp_2242());
        if (handler == null) return;
        ServerPlayNetworking.Context context = new ServerContext(player);
        run(() -> handler.receive(copy, context));
    }

    /**
     * The login query phase of one connecting player. The local client answers with the
     * ClientLoginNetworking receivers; a simulated (non-local) client has the mod and answers every
     * query with an empty buffer. Returns the disconnect reason, or null when login may go on.
     */
    public static class_2561 login(MinecraftServer server, String playerName, boolean local) {
        class_3248 handler = new class_3248(server);
        class_635 clientHandler = new class_635();
        List<Map.Entry<class_2960, class_2540>> queries = new ArrayList<>();
        List<Future<?>> waits = new ArrayList<>();
        ServerLoginNetworking.LoginSynchronizer synchronizer = waits::add;
        LoginPacketSender sender = new LoginPacketSender() {
            @Override
            public void sendPacket(class_2960 channel, class_2540 buf) {
                queries.add(Map.entry(channel, buf));
            }

            @Override
            public void sendPacket(class_8710 payload) {
                throw new IllegalStateException("Cannot send play payloads during login");
            }
        };
        ServerLoginConnectionEvents.QUERY_START.invoker().onLoginStart(handler, server, sender, synchronizer);
        for (int i = 0; i < queries.size(); i++) {
            class_2960 channel = queries.get(i).getKey();
            class_2540 request = queries.get(i).getValue();
            class_2540 response = null;
            if (local) {
                ClientLoginNetworking.LoginQueryRequestHandler clientReceiver = CLIENT_LOGIN_RECEIVERS.get(channel);
                if (clientReceiver != null) {
                    class_2540 reply = clientReceiver.receive(class_310.method_1551(), clientHandler,
                            new class_2540(request.copy()), callback -> { }).join();
                    if (reply != null) response = new class_2540(reply.copy());
                }
                if (clientHandler.disconnectPacket() != null) return clientHandler.disconnectPacket().method_12638();
            } else {
                response = new class_2540(Unpooled.buffer());
                RECEIVED.add(playerName + ": login query " + channel);
            }
            ServerLoginNetworking.LoginQueryResponseHandler serverReceiver = SERVER_LOGIN_RECEIVERS.get(channel);
            if (serverReceiver != null) {
                serverReceiver.receive(server, handler, response != null, response, synchronizer, sender);
            }
            if (handler.disconnectReason() != null) return handler.disconnectReason();
        }
        for (Future<?> wait : waits) {
            try {
                wait.get();
            } catch (Exception e) {
                throw new RuntimeException("Login task failed", e);
            }
        }
        return handler.disconnectReason();
    }

    /** Fires the play-phase join events: the server's, then (for the local client) the client's. */
    public static void join(MinecraftServer server, class_3222 player) {
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, serverSender(player), server);
        if (player == localPlayer) {
            ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(CLIENT_HANDLER, clientSender(), class_310.method_1551());
        }
    }

    /** Fires the disconnect events: the client's (for the local client), then the server's. */
    public static void disconnect(MinecraftServer server, class_3222 player) {
        if (player == localPlayer) {
            ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(CLIENT_HANDLER, class_310.method_1551());
        }
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class_8710 roundTrip(PayloadTypeRegistryImpl<class_9129> registry, class_8710 payload, class_3222 player) {
        class_2960 id = payload.method_56479().comp_2242();
        class_9139 codec = registry.get(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + id + " is not registered (" + registry.name() + ")");
        }
        class_5455 registryManager = player != null && player.method_5682() != null ? player.method_5682().method_30611() : null;
        class_9129 buf = new class_9129(Unpooled.buffer(), registryManager);
        try {
            codec.encode(buf, payload);
            class_8710 copy = (class_8710) codec.decode(buf);
            if (buf.readableBytes() > 0) {
                throw new IllegalStateException("Payload " + id + " was larger than expected: " + buf.readableBytes() + " bytes extra");
            }
            return copy;
        } finally {
            buf.release();
        }
    }

    private static void run(Runnable receiver) {
        try {
            receiver.run();
        } catch (RuntimeException | Error e) {
            ERRORS.add(e);
            e.printStackTrace();
        }
    }

    private record ServerContext(class_3222 player) implements ServerPlayNetworking.Context {
        @Override
        public MinecraftServer server() {
            return player.method_5682();
        }

        @Override
        public PacketSender responseSender() {
            return serverSender(player);
        }
    }

    private record ClientContext() implements ClientPlayNetworking.Context {
        @Override
        public class_310 client() {
            return class_310.method_1551();
        }

        @Override
        public class_746 player() {
            return class_310.method_1551().field_1724;
        }

        @Override
        public PacketSender responseSender() {
            return clientSender();
        }
    }
}
