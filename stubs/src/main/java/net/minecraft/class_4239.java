package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

// Stand-in for Minecraft's net.minecraft.util.PathUtil.
public class class_4239 {
    // name + extension if free in path, else name (1), name (2)... with invalid characters replaced by '_'.
    public static String method_19773(Path path, String name, String extension) throws IOException {
        String base = name.replaceAll("[./\"\\\\<>:|?*]", "_");
        if (base.isBlank()) base = "_";
        String candidate = base;
        for (int i = 1; Files.exists(path.resolve(candidate + extension)); i++) candidate = base + " (" + i + ")";
        return candidate;
    }
}
