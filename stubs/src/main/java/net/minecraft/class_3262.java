package net.minecraft;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

// Stand-in for Minecraft's net.minecraft.resource.ResourcePack.
public interface class_3262 {
    class_7367<InputStream> method_14405(class_3264 type, class_2960 id);

    // A pack read from a folder holding assets/ and data/; a missing file gives null.
    static class_3262 ofDirectory(Path root) {
        return (type, id) -> {
            Path file = root.resolve(type.method_14413()).resolve(id.method_12836()).resolve(id.method_12832());
            return Files.isRegularFile(file) ? () -> Files.newInputStream(file) : null;
        };
    }
}
