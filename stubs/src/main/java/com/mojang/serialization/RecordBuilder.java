// Stand-in for DataFixerUpper's com.mojang.serialization.RecordBuilder.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

/** Collects the fields of a map being encoded, then merges them into a prefix. */
public final class RecordBuilder<T> {
    private final DynamicOps<T> ops;
    private final List<Pair<T, T>> entries = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    public RecordBuilder(DynamicOps<T> ops) {
        this.ops = ops;
    }

    public RecordBuilder<T> add(T key, T value) {
        entries.add(Pair.of(key, value));
        return this;
    }

    public RecordBuilder<T> add(String key, DataResult<T> value) {
        return add(ops.createString(key), value);
    }

    public RecordBuilder<T> add(T key, DataResult<T> value) {
        if (value instanceof DataResult.Error<T> e) {
            errors.add(e.message());
        } else {
            add(key, value.getOrThrow());
        }
        return this;
    }

    public <R> RecordBuilder<T> withErrorsFrom(DataResult<R> result) {
        result.error().ifPresent(e -> errors.add(e.message()));
        return this;
    }

    public DataResult<T> build(T prefix) {
        if (!errors.isEmpty()) {
            String message = String.join("; ", errors);
            return DataResult.error(() -> message);
        }
        T result = ops.empty().equals(prefix) ? ops.emptyMap() : prefix;
        for (Pair<T, T> e : entries) {
            DataResult<T> merged = ops.mergeToMap(result, e.getFirst(), e.getSecond());
            if (merged.isError()) {
                return merged;
            }
            result = merged.getOrThrow();
        }
        return DataResult.success(result);
    }
}
