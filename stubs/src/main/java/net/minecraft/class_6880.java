package net.minecraft;

import java.util.Optional;

// Stand-in for Minecraft's net.minecraft.registry.entry.RegistryEntry.
public interface class_6880<T> {
    T comp_349();

    Optional<class_5321<T>> method_40230();

    default String method_55840() {
        return method_40230().map(k -> k.method_29177().toString()).orElse("[unregistered " + comp_349() + "]");
    }

    static <T> class_6880<T> method_40223(T value) {
        return new class_6880<>() {
            @Override
            public T comp_349() {
                return value;
            }

            @Override
            public Optional<class_5321<T>> method_40230() {
                return Optional.empty();
            }
        };
    }

    // Stand-in for Minecraft's net.minecraft.registry.entry.RegistryEntry$Reference.
    class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private T value;

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public class_5321<T> method_40237() {
            return key;
        }

        @Override
        public T comp_349() {
            return value;
        }

        @Override
        public Optional<class_5321<T>> method_40230() {
            return Optional.of(key);
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
