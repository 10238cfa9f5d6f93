package net.zenrolor.utility;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.mojang.brigadier.arguments.ArgumentType;

import net.fabricmc.fabric.impl.networking.StubConnections;
import net.fabricmc.loader.impl.game.GameStart;
import net.minecraft.class_1113;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1928;
import net.minecraft.class_2170;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_7923;
import net.zenrolor.utility.mixin.GameruleMixin;
import net.zenrolor.utility.mixin.client.accessor.SoundManagerAccessor;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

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

    public <T extends class_1297> T spawn(class_1299<T> type) {
        class_3218 world = game.server.method_30002();
        T entity = type.method_5883(world);
        world.method_8649(entity);
        return entity;
    }

    /** /gamerule <rule> <value> as the game's GameRuleCommand runs it (the stand-in has none): the mod's hook of executeSet, then the set. */
    public void registerGamerule(class_1928.class_4313<?> key, ArgumentType<?> type) {
        game.server.method_3734().method_9235().register(class_2170.method_9247("gamerule").then(class_2170.method_9247(key.method_20771())
                .then(class_2170.method_9244("value", type).executes(context -> {
                    try {
                        hook(GameruleMixin.class, null, "SetGravity", context, key, new CallbackInfoReturnable<Integer>("executeSet", false));
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                    game.server.method_3767().method_20746(key).method_27332(context.getInput().replaceAll(".* ", ""));
                    return 1;
                }))));
    }

    public static class_310 client() {
        return class_310.method_1551();
    }

    /** The sounds the client's sound system plays now. */
    public static List<class_1113> playingSounds() {
        return ((SoundManagerAccessor) client().method_1483()).getSoundSystem().getPlaying();
    }

    /** The stat as a scoreboard criterion finds it: through the custom stat registry (the stat type keys stats by instance). */
    public static int stat(class_3222 player, String id) {
        return player.method_14248().method_15025(class_3468.field_15419.method_14956(class_7923.field_41183.method_10223(class_2960.method_60654(id))));
    }

    /**
     * Calls a mixin's hook (or, named by its end, a hook woven into its target class) on the target (null: static)
     * with the arguments the game would pass; the method is the one whose parameters take them.
     */
    public static Object hook(Class<?> owner, Object target, String name, Object... args) throws ReflectiveOperationException {
        search:
        for (Method m : owner.getDeclaredMethods()) {
            if (!(m.getName().equals(name) || m.getName().endsWith("$" + name)) || m.getParameterCount() != args.length) continue;
            for (int i = 0; i < args.length; i++)
                if (args[i] != null && !m.getParameterTypes()[i].isPrimitive() && !m.getParameterTypes()[i].isInstance(args[i])) continue search;
            m.setAccessible(true);
            return m.invoke(target, args);
        }
        throw new NoSuchMethodException(name);
    }
}
