package net.fabricmc.fabric.api.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1935;

// Stand-in for Fabric API's net.fabricmc.fabric.api.registry.CompostingChanceRegistry.
public final class CompostingChanceRegistry {
    public static final CompostingChanceRegistry INSTANCE = new CompostingChanceRegistry();
    private final Map<class_1935, Float> chances = new ConcurrentHashMap<>();

    private CompostingChanceRegistry() {
    }

    public void add(class_1935 item, Float chance) {
        chances.put(item, chance);
    }

    public Float get(class_1935 item) {
        return chances.get(item);
    }
}
