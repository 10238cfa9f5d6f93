package net.minecraft;

import java.util.stream.Stream;

// Stand-in for Minecraft's net.minecraft.registry.RegistryWrapper.
public interface class_7225<T> {
    Stream<class_5321<T>> method_46754();

    // Stand-in for Minecraft's net.minecraft.registry.RegistryWrapper$Impl.
    interface class_7226<T> extends class_7225<T> {
        // A wrapper over one registry.
        static <T> class_7226<T> of(class_2378<T> registry) {
            return () -> registry.method_40270().map(class_6880.class_6883::method_40237);
        }
    }

    // Stand-in for Minecraft's net.minecraft.registry.RegistryWrapper$WrapperLookup.
    interface class_7874 {
        <T> class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registryKey);

        // A lookup over the static registries (Registries).
        static class_7874 ofStatic() {
            return new class_7874() {
                @Override
                public <T> class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registryKey) {
                    class_2378<T> registry = class_7923.byKey(registryKey);
                    if (registry == null) throw new IllegalStateException("Missing registry: " + registryKey);
                    return class_7226.of(registry);
                }
            };
        }
    }
}
