package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

// Stand-in for Minecraft's net.minecraft.server.PlayerManager: the connected players and the operators.
public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final Set<UUID> operators = new HashSet<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_14571() { return players; }

    // Joins a player: its saved data (playerdata/<uuid>.dat), if any, is read first.
    public void addPlayer(class_3222 player) {
        method_14600(player);
        players.add(player);
        player.method_51469().method_8649(player);
    }

    public Optional<class_2487> method_14600(class_3222 player) {
        Path file = playerDataFile(player);
        if (!Files.exists(file)) return Optional.empty();
        try {
            class_2487 nbt = class_2507.method_30613(file, class_2505.method_53898());
            player.method_5651(nbt);
            return Optional.of(nbt);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read " + file, e);
        }
    }

    public void method_14577(class_3222 player) {
        Path file = playerDataFile(player);
        try {
            Files.createDirectories(file.getParent());
            class_2507.method_30614(player.method_5647(new class_2487()), file);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not save " + file, e);
        }
    }

    public void method_14617() {
        for (class_3222 p : players) method_14577(p);
    }

    private Path playerDataFile(class_3222 player) {
        return server.method_27050(class_5218.field_24188).resolve("playerdata").resolve(player.method_5667() + ".dat");
    }

    public void method_14611(class_3222 player) {
        method_14577(player);
        players.remove(player);
        player.method_37908().removeEntity(player);
    }

    public void method_14582(GameProfile profile) { operators.add(profile.getId()); }
    public boolean method_14569(GameProfile profile) { return operators.contains(profile.getId()); }
}
