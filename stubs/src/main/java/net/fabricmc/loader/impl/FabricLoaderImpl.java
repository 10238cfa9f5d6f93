package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.metadata.ModMetadata;

// Stand-in for Fabric Loader's net.fabricmc.loader.impl.FabricLoaderImpl.
// Reads every "fabric.mod.json" on the class path, creates the entrypoints listed there by class
// name (no-arg constructor, one instance per class) and answers isModLoaded. Static hooks for the
// start and tests: setGameDir, setModPresent (also the system property
// "fabric.stub.mods", a comma-separated list of mod ids to mark present).
public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();
    private static final Set<String> BUILTIN = Set.of("minecraft", "java", "fabricloader", "fabric-api", "fabric");

    private volatile Path gameDir = Path.of("").toAbsolutePath();
    private final Map<String, Boolean> marked = new ConcurrentHashMap<>();
    private final Map<String, Object> instances = new ConcurrentHashMap<>();
    private Map<String, Mod> mods;

    private FabricLoaderImpl() {
    }

    public static void setGameDir(Path dir) {
        INSTANCE.gameDir = dir.toAbsolutePath();
    }

    /** Marks a mod id present or absent (overrides fabric.mod.json and the built-in ids). */
    public static void setModPresent(String id, boolean present) {
        INSTANCE.marked.put(id, present);
    }

    /** Forgets marks, created entrypoint instances and the fabric.mod.json files read. */
    public static synchronized void reset() {
        INSTANCE.marked.clear();
        INSTANCE.instances.clear();
        INSTANCE.mods = null;
    }

    @Override
    public boolean isModLoaded(String id) {
        Boolean mark = marked.get(id);
        if (mark != null) return mark;
        String prop = System.getProperty("fabric.stub.mods", "");
        for (String s : prop.split(",")) {
            if (s.trim().equals(id)) return true;
        }
        if (BUILTIN.contains(id)) return true;
        for (Mod mod : mods().values()) {
            if (mod.id.equals(id) || mod.provides.contains(id)) return true;
        }
        return false;
    }

    @Override
    public Optional<ModContainer> getModContainer(String id) {
        if (!isModLoaded(id)) return Optional.empty();
        Mod mod = mods().get(id);
        if (mod == null) {
            for (Mod m : mods().values()) {
                if (m.provides.contains(id)) return Optional.of(m);
            }
            mod = new Mod(id, id, "0", List.of(), Map.of());
        }
        return Optional.of(mod);
    }

    @Override
    public Collection<ModContainer> getAllMods() {
        return List.copyOf(mods().values());
    }

    @Override
    public Path getGameDir() {
        return gameDir;
    }

    @Override
    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    @Override
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Mod mod : mods().values()) {
            for (String value : mod.entrypoints.getOrDefault(key, List.of())) {
                out.add(type.cast(create(value)));
            }
        }
        return out;
    }

    // "pkg.Class" (new instance) or "pkg.Class::member" (static field, or static no-arg method).
    private Object create(String value) {
        return instances.computeIfAbsent(value, v -> {
            try {
                int sep = v.indexOf("::");
                Class<?> c = Class.forName(sep < 0 ? v : v.substring(0, sep), true, classLoader());
                if (sep < 0) return c.getDeclaredConstructor().newInstance();
                String member = v.substring(sep + 2);
                for (Field f : c.getDeclaredFields()) {
                    if (f.getName().equals(member) && Modifier.isStatic(f.getModifiers())) return f.get(null);
                }
                Method m = c.getDeclaredMethod(member);
                return m.invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not create entrypoint " + v, e);
            }
        });
    }

    // The context class loader (the mods' loader in the start and tests), else this class's.
    private static ClassLoader classLoader() {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        return context != null ? context : FabricLoaderImpl.class.getClassLoader();
    }

    private synchronized Map<String, Mod> mods() {
        if (mods != null) return mods;
        Map<String, Mod> found = new LinkedHashMap<>();
        try {
            Enumeration<URL> urls = classLoader().getResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream()) {
                    Mod mod = parse(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                    found.putIfAbsent(mod.id, mod);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        mods = found;
        return found;
    }

    private static Mod parse(JsonObject json) {
        String id = json.get("id").getAsString();
        String version = json.has("version") ? json.get("version").getAsString() : "0";
        String name = json.has("name") ? json.get("name").getAsString() : id;
        List<String> provides = new ArrayList<>();
        if (json.has("provides")) json.getAsJsonArray("provides").forEach(e -> provides.add(e.getAsString()));
        Map<String, List<String>> entrypoints = new HashMap<>();
        if (json.has("entrypoints")) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("entrypoints").entrySet()) {
                List<String> values = new ArrayList<>();
                for (JsonElement el : e.getValue().getAsJsonArray()) {
                    values.add(el.isJsonObject() ? el.getAsJsonObject().get("value").getAsString() : el.getAsString());
                }
                entrypoints.put(e.getKey(), values);
            }
        }
        return new Mod(id, name, version, provides, entrypoints);
    }

    private record Mod(String id, String name, String version, List<String> provides,
                       Map<String, List<String>> entrypoints) implements ModContainer, ModMetadata, Version {
        @Override
        public ModMetadata getMetadata() {
            return this;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Version getVersion() {
            return this;
        }

        @Override
        public String getFriendlyString() {
            return version;
        }
    }
}
