package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

// Stand-in for Minecraft's net.minecraft.registry.Registry.
public interface class_2378<T> extends class_2359<T> {
    class_5321<? extends class_2378<T>> method_30517();

    class_2960 method_10221(T value);

    T method_10223(class_2960 id);

    T method_29107(class_5321<T> key);

    Set<class_2960> method_10235();

    boolean method_10250(class_2960 id);

    Codec<T> method_39673();

    Stream<class_6880.class_6883<T>> method_40270();

    class_6880<T> method_47983(T value);

    Optional<class_6880.class_6883<T>> method_55841(class_2960 id);

    Optional<class_9248> method_57058(class_5321<T> key);

    static <T> T method_10226(class_2378<? super T> registry, String id, T value) {
        return method_10230(registry, class_2960.method_60654(id), value);
    }

    @SuppressWarnings("unchecked")
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        ((class_2385<V>) registry).method_10272(class_5321.method_29179(registry.method_30517(), id), value, class_9248.field_49136);
        return value;
    }
}
