package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

// Stand-in for Minecraft's net.minecraft.resource.ResourceManager.
public interface class_3300 extends class_5912 {
    // Every resource under startingPath (in any namespace) whose id passes the filter.
    Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate);

    // A manager over pack folders (each holding assets/ and data/); later folders win.
    static class_3300 ofDirectories(class_3264 type, List<Path> roots) {
        return new class_3300() {
            @Override
            public Optional<class_3298> method_14486(class_2960 id) {
                for (int i = roots.size() - 1; i >= 0; i--) {
                    class_3262 pack = class_3262.ofDirectory(roots.get(i));
                    class_7367<java.io.InputStream> in = pack.method_14405(type, id);
                    if (in != null) return Optional.of(new class_3298(pack, in));
                }
                return Optional.empty();
            }

            @Override
            public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> filter) {
                Map<class_2960, class_3298> found = new TreeMap<>();
                for (Path root : roots) {
                    Path typeDir = root.resolve(type.method_14413());
                    if (!Files.isDirectory(typeDir)) continue;
                    class_3262 pack = class_3262.ofDirectory(root);
                    try (Stream<Path> namespaces = Files.list(typeDir)) {
                        for (Path nsDir : namespaces.toList()) {
                            Path start = nsDir.resolve(startingPath);
                            if (!Files.isDirectory(start)) continue;
                            try (Stream<Path> files = Files.walk(start)) {
                                for (Path file : files.filter(Files::isRegularFile).toList()) {
                                    String path = nsDir.relativize(file).toString().replace('\\', '/');
                                    class_2960 id = class_2960.method_12829(nsDir.getFileName() + ":" + path);
                                    if (id != null && filter.test(id)) found.put(id, new class_3298(pack, () -> Files.newInputStream(file)));
                                }
                            }
                        }
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
                return found;
            }
        };
    }
}
