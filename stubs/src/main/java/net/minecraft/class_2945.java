package net.minecraft;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Minecraft's net.minecraft.entity.data.DataTracker: the tracked values of one entity, by data id.
public class class_2945 {
    private static final Map<Class<?>, Integer> NEXT_IDS = new HashMap<>();
    private final Map<Integer, Object> values;

    private class_2945(Map<Integer, Object> values) {
        this.values = values;
    }

    // Ids are numbered per class, after the ids of its superclasses.
    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) {
        int id = nextId(entityClass);
        NEXT_IDS.put(entityClass, id + 1);
        return new class_2940<>(id, handler);
    }

    private static int nextId(Class<?> c) {
        if (NEXT_IDS.containsKey(c)) return NEXT_IDS.get(c);
        Class<?> s = c.getSuperclass();
        return s == null || !class_1297.class.isAssignableFrom(s) ? 0 : nextId(s);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) { return (T) values.get(data.comp_2327()); }

    public <T> void method_12778(class_2940<T> data, T value) { values.put(data.comp_2327(), value); }

    // Stand-in for Minecraft's net.minecraft.entity.data.DataTracker$Builder.
    public static class class_9222 {
        private final Map<Integer, Object> values = new HashMap<>();

        public class_9222(class_1297 entity) {
        }

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            values.put(data.comp_2327(), value);
            return this;
        }

        public class_2945 method_56911() { return new class_2945(values); }
    }
}
