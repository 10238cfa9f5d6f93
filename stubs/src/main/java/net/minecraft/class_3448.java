package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

// Stand-in for Minecraft's net.minecraft.stat.StatType: the stats of one kind, one per value.
public class class_3448<T> implements Iterable<class_3445<T>> {
    final String name;
    private final Map<T, class_3445<T>> stats = new IdentityHashMap<>();
    // Under the game's name: the mod's accessor mixin reads it.
    private final Map<T, class_3445<T>> field_15324 = stats;

    public class_3448(String name) {
        this.name = name;
    }

    public class_3445<T> method_14955(T key, class_3446 formatter) {
        return stats.computeIfAbsent(key, k -> new class_3445<>(this, k, formatter));
    }

    public class_3445<T> method_14956(T key) {
        return method_14955(key, class_3446.field_16975);
    }

    @Override
    public Iterator<class_3445<T>> iterator() {
        return stats.values().iterator();
    }
}
