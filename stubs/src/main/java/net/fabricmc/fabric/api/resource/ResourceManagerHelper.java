package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3264;

// Stand-in for Fabric API's net.fabricmc.fabric.api.resource.ResourceManagerHelper.
// Keeps the reload listeners (per resource type, in order) and the built-in packs registered;
// the host runs the listeners when it (re)loads resources.
public final class ResourceManagerHelper {
    private static final Map<class_3264, ResourceManagerHelper> HELPERS = new EnumMap<>(class_3264.class);
    private static final List<BuiltinPack> BUILTIN_PACKS = new ArrayList<>();
    private final List<IdentifiableResourceReloadListener> listeners = new ArrayList<>();

    private ResourceManagerHelper() {
    }

    public static synchronized ResourceManagerHelper get(class_3264 type) {
        return HELPERS.computeIfAbsent(type, t -> new ResourceManagerHelper());
    }

    /** A second listener with the same Fabric id throws, as in Fabric. */
    public synchronized void registerReloadListener(IdentifiableResourceReloadListener listener) {
        for (IdentifiableResourceReloadListener l : listeners) {
            if (l.getFabricId().equals(listener.getFabricId())) {
                throw new IllegalStateException("Tried to register resource reload listener " + listener.getFabricId() + " twice!");
            }
        }
        listeners.add(listener);
    }

    public synchronized List<IdentifiableResourceReloadListener> listeners() {
        return List.copyOf(listeners);
    }

    public static synchronized boolean registerBuiltinResourcePack(class_2960 id, ModContainer container, class_2561 displayName, ResourcePackActivationType activationType) {
        BUILTIN_PACKS.add(new BuiltinPack(id, container, displayName, activationType));
        return true;
    }

    public static synchronized List<BuiltinPack> builtinPacks() {
        return List.copyOf(BUILTIN_PACKS);
    }

    public record BuiltinPack(class_2960 id, ModContainer container, class_2561 displayName, ResourcePackActivationType activationType) {
    }
}
