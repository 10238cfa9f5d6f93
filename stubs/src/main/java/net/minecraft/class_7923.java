package net.minecraft;

import com.mojang.serialization.Lifecycle;
import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for Minecraft's net.minecraft.registry.Registries: the static registries, filled by whoever registers content.
public class class_7923 {
    static final Map<class_5321<?>, class_2378<?>> ALL = new LinkedHashMap<>();

    public static final class_2378<class_3414> field_41172 = simple("sound_event");
    public static final class_7922<class_2248> field_41175 = defaulted("block", "air");
    public static final class_7922<class_1299<?>> field_41177 = defaulted("entity_type", "pig");
    public static final class_7922<class_1792> field_41178 = defaulted("item", "air");
    public static final class_2378<class_2960> field_41183 = simple("custom_stat");
    public static final class_2378<class_1761> field_44687 = simple("item_group");
    public static final class_2378<class_1741> field_48976 = simple("armor_material");
    public static final class_2378<class_9331<?>> field_49658 = simple("data_component_type");

    private static <T> class_2378<T> simple(String id) {
        class_5321<class_2378<T>> key = class_5321.method_29180(class_2960.method_60656(id));
        class_2370<T> registry = new class_2370<>(key, Lifecycle.stable());
        ALL.put(key, registry);
        return registry;
    }

    private static <T> class_7922<T> defaulted(String id, String defaultId) {
        class_5321<class_2378<T>> key = class_5321.method_29180(class_2960.method_60656(id));
        class_2348<T> registry = new class_2348<>(defaultId, key, Lifecycle.stable());
        ALL.put(key, registry);
        return registry;
    }

    // The static registry with this key, or null.
    @SuppressWarnings("unchecked")
    static <T> class_2378<T> byKey(class_5321<? extends class_2378<? extends T>> key) {
        return (class_2378<T>) ALL.get(key);
    }
}
