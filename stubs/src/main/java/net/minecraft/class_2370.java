package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Lifecycle;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectList;
import it.unimi.dsi.fastutil.objects.Reference2IntMap;
import it.unimi.dsi.fastutil.objects.Reference2IntOpenHashMap;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

// Stand-in for Minecraft's net.minecraft.registry.SimpleRegistry.
public class class_2370<T> implements class_2385<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final ObjectList<class_6880.class_6883<T>> field_26682 = new ObjectArrayList<>(256);
    private final Reference2IntMap<T> field_26683 = new Reference2IntOpenHashMap<>();
    private final Map<class_2960, class_6880.class_6883<T>> field_11107 = new HashMap<>();
    private final Map<class_5321<T>, class_6880.class_6883<T>> field_25067 = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> field_36461 = new IdentityHashMap<>();
    private final Map<class_5321<T>, class_9248> field_49135 = new IdentityHashMap<>();
    private final Object field_51521 = new Object();
    private volatile Map<class_6862<T>, class_6885.class_6888<T>> field_36462 = new IdentityHashMap<>();
    private boolean frozen;

    public class_2370(class_5321<? extends class_2378<T>> key, Lifecycle lifecycle) {
        this.key = key;
        this.field_26683.defaultReturnValue(-1);
    }

    protected void method_45939() {
        if (frozen) throw new IllegalStateException("Registry is already frozen");
    }

    public class_2378<T> method_40276() {
        frozen = true;
        return this;
    }

    @Override
    public class_6880.class_6883<T> method_10272(class_5321<T> k, T value, class_9248 info) {
        method_45939();
        if (field_25067.containsKey(k)) throw new IllegalStateException("Adding duplicate key '" + k + "' to registry");
        class_6880.class_6883<T> ref = new class_6880.class_6883<>(k, value);
        field_25067.put(k, ref);
        field_11107.put(k.method_29177(), ref);
        field_36461.put(value, ref);
        field_26683.put(value, field_26682.size());
        field_26682.add(ref);
        field_49135.put(k, info);
        return ref;
    }

    @Override
    public class_5321<? extends class_2378<T>> method_30517() {
        return key;
    }

    @Override
    public class_2960 method_10221(T value) {
        class_6880.class_6883<T> ref = field_36461.get(value);
        return ref == null ? null : ref.method_40237().method_29177();
    }

    @Override
    public T method_10223(class_2960 id) {
        class_6880.class_6883<T> ref = id == null ? null : field_11107.get(id);
        return ref == null ? null : ref.comp_349();
    }

    @Override
    public T method_29107(class_5321<T> k) {
        class_6880.class_6883<T> ref = field_25067.get(k);
        return ref == null ? null : ref.comp_349();
    }

    @Override
    public Set<class_2960> method_10235() {
        return java.util.Collections.unmodifiableSet(field_11107.keySet());
    }

    @Override
    public boolean method_10250(class_2960 id) {
        return field_11107.containsKey(id);
    }

    @Override
    public Codec<T> method_39673() {
        return class_2960.field_25139.comapFlatMap(id -> {
            T v = method_10223(id);
            return v != null ? DataResult.success(v) : DataResult.error(() -> "Unknown registry key in " + key + ": " + id);
        }, this::method_10221);
    }

    @Override
    public Stream<class_6880.class_6883<T>> method_40270() {
        return field_26682.stream();
    }

    @Override
    public class_6880<T> method_47983(T value) {
        class_6880.class_6883<T> ref = field_36461.get(value);
        return ref != null ? ref : class_6880.method_40223(value);
    }

    @Override
    public Optional<class_6880.class_6883<T>> method_55841(class_2960 id) {
        return Optional.ofNullable(field_11107.get(id));
    }

    @Override
    public Optional<class_9248> method_57058(class_5321<T> k) {
        return Optional.ofNullable(field_49135.get(k));
    }

    @Override
    public T method_10200(int index) {
        return index >= 0 && index < field_26682.size() ? field_26682.get(index).comp_349() : null;
    }

    @Override
    public int method_10204() {
        return field_25067.size();
    }

    @Override
    public Iterator<T> iterator() {
        return field_26682.stream().map(class_6880.class_6883::comp_349).iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key + "]";
    }
}
