package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

// Stand-in for Minecraft's net.minecraft.nbt.NbtOps: DynamicOps over NBT elements.
public class class_2509 implements DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509();
    // The empty value (the game's NbtEnd).
    private static final class_2520 END = new class_2520() {
        @Override
        public byte method_10711() {
            return 0;
        }

        @Override
        public class_2520 method_10707() {
            return this;
        }

        @Override
        public String method_10714() {
            return "END";
        }
    };

    protected class_2509() {
    }

    @Override
    public class_2520 empty() {
        return END;
    }

    @Override
    public <U> U convertTo(DynamicOps<U> out, class_2520 input) {
        if (input instanceof class_2520.Num n) {
            return switch (n.type()) {
                case class_2520.BYTE_TYPE -> out.createByte(n.value().byteValue());
                case class_2520.SHORT_TYPE -> out.createShort(n.value().shortValue());
                case class_2520.INT_TYPE -> out.createInt(n.value().intValue());
                case class_2520.LONG_TYPE -> out.createLong(n.value().longValue());
                default -> out.createDouble(n.value().doubleValue());
            };
        }
        if (input instanceof class_2494 f) return out.createFloat(f.method_10700());
        if (input instanceof class_2519 s) return out.createString(s.method_10714());
        if (input instanceof class_2520.Arr a && a.type() == class_2520.INT_ARRAY_TYPE) return out.createIntList(java.util.Arrays.stream(a.values()).mapToInt(v -> (int) v));
        if (input instanceof class_2520.Arr a) return out.createList(elements(a).map(e -> convertTo(out, e)));
        if (input instanceof class_2499 l) return out.createList(l.stream().map(e -> convertTo(out, e)));
        if (input instanceof class_2487 c) {
            return out.createMap(c.method_10541().stream().map(k -> Pair.of(out.createString(k), convertTo(out, c.method_10580(k)))));
        }
        return out.empty();
    }

    @Override
    public DataResult<Number> getNumberValue(class_2520 input) {
        if (input instanceof class_2520.Num n) return DataResult.success(n.value());
        if (input instanceof class_2494 f) return DataResult.success(f.method_10700());
        return DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public class_2520 createNumeric(Number n) {
        if (n instanceof Byte) return new class_2520.Num(class_2520.BYTE_TYPE, n);
        if (n instanceof Short) return new class_2520.Num(class_2520.SHORT_TYPE, n);
        if (n instanceof Integer) return new class_2520.Num(class_2520.INT_TYPE, n);
        if (n instanceof Long) return new class_2520.Num(class_2520.LONG_TYPE, n);
        if (n instanceof Float f) return class_2494.method_23244(f);
        return new class_2520.Num(class_2520.DOUBLE_TYPE, n.doubleValue());
    }

    @Override
    public class_2520 createByte(byte v) {
        return new class_2520.Num(class_2520.BYTE_TYPE, v);
    }

    @Override
    public class_2520 createShort(short v) {
        return new class_2520.Num(class_2520.SHORT_TYPE, v);
    }

    @Override
    public class_2520 createInt(int v) {
        return new class_2520.Num(class_2520.INT_TYPE, v);
    }

    @Override
    public class_2520 createLong(long v) {
        return new class_2520.Num(class_2520.LONG_TYPE, v);
    }

    @Override
    public class_2520 createFloat(float v) {
        return class_2494.method_23244(v);
    }

    @Override
    public class_2520 createDouble(double v) {
        return new class_2520.Num(class_2520.DOUBLE_TYPE, v);
    }

    @Override
    public class_2520 createBoolean(boolean v) {
        return createByte((byte) (v ? 1 : 0));
    }

    @Override
    public DataResult<String> getStringValue(class_2520 input) {
        return input instanceof class_2519 s ? DataResult.success(s.method_10714()) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public class_2520 createIntList(IntStream input) {
        return new class_2520.Arr(class_2520.INT_ARRAY_TYPE, input.asLongStream().toArray());
    }

    @Override
    public class_2520 createString(String value) {
        return class_2519.method_23256(value);
    }

    @Override
    public DataResult<class_2520> mergeToList(class_2520 list, class_2520 value) {
        if (list != END && !(list instanceof class_2499)) return DataResult.error(() -> "mergeToList called with not a list: " + list);
        class_2499 result = new class_2499();
        if (list instanceof class_2499 l) result.addAll(l);
        result.add(value);
        return DataResult.success(result);
    }

    @Override
    public DataResult<class_2520> mergeToMap(class_2520 map, class_2520 key, class_2520 value) {
        if (map != END && !(map instanceof class_2487)) return DataResult.error(() -> "mergeToMap called with not a map: " + map);
        if (!(key instanceof class_2519 k)) return DataResult.error(() -> "key is not a string: " + key);
        class_2487 result = map instanceof class_2487 c ? c.method_10553() : new class_2487();
        result.method_10566(k.method_10714(), value);
        return DataResult.success(result);
    }

    @Override
    public DataResult<Stream<Pair<class_2520, class_2520>>> getMapValues(class_2520 input) {
        if (!(input instanceof class_2487 c)) return DataResult.error(() -> "Not a map: " + input);
        return DataResult.success(c.method_10541().stream().map(k -> Pair.of(createString(k), c.method_10580(k))));
    }

    @Override
    public class_2520 createMap(Stream<Pair<class_2520, class_2520>> map) {
        class_2487 c = new class_2487();
        map.forEach(p -> c.method_10566(((class_2519) p.getFirst()).method_10714(), p.getSecond()));
        return c;
    }

    @Override
    public DataResult<Stream<class_2520>> getStream(class_2520 input) {
        if (input instanceof class_2499 l) return DataResult.success(new ArrayList<>(l).stream());
        if (input instanceof class_2520.Arr a) return DataResult.success(elements(a));
        return DataResult.error(() -> "Not a list: " + input);
    }

    // An array's values as byte, int or long elements.
    private Stream<class_2520> elements(class_2520.Arr a) {
        return java.util.Arrays.stream(a.values()).mapToObj(v -> switch (a.type()) {
            case class_2520.BYTE_ARRAY_TYPE -> createByte((byte) v);
            case class_2520.INT_ARRAY_TYPE -> createInt((int) v);
            default -> createLong(v);
        });
    }

    @Override
    public class_2520 createList(Stream<class_2520> input) {
        List<class_2520> items = input.toList();
        class_2499 l = new class_2499();
        l.addAll(items);
        return l;
    }

    @Override
    public class_2520 remove(class_2520 input, String key) {
        if (input instanceof class_2487 c) {
            class_2487 copy = c.method_10553();
            copy.method_10551(key);
            return copy;
        }
        return input;
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
