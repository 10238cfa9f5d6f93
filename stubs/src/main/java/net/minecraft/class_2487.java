package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

// Stand-in for Minecraft's net.minecraft.nbt.NbtCompound.
public class class_2487 implements class_2520 {
    public static final Codec<class_2487> field_25128 = new Codec<>() {
        @Override
        public <T> DataResult<Pair<class_2487, T>> decode(DynamicOps<T> ops, T input) {
            class_2520 nbt = ops.convertTo(class_2509.field_11560, input);
            return nbt instanceof class_2487 c ? DataResult.success(Pair.of(c, ops.empty()))
                    : DataResult.error(() -> "Not a compound tag: " + nbt);
        }

        @Override
        public <T> DataResult<T> encode(class_2487 input, DynamicOps<T> ops, T prefix) {
            return DataResult.success(class_2509.field_11560.convertTo(ops, input));
        }
    };
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");

    private final Map<String, class_2520> entries;

    public class_2487() {
        this(new LinkedHashMap<>());
    }

    class_2487(Map<String, class_2520> entries) {
        this.entries = entries;
    }

    @Override
    public byte method_10711() {
        return COMPOUND_TYPE;
    }

    public Set<String> method_10541() {
        return entries.keySet();
    }

    public boolean method_33133() {
        return entries.isEmpty();
    }

    public class_2520 method_10566(String key, class_2520 element) {
        return entries.put(key, element);
    }

    public void method_10569(String key, int v) {
        entries.put(key, new Num(INT_TYPE, v));
    }

    public void method_10544(String key, long v) {
        entries.put(key, new Num(LONG_TYPE, v));
    }

    public void method_10548(String key, float v) {
        entries.put(key, class_2494.method_23244(v));
    }

    public void method_10549(String key, double v) {
        entries.put(key, new Num(DOUBLE_TYPE, v));
    }

    public void method_10556(String key, boolean v) {
        entries.put(key, new Num(BYTE_TYPE, (byte) (v ? 1 : 0)));
    }

    public void method_10582(String key, String v) {
        entries.put(key, class_2519.method_23256(v));
    }

    // A UUID is stored as four ints.
    public void method_25927(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
        entries.put(key, new Arr(INT_ARRAY_TYPE, new long[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public UUID method_25926(String key) {
        long[] v = ((Arr) entries.get(key)).values();
        return new UUID(v[0] << 32 | v[1] & 0xFFFFFFFFL, v[2] << 32 | v[3] & 0xFFFFFFFFL);
    }

    public boolean method_25928(String key) {
        return entries.get(key) instanceof Arr a && a.type() == INT_ARRAY_TYPE && a.values().length == 4;
    }

    public class_2520 method_10580(String key) {
        return entries.get(key);
    }

    public byte method_10540(String key) {
        class_2520 e = entries.get(key);
        return e == null ? 0 : e.method_10711();
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    public boolean method_10573(String key, int type) {
        int t = method_10540(key);
        if (t == type) return true;
        return type == NUMBER_TYPE && t >= BYTE_TYPE && t <= DOUBLE_TYPE;
    }

    private Number number(String key) {
        class_2520 e = entries.get(key);
        if (e instanceof Num n) return n.value();
        if (e instanceof class_2494 f) return f.method_10700();
        return 0;
    }

    public int method_10550(String key) {
        return number(key).intValue();
    }

    public long method_10537(String key) {
        return number(key).longValue();
    }

    public float method_10583(String key) {
        return number(key).floatValue();
    }

    public double method_10574(String key) {
        return number(key).doubleValue();
    }

    public boolean method_10577(String key) {
        return number(key).byteValue() != 0;
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 s ? s.method_10714() : "";
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    // The list, if its elements have the given type (or it is empty); else a new empty list.
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.getHeldType() == type)) return l;
        return new class_2499();
    }

    public void method_10551(String key) {
        entries.remove(key);
    }

    public class_2487 method_10553() {
        Map<String, class_2520> copy = new LinkedHashMap<>();
        entries.forEach((k, v) -> copy.put(k, v.method_10707()));
        return new class_2487(copy);
    }

    @Override
    public class_2520 method_10707() {
        return method_10553();
    }

    // Copies the other compound's entries over this one's (compounds merged into compounds); returns this.
    public class_2487 method_10543(class_2487 other) {
        for (String key : other.method_10541()) {
            class_2520 value = other.method_10580(key);
            if (value instanceof class_2487 compound && entries.get(key) instanceof class_2487 own) own.method_10543(compound);
            else method_10566(key, value.method_10707());
        }
        return this;
    }

    @Override
    public String method_10714() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            String k = e.getKey();
            sb.append(SIMPLE_KEY.matcher(k).matches() ? k : class_2519.quote(k)).append(':').append(class_2499.snbt(e.getValue()));
        }
        return sb.append('}').toString();
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof class_2487 c && entries.equals(c.entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        return method_10714();
    }
}
