/*
 * Provides packet codecs for the mod's payloads. There are fixed codecs for an armor enum,
 * vectors, UUIDs, string lists and optional booleans. There are also factories that wrap a
 * serialization Codec or build list, map, nullable, optional and enum codecs from other codecs.
 * List and map codecs write a four-byte int size before their elements and check it on read
 * through readSize. Nullable and optional codecs write a boolean presence flag before the value.
 */
package net.zenrolor.utility.networking;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.class_1738;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public class UtilityPacketCodecs {
    /**
     * Encoded by ordinal, and decoded by indexing values(), so reordering the enum constants
     * changes what each number means on the wire. An index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final class_9139<ByteBuf, class_1738.class_8051> CODEC_ARMORTYPE = enumPacket(
            class_1738.class_8051.values(),
            Enum::ordinal
    );
    public static final class_9139<class_2540, class_243> CODEC_VEC3D = new class_9139<>(){
        @Override
        public class_243 decode(class_2540 byteBuf) {
            // method_52996 and method_52955 form a read/write pair on class_2540, so the layout is
            // whatever that pair defines.
            return byteBuf.method_52996();
        }
        @Override
        public void encode(class_2540 byteBuf, class_243 vec3d) {
            byteBuf.method_52955(vec3d);
        }
    };
    public static final class_9139<class_2540, class_241> CODEC_VEC2F = new class_9139<>(){
        @Override
        public class_241 decode(class_2540 byteBuf) {
            // Java evaluates constructor arguments left to right, so the first float read becomes
            // field_1343, matching encode, which writes field_1343 first.
            return new class_241(byteBuf.readFloat(), byteBuf.readFloat());
        }
        @Override
        public void encode(class_2540 byteBuf, class_241 vec2f) {
            byteBuf.method_52941(vec2f.field_1343);
            byteBuf.method_52941(vec2f.field_1342);
        }
    };
    /**
     * A UUID is sent as its string form, and null is sent as an empty string. Decode turns an
     * empty string back into null; any other text that is not a valid UUID makes UUID.fromString
     * throw IllegalArgumentException.
     */
    public static final class_9139<class_2540, UUID> CODEC_UUID = new class_9139<>(){
        @Override
        public void encode(class_2540 byteBuf, UUID uuid) {
            if (uuid != null) {
                class_9135.field_48554.encode(byteBuf, uuid.toString());
            } else {
                class_9135.field_48554.encode(byteBuf, "");
            }
        }
        @Override
        public UUID decode(class_2540 byteBuf) {
            String strUuid = class_9135.field_48554.decode(byteBuf);
            if (!strUuid.isEmpty()) {
                return UUID.fromString(strUuid);
            }
            return null;
        }
    };
    public static final class_9139<ByteBuf, List<String>> CODEC_STRING_LIST = listCodec(class_9135.field_48554);

    /**
     * On the wire this is one presence flag, followed by the boolean only when the Optional has a
     * value.
     */
    public static final class_9139<ByteBuf, Optional<Boolean>> CODEC_OPTIONAL_BOOLEAN = optionalCodec(class_9135.field_48547);

    public static<T> class_9139<ByteBuf, T> networkizeCodec(Codec<T> codec) {
        return new class_9139<>(){
            @Override
            public T decode(ByteBuf buf) {
                // The class_2540 wrapper is built around the given buffer, so the reads and writes
                // advance that buffer's own indices.
                class_2540 packet = new class_2540(buf);
                return packet.method_49394(codec);
            }
            @Override
            public void encode(ByteBuf buf, T value) {
                class_2540 packet = new class_2540(buf);
                packet.method_49395(codec, value);
            }
        };
    }

    @SuppressWarnings("Convert2Diamond")
    public static <B extends ByteBuf, T> class_9139<B, List<T>> listCodec(class_9139<B, T> elementCodec) {
        return new class_9139<B, List<T>>(){
            @Override
            public void encode(B byteBuf, List<T> list) {
                // The size is a fixed four-byte int, not a varint, and decode reads it the same
                // way through readSize.
                byteBuf.writeInt(list.size());
                for (T el : list) {
                    elementCodec.encode(byteBuf, el);
                }
            }
            @Override
            public List<T> decode(B byteBuf) {
                // readSize rejects a negative or oversized count before the loop, so a corrupt
                // size cannot make this allocate or loop a huge number of times.
                int size = readSize(byteBuf);
                List<T> res = new ArrayList<T>();
                for (int i = 0; i < size; i++) {
                    res.add(elementCodec.decode(byteBuf));
                }
                return res;
            }
        };
    }

    @SuppressWarnings("Convert2Diamond")
    public static <B extends ByteBuf, K, V> class_9139<B, Map<K, V>> mapCodec(class_9139<B, K> keyCodec, class_9139<B, V> valueCodec) {
        return new class_9139<B, Map<K, V>>(){
            @Override
            public void encode(B byteBuf, Map<K, V> map) {
                byteBuf.writeInt(map.size());
                for (var entry : map.entrySet()) {
                    keyCodec.encode(byteBuf, entry.getKey());
                    valueCodec.encode(byteBuf, entry.getValue());
                }
            }
            @Override
            public Map<K, V> decode(B byteBuf) {
                int size = readSize(byteBuf);
                // With a HashMap, a key that occurs twice in the stream keeps its last value and
                // the decoded map's order is not kept. Encode writes entries in the source map's
                // iteration order.
                Map<K, V> res = new HashMap<K, V>();
                for (int i = 0; i < size; i++) {
                    res.put(keyCodec.decode(byteBuf), valueCodec.decode(byteBuf));
                }
                return res;
            }
        };
    }

    private static int readSize(ByteBuf byteBuf) {
        int size = byteBuf.readInt();
        // This assumes each element takes at least one byte. For example, a size of 10 with 8
        // bytes readable throws a DecoderException, while 0 is accepted even on an empty buffer.
        if (size < 0 || size > byteBuf.readableBytes()) {
            throw new DecoderException("Invalid collection size " + size + ", " + byteBuf.readableBytes() + " bytes readable");
        }
        return size;
    }

    // Writes a presence flag before the value so that null values can be encoded
    public static <B extends ByteBuf, V> class_9139<B, V> nullableCodec(class_9139<B, V> sourceCodec) {
        return new class_9139<B, V>(){
            @Override
            public V decode(B buf) {
                // The flag is read first, and the inner codec runs only when it is true, matching
                // encode, which writes the flag and then the value only when it is non-null.
                if (buf.readBoolean()) {
                    return sourceCodec.decode(buf);
                }else return null;
            }
            @Override
            public void encode(B buf, V value) {
                buf.writeBoolean(value != null);
                if (value != null) {
                    sourceCodec.encode(buf, value);
                }
            }
        };
    }

    public static <B extends ByteBuf, V> class_9139<B, Optional<V>> optionalCodec(class_9139<B, V> sourceCodec) {
        return new class_9139<B, Optional<V>>() {
            @Override
            public Optional<V> decode(B buf) {
                if (buf.readBoolean()) {
                    // Optional.of throws if the inner codec decodes null, so it can't be paired
                    // with a codec that returns null, such as nullableCodec or CODEC_UUID.
                    return Optional.of(sourceCodec.decode(buf));
                }
                return Optional.empty();
            }

            @Override
            public void encode(B buf, Optional<V> value) {
                buf.writeBoolean(value.isPresent());
                value.ifPresent(v -> sourceCodec.encode(buf, v));
            }
        };
    }

    public static <T>  class_9139<ByteBuf, T> enumPacket(T[] values, Function<T, Integer> mapper) {
        // Builds on the class_9135.field_48550 codec: decode maps the read index to values[index],
        // and encode maps each value through mapper.
        return class_9135.field_48550.method_56432((index)->values[index], mapper);
    }

    /**
     * A fixed four-byte int, paired as readInt on decode and method_53002 on encode.
     */
    public static class_9139<class_2540, Integer> INTEGER = new class_9139<>(){
        @Override
        public Integer decode(class_2540 buf) {
            return buf.readInt();
        }
        @Override
        public void encode(class_2540 buf, Integer value) {
            buf.method_53002(value);
        }
    };

}
