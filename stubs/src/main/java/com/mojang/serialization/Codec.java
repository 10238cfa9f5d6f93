// Stand-in for DataFixerUpper's com.mojang.serialization.Codec.
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.PrimitiveCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/** Encodes values of A into any DynamicOps format and decodes them back. */
public interface Codec<A> extends Encoder<A>, Decoder<A> {

    PrimitiveCodec<Boolean> BOOL = new PrimitiveCodec<>() {
        public <T> DataResult<Boolean> read(DynamicOps<T> ops, T input) {
            return ops.getBooleanValue(input);
        }

        public <T> T write(DynamicOps<T> ops, Boolean value) {
            return ops.createBoolean(value);
        }

        public String toString() {
            return "Bool";
        }
    };

    PrimitiveCodec<Byte> BYTE = new PrimitiveCodec<>() {
        public <T> DataResult<Byte> read(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::byteValue);
        }

        public <T> T write(DynamicOps<T> ops, Byte value) {
            return ops.createByte(value);
        }

        public String toString() {
            return "Byte";
        }
    };

    PrimitiveCodec<Short> SHORT = new PrimitiveCodec<>() {
        public <T> DataResult<Short> read(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::shortValue);
        }

        public <T> T write(DynamicOps<T> ops, Short value) {
            return ops.createShort(value);
        }

        public String toString() {
            return "Short";
        }
    };

    PrimitiveCodec<Integer> INT = new PrimitiveCodec<>() {
        public <T> DataResult<Integer> read(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::intValue);
        }

        public <T> T write(DynamicOps<T> ops, Integer value) {
            return ops.createInt(value);
        }

        public String toString() {
            return "Int";
        }
    };

    PrimitiveCodec<Long> LONG = new PrimitiveCodec<>() {
        public <T> DataResult<Long> read(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::longValue);
        }

        public <T> T write(DynamicOps<T> ops, Long value) {
            return ops.createLong(value);
        }

        public String toString() {
            return "Long";
        }
    };

    PrimitiveCodec<Float> FLOAT = new PrimitiveCodec<>() {
        public <T> DataResult<Float> read(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::floatValue);
        }

        public <T> T write(DynamicOps<T> ops, Float value) {
            return ops.createFloat(value);
        }

        public String toString() {
            return "Float";
        }
    };

    PrimitiveCodec<Double> DOUBLE = new PrimitiveCodec<>() {
        public <T> DataResult<Double> read(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::doubleValue);
        }

        public <T> T write(DynamicOps<T> ops, Double value) {
            return ops.createDouble(value);
        }

        public String toString() {
            return "Double";
        }
    };

    PrimitiveCodec<String> STRING = new PrimitiveCodec<>() {
        public <T> DataResult<String> read(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }

        public <T> T write(DynamicOps<T> ops, String value) {
            return ops.createString(value);
        }

        public String toString() {
            return "String";
        }
    };

    /** Keeps the input as it is, wrapped with its ops; encoding converts it into the target ops. */
    Codec<Dynamic<?>> PASSTHROUGH = new Codec<>() {
        public <T> DataResult<Pair<Dynamic<?>, T>> decode(DynamicOps<T> ops, T input) {
            return DataResult.success(Pair.of(new Dynamic<>(ops, input), ops.empty()));
        }

        public <T> DataResult<T> encode(Dynamic<?> input, DynamicOps<T> ops, T prefix) {
            T value = input.convert(ops).getValue();
            if (prefix == null || prefix.equals(ops.empty())) {
                return DataResult.success(value);
            }
            return ops.getMap(value).flatMap(map -> ops.mergeToMap(prefix, map));
        }

        public String toString() {
            return "Passthrough";
        }
    };

    // ---- building codecs ----

    static Codec<Integer> intRange(int min, int max) {
        return INT.validate(rangeCheck(min, max));
    }

    private static <N extends Number & Comparable<N>> Function<N, DataResult<N>> rangeCheck(N min, N max) {
        return value -> value.compareTo(min) >= 0 && value.compareTo(max) <= 0
                ? DataResult.success(value)
                : DataResult.error(() -> "Value " + value + " outside of range [" + min + ":" + max + "]", value);
    }

    /** Reads with first, and with second when first fails. */
    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return new Codec<>() {
            public <T> DataResult<Pair<Either<F, S>, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<Pair<F, T>> left = first.decode(ops, input);
                if (left.isSuccess()) {
                    return left.map(p -> p.mapFirst(Either::left));
                }
                DataResult<Pair<S, T>> right = second.decode(ops, input);
                if (right.isSuccess()) {
                    return right.map(p -> p.mapFirst(Either::right));
                }
                return DataResult.error(() -> "Failed to parse either. First: " + left.error().get().message()
                        + "; Second: " + right.error().get().message());
            }

            public <T> DataResult<T> encode(Either<F, S> input, DynamicOps<T> ops, T prefix) {
                return input.map(l -> first.encode(l, ops, prefix), r -> second.encode(r, ops, prefix));
            }

            public String toString() {
                return "Either[" + first + ", " + second + "]";
            }
        };
    }

    /** Map with keys read by keyCodec from the map's keys (strings in JSON). */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(entries -> {
                    Map<K, V> result = new LinkedHashMap<>();
                    List<String> errors = new ArrayList<>();
                    for (Pair<T, T> e : entries.toList()) {
                        DataResult<K> key = keyCodec.parse(ops, e.getFirst());
                        DataResult<V> value = elementCodec.parse(ops, e.getSecond());
                        if (key.isError()) {
                            errors.add("Failed to decode key '" + e.getFirst() + "': " + key.error().get().message());
                        } else if (value.isError()) {
                            errors.add("Failed to decode value for key '" + e.getFirst() + "': " + value.error().get().message());
                        } else if (result.putIfAbsent(key.getOrThrow(), value.getOrThrow()) != null) {
                            errors.add("Duplicate entry for key: '" + key.getOrThrow() + "'");
                        }
                    }
                    Map<K, V> map = Collections.unmodifiableMap(result);
                    if (!errors.isEmpty()) {
                        String message = String.join("; ", errors);
                        return DataResult.error(() -> message, Pair.of(map, input));
                    }
                    return DataResult.success(Pair.of(map, input));
                });
            }

            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                RecordBuilder<T> builder = ops.mapBuilder();
                for (Map.Entry<K, V> e : input.entrySet()) {
                    DataResult<T> key = keyCodec.encodeStart(ops, e.getKey());
                    DataResult<T> value = elementCodec.encodeStart(ops, e.getValue());
                    builder.withErrorsFrom(key);
                    if (key.isSuccess()) {
                        builder.add(key.getOrThrow(), value);
                    }
                }
                return builder.build(prefix);
            }

            public String toString() {
                return "UnboundedMapCodec[" + keyCodec + " -> " + elementCodec + "]";
            }
        };
    }

    /** Resolves the codec only on first use (for codecs that refer to each other). */
    static <A> Codec<A> lazyInitialized(Supplier<Codec<A>> delegate) {
        return new Codec<>() {
            private Codec<A> codec;

            private Codec<A> get() {
                if (codec == null) {
                    codec = delegate.get();
                }
                return codec;
            }

            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return get().decode(ops, input);
            }

            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return get().encode(input, ops, prefix);
            }
        };
    }

    static <A> Codec<A> unit(A value) {
        return unit(() -> value);
    }

    /** Always decodes to the value and writes nothing. */
    static <A> Codec<A> unit(Supplier<A> value) {
        return new Codec<>() {
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return DataResult.success(Pair.of(value.get(), input));
            }

            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return DataResult.success(prefix);
            }
        };
    }

    // ---- transforming this codec ----

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @SuppressWarnings("unchecked")
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).flatMap(p -> ((DataResult<S>) to.apply(p.getFirst())).map(s -> Pair.of(s, p.getSecond())));
            }

            @SuppressWarnings("unchecked")
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return ((DataResult<A>) from.apply(input)).flatMap(a -> self.encode(a, ops, prefix));
            }

            public String toString() {
                return self + "[mapped]";
            }
        };
    }

    default Codec<A> validate(Function<A, DataResult<A>> checker) {
        return flatXmap(checker, checker);
    }

    default Codec<List<A>> listOf() {
        return listOf(0, Integer.MAX_VALUE);
    }

    default Codec<List<A>> sizeLimitedListOf(int maxSize) {
        return listOf(0, maxSize);
    }

    default Codec<List<A>> listOf(int minSize, int maxSize) {
        Codec<A> element = this;
        return new Codec<>() {
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<T> items = stream.toList();
                    if (items.size() < minSize || items.size() > maxSize) {
                        return DataResult.error(() -> "List has " + items.size() + " elements, expected between " + minSize + " and " + maxSize);
                    }
                    List<A> result = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        DataResult<A> r = element.parse(ops, items.get(i));
                        if (r instanceof DataResult.Error<A> e) {
                            int index = i;
                            return DataResult.error(() -> "Element " + index + ": " + e.message());
                        }
                        result.add(r.getOrThrow());
                    }
                    return DataResult.success(Pair.of(Collections.unmodifiableList(result), ops.empty()));
                });
            }

            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                if (input.size() < minSize || input.size() > maxSize) {
                    return DataResult.error(() -> "List has " + input.size() + " elements, expected between " + minSize + " and " + maxSize);
                }
                List<T> values = new ArrayList<>();
                for (A a : input) {
                    DataResult<T> r = element.encodeStart(ops, a);
                    if (r.isError()) {
                        return r;
                    }
                    values.add(r.getOrThrow());
                }
                if (prefix == null || prefix.equals(ops.empty())) {
                    return DataResult.success(ops.createList(values.stream()));
                }
                return ops.mergeToList(prefix, values);
            }

            public String toString() {
                return "ListCodec[" + element + "]";
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(name, this);
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.optionalField(name, this);
    }

    /** Absent gives defaultValue; a value equal to defaultValue is not written. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.optionalField(name, this).xmap(
                o -> o.orElse(defaultValue),
                a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    /**
     * A map holding typeKey (read by this codec) and the fields of the MapCodec that codec gives
     * for that type.
     */
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return dispatchMap(typeKey, type, codec).codec();
    }

    default <E> MapCodec<E> dispatchMap(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return MapCodec.dispatch(typeKey, this, type, codec);
    }
}
