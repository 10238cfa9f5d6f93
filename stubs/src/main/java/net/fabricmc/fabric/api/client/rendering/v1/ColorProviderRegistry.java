package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

import net.minecraft.class_1935;
import net.minecraft.class_326;

// Stand-in for Fabric API's net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry.
public final class ColorProviderRegistry<T, P> {
    public static final ColorProviderRegistry<class_1935, class_326> ITEM = new ColorProviderRegistry<>();

    private final Map<T, P> providers = new ConcurrentHashMap<>();

    private ColorProviderRegistry() {
    }

    @SafeVarargs
    public final void register(P provider, T... objects) {
        for (T object : objects) providers.put(object, provider);
    }

    @Nullable
    public P get(T object) {
        return providers.get(object);
    }
}
