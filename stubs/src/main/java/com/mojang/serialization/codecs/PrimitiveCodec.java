// Stand-in for DataFixerUpper's com.mojang.serialization.codecs.PrimitiveCodec.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

/** A codec for a single value (number, string, boolean...) that needs no prefix. */
public interface PrimitiveCodec<A> extends Codec<A> {
    <T> DataResult<A> read(DynamicOps<T> ops, T input);

    <T> T write(DynamicOps<T> ops, A value);

    @Override
    default <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
        return read(ops, input).map(r -> Pair.of(r, ops.empty()));
    }

    @Override
    default <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
        if (input == null) {
            return DataResult.error(() -> "Cannot encode null");
        }
        T value = write(ops, input);
        if (prefix == null || prefix.equals(ops.empty())) {
            return DataResult.success(value);
        }
        return DataResult.error(() -> "Cannot merge " + value + " into non-empty prefix " + prefix, prefix);
    }
}
