/*
 * Keeps entity-scoped variables in four maps, one per value type, each mapping a variable name to
 * entity UUIDs to values, and mirrors them to a JSON file in the world's data folder. get returns
 * one shared instance per server and loads the file when it creates that instance. load fills the
 * maps from the file's "entity" block, and save writes that block back while keeping the rest of
 * the file. A variable must be registered with add before any setter or arithmetic method accepts
 * it, and every successful change rewrites the whole file. Instance methods that touch the maps
 * are synchronized on the instance, and get is synchronized on the class.
 */
package net.zenrolor.utility.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_5218;

/** Persistent entity-scoped variables (data/utility_variables.json under world). */
public final class EntityVariableStorage {

    /**
     * Selects which of the four maps an operation uses; the same name can be registered under more
     * than one type.
     */
    public enum TypeKey { FLOAT, INT, BOOL, STRING }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "utility_variables.json";

    /**
     * Used to find the file path and to report load and save errors; get also compares it by
     * identity.
     */
    private final net.minecraft.server.MinecraftServer server;

    /**
     * A registered name always maps to an inner map of entity values, which may be empty.
     */
    private final Map<String, Map<UUID, Double>>  floatVars  = new HashMap<>();
    private final Map<String, Map<UUID, Integer>> intVars    = new HashMap<>();
    private final Map<String, Map<UUID, Boolean>> boolVars   = new HashMap<>();
    private final Map<String, Map<UUID, String>>  stringVars = new HashMap<>();

    /**
     * Replaced whenever get is called with a different server object.
     */
    private static EntityVariableStorage INSTANCE;

    private EntityVariableStorage(net.minecraft.server.MinecraftServer server) {
        this.server = server;
    }

    public static synchronized EntityVariableStorage get(net.minecraft.server.MinecraftServer server) {
        // A different server discards the old instance and reloads from that server's file, so the
        // maps are not carried from one server to the next.
        if (INSTANCE == null || INSTANCE.server != server) {
            INSTANCE = new EntityVariableStorage(server);
            INSTANCE.load();
        }
        return INSTANCE;
    }

    /**
     * Resolves data/utility_variables.json under the directory that method_27050 returns for
     * field_24188.
     */
    private Path filePath() {
        return server.method_27050(class_5218.field_24188).resolve("data").resolve(FILE_NAME);
    }

    /**
     * Clears all four maps first, so a reload drops variables that are no longer in the file. A
     * missing file is created at once by save, using the empty maps. If reading or parsing fails,
     * the error text goes through method_43496, and any blocks read before the failure stay
     * loaded.
     */
    public synchronized void load() {
        floatVars.clear(); intVars.clear(); boolVars.clear(); stringVars.clear();
        Path p = filePath();
        if (!Files.exists(p)) { save(); return; }

        try (BufferedReader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(r).getAsJsonObject();

            // A file without an "entity" object loads as no variables instead of failing.
            JsonObject entity = root.has("entity") ? root.getAsJsonObject("entity") : new JsonObject();

            readTypedBlock(entity, "float",  floatVars,  JsonElement::getAsDouble);
            readTypedBlock(entity, "int",    intVars,    JsonElement::getAsInt);
            readTypedBlock(entity, "bool",   boolVars,   JsonElement::getAsBoolean);
            readTypedBlock(entity, "string", stringVars, JsonElement::getAsString);
        } catch (Exception ex) {
            server.method_43496(class_2561.method_43470("[Utility] Failed to load utility_variables.json: " + ex.getMessage()));
        }
    }

    /**
     * Copies one type block, shaped as variable name to an object of UUID strings and values, into
     * out. A missing or non-object block is skipped, as is any variable whose value isn't an
     * object. A variable whose entries were all dropped is still registered, with an empty map.
     */
    private static <T> void readTypedBlock(JsonObject root, String key, Map<String, Map<UUID, T>> out,
                                           java.util.function.Function<JsonElement, T> leafParser) {
        if (!root.has(key)) return;
        JsonElement typeEl = root.get(key);
        if (!typeEl.isJsonObject()) return;
        JsonObject typeObj = typeEl.getAsJsonObject();

        for (Map.Entry<String, JsonElement> varEntry : typeObj.entrySet()) {
            String varName = varEntry.getKey();
            JsonElement varEl = varEntry.getValue();
            if (!varEl.isJsonObject()) continue;
            JsonObject perEntity = varEl.getAsJsonObject();
            Map<UUID, T> dest = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : perEntity.entrySet()) {
                // Entries with a non-UUID key, or with a value whose parse throws a runtime
                // exception (including NumberFormatException or a value of the wrong shape), are
                // dropped one at a time.
                try {
                    UUID id = UUID.fromString(e.getKey());
                    dest.put(id, leafParser.apply(e.getValue()));
                } catch (RuntimeException ignored) {}
            }
            out.put(varName, dest);
        }
    }

    /**
     * Reads the existing file first and replaces only its "entity" member, so other top-level
     * members such as "global" and "item" survive. A new file starts with empty "global" and
     * "item" objects. If the existing file can't be parsed, the error is reported and nothing is
     * written.
     */
    public synchronized void save() {
        Path p = filePath();
        try {
            Files.createDirectories(p.getParent());

            JsonObject root;
            if (Files.exists(p)) {
                try (BufferedReader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
                    root = JsonParser.parseReader(r).getAsJsonObject();
                }
            } else {
                root = new JsonObject();
                root.add("global", new JsonObject());
                root.add("item", new JsonObject());
            }

            JsonObject entityObj = new JsonObject();
            entityObj.add("float",  writeTypedBlock(floatVars,  v -> new JsonPrimitive(v)));
            entityObj.add("int",    writeTypedBlock(intVars,    v -> new JsonPrimitive(v)));
            entityObj.add("bool",   writeTypedBlock(boolVars,   v -> new JsonPrimitive(v)));
            entityObj.add("string", writeTypedBlock(stringVars, v -> new JsonPrimitive(v)));

            root.add("entity", entityObj);

            // TRUNCATE_EXISTING ensures that a shorter rewrite leaves none of the old file's
            // trailing bytes behind.
            try (BufferedWriter w = Files.newBufferedWriter(p, StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)) {
                GSON.toJson(root, w);
            }
        } catch (Exception ex) {
            server.method_43496(class_2561.method_43470("[Utility] Failed to save utility_variables.json: " + ex.getMessage()));
        }
    }

    /**
     * A type with no variables is written as an empty JSON array instead of an object;
     * readTypedBlock skips non-object blocks, so that array reloads as no variables. One float
     * variable "hp" holding 4.0 for one entity becomes an object under "hp" that maps that
     * entity's UUID string to 4.0.
     */
    private static <T> JsonElement writeTypedBlock(Map<String, Map<UUID, T>> src,
                                                   java.util.function.Function<T, JsonElement> toJson) {
        if (src.isEmpty()) return new JsonArray();
        JsonObject typeObj = new JsonObject();
        for (Map.Entry<String, Map<UUID, T>> var : src.entrySet()) {
            JsonObject perEntity = new JsonObject();
            for (Map.Entry<UUID, T> ent : var.getValue().entrySet()) {
                perEntity.add(ent.getKey().toString(), toJson.apply(ent.getValue()));
            }
            typeObj.add(var.getKey(), perEntity);
        }
        return typeObj;
    }

    /* ------------------ CRUD ------------------ */

    public synchronized boolean add(@SuppressWarnings("UnusedVariable") UUID idIgnored,
                                    TypeKey t, String name, Object valIgnored) {
        // Registers the name under type t with no entity values; the UUID and value arguments are
        // not used. An existing name returns false without saving, so its stored values are never
        // reset.
        switch (t) {
            case FLOAT -> { if (floatVars.containsKey(name)) return false; floatVars.put(name, new HashMap<>()); }
            case INT   -> { if (intVars.containsKey(name))   return false; intVars.put(name, new HashMap<>()); }
            case BOOL  -> { if (boolVars.containsKey(name))  return false; boolVars.put(name, new HashMap<>()); }
            case STRING-> { if (stringVars.containsKey(name))return false; stringVars.put(name, new HashMap<>()); }
        }
        save();
        return true;
    }

    public synchronized boolean remove(@SuppressWarnings("UnusedVariable") UUID idIgnored,
                                       TypeKey t, String name) {
        // Drops the variable together with every entity's value for it; the file is rewritten only
        // when something was removed.
        boolean ok = switch (t) {
            case FLOAT -> floatVars.remove(name) != null;
            case INT   -> intVars.remove(name) != null;
            case BOOL  -> boolVars.remove(name) != null;
            case STRING-> stringVars.remove(name) != null;
        };
        if (ok) save();
        return ok;
    }

    /**
     * Returns null both when the variable isn't registered and when the entity has no value for
     * it.
     */
    public synchronized Object get(UUID id, TypeKey t, String name) {
        return switch (t) {
            case FLOAT  -> { var m = floatVars.get(name);  yield (m == null) ? null : m.get(id); }
            case INT    -> { var m = intVars.get(name);    yield (m == null) ? null : m.get(id); }
            case BOOL   -> { var m = boolVars.get(name);   yield (m == null) ? null : m.get(id); }
            case STRING -> { var m = stringVars.get(name); yield (m == null) ? null : m.get(id); }
        };
    }

    /**
     * Returns a read-only view backed by the live map, so it reflects later add and remove calls
     * and is not a snapshot.
     */
    public synchronized Set<String> varNames(TypeKey t) {
        return switch (t) {
            case FLOAT  -> Collections.unmodifiableSet(floatVars.keySet());
            case INT    -> Collections.unmodifiableSet(intVars.keySet());
            case BOOL   -> Collections.unmodifiableSet(boolVars.keySet());
            case STRING -> Collections.unmodifiableSet(stringVars.keySet());
        };
    }

    /**
     * Each setter and arithmetic method returns false and changes nothing when the variable isn't
     * registered; otherwise it writes the whole file and then returns true.
     */
    public synchronized boolean setFloat(UUID id, String n, double v) {
        var m = floatVars.get(n); if (m == null) return false;
        m.put(id, v); save(); return true;
    }
    /**
     * A missing entry counts as 0.0, so adding 2.5 to it stores 2.5, and subtracting 2.5 from it
     * stores -2.5.
     */
    public synchronized boolean addFloat(UUID id, String n, double v) {
        var m = floatVars.get(n); if (m == null) return false;
        m.put(id, m.getOrDefault(id, 0.0) + v); save(); return true;
    }
    public synchronized boolean subFloat(UUID id, String n, double v) {
        var m = floatVars.get(n); if (m == null) return false;
        m.put(id, m.getOrDefault(id, 0.0) - v); save(); return true;
    }
    public synchronized boolean mulFloat(UUID id, String n, double v) {
        var m = floatVars.get(n); if (m == null) return false;
        m.put(id, m.getOrDefault(id, 0.0) * v); save(); return true;
    }
    /**
     * Division by zero follows double arithmetic: 5.0 divided by 0 stores Infinity, and a missing
     * entry divided by 0 stores NaN.
     */
    public synchronized boolean divFloat(UUID id, String n, double v) {
        var m = floatVars.get(n); if (m == null) return false;
        m.put(id, m.getOrDefault(id, 0.0) / v); save(); return true;
    }

    public synchronized boolean setInt(UUID id, String n, int v) {
        var m = intVars.get(n); if (m == null) return false;
        m.put(id, v); save(); return true;
    }
    /**
     * Int arithmetic wraps on overflow, so adding 1 to Integer.MAX_VALUE stores Integer.MIN_VALUE.
     */
    public synchronized boolean addInt(UUID id, String n, int v) {
        var m = intVars.get(n); if (m == null) return false;
        m.put(id, m.getOrDefault(id, 0) + v); save(); return true;
    }
    public synchronized boolean subInt(UUID id, String n, int v) {
        var m = intVars.get(n); if (m == null) return false;
        m.put(id, m.getOrDefault(id, 0) - v); save(); return true;
    }
    public synchronized boolean mulInt(UUID id, String n, int v) {
        var m = intVars.get(n); if (m == null) return false;
        m.put(id, m.getOrDefault(id, 0) * v); save(); return true;
    }
    /**
     * A divisor of 0 is replaced by 1, which leaves the value unchanged; otherwise the division
     * truncates toward zero, so -7 divided by 2 stores -3.
     */
    public synchronized boolean divInt(UUID id, String n, int v) {
        var m = intVars.get(n); if (m == null) return false;
        int denom = (v == 0) ? 1 : v; // prevent /0 crash
        m.put(id, m.getOrDefault(id, 0) / denom); save(); return true;
    }

    public synchronized boolean setBool(UUID id, String n, boolean v) {
        var m = boolVars.get(n); if (m == null) return false;
        m.put(id, v); save(); return true;
    }
    /**
     * A missing entry counts as false, so the first toggle stores true.
     */
    public synchronized boolean toggleBool(UUID id, String n) {
        var m = boolVars.get(n); if (m == null) return false;
        boolean now = !m.getOrDefault(id, false);
        m.put(id, now);
        save();
        return true;
    }

    public synchronized boolean setString(UUID id, String n, String v) {
        var m = stringVars.get(n); if (m == null) return false;
        m.put(id, v); save(); return true;
    }
}
