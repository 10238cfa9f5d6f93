package net.zenrolor.utility;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.impl.networking.StubConnections;
import net.fabricmc.loader.impl.game.GameStart;
import net.minecraft.class_310;
import net.minecraft.class_3222;

/**
 * The program as its start joins it (loader, entrypoints, command registration, data reload,
 * server, players; the first player is the local client), on a fresh world, behind the world
 * check: SERVER_STARTED is not fired.
 */
public final class TestGame {
    public final GameStart game;
    public final Path world;

    private TestGame(GameStart game, Path world) {
        this.game = game;
        this.world = world;
    }

    public static TestGame start(String... players) {
        return startIn(newWorld(), players);
    }

    public static Path newWorld() {
        try {
            return Files.createTempDirectory("utility-test").resolve("world");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static TestGame startIn(Path world, String... players) {
        return new TestGame(GameStart.start(world.getParent(), world, List.of(players), false), world);
    }

    public class_3222 player(String name) {
        return game.player(name);
    }

    /** Runs a command as the player and returns what every player got, as GameStart prints it. */
    public List<String> run(String player, String command) {
        game.drainOutput();
        game.run(game.player(player), command);
        List<String> out = game.drainOutput();
        List<Throwable> errors = StubConnections.drainErrors();
        if (!errors.isEmpty()) throw new AssertionError("a receiver failed", errors.get(0));
        return out;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) game.tick();
    }

    public static class_310 client() {
        return class_310.method_1551();
    }
}
