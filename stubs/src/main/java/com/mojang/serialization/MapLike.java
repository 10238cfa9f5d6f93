// Stand-in for DataFixerUpper's com.mojang.serialization.MapLike.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

/** Read-only view of a map value of some DynamicOps. */
public interface MapLike<T> {
    T get(T key);

    T get(String key);

    Stream<Pair<T, T>> entries();

    /** A map given as its entries; string lookups compare the keys' string values through ops. */
    static <T> MapLike<T> forEntries(List<Pair<T, T>> entries, DynamicOps<T> ops) {
        List<Pair<T, T>> copy = new ArrayList<>(entries);
        return new MapLike<>() {
            public T get(T key) {
                for (Pair<T, T> e : copy) {
                    if (Objects.equals(e.getFirst(), key)) {
                        return e.getSecond();
                    }
                }
                return ops.getStringValue(key).result().map(this::get).orElse(null);
            }

            public T get(String key) {
                for (Pair<T, T> e : copy) {
                    if (ops.getStringValue(e.getFirst()).result().filter(key::equals).isPresent()) {
                        return e.getSecond();
                    }
                }
                return null;
            }

            public Stream<Pair<T, T>> entries() {
                return copy.stream();
            }

            public String toString() {
                return "MapLike" + copy;
            }
        };
    }
}
