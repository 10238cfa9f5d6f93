package net.fabricmc.loader.impl.game;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.impl.networking.StubConnections;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2966;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3264;
import net.minecraft.class_3288;
import net.minecraft.class_3300;
import net.minecraft.class_3302;
import net.minecraft.class_3695;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7157;
import net.minecraft.class_5455;
import net.minecraft.server.MinecraftServer;

// Stand-in for the game's start (Minecraft's main with Fabric Loader's launcher), in one JVM:
// loads the mods from fabric.mod.json (main, then client entrypoints), starts a server on a world
// folder, fires command registration, the data pack reload, the lifecycle events, logs the players
// in (the first is the local client), then runs commands read from standard input.
//   java ... net.fabricmc.loader.impl.game.GameStart <world folder> <player>...
// Input lines: "/command" runs as the first player, "<player> /command" as that player, "tick [n]"
// advances the game, "quit" stops. After each line it prints the feedback and chat each player got
// and the payloads that non-local clients received.
public final class GameStart {
    private static boolean modsInitialized;

    public final MinecraftServer server;
    public final List<class_3222> players = new ArrayList<>();

    private GameStart(MinecraftServer server) {
        this.server = server;
    }

    // Loads the mods once per JVM, as the game does once per launch.
    public static synchronized void initializeMods() {
        if (modsInitialized) return;
        modsInitialized = true;
        class_2966.method_12851();
        // Each mod's resources (read from the class path) form a resource pack named after the mod.
        for (ModContainer mod : FabricLoaderImpl.INSTANCE.getAllMods()) {
            class_310.method_1551().method_1520().addProfile(new class_3288(mod.getMetadata().getId(), () -> (type, id) -> {
                URL url = GameStart.class.getClassLoader().getResource(type.method_14413() + "/" + id.method_12836() + "/" + id.method_12832());
                return url == null ? null : url::openStream;
            }));
        }
        for (ModInitializer mod : FabricLoaderImpl.INSTANCE.getEntrypoints("main", ModInitializer.class)) mod.onInitialize();
        for (ClientModInitializer mod : FabricLoaderImpl.INSTANCE.getEntrypoints("client", ClientModInitializer.class)) mod.onInitializeClient();
        // The client's first resource load, before anyone joins: its models are read and baked.
        class_310.method_1551().method_1521().join();
    }

    // Starts a server on the world folder with the players logged in. SERVER_STARTED is fired only
    // when fireStarted is set; tests start behind it, so the world check it holds stays untouched.
    public static GameStart start(Path gameDir, Path world, List<String> playerNames, boolean fireStarted) {
        FabricLoaderImpl.setGameDir(gameDir);
        initializeMods();
        StubConnections.reset();
        MinecraftServer server = new MinecraftServer(world);
        class_7157 registryAccess = class_7157.of(class_5455.STATIC);
        CommandRegistrationCallback.EVENT.invoker().register(server.method_3734().method_9235(), registryAccess, class_2170.class_5364.field_25419);
        GameStart game = new GameStart(server);
        game.reloadData(world);
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
        for (class_3218 level : server.method_3738()) ServerWorldEvents.LOAD.invoker().onWorldLoad(server, level);
        if (fireStarted) ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        for (String name : playerNames) game.join(name);
        return game;
    }

    // The data pack reload: every server data listener over the world's datapacks/<pack> folders.
    private void reloadData(Path world) {
        List<Path> packs = new ArrayList<>();
        Path folder = world.resolve("datapacks");
        if (Files.isDirectory(folder)) {
            try (Stream<Path> list = Files.list(folder)) {
                list.filter(Files::isDirectory).sorted().forEach(packs::add);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        class_3300 manager = class_3300.ofDirectories(class_3264.field_14190, packs);
        class_3302.class_4045 synchronizer = new class_3302.class_4045() {
            @Override
            public <T> CompletableFuture<T> method_18352(T prepared) {
                return CompletableFuture.completedFuture(prepared);
            }
        };
        for (IdentifiableResourceReloadListener listener : ResourceManagerHelper.get(class_3264.field_14190).listeners()) {
            if (listener instanceof class_3302 reloader)
                reloader.method_25931(synchronizer, manager, class_3695.field_16280, class_3695.field_16280, Runnable::run, Runnable::run).join();
        }
    }

    // Logs a player in (login queries, then play join); the first one is the local client.
    public class_3222 join(String name) {
        boolean local = players.isEmpty();
        class_2561 refusal = StubConnections.login(server, name, local);
        if (refusal != null) throw new IllegalStateException(name + " was disconnected: " + refusal.getString());
        class_3222 player = server.addPlayer(name, true);
        players.add(player);
        if (local) {
            StubConnections.setLocalPlayer(player);
            class_310 client = class_310.method_1551();
            client.field_1687 = new class_638(class_1937.field_25179);
            client.field_1724 = new class_746(client, client.field_1687, player.method_7334());
        }
        StubConnections.join(server, player);
        return player;
    }

    public class_3222 player(String name) {
        for (class_3222 player : players) if (player.method_5820().equals(name)) return player;
        throw new IllegalArgumentException("No player " + name);
    }

    // Runs a command as the player, as if typed in chat.
    public void run(class_3222 player, String command) {
        server.method_3734().method_44252(player.method_5671(), command);
    }

    // One game tick: the server's, with Fabric's tick events, then the client's.
    public void tick() {
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(server);
        server.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
        class_310 client = class_310.method_1551();
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(client);
        client.method_5383();
        client.method_1483().method_18670(false); // the client tick ticks the sounds
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    // What each player got since the last call: messages, then the payloads of non-local clients.
    public List<String> drainOutput() {
        List<String> out = new ArrayList<>();
        for (class_3222 player : players) {
            for (class_2561 message : player.getReceivedMessages()) out.add(player.method_5820() + " < " + message.getString());
            player.getReceivedMessages().clear();
        }
        for (String line : StubConnections.drainReceived()) out.add("client " + line);
        return out;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: GameStart <world folder> <player>...");
            System.exit(2);
        }
        Path world = Path.of(args[0]);
        GameStart game;
        try {
            game = start(Path.of("").toAbsolutePath(), world, List.of(args).subList(1, args.length), true);
        } catch (RuntimeException e) {
            System.err.println("The server refused to start: " + e.getMessage());
            System.exit(1);
            return;
        }
        System.out.println("Server started on " + world + " with " + String.join(", ", game.players.stream().map(class_3222::method_5820).toList()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        List<String> chat = List.of();
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty()) continue;
            if (line.equals("quit")) break;
            if (line.equals("tick") || line.startsWith("tick ")) {
                int n = line.length() > 4 ? Integer.parseInt(line.substring(5).strip()) : 1;
                for (int i = 0; i < n; i++) game.tick();
            } else if (line.startsWith("/")) {
                game.run(game.players.get(0), line);
            } else {
                int space = line.indexOf(' ');
                game.run(game.player(space < 0 ? line : line.substring(0, space)), space < 0 ? "" : line.substring(space + 1).strip());
            }
            game.drainOutput().forEach(System.out::println);
            List<String> now = class_310.method_1551().field_1705.method_1743().getMessages().stream().map(class_2561::getString).toList();
            if (!now.equals(chat)) System.out.println("client chat: " + now);
            chat = now;
        }
        game.stop();
    }

    // Stops the server as the game does: the stopping event, a save, then the stopped event.
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        server.method_39218(true, true, true);
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
    }
}
