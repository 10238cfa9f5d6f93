/*
 * Keeps one server's variables in memory and mirrors them to a JSON file. It holds global float,
 * int, bool and string values, named trees of typed leaves, plain nodes and subtrees, per-type
 * sets of item variable names, and per-entity values keyed by UUID. get hands out one instance per
 * server and loads the file when that instance is made. Each mutator that changes something then
 * calls save, which reads the file back, rebuilds the global and item sections from memory and
 * rewrites the whole file. Trees are TreeEntry objects in memory and nested type buckets in JSON,
 * and subKey picks the grouping key for each depth.
 */
package net.zenrolor.utility.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Holds every variable in memory and mirrors it to one JSON file. Each successful mutator writes
 * the whole file before returning, unless the last load failed, and every public method locks on
 * this instance, so a read never sees a half-finished change.
 */
public final class VariableStorage {

    // ---------- Types & Keys for the public API ----------
    public enum TypeKey {FLOAT, INT, BOOL, STRING}

    // ---------- JSON ----------
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * filePath resolves this inside a "data" folder under the path that
     * server.method_27050(class_5218.field_24188) returns; the same file also carries the entity
     * section that save keeps.
     */
    private static final String FILE_NAME = "utility_variables.json";

    // ---------- Server + in-memory state ----------
    private final MinecraftServer server;
    /**
     * Set by load when reading or parsing throws, and cleared at the start of each load; while it
     * is set, save returns at once, so in-memory changes are not written until a later load
     * succeeds.
     */
    private boolean loadFailed;

    // Globals
    private final Map<String, Double>  gFloats  = new HashMap<>();
    /**
     * Global variables, one map per type (gFloats above included), keyed by variable name; the
     * types are independent, so "x" can be both an int and a string. These are HashMaps, so their
     * JSON order does not follow insertion order.
     */
    private final Map<String, Integer> gInts    = new HashMap<>();
    private final Map<String, Boolean> gBools   = new HashMap<>();
    private final Map<String, String>  gStrings = new HashMap<>();

    // =========================
    // Tree system
    // =========================

    // A tree element: a typed leaf, a plain node with children, or a subtree with its own value buckets
    public static final class TreeEntry {
        /**
         * Non-null only on leaves, and that alone makes isLeaf true; coerceValue or the JSON
         * readers make the stored value match it.
         */
        public TypeKey type;                    // FLOAT/INT/BOOL/STRING
        public Object value;                    // Double/Integer/Boolean/String

        /**
         * Present on plain nodes and subtrees, null on leaves; it holds leaves, nodes and subtrees
         * alike, and the LinkedHashMap fixes the order in which they are written.
         */
        public Map<String, TreeEntry> children; // child name -> node

        // tree{} (subtree) equivalent
        public static final class SubtreeData {
            /**
             * Named typed values held directly by a subtree, apart from its children map; they are
             * written into the same type buckets as its leaf children, and on reload every bucket
             * entry of a subtree comes back here rather than as a leaf.
             */
            public final Map<String, Double>  floats  = new LinkedHashMap<>();
            public final Map<String, Integer> ints    = new LinkedHashMap<>();
            public final Map<String, Boolean> bools   = new LinkedHashMap<>();
            public final Map<String, String>  strings = new LinkedHashMap<>();
        }

        /**
         * Non-null only for entries built by subtree(); isSubtree tests this field alone.
         */
        public SubtreeData subtree;

        // factories
        public static TreeEntry node() {
            // A plain node has only an empty children map, so isNode is true and isLeaf and
            // isSubtree are false.
            TreeEntry e = new TreeEntry();
            e.children = new LinkedHashMap<>();
            return e;
        }
        /**
         * Stores the value as given; callers pass it through coerceValue or read it with the
         * matching JSON getter, so the casts in writeBucketedNode hold.
         */
        public static TreeEntry leaf(TypeKey t, Object v) {
            TreeEntry e = new TreeEntry();
            e.type = t; e.value = v;
            return e;
        }
        /**
         * A subtree gets both value buckets and a children map, so it can carry typed values and
         * still have nodes or subtrees below it.
         */
        public static TreeEntry subtree() {
            TreeEntry e = new TreeEntry();
            e.subtree = new SubtreeData();
            e.children = new LinkedHashMap<>(); // for subsubtrees
            return e;
        }

        /**
         * The tests are ordered: a leaf counts as a leaf whatever else is set, and isNode excludes
         * both other kinds.
         */
        public boolean isLeaf()    { return type != null; }
        public boolean isSubtree() { return subtree != null; }
        public boolean isNode()    { return !isLeaf() && !isSubtree() && children != null; }
    }

    /**
     * Tree name to root entry; ensureTree, getNodeAtPath and loadTreesBucketed all insert
     * TreeEntry.node() results, so every root is a plain node.
     */
    private final Map<String, TreeEntry> gTrees = new LinkedHashMap<>();

    // Item/Entity name registries
    private final Set<String> iFloats  = new LinkedHashSet<>();
    /**
     * Item variables are names only, one ordered set per type (iFloats above included); no
     * per-item values are kept, and save writes the sets as JSON arrays in insertion order.
     */
    private final Set<String> iInts    = new LinkedHashSet<>();
    private final Set<String> iBools   = new LinkedHashSet<>();
    private final Set<String> iStrings = new LinkedHashSet<>();

    /**
     * Entity variables: variable name to a map from entity UUID to that entity's value. A variable
     * can exist with no values, which is the state ensureEntityVarExists leaves it in.
     */
    private final Map<String, Map<UUID, Double>>  eFloats  = new HashMap<>();
    private final Map<String, Map<UUID, Integer>> eInts    = new HashMap<>();
    private final Map<String, Map<UUID, Boolean>> eBools   = new HashMap<>();
    private final Map<String, Map<UUID, String>>  eStrings = new HashMap<>();

    // Single instance, bound to one server
    private static VariableStorage INSTANCE;
    /**
     * Only get creates instances, and it calls load right after, so the maps are filled before the
     * instance is handed out.
     */
    private VariableStorage(MinecraftServer server) { this.server = server; }

    /**
     * A different server object, compared by identity, replaces the instance with a fresh one and
     * loads the file again, dropping the earlier state. This lock is the class, not the instance
     * lock the other methods use.
     */
    public static synchronized VariableStorage get(MinecraftServer server) {
        if (INSTANCE == null || INSTANCE.server != server) {
            INSTANCE = new VariableStorage(server);
            INSTANCE.load();
        }
        return INSTANCE;
    }

    private java.nio.file.Path filePath() {
        return server.method_27050(class_5218.field_24188).resolve("data").resolve(FILE_NAME);
    }

    // =============================================================================================================
    //                                         LOAD / SAVE
    // =============================================================================================================

    public synchronized void load() {
        // Every map is emptied before reading, so nothing from the previous state survives; if
        // parsing throws midway, the maps keep whatever was read before the failing step.
        clearAll();
        loadFailed = false;
        java.nio.file.Path p = filePath();
        // With no file yet, an empty structure is written at once (loadFailed was just cleared),
        // and the maps start empty.
        if (!java.nio.file.Files.exists(p)) { save(); return; }

        try (java.io.BufferedReader r = java.nio.file.Files.newBufferedReader(p, java.nio.charset.StandardCharsets.UTF_8)) {
            // A file whose top level is not a JSON object makes getAsJsonObject throw, which
            // reaches the catch below like any read error.
            JsonObject root = JsonParser.parseReader(r).getAsJsonObject();

            // global
            JsonObject global = root.has("global") ? root.getAsJsonObject("global") : new JsonObject();
            // Missing or non-object sections become empty through objOrEmpty, but a present value
            // of the wrong shape, such as "abc" in the int bucket, makes the getter throw and ends
            // the whole load.
            putAllDoubles(gFloats,  objOrEmpty(global, "float"));
            putAllInts(gInts,       objOrEmpty(global, "int"));
            putAllBools(gBools,     objOrEmpty(global, "bool"));
            putAllStrings(gStrings, objOrEmpty(global, "string"));

            // trees
            JsonObject treesObj = objOrEmpty(global, "tree");
            // Each tree under global.tree is rebuilt from nested type buckets; readBucketedNode
            // shows how depth picks the grouping keys.
            loadTreesBucketed(treesObj);

            // item
            JsonObject item = root.has("item") ? root.getAsJsonObject("item") : new JsonObject();
            // A name repeated in an array collapses into one set entry, and an element that cannot
            // be read as a string throws and ends the load.
            addAllStrings(iFloats,  arrOrEmpty(item, "float"));
            addAllStrings(iInts,    arrOrEmpty(item, "int"));
            addAllStrings(iBools,   arrOrEmpty(item, "bool"));
            addAllStrings(iStrings, arrOrEmpty(item, "string"));

            // entity
            JsonObject entity = root.has("entity") ? root.getAsJsonObject("entity") : new JsonObject();
            // putEntity reads entity values leniently, unlike the global readers, so bad UUIDs or
            // values are skipped instead of failing the load.
            putEntity(eFloats,  objOrEmpty(entity, "float"),  ValueKind.DOUBLE);
            putEntity(eInts,    objOrEmpty(entity, "int"),    ValueKind.INT);
            putEntity(eBools,   objOrEmpty(entity, "bool"),   ValueKind.BOOL);
            putEntity(eStrings, objOrEmpty(entity, "string"), ValueKind.STRING);

        } catch (Exception ex) {
            // The file is left untouched, and with the flag set every later save returns early
            // until a load succeeds. The error text goes to server.method_43496.
            loadFailed = true;
            server.method_43496(net.minecraft.class_2561.method_43470("[Utility] Failed to load " + FILE_NAME + ": " + ex.getMessage()));
        }
    }

    public synchronized void save() {
        // The flag keeps partly loaded maps from replacing a file that failed to load, so changes
        // made meanwhile live only in memory.
        if (loadFailed) return;
        java.nio.file.Path p = filePath();
        try {
            // Parent directories are created first, so the first save on a new server can create
            // the file.
            java.nio.file.Files.createDirectories(p.getParent());

            JsonObject root;
            // The file is read back before writing so that the entity section and any other
            // top-level keys are carried over. If the file does not parse, this throws and nothing
            // is written.
            if (java.nio.file.Files.exists(p)) {
                try (java.io.BufferedReader r = java.nio.file.Files.newBufferedReader(p, java.nio.charset.StandardCharsets.UTF_8)) {
                    root = JsonParser.parseReader(r).getAsJsonObject();
                }
            } else {
                root = new JsonObject();
            }

            // global
            JsonObject global = new JsonObject();
            // toObj keeps numbers and booleans as JSON primitives and writes anything else through
            // String.valueOf.
            global.add("float",  toObj(gFloats));
            global.add("int",    toObj(gInts));
            global.add("bool",   toObj(gBools));
            global.add("string", toObj(gStrings));
            // writeTreesBucketed produces the same bucket layout that loadTreesBucketed reads
            // back.
            global.add("tree",   writeTreesBucketed());
            // The global and item sections are rebuilt from memory on every save and replace what
            // was read above.
            root.add("global", global);

            // item
            JsonObject item = new JsonObject();
            // Written even when empty, so the item section always has all four arrays.
            item.add("float",  toArray(iFloats));
            item.add("int",    toArray(iInts));
            item.add("bool",   toArray(iBools));
            item.add("string", toArray(iStrings));
            root.add("item", item);

            // entity: EntityVariableStorage owns this section in the same file, so one already on
            // disk is kept as it is.
            if (!root.has("entity")) {
                // The entity section is built from memory only when the file has none. Once it
                // exists, entity values changed through this class are not written by save.
                JsonObject entity = new JsonObject();
                entity.add("float",  toEntity(eFloats,  ValueKind.DOUBLE));
                entity.add("int",    toEntity(eInts,    ValueKind.INT));
                entity.add("bool",   toEntity(eBools,   ValueKind.BOOL));
                entity.add("string", toEntity(eStrings, ValueKind.STRING));
                root.add("entity", entity);
            }

            // CREATE plus TRUNCATE_EXISTING empties an existing file before the pretty-printed
            // JSON is streamed in.
            try (java.io.BufferedWriter w = java.nio.file.Files.newBufferedWriter(p, java.nio.charset.StandardCharsets.UTF_8,
                    java.nio.file.StandardOpenOption.CREATE,
                    java.nio.file.StandardOpenOption.TRUNCATE_EXISTING)) {
                GSON.toJson(root, w);
            }
        } catch (Exception ex) {
            // Any I/O or parse error ends the save with a message through server.method_43496; the
            // in-memory state is kept and nothing is thrown to the caller.
            server.method_43496(net.minecraft.class_2561.method_43470("[Utility] Failed to save " + FILE_NAME + ": " + ex.getMessage()));
        }
    }

    // =============================================================================================================
    //                                     GLOBAL ADD/REMOVE/GET
    // =============================================================================================================

    public synchronized boolean add(TypeKey type, String name, Object valueIfAny) {
        // Creates a global only if the name is free in that type's map; an existing value is never
        // overwritten, and false is returned. Mismatched values fall back to defaults: add(INT,
        // "x", 2.7) stores 2, and add(BOOL, "b", "true") stores false because a String is not a
        // Boolean.
        boolean ok = switch (type) {
            case FLOAT  -> putIfAbsent(gFloats,  name, valueIfAny instanceof Number n ? n.doubleValue() : 0.0);
            case INT    -> putIfAbsent(gInts,    name, valueIfAny instanceof Number n ? n.intValue()    : 0);
            case BOOL   -> putIfAbsent(gBools,   name, valueIfAny instanceof Boolean b ? b : false);
            case STRING -> putIfAbsent(gStrings, name, valueIfAny instanceof String s ? s : "");
        };
        // The file is saved only when something changed; the other mutators follow the same
        // pattern.
        if (ok) save();
        return ok;
    }

    public synchronized boolean remove(TypeKey type, String name) {
        boolean removed = switch (type) {
            case FLOAT  -> gFloats.remove(name)  != null;
            case INT    -> gInts.remove(name)    != null;
            case BOOL   -> gBools.remove(name)   != null;
            case STRING -> gStrings.remove(name) != null;
        };
        if (removed) save();
        return removed;
    }

    /**
     * Returns the boxed value, or null when the name is not defined for that type; callers cast
     * according to the TypeKey they passed.
     */
    public synchronized Object get(TypeKey type, String name) {
        return switch (type) {
            case FLOAT  -> gFloats.get(name);
            case INT    -> gInts.get(name);
            case BOOL   -> gBools.get(name);
            case STRING -> gStrings.get(name);
        };
    }

    /**
     * These setters change existing variables only and return false for unknown names instead of
     * creating them; each successful call saves the whole file.
     */
    public synchronized boolean setFloat (String name, double v) { if (!gFloats.containsKey(name)) return false; gFloats.put(name, v); save(); return true; }
    public synchronized boolean setInt   (String name, int v)    { if (!gInts.containsKey(name))   return false; gInts.put(name, v);    save(); return true; }
    public synchronized boolean setBool  (String name, boolean v){ if (!gBools.containsKey(name))  return false; gBools.put(name, v);   save(); return true; }
    /**
     * Flips the stored value, so true becomes false, and saves it.
     */
    public synchronized boolean toggleBool(String name)          { if (!gBools.containsKey(name))  return false; gBools.put(name, !gBools.get(name)); save(); return true; }
    public synchronized boolean setString(String name, String v) { if (!gStrings.containsKey(name)) return false; gStrings.put(name, v); save(); return true; }

    /**
     * Each operation reads the current value, applies the operand and stores the result;
     * addFloat("x", 1.5) on 2.0 stores 3.5.
     */
    public synchronized boolean addFloat(String name, double d){ if (!gFloats.containsKey(name)) return false; gFloats.put(name, gFloats.get(name)+d); save(); return true; }
    public synchronized boolean subFloat(String name, double d){ if (!gFloats.containsKey(name)) return false; gFloats.put(name, gFloats.get(name)-d); save(); return true; }
    public synchronized boolean mulFloat(String name, double m){ if (!gFloats.containsKey(name)) return false; gFloats.put(name, gFloats.get(name)*m); save(); return true; }
    public synchronized boolean divFloat(String name, double d){ if (!gFloats.containsKey(name)) return false; gFloats.put(name, gFloats.get(name)/d); save(); return true; }

    /**
     * Int math follows Java rules and wraps on overflow: addInt with 1 on 2147483647 stores
     * -2147483648.
     */
    public synchronized boolean addInt(String name, int d){ if (!gInts.containsKey(name)) return false; gInts.put(name, gInts.get(name)+d); save(); return true; }
    public synchronized boolean subInt(String name, int d){ if (!gInts.containsKey(name)) return false; gInts.put(name, gInts.get(name)-d); save(); return true; }
    public synchronized boolean mulInt(String name, int m){ if (!gInts.containsKey(name)) return false; gInts.put(name, gInts.get(name)*m); save(); return true; }
    /**
     * The divisor goes through Math.max(1, d), so 0 or any negative divisor divides by 1 and
     * leaves the value as it was; with 2 on 7, integer division stores 3.
     */
    public synchronized boolean divInt(String name, int d){ if (!gInts.containsKey(name)) return false; gInts.put(name, gInts.get(name)/Math.max(1,d)); save(); return true; }

    /**
     * Read-only wrappers over the live maps: they show later changes instead of freezing a copy,
     * and writing through them throws UnsupportedOperationException.
     */
    public synchronized Map<String, Double>  floatsView(){ return Collections.unmodifiableMap(gFloats); }
    public synchronized Map<String, Integer> intsView (){ return Collections.unmodifiableMap(gInts); }
    public synchronized Map<String, Boolean> boolsView(){ return Collections.unmodifiableMap(gBools); }
    public synchronized Map<String, String>  stringsView(){ return Collections.unmodifiableMap(gStrings); }

    // =============================================================================================================
    //                                ITEM / ENTITY REGISTRIES
    // =============================================================================================================

    public synchronized boolean registerItemName(TypeKey t, String name) {
        // Set.add returns false for a name already present, so registering twice neither saves nor
        // reports success.
        boolean added = switch (t) {
            case FLOAT  -> iFloats.add(name);
            case INT    -> iInts.add(name);
            case BOOL   -> iBools.add(name);
            case STRING -> iStrings.add(name);
        };
        if (added) save();
        return added;
    }

    public synchronized boolean unregisterItemName(TypeKey t, String name) {
        boolean removed = switch (t) {
            case FLOAT  -> iFloats.remove(name);
            case INT    -> iInts.remove(name);
            case BOOL   -> iBools.remove(name);
            case STRING -> iStrings.remove(name);
        };
        if (removed) save();
        return removed;
    }

    /**
     * Live read-only view of the chosen set, in registration order.
     */
    public synchronized Set<String> itemNames(TypeKey t) {
        return switch (t) {
            case FLOAT  -> Collections.unmodifiableSet(iFloats);
            case INT    -> Collections.unmodifiableSet(iInts);
            case BOOL   -> Collections.unmodifiableSet(iBools);
            case STRING -> Collections.unmodifiableSet(iStrings);
        };
    }

    /**
     * Returns the per-entity map of a variable and creates an empty LinkedHashMap on first use.
     */
    private <T> Map<UUID, T> entityBucket(Map<String, Map<UUID, T>> byVar, String var) {
        return byVar.computeIfAbsent(var, k -> new LinkedHashMap<>());
    }

    /**
     * An existing per-entity map, with its values, is left as it is, and false is returned.
     */
    public synchronized boolean ensureEntityVarExists(TypeKey t, String varName) {
        boolean created = switch (t) {
            case FLOAT  -> eFloats.putIfAbsent(varName,  new LinkedHashMap<>()) == null;
            case INT    -> eInts.putIfAbsent(varName,    new LinkedHashMap<>()) == null;
            case BOOL   -> eBools.putIfAbsent(varName,   new LinkedHashMap<>()) == null;
            case STRING -> eStrings.putIfAbsent(varName, new LinkedHashMap<>()) == null;
        };
        if (created) save();
        return created;
    }

    public synchronized boolean removeEntityVar(TypeKey t, String varName) {
        boolean removed = switch (t) {
            case FLOAT  -> eFloats.remove(varName)  != null;
            case INT    -> eInts.remove(varName)    != null;
            case BOOL   -> eBools.remove(varName)   != null;
            case STRING -> eStrings.remove(varName) != null;
        };
        if (removed) save();
        return removed;
    }

    public synchronized Object getEntityValue(TypeKey t, String var, UUID id) {
        return switch (t) {
            case FLOAT  -> optGet(eFloats.get(var),  id);
            case INT    -> optGet(eInts.get(var),    id);
            case BOOL   -> optGet(eBools.get(var),   id);
            case STRING -> optGet(eStrings.get(var), id);
        };
    }

    /**
     * Always returns true: the variable is created if needed, then the value for this UUID is
     * written or replaced. Coercion matches add, so FLOAT with "3" stores 0.0.
     */
    public synchronized boolean setEntityValue(TypeKey t, String var, UUID id, Object value) {
        // When this creates the variable it already saves once; the save below writes again with
        // the value in place.
        ensureEntityVarExists(t, var);
        switch (t) {
            case FLOAT  -> entityBucket(eFloats,  var).put(id, value instanceof Number n ? n.doubleValue() : 0.0);
            case INT    -> entityBucket(eInts,    var).put(id, value instanceof Number n ? n.intValue()    : 0);
            case BOOL   -> entityBucket(eBools,   var).put(id, value instanceof Boolean b ? b : false);
            case STRING -> entityBucket(eStrings, var).put(id, value instanceof String s ? s : "");
        }
        save();
        return true;
    }

    /**
     * The wildcard type lets one remove call serve all four value types.
     */
    public synchronized boolean removeEntityValue(TypeKey t, String var, UUID id) {
        Map<UUID, ?> m = switch (t) {
            case FLOAT  -> eFloats.get(var);
            case INT    -> eInts.get(var);
            case BOOL   -> eBools.get(var);
            case STRING -> eStrings.get(var);
        };
        // An unknown variable is not created here; it yields false.
        if (m == null) return false;
        boolean ok = m.remove(id) != null;
        if (ok) save();
        return ok;
    }

    /**
     * Includes variables with no values yet; the set is a live view of the map's keys.
     */
    public synchronized Set<String> entityVarNames(TypeKey t) {
        return switch (t) {
            case FLOAT  -> Collections.unmodifiableSet(eFloats.keySet());
            case INT    -> Collections.unmodifiableSet(eInts.keySet());
            case BOOL   -> Collections.unmodifiableSet(eBools.keySet());
            case STRING -> Collections.unmodifiableSet(eStrings.keySet());
        };
    }

    // =============================================================================================================
    //                                      TREES: canonical version
    // =============================================================================================================

    public synchronized Set<String> treeNames() { return Collections.unmodifiableSet(gTrees.keySet()); }

    /**
     * A new tree starts as an empty plain node. Several tree methods call this first, so naming an
     * unknown tree there creates it as a side effect.
     */
    public synchronized boolean ensureTree(String treeName) {
        boolean created = gTrees.putIfAbsent(treeName, TreeEntry.node()) == null;
        if (created) save();
        return created;
    }

    /**
     * Drops the tree together with every node, leaf and subtree under it.
     */
    public synchronized boolean removeTree(String treeName) {
        boolean ok = gTrees.remove(treeName) != null;
        if (ok) save();
        return ok;
    }

    /**
     * Child names of the entry at the dotted path, or of the root when the path is blank; leaves,
     * missing paths and unknown trees give an empty set.
     */
    public synchronized Set<String> treeKeys(String treeName, String pathDot) {
        TreeEntry n = getNodeAtPath(treeName, pathDot, false);
        if (n == null || n.isLeaf() || n.children == null) return Collections.emptySet();
        return Collections.unmodifiableSet(n.children.keySet());
    }

    /**
     * Walks the dotted path and creates plain nodes where names are missing, so mkdirs(t, "a.b")
     * on an empty tree adds a and then b under it. Existing nodes and subtrees are passed through
     * unchanged.
     */
    public synchronized boolean mkdirs(String treeName, String pathDot) {
        boolean changed = false;
        // ensureTree saves on its own when it creates the tree, but that creation does not count
        // toward the result, which reflects only the nodes added along the path.
        ensureTree(treeName);
        TreeEntry cur = gTrees.get(treeName);
        for (String p : splitPath(pathDot)) {
            // When a leaf is reached the walk stops with false; nodes already added in this call
            // stay in memory and are written by the next save.
            if (cur.isLeaf()) return false; // can't descend into leaf
            if (cur.children == null) { cur.children = new LinkedHashMap<>(); changed = true; }
            TreeEntry next = cur.children.get(p);
            if (next == null) { next = TreeEntry.node(); cur.children.put(p, next); changed = true; }
            else if (next.isLeaf()) return false;
            cur = next;
        }
        // Returns false when the whole path already existed.
        if (changed) save();
        return changed;
    }

    /**
     * Creates missing intermediate nodes like mkdirs, then puts a leaf under the last segment:
     * setTreeValue(t, "a.b", INT, 4.8) ensures node a and stores leaf b with 4. Whatever sat at
     * that key before, including a node or subtree with everything below it, is replaced.
     */
    public synchronized boolean setTreeValue(String treeName, String pathDot, TypeKey type, Object value) {
        ensureTree(treeName);
        List<String> parts = splitPath(pathDot);
        // A null or blank path leaves no key for the leaf, so nothing is stored, though ensureTree
        // above may still have created the tree.
        if (parts.isEmpty()) return false;
        TreeEntry cur = gTrees.get(treeName);
        for (int i = 0; i < parts.size() - 1; i++) {
            String p = parts.get(i);
            if (cur.isLeaf()) return false;
            if (cur.children == null) cur.children = new LinkedHashMap<>();
            TreeEntry next = cur.children.get(p);
            if (next == null) { next = TreeEntry.node(); cur.children.put(p, next); }
            else if (next.isLeaf()) return false;
            cur = next;
        }
        String leafKey = parts.get(parts.size() - 1);
        if (cur.isLeaf()) return false; // parent must not be a leaf
        if (cur.children == null) cur.children = new LinkedHashMap<>();
        // coerceValue makes the stored object match the type, which the casts in writeBucketedNode
        // depend on.
        cur.children.put(leafKey, TreeEntry.leaf(type, coerceValue(type, value)));
        save();
        return true;
    }

    /**
     * Returns the live entry, not a copy, so changes made through it are saved only when some
     * mutator next calls save. A blank path gives the root; an unknown tree or path gives null.
     */
    public synchronized TreeEntry getTreeEntry(String treeName, String pathDot) {
        if (!gTrees.containsKey(treeName)) return null;
        if (pathDot == null || pathDot.isBlank()) return gTrees.get(treeName);
        return getNodeAtPath(treeName, pathDot, false);
    }

    /**
     * Removes the entry named by the last segment, with everything under it; intermediate segments
     * must already exist, and nothing is created. unsetTreeKey(t, "a.b") removes b from a's
     * children.
     */
    public synchronized boolean unsetTreeKey(String treeName, String pathDot) {
        if (!gTrees.containsKey(treeName)) return false;
        List<String> parts = splitPath(pathDot);
        if (parts.isEmpty()) return false;
        TreeEntry cur = gTrees.get(treeName);
        for (int i = 0; i < parts.size() - 1; i++) {
            // A leaf has no children map, so a leaf in the middle of the path ends the walk with
            // false.
            cur = (cur.children != null) ? cur.children.get(parts.get(i)) : null;
            if (cur == null) return false;
        }
        TreeEntry removed = (cur.children != null) ? cur.children.remove(parts.get(parts.size()-1)) : null;
        if (removed != null) { save(); return true; }
        return false;
    }

    /**
     * Splits on literal dots, since the regex escapes them: "a.b" gives [a, b], "a..b" gives [a,
     * "", b] with a real empty-named key, and String.split drops trailing empties, so "a." gives
     * [a]. Null or blank means the root.
     */
    private static List<String> splitPath(String pathDot) {
        if (pathDot == null || pathDot.isBlank()) return Collections.emptyList();
        return Arrays.asList(pathDot.split("\\."));
    }

    // =============================================================================================================
    //                                      TREE "TREE{}" / subtree system
    // =============================================================================================================

    public synchronized boolean ensureSubtree(String treeName, String pathDot) {
        // Creates a subtree entry at the dotted path and adds plain nodes for missing intermediate
        // segments. Only an empty slot is filled: if anything already sits at the last key, even a
        // plain node, false is returned and nothing is converted.
        ensureTree(treeName);
        List<String> parts = splitPath(pathDot);
        if (parts.isEmpty()) return false;

        TreeEntry cur = gTrees.get(treeName);
        for (int i = 0; i < parts.size() - 1; i++) {
            String p = parts.get(i);
            if (cur.isLeaf()) return false;
            if (cur.children == null) cur.children = new LinkedHashMap<>();
            TreeEntry next = cur.children.get(p);
            if (next == null) { next = TreeEntry.node(); cur.children.put(p, next); }
            else if (next.isLeaf()) return false;
            cur = next;
        }
        String key = parts.get(parts.size() - 1);
        if (cur.isLeaf()) return false;
        if (cur.children == null) cur.children = new LinkedHashMap<>();
        TreeEntry at = cur.children.get(key);
        // Only the creating branch saves.
        if (at == null) { cur.children.put(key, TreeEntry.subtree()); save(); return true; }
        return false;
    }

    private TreeEntry getExistingNode(String treeName, String pathDot) { return getNodeAtPath(treeName, pathDot, false); }
    /**
     * Resolves the path like getTreeEntry but accepts only subtree entries; nodes, leaves and
     * missing paths all give null, so the subtree methods below return false, null or an empty
     * set.
     */
    private TreeEntry getSubtree(String treeName, String pathDot) {
        TreeEntry n = getExistingNode(treeName, pathDot);
        return (n != null && n.isSubtree()) ? n : null;
    }

    /**
     * Adds a typed value to an existing subtree without overwriting. The type buckets are
     * separate, so one name can be both a float and a string, and coercion matches the global add.
     */
    public synchronized boolean subtreeAdd(String tree, String path, TypeKey t, String name, Object value) {
        TreeEntry st = getSubtree(tree, path);
        if (st == null) return false;
        boolean ok = switch (t) {
            case FLOAT  -> st.subtree.floats.putIfAbsent(name, value instanceof Number n ? n.doubleValue() : 0.0) == null;
            case INT    -> st.subtree.ints.putIfAbsent(name, value instanceof Number n ? n.intValue() : 0) == null;
            case BOOL   -> st.subtree.bools.putIfAbsent(name, value instanceof Boolean b ? b : false) == null;
            case STRING -> st.subtree.strings.putIfAbsent(name, value instanceof String s ? s : "") == null;
        };
        if (ok) save();
        return ok;
    }

    /**
     * Removes a named value from one bucket of an existing subtree; child entries are left alone.
     */
    public synchronized boolean subtreeRemove(String tree, String path, TypeKey t, String name) {
        TreeEntry st = getSubtree(tree, path);
        if (st == null) return false;
        boolean ok = switch (t) {
            case FLOAT  -> st.subtree.floats.remove(name) != null;
            case INT    -> st.subtree.ints.remove(name)   != null;
            case BOOL   -> st.subtree.bools.remove(name)  != null;
            case STRING -> st.subtree.strings.remove(name)!= null;
        };
        if (ok) save();
        return ok;
    }

    /**
     * Returns null both for a missing subtree and for a missing name.
     */
    public synchronized Object subtreeGet(String tree, String path, TypeKey t, String name) {
        TreeEntry st = getSubtree(tree, path);
        if (st == null) return null;
        return switch (t) {
            case FLOAT  -> st.subtree.floats.get(name);
            case INT    -> st.subtree.ints.get(name);
            case BOOL   -> st.subtree.bools.get(name);
            case STRING -> st.subtree.strings.get(name);
        };
    }

    /**
     * The TypeKey comes first here, unlike in the other subtree methods. Only an existing value is
     * replaced: containsKey short-circuits for unknown names, and put returns the old value, which
     * is non-null because every store coerces.
     */
    public synchronized boolean subtreeSet(TypeKey t, String tree, String path, String name, Object v) {
        TreeEntry st = getSubtree(tree, path);
        if (st == null) return false;
        boolean done = switch (t) {
            case FLOAT  -> st.subtree.floats.containsKey(name) && st.subtree.floats.put(name, v instanceof Number n ? n.doubleValue() : 0.0) != null;
            case INT    -> st.subtree.ints.containsKey(name)   && st.subtree.ints.put(name,   v instanceof Number n ? n.intValue()    : 0) !=  null;
            case BOOL   -> st.subtree.bools.containsKey(name)  && st.subtree.bools.put(name,  v instanceof Boolean b ? b : false) != null;
            case STRING -> st.subtree.strings.containsKey(name)&& st.subtree.strings.put(name,v instanceof String s ? s : "") !=  null;
        };
        if (done) save();
        return done;
    }

    /**
     * Applies the caller's operator to the stored double and stores the result, so v -> v * 2 on
     * 1.5 stores 3.0; a missing subtree or name changes nothing.
     */
    public synchronized boolean subtreeOpFloat(String tree, String path, String name, java.util.function.DoubleUnaryOperator f) {
        TreeEntry st = getSubtree(tree, path);
        if (st == null) return false;
        Double cur = st.subtree.floats.get(name);
        if (cur == null) return false;
        st.subtree.floats.put(name, f.applyAsDouble(cur));
        save();
        return true;
    }

    /**
     * Works like the float version on the int bucket; the operator's own arithmetic decides how
     * overflow behaves.
     */
    public synchronized boolean subtreeOpInt(String tree, String path, String name, java.util.function.IntUnaryOperator f) {
        TreeEntry st = getSubtree(tree, path);
        if (st == null) return false;
        Integer cur = st.subtree.ints.get(name);
        if (cur == null) return false;
        st.subtree.ints.put(name, f.applyAsInt(cur));
        save();
        return true;
    }

    /**
     * Live read-only view of one bucket's names in insertion order, or an empty set when the path
     * is not a subtree.
     */
    public synchronized java.util.Set<String> subtreeNames(String tree, String path, TypeKey t) {
        TreeEntry st = getSubtree(tree, path);
        if (st == null) return java.util.Collections.emptySet();
        return switch (t) {
            case FLOAT  -> java.util.Collections.unmodifiableSet(st.subtree.floats.keySet());
            case INT    -> java.util.Collections.unmodifiableSet(st.subtree.ints.keySet());
            case BOOL   -> java.util.Collections.unmodifiableSet(st.subtree.bools.keySet());
            case STRING -> java.util.Collections.unmodifiableSet(st.subtree.strings.keySet());
        };
    }

    // =============================================================================================================
    //                                             INTERNALS (tree helpers)
    // =============================================================================================================

    private TreeEntry getNodeAtPath(String treeName, String pathDot, boolean create) {
        // Walks the dotted path from the tree root. With create false, which every caller passes,
        // a missing tree, child map or child gives null; with create true the gaps are filled with
        // plain nodes. A leaf comes back only as the last segment, since stepping past one gives
        // null.
        TreeEntry cur = gTrees.get(treeName);
        if (cur == null) { if (!create) return null; cur = TreeEntry.node(); gTrees.put(treeName, cur); }
        for (String p : splitPath(pathDot)) {
            if (cur.isLeaf()) return null;
            if (cur.children == null) { if (!create) return null; cur.children = new LinkedHashMap<>(); }
            TreeEntry next = cur.children.get(p);
            if (next == null) { if (!create) return null; next = TreeEntry.node(); cur.children.put(p, next); }
            cur = next;
        }
        return cur;
    }

    /**
     * Converts any input to the stored type: 7.9 as INT gives 7, anything but a Boolean gives
     * false, and STRING turns a non-null value into text, so 5 becomes "5" and null becomes "".
     */
    private static Object coerceValue(TypeKey t, Object v) {
        return switch (t) {
            case FLOAT  -> (v instanceof Number n) ? n.doubleValue() : 0.0;
            case INT    -> (v instanceof Number n) ? n.intValue()    : 0;
            case BOOL   -> (v instanceof Boolean b) ? b             : false;
            case STRING -> (v == null) ? "" : String.valueOf(v);
        };
    }

    // ===== canonical IO for trees =====
    private void loadTreesBucketed(JsonObject treesObj) {
        // Each entry under global.tree that is a JSON object becomes a tree read from depth 0;
        // other values are skipped without failing the load.
        for (Map.Entry<String, JsonElement> e : treesObj.entrySet()) {
            if (!e.getValue().isJsonObject()) continue;
            gTrees.put(e.getKey(), readBucketedNode(e.getValue().getAsJsonObject(), 0));
        }

    }
    /**
     * Rebuilds a plain node from its JSON object. Bucket entries become leaf children, while
     * entries in the depth's group key become subtree children; the buckets of those subtrees fill
     * their SubtreeData, and their nested group holds plain nodes read one depth lower.
     */
    private TreeEntry readBucketedNode(JsonObject obj, int depth) {
        TreeEntry node = TreeEntry.node();
        if (node.children == null) node.children = new LinkedHashMap<>();

        // Leaves from top-level buckets
        readBucketIntoLeaves(obj, "float",  node.children, TypeKey.FLOAT);
        // Bucket values are read with the strict getters, so a wrong shape here throws and fails
        // the load, unlike the entity reader.
        readBucketIntoLeaves(obj, "int",    node.children, TypeKey.INT);
        readBucketIntoLeaves(obj, "bool",   node.children, TypeKey.BOOL);
        readBucketIntoLeaves(obj, "string", node.children, TypeKey.STRING);

        // Subtree group for this depth; below the root the next depth's key is accepted as well
        String directKey = subKey(depth);
        // Example: if root child a is a subtree holding node b, which holds subtree c, the writer
        // puts a under "subtree", b under a's "subsubtree" and c under b's "subsubsubtree". b is
        // read at depth 1, where the direct key is "subsubtree", so only this second key finds c.
        String altKey    = (depth >= 1) ? subKey(depth+1) : null;

        JsonObject subs = null;
        // When both keys are present, the direct key wins and the other group is ignored.
        if (obj.has(directKey) && obj.get(directKey).isJsonObject()) subs = obj.getAsJsonObject(directKey);
        else if (altKey != null && obj.has(altKey) && obj.get(altKey).isJsonObject()) subs = obj.getAsJsonObject(altKey);

        if (subs != null) {
            for (Map.Entry<String, JsonElement> se : subs.entrySet()) {
                // Group entries that are not objects are skipped.
                if (!se.getValue().isJsonObject()) continue;
                JsonObject subObj = se.getValue().getAsJsonObject();
                // Every entry in the group comes back as a subtree, whatever kind it was when
                // written, so a plain node saved here returns as a subtree with empty value maps.
                TreeEntry st = TreeEntry.subtree();

                readBucketIntoSubtree(st, subObj, "float",  ValueKind.DOUBLE);
                readBucketIntoSubtree(st, subObj, "int",    ValueKind.INT);
                readBucketIntoSubtree(st, subObj, "bool",   ValueKind.BOOL);
                readBucketIntoSubtree(st, subObj, "string", ValueKind.STRING);

                // The nested group under a subtree uses the next depth's key, and each of its
                // entries is read as a plain node at depth+1.
                String nestedKey = subKey(depth+1);
                if (subObj.has(nestedKey) && subObj.get(nestedKey).isJsonObject()) {
                    JsonObject nested = subObj.getAsJsonObject(nestedKey);
                    for (Map.Entry<String, JsonElement> ne : nested.entrySet()) {
                        if (!ne.getValue().isJsonObject()) continue;
                        st.children.put(ne.getKey(), readBucketedNode(ne.getValue().getAsJsonObject(), depth+1));
                    }
                }
                // A subtree whose name matches a bucket leaf replaces that leaf, because both go
                // into the same children map and the group is read after the buckets.
                node.children.put(se.getKey(), st);
            }
        }
        return node;
    }

    /**
     * Turns one type bucket into leaf children; a missing or non-object bucket adds nothing. JSON
     * null in the string bucket becomes "", while null in the other buckets throws.
     */
    private void readBucketIntoLeaves(JsonObject holder, String key, Map<String, TreeEntry> outChildren, TypeKey t) {
        if (!holder.has(key) || !holder.get(key).isJsonObject()) return;
        JsonObject bucket = holder.getAsJsonObject(key);
        for (Map.Entry<String, JsonElement> e : bucket.entrySet()) {
            Object v = switch (t) {
                case FLOAT  -> e.getValue().getAsDouble();
                case INT    -> e.getValue().getAsInt();
                case BOOL   -> e.getValue().getAsBoolean();
                case STRING -> e.getValue().isJsonNull() ? "" : e.getValue().getAsString();
            };
            outChildren.put(e.getKey(), TreeEntry.leaf(t, v));
        }
    }
    /**
     * Internal counterpart of TypeKey, used by the readers and writers of subtree and entity
     * values.
     */
    private enum ValueKind { DOUBLE, INT, BOOL, STRING }
    /**
     * Uses the same reading rules as readBucketIntoLeaves, but the values go into the subtree's
     * typed maps instead of becoming child entries.
     */
    private void readBucketIntoSubtree(TreeEntry st, JsonObject holder, String key, ValueKind kind) {
        if (!holder.has(key) || !holder.get(key).isJsonObject()) return;
        JsonObject bucket = holder.getAsJsonObject(key);
        for (Map.Entry<String, JsonElement> e : bucket.entrySet()) {
            switch (kind) {
                case DOUBLE -> st.subtree.floats.put(e.getKey(), e.getValue().getAsDouble());
                case INT    -> st.subtree.ints.put(e.getKey(), e.getValue().getAsInt());
                case BOOL   -> st.subtree.bools.put(e.getKey(), e.getValue().getAsBoolean());
                case STRING -> st.subtree.strings.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
            }
        }
    }

    /**
     * Adds an empty subtree named childName directly under an existing subtree; a child of that
     * name, of any kind, makes it return false.
     */
    public synchronized boolean ensureSubtreeWithin(String treeName, String baseSubtreePath, String childName) {
        TreeEntry st = getSubtree(treeName, baseSubtreePath);
        if (st == null) return false;
        if (st.children == null) st.children = new LinkedHashMap<>();
        if (st.children.containsKey(childName)) return false;
        st.children.put(childName, TreeEntry.subtree());
        save();
        return true;
    }

    /**
     * Adds a plain node under a subtree. A blank name is refused, and a blank parentPath also
     * gives false, because getTreeEntry then returns the root, which is a plain node.
     */
    public synchronized boolean ensureNodeUnderSubtree(String treeName, String parentPath, String childName) {
        if (childName == null || childName.isBlank()) return false;
        TreeEntry parent = getTreeEntry(treeName, parentPath);
        if (parent == null || !parent.isSubtree()) return false;
        if (parent.children == null) parent.children = new LinkedHashMap<>();
        if (parent.children.containsKey(childName)) return false; // already exists
        parent.children.put(childName, TreeEntry.node());
        save();
        return true;
    }

    /**
     * Works like ensureNodeUnderSubtree, but finds the parent through getSubtree and does not
     * check childName for blank.
     */
    public synchronized boolean ensureSubsubtree(String treeName, String pathDot, String childName) {
        TreeEntry parent = getSubtree(treeName, pathDot);
        if (parent == null) return false;
        if (parent.children == null) parent.children = new LinkedHashMap<>();
        if (parent.children.containsKey(childName)) return false;
        parent.children.put(childName, TreeEntry.node());
        save();
        return true;
    }

    /**
     * Removes a child of a subtree with everything under it; the subtree's own typed values stay.
     */
    public synchronized boolean removeSubtreeChild(String tree, String path, String childName) {
        TreeEntry st = getSubtree(tree, path);
        if (st == null || st.children == null) return false;
        boolean ok = st.children.remove(childName) != null;
        if (ok) save();
        return ok;
    }

    /**
     * Writes each root at depth 0, in the tree insertion order that the LinkedHashMap keeps.
     */
    private JsonObject writeTreesBucketed() {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, TreeEntry> e : gTrees.entrySet()) {
            out.add(e.getKey(), writeBucketedNode(e.getValue(), 0));
        }
        return out;
    }
    /**
     * Depth 0 groups under "subtree" and depth 1 under "subsubtree", while every deeper level
     * shares "subsubsubtree", which is why the reader also checks one depth ahead.
     */
    private static String subKey(int depth) {
        return switch (depth) {
            case 0 -> "subtree";
            case 1 -> "subsubtree";
            default -> "subsubsubtree";
        };
    }
    /**
     * Empty buckets are left out, so a node without leaves writes no type keys;
     * readBucketIntoLeaves treats a missing bucket as empty.
     */
    private static void addMapIfNotEmpty(JsonObject o, String key, Map<?, ?> m) {
        if (!m.isEmpty()) o.add(key, toObj(m));
    }
    private static void addArrayIfNotEmpty(JsonObject o, String key, Collection<String> c) {
        if (!c.isEmpty()) o.add(key, toArray(c));
    }
    private static boolean deepEmpty(Map<String, ? extends Map<?, ?>> byVar) {
        for (Map<?, ?> m : byVar.values()) if (m != null && !m.isEmpty()) return false;
        return true;
    }
    /**
     * Writes one entry as type buckets plus one group of non-leaf children. Leaf children and a
     * subtree's own values share the buckets, while non-leaf children are written recursively one
     * depth deeper under the subKey of this entry's depth.
     */
    private JsonObject writeBucketedNode(TreeEntry entry, int depth) {
        JsonObject o = new JsonObject();

        Map<String, Double>  floats  = new LinkedHashMap<>();
        Map<String, Integer> ints    = new LinkedHashMap<>();
        Map<String, Boolean> bools   = new LinkedHashMap<>();
        Map<String, String>  strings = new LinkedHashMap<>();

        if (entry.children != null) {
            for (Map.Entry<String, TreeEntry> ch : entry.children.entrySet()) {
                TreeEntry c = ch.getValue();
                // Null child entries are skipped in both passes.
                if (c == null) continue;
                if (c.isLeaf()) {
                    switch (c.type) {
                        // The casts depend on each leaf's value matching its type, which
                        // coerceValue and the JSON readers keep.
                        case FLOAT  -> floats.put(ch.getKey(), ((Number)c.value).doubleValue());
                        case INT    -> ints.put(ch.getKey(),    ((Number)c.value).intValue());
                        case BOOL   -> bools.put(ch.getKey(),   (Boolean)c.value);
                        case STRING -> strings.put(ch.getKey(), String.valueOf(c.value));
                    }
                }
            }
        }
        // A subtree's own values are merged after the leaves, so in the written bucket a subtree
        // value replaces a leaf child with the same name and type.
        if (entry.isSubtree()) {
            floats.putAll(entry.subtree.floats);
            ints.putAll(entry.subtree.ints);
            bools.putAll(entry.subtree.bools);
            strings.putAll(entry.subtree.strings);
        }

        addMapIfNotEmpty(o, "float", floats);
        addMapIfNotEmpty(o, "int", ints);
        addMapIfNotEmpty(o, "bool", bools);
        addMapIfNotEmpty(o, "string", strings);

        // Nodes and subtrees go into this one group, and the JSON does not record which kind each
        // was.
        JsonObject sub = new JsonObject();
        if (entry.children != null) {
            for (Map.Entry<String, TreeEntry> ch : entry.children.entrySet()) {
                TreeEntry c = ch.getValue();
                if (c == null) continue;
                if (!c.isLeaf()) {
                    int childDepth = depth + 1;
                    sub.add(ch.getKey(), writeBucketedNode(c, childDepth));
                }
            }
        }
        // The group key is written only when at least one non-leaf child exists: "subtree" at
        // depth 0 and "subsubtree" at depth 1.
        if (sub.size() > 0) {
            String groupKey = subKey(depth);
            o.add(groupKey, sub);
        }
        return o;
    }

    // =============================================================================================================
    //                                                HELPERS
    // =============================================================================================================

    private void clearAll() {
        // Empties every map and set so that load starts from nothing; TreeEntry objects handed out
        // earlier are no longer part of the storage.
        gFloats.clear(); gInts.clear(); gBools.clear(); gStrings.clear(); gTrees.clear();
        iFloats.clear(); iInts.clear(); iBools.clear(); iStrings.clear();
        eFloats.clear(); eInts.clear(); eBools.clear(); eStrings.clear();
    }

    /**
     * A missing key and a value of another JSON kind both give a fresh empty container, so the
     * readers can loop without null checks.
     */
    private static JsonObject objOrEmpty(JsonObject parent, String k) { return parent.has(k) && parent.get(k).isJsonObject() ? parent.getAsJsonObject(k) : new JsonObject(); }
    private static JsonArray  arrOrEmpty(JsonObject parent, String k) { return parent.has(k) && parent.get(k).isJsonArray()  ? parent.getAsJsonArray(k)  : new JsonArray();  }

    /**
     * These are strict readers for the global maps: a value that cannot be read as the target type
     * throws and ends the whole load.
     */
    private static void putAllDoubles(Map<String, Double> out, JsonObject obj) { for (var e : obj.entrySet()) out.put(e.getKey(), e.getValue().getAsDouble()); }
    private static void putAllInts   (Map<String, Integer> out, JsonObject obj){ for (var e : obj.entrySet()) out.put(e.getKey(), e.getValue().getAsInt()); }
    private static void putAllBools  (Map<String, Boolean> out, JsonObject obj){ for (var e : obj.entrySet()) out.put(e.getKey(), e.getValue().getAsBoolean()); }
    /**
     * getAsString also accepts numbers and booleans, so 5 in the string bucket loads as "5"; JSON
     * null throws.
     */
    private static void putAllStrings(Map<String, String>  out, JsonObject obj){ for (var e : obj.entrySet()) out.put(e.getKey(), e.getValue().getAsString()); }

    /**
     * A name repeated in the array is kept once, since the target is a set.
     */
    private static void addAllStrings(Set<String> out, JsonArray arr) { for (JsonElement el : arr) out.add(el.getAsString()); }

    /**
     * Keys become text through String.valueOf; numbers and booleans keep their JSON types, and
     * everything else is written as text.
     */
    private static JsonObject toObj(Map<?, ?> m) {
        JsonObject o = new JsonObject();
        for (var e : m.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Number n) o.addProperty(String.valueOf(e.getKey()), n);
            else if (v instanceof Boolean b) o.addProperty(String.valueOf(e.getKey()), b);
            else o.addProperty(String.valueOf(e.getKey()), String.valueOf(v));
        }
        return o;
    }
    private static JsonArray toArray(Collection<String> c) {
        JsonArray a = new JsonArray();
        for (String s : c) a.add(s);
        return a;
    }

    /**
     * Reads one type section of entity data, building a fresh per-entity map for each variable. A
     * variable whose object holds only bad entries is still added, with an empty map.
     */
    private static <T> void putEntity(Map<String, Map<UUID, T>> out, JsonObject typeObj, ValueKind kind) {
        for (var varEntry : typeObj.entrySet()) {
            String varName = varEntry.getKey();
            Map<UUID, T> perId = new LinkedHashMap<>();
            // A variable whose value is not an object is skipped.
            if (!varEntry.getValue().isJsonObject()) continue;
            JsonObject values = varEntry.getValue().getAsJsonObject();
            for (var e : values.entrySet()) {
                UUID id;
                T v;
                // Keys that are not valid UUIDs, and values of the wrong shape, are dropped silently.
                // They disappear from the file on the next save.
                try {
                    // UUID.fromString throws for malformed text, and the catch below turns that
                    // into a skipped entry.
                    id = UUID.fromString(e.getKey());
                    v = switch (kind) {
                        case DOUBLE -> (T) Double.valueOf(e.getValue().getAsDouble());
                        case INT    -> (T) Integer.valueOf(e.getValue().getAsInt());
                        case BOOL   -> (T) Boolean.valueOf(e.getValue().getAsBoolean());
                        case STRING -> (T) e.getValue().getAsString();
                    };
                } catch (Exception ignore) { continue; }
                perId.put(id, v);
            }
            // A variable read here replaces any earlier map under the same name in out.
            out.put(varName, perId);
        }
    }
    /**
     * Writes each variable as an object from UUID text to value, with the same casts as the tree
     * writer; variables with no values are written as empty objects.
     */
    private static JsonObject toEntity(Map<String, ? extends Map<UUID, ?>> byVar, ValueKind kind) {
        JsonObject typeObj = new JsonObject();
        for (var varEntry : byVar.entrySet()) {
            JsonObject values = new JsonObject();
            for (var e : varEntry.getValue().entrySet()) {
                String k = e.getKey().toString();
                Object v = e.getValue();
                switch (kind) {
                    case DOUBLE -> values.addProperty(k, ((Number)v).doubleValue());
                    case INT    -> values.addProperty(k, ((Number)v).intValue());
                    case BOOL   -> values.addProperty(k, (Boolean)v);
                    case STRING -> values.addProperty(k, String.valueOf(v));
                }
            }
            typeObj.add(varEntry.getKey(), values);
        }
        return typeObj;
    }

    /**
     * Unlike Map.putIfAbsent, this treats a key mapped to null as present and reports whether it
     * stored, which add returns as its result.
     */
    private static <K,V> boolean putIfAbsent(Map<K,V> m, K k, V v) { if (m.containsKey(k)) return false; m.put(k, v); return true; }
    /**
     * An unknown variable reads as null, the same as an unknown entity, instead of throwing.
     */
    private static <K,V> V optGet(Map<K,V> m, K k) { return m != null ? m.get(k) : null; }
}
