package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

// Stand-in for Minecraft's net.minecraft.item.ItemStack: an item, a count and its components
// (the item's default components, then what was set or removed on the stack).
public final class class_1799 implements class_9322 {
    public static final class_1799 field_8037 = new class_1799((Void) null);
    public static final Codec<class_1799> field_49747 = class_7923.field_41178.method_39673().fieldOf("id").codec()
            .xmap(class_1799::new, class_1799::method_7909);

    public final class_1792 field_8038;
    private int count;
    private final Map<class_9331<?>, Object> components;

    private class_1799(Void empty) {
        this.field_8038 = null;
        this.count = 0;
        this.components = new LinkedHashMap<>();
    }

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.field_8038 = item == null ? null : item.method_8389();
        this.count = count;
        this.components = new LinkedHashMap<>(field_8038 == null ? Map.of() : field_8038.components);
    }

    public class_1799(class_6880<class_1792> item, int count, class_9326 changes) {
        this(item.comp_349(), count);
        changes.applyTo(components);
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : field_8038; }
    public boolean method_7960() { return field_8038 == null || field_8038 == class_1802.field_8162 || count <= 0; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7934(int amount) { this.count -= amount; }
    public int method_7914() { return method_57825(class_9334.field_50071, 1); }

    public void method_57008(int amount, class_1309 entity) {
        if (!(entity instanceof class_1657 player && player.method_7337())) method_7934(amount);
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(field_8038, count);
        copy.components.clear();
        copy.components.putAll(components);
        return copy;
    }

    public static boolean method_7973(class_1799 a, class_1799 b) {
        if (a == b) return true;
        return a.method_7947() == b.method_7947() && a.method_7909() == b.method_7909() && a.components.equals(b.components);
    }

    // components
    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) { return (T) components.get(type); }
    public <T> T method_57825(class_9331<? extends T> type, T fallback) {
        T value = method_57824(type);
        return value != null ? value : fallback;
    }
    public boolean method_57826(class_9331<?> type) { return components.containsKey(type); }
    public class_9323 method_57353() { return toComponentMap(components); }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) { return (T) components.remove(type); }

    public void method_57365(class_9323 map) {
        for (class_9331<?> type : map.method_57831()) components.put(type, map.method_57829(type));
    }

    // A component map over a copy of the given values.
    static class_9323 toComponentMap(Map<class_9331<?>, Object> values) {
        return class_9323.of(new LinkedHashMap<>(values));
    }

    // damage
    public boolean method_7963() { return method_57826(class_9334.field_50072) && !method_57826(class_9334.field_49630) && method_57826(class_9334.field_49629); }
    public int method_7919() { return Math.max(0, Math.min(method_57825(class_9334.field_49629, 0), method_7936())); }
    public int method_7936() { return method_57825(class_9334.field_50072, 0); }
    public void method_7974(int damage) { method_57379(class_9334.field_49629, Math.max(0, Math.min(damage, method_7936()))); }

    // Adds damage; a stack that reaches its max damage breaks (count drops by one) and the callback gets the item.
    public void method_7956(int amount, class_3218 world, class_3222 player, Consumer<class_1792> breakCallback) {
        if (!method_7963() || amount == 0) return;
        if (player != null && player.method_7337() && amount > 0) return;
        int damage = method_7919() + amount;
        method_7974(damage);
        if (damage >= method_7936()) {
            class_1792 item = method_7909();
            method_7934(1);
            breakCallback.accept(item);
        }
    }

    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        method_7956(amount, entity.method_37908() instanceof class_3218 w ? w : null, entity instanceof class_3222 p ? p : null, item -> { });
    }

    public class_1839 method_7976() { return method_7909().method_7853(this); }

    // NBT: the item id, the count and the damage.
    public class_2487 writeNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(method_7909())));
        nbt.method_10569("count", method_7947());
        if (method_57826(class_9334.field_49629)) nbt.method_10569("Damage", method_7919());
        return nbt;
    }

    public static class_1799 readNbt(class_2487 nbt) {
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        class_1792 item = id == null ? null : class_7923.field_41178.method_10223(id);
        if (item == null || item == class_1802.field_8162) return field_8037;
        class_1799 stack = new class_1799(item, nbt.method_10545("count") ? nbt.method_10550("count") : 1);
        if (nbt.method_10545("Damage")) stack.method_7974(nbt.method_10550("Damage"));
        return stack;
    }

    @Override
    public String toString() { return method_7947() + " " + method_7909(); }
}
