package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

// Stand-in for Minecraft's net.minecraft.server.world.ServerWorld.
public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;

    public class_3218(MinecraftServer server, class_5321<class_1937> registryKey) {
        super(registryKey, false);
        this.server = server;
        this.persistentStateManager = new class_26(dimensionFolder(server, registryKey).resolve("data"), server);
    }

    // The overworld keeps its files in the world folder itself, other dimensions under dimensions/<namespace>/<path>.
    private static Path dimensionFolder(MinecraftServer server, class_5321<class_1937> key) {
        Path root = server.method_27050(class_5218.field_24188);
        if (key == class_1937.field_25179) return root;
        class_2960 id = key.method_29177();
        return root.resolve("dimensions").resolve(id.method_12836()).resolve(id.method_12832());
    }

    @Override
    public MinecraftServer method_8503() { return server; }
    public class_26 method_17983() { return persistentStateManager; }

    // Fabric's ENTITY_LOAD fires for every entity added to a server world.
    @Override
    public boolean method_8649(class_1297 entity) {
        if (!super.method_8649(entity)) return false;
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }
    public class_1297 method_14190(UUID uuid) { return entityByUuid(uuid); }
    public Iterable<class_1297> method_27909() { return allEntities(); }

    @Override
    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : allEntities()) if (e instanceof class_3222 p) players.add(p);
        return players;
    }

    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
                                                   double deltaX, double deltaY, double deltaZ, double speed) {
        return 0; // no client draws them
    }

    public void tick() {
        tickTime();
        for (class_1297 e : allEntities()) if (!e.method_31481()) e.method_5773();
    }
}
