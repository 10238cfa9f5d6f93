package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

// Stand-in for Minecraft's net.minecraft.world.PersistentStateManager: each state is the NBT file <id>.dat
// under the data folder, read on first use and written by method_125 when dirty.
public class class_26 {
    private final Map<String, class_18> loadedStates = new HashMap<>();
    private final Path directory;
    private final MinecraftServer server;

    public class_26(Path directory, MinecraftServer server) {
        this.directory = directory;
        this.server = server;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        class_18 state = loadedStates.get(id);
        if (state == null) {
            state = readFromFile(type, id);
            if (state == null) state = type.comp_1656().get();
            loadedStates.put(id, state);
        }
        return (T) state;
    }

    private <T extends class_18> T readFromFile(class_18.class_8645<T> type, String id) {
        Path file = directory.resolve(id + ".dat");
        if (!Files.exists(file)) return null;
        try {
            class_2487 root = class_2507.method_30613(file, class_2505.method_53898());
            return type.comp_1657().apply(root.method_10562("data"), lookup());
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read " + file, e);
        }
    }

    private class_7225.class_7874 lookup() { return class_5455.STATIC; }

    // Writes every dirty state.
    public void method_125() {
        for (Map.Entry<String, class_18> e : loadedStates.entrySet()) {
            if (!e.getValue().method_79()) continue;
            class_2487 root = new class_2487();
            root.method_10566("data", e.getValue().method_75(new class_2487(), lookup()));
            try {
                Files.createDirectories(directory);
                class_2507.method_30614(root, directory.resolve(e.getKey() + ".dat"));
            } catch (IOException ex) {
                throw new UncheckedIOException("Could not save " + e.getKey(), ex);
            }
            e.getValue().method_78(false);
        }
    }
}
