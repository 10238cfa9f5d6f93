package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

// Stand-in for Minecraft's net.minecraft.world.level.storage.LevelStorage: the saves folder, one folder per world.
public class class_32 {
    private final Path savesDirectory;

    public class_32(Path savesDirectory) {
        this.savesDirectory = savesDirectory;
    }

    public Path method_19636() { return savesDirectory; }

    public boolean method_230(String name) { return Files.isDirectory(savesDirectory.resolve(name)); }

    public class_5143 method_52236(String directoryName) throws IOException, class_8579 {
        Path dir = savesDirectory.resolve(directoryName);
        Files.createDirectories(dir);
        return new class_5143(dir);
    }

    // Stand-in for Minecraft's net.minecraft.world.level.storage.LevelStorage$Session.
    public static class class_5143 implements AutoCloseable {
        private final Path directory;

        class_5143(Path directory) {
            this.directory = directory;
        }

        // Stores the display name of the world (in level_name.txt).
        public void method_27008(String name) throws IOException {
            Files.writeString(directory.resolve("level_name.txt"), name);
        }

        public void method_54532() { }

        @Override
        public void close() { }
    }
}
