package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.function.Function;
import java.util.function.Supplier;

// Stand-in for Minecraft's net.minecraft.util.StringIdentifiable.
public interface class_3542 {
    String method_15434();

    static <E extends Enum<E> & class_3542> class_7292<E> method_28140(Supplier<E[]> values) {
        return new class_7292<>(values.get(), s -> s);
    }

    static <E extends Enum<E> & class_3542> class_7292<E> method_49454(Supplier<E[]> values, Function<String, String> nameTransform) {
        return new class_7292<>(values.get(), nameTransform);
    }

    static <E extends class_3542> Codec<E> method_53955(Supplier<E[]> values) {
        E[] all = values.get();
        return Codec.STRING.comapFlatMap(s -> {
            for (E e : all) if (e.method_15434().equals(s)) return DataResult.success(e);
            return DataResult.error(() -> "Unknown element name: " + s);
        }, class_3542::method_15434);
    }

    // Stand-in for Minecraft's net.minecraft.util.StringIdentifiable$EnumCodec: an enum read and written by its string id.
    class class_7292<E extends Enum<E> & class_3542> implements Codec<E> {
        private final E[] values;
        private final Function<String, String> nameTransform;
        private final Codec<E> codec;

        class_7292(E[] values, Function<String, String> nameTransform) {
            this.values = values;
            this.nameTransform = nameTransform;
            this.codec = Codec.STRING.comapFlatMap(s -> {
                E e = method_42633(s);
                return e != null ? DataResult.success(e) : DataResult.error(() -> "Unknown element name: " + s);
            }, class_3542::method_15434);
        }

        public E method_42633(String id) {
            for (E e : values) if (nameTransform.apply(e.method_15434()).equals(nameTransform.apply(id))) return e;
            return null;
        }

        @Override
        public <T> DataResult<Pair<E, T>> decode(DynamicOps<T> ops, T input) {
            return codec.decode(ops, input);
        }

        @Override
        public <T> DataResult<T> encode(E input, DynamicOps<T> ops, T prefix) {
            return codec.encode(input, ops, prefix);
        }
    }
}
