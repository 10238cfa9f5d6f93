package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

// Stand-in for Minecraft's net.minecraft.component.ComponentChanges: components set ("id": value) or removed ("!id": {}).
public final class class_9326 {
    public static final class_9326 field_49588 = new class_9326(Map.of());
    public static final Codec<class_9326> field_49589 = new Codec<>() {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> DataResult<Pair<class_9326, T>> decode(DynamicOps<T> ops, T input) {
            var entries = ops.getMapValues(input);
            if (entries.result().isEmpty()) return DataResult.error(() -> "Not a map: " + input);
            Map<class_9331<?>, Optional<?>> changes = new LinkedHashMap<>();
            List<String> errors = new ArrayList<>();
            entries.result().get().forEach(p -> {
                String key = ops.getStringValue(p.getFirst()).result().orElse("");
                boolean removed = key.startsWith("!");
                class_2960 id = class_2960.method_12829(removed ? key.substring(1) : key);
                class_9331 type = id == null ? null : class_7923.field_49658.method_10223(id);
                if (type == null) {
                    errors.add("Unknown component type: " + key);
                } else if (removed) {
                    changes.put(type, Optional.empty());
                } else {
                    var value = ((Codec) type.method_57875()).parse(ops, p.getSecond());
                    if (value.result().isPresent()) changes.put(type, Optional.of(value.result().get()));
                    else errors.add("Invalid value for " + key);
                }
            });
            if (!errors.isEmpty()) return DataResult.error(() -> String.join("; ", errors));
            return DataResult.success(Pair.of(new class_9326(changes), ops.empty()));
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> DataResult<T> encode(class_9326 input, DynamicOps<T> ops, T prefix) {
            List<Pair<T, T>> out = new ArrayList<>();
            for (Map.Entry<class_9331<?>, Optional<?>> e : input.changes.entrySet()) {
                class_2960 id = class_7923.field_49658.method_10221(e.getKey());
                if (e.getValue().isEmpty()) {
                    out.add(Pair.of(ops.createString("!" + id), ops.emptyMap()));
                } else {
                    var value = ((Codec) e.getKey().method_57875()).encodeStart(ops, e.getValue().get());
                    if (value.result().isEmpty()) return DataResult.error(() -> "Cannot encode component " + id);
                    out.add(Pair.of(ops.createString(id.toString()), (T) value.result().get()));
                }
            }
            return DataResult.success(ops.createMap(out.stream()));
        }
    };

    private final Map<class_9331<?>, Optional<?>> changes;

    private class_9326(Map<class_9331<?>, Optional<?>> changes) {
        this.changes = Collections.unmodifiableMap(changes);
    }

    // Changes that set each given component.
    static class_9326 setting(Map<class_9331<?>, Object> values) {
        Map<class_9331<?>, Optional<?>> changes = new LinkedHashMap<>();
        values.forEach((k, v) -> changes.put(k, Optional.of(v)));
        return new class_9326(changes);
    }

    // Applies the changes to a component map: sets values, removes the removed types.
    public void applyTo(Map<class_9331<?>, Object> components) {
        changes.forEach((type, value) -> {
            if (value.isPresent()) components.put(type, value.get());
            else components.remove(type);
        });
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_9326 c && c.changes.equals(changes);
    }

    @Override
    public int hashCode() {
        return changes.hashCode();
    }
}
