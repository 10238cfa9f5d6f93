package net.minecraft;

import java.util.Optional;

// Stand-in for Minecraft's net.minecraft.registry.RegistryPair: a registry entry or just its key.
public record class_9791<T>(Optional<class_6880<T>> entry, class_5321<T> key) {
    public class_9791(class_5321<T> key) {
        this(Optional.empty(), key);
    }

    public class_9791(class_6880<T> entry) {
        this(Optional.of(entry), entry.method_40230().orElse(null));
    }
}
