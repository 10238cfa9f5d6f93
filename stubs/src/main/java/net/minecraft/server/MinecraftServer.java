package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2165;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2966;
import net.minecraft.class_2995;
import net.minecraft.class_3004;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_3695;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_7157;

// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: one save folder, the overworld,
// the nether and the end, the players, commands, scoreboard, boss bars and game rules.
// Tasks given to execute/submit run at once on the calling thread.
public class MinecraftServer implements class_2165, Executor {
    private final Path worldFolder;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324(this);
    private final class_1928 gameRules = new class_1928();
    private final class_2995 scoreboard = new class_2995();
    private final class_3004 bossBarManager = new class_3004();
    private final class_2170 commandManager;

    public MinecraftServer(Path worldFolder) {
        class_2966.method_12851();
        this.worldFolder = worldFolder.toAbsolutePath().normalize();
        for (class_5321<class_1937> key : new class_5321[] {class_1937.field_25179, class_1937.field_25180, class_1937.field_25181})
            worlds.put(key, new class_3218(this, key));
        this.commandManager = new class_2170(class_2170.class_5364.field_25419, class_7157.of(class_5455.STATIC));
    }

    // Joins a player: its UUID is derived from the name (as offline servers do); operators get permission level 4.
    public class_3222 addPlayer(String name, boolean operator) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        class_3222 player = new class_3222(this, method_30002(), profile);
        if (operator) playerManager.method_14582(profile);
        playerManager.addPlayer(player);
        return player;
    }

    public int getPermissionLevel(GameProfile profile) { return playerManager.method_14569(profile) ? 4 : 0; }

    public class_3218 method_30002() { return worlds.get(class_1937.field_25179); }
    public class_3218 method_3847(class_5321<class_1937> key) { return worlds.get(key); }
    public Iterable<class_3218> method_3738() { return worlds.values(); }
    public class_3324 method_3760() { return playerManager; }
    public class_2170 method_3734() { return commandManager; }
    public class_1928 method_3767() { return gameRules; }
    public class_2995 method_3845() { return scoreboard; }
    public class_3004 method_3837() { return bossBarManager; }
    public Path method_27050(class_5218 savePath) { return worldFolder.resolve(savePath.method_27423()).normalize(); }
    public class_3695 method_16044() { return class_3695.field_16280; }
    public class_5455 method_30611() { return class_5455.STATIC; }

    public class_2168 method_3739() {
        class_3218 overworld = method_30002();
        return new class_2168(this, class_243.field_1353, class_241.field_1340, overworld, 4, "Server", class_2561.method_43470("Server"), this, null);
    }

    // Server messages go to standard output.
    @Override
    public void method_43496(class_2561 message) { System.out.println(message.getString()); }

    @Override
    public void execute(Runnable task) { task.run(); }

    public CompletableFuture<Void> submit(Runnable task) {
        task.run();
        return CompletableFuture.completedFuture(null);
    }

    // Saves the players and every world's persistent states; true when done.
    public boolean method_39218(boolean suppressLogs, boolean flush, boolean force) {
        playerManager.method_14617();
        for (class_3218 world : worlds.values()) world.method_17983().method_125();
        return true;
    }

    // One game tick: every world (time, entities), then the tick counter.
    public void tick() {
        for (class_3218 world : worlds.values()) world.tick();
    }
}
