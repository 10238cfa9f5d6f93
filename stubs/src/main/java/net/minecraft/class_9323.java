package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for Minecraft's net.minecraft.component.ComponentMap.
public interface class_9323 {
    <T> T method_57829(class_9331<? extends T> type);

    java.util.Set<class_9331<?>> method_57831();

    default <T> T method_57830(class_9331<? extends T> type, T fallback) {
        T v = method_57829(type);
        return v != null ? v : fallback;
    }

    default boolean method_57832(class_9331<?> type) {
        return method_57829(type) != null;
    }

    // A read-only view of the given components.
    static class_9323 of(Map<class_9331<?>, Object> components) {
        Map<class_9331<?>, Object> view = Collections.unmodifiableMap(new LinkedHashMap<>(components));
        return new class_9323() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T method_57829(class_9331<? extends T> type) {
                return (T) view.get(type);
            }

            @Override
            public java.util.Set<class_9331<?>> method_57831() {
                return view.keySet();
            }

            @Override
            public String toString() {
                return view.toString();
            }
        };
    }
}
