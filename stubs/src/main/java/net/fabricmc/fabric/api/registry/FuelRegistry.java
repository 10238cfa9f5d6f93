package net.fabricmc.fabric.api.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1935;

// Stand-in for Fabric API's net.fabricmc.fabric.api.registry.FuelRegistry.
public final class FuelRegistry {
    public static final FuelRegistry INSTANCE = new FuelRegistry();
    private final Map<class_1935, Integer> fuelTimes = new ConcurrentHashMap<>();

    private FuelRegistry() {
    }

    public void add(class_1935 item, Integer cookTime) {
        fuelTimes.put(item, cookTime);
    }

    public Integer get(class_1935 item) {
        return fuelTimes.get(item);
    }
}
