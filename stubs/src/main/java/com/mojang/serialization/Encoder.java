// Stand-in for DataFixerUpper's com.mojang.serialization.Encoder.
package com.mojang.serialization;

public interface Encoder<A> {
    /** Writes input into prefix (usually ops.empty()). */
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }
}
