/*
 * ItemVariableUtils keeps typed, named variables on an item stack inside its custom data
 * component. They sit under a "utility:variables" compound split into "float", "int", "bool" and
 * "string" sections. Each method fetches the root compound, finds or creates the needed section,
 * and reads or changes the entry. Mutators then write the whole root back with persist, while get
 * and failed calls never persist. add is the only way to create an entry, and the set and
 * arithmetic methods return false for a name not yet added. Booleans are stored as int 1 or 0.
 */
package net.zenrolor.utility.data;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

/**
 * Centralized helpers for item-stack persistent variables. All reads/writes
 * go through class_9334 CUSTOM_DATA and persist on every mutation.
 */
public final class ItemVariableUtils {
    private ItemVariableUtils() {}

    /**
     * This returns the stack's custom data compound, or a new empty compound when the stack has
     * none. Changes made to it reach the stack only when persist is called.
     */
    private static class_2487 root(class_1799 stack) {
        class_9279 comp = stack.method_57824(class_9334.field_49628);
        return comp != null ? comp.method_57461() : new class_2487();
    }

    /**
     * The "utility:variables" compound is created inside root when absent, so the returned
     * compound is always reachable from root and later persisted with it.
     */
    private static class_2487 vars(class_2487 root) {
        if (!root.method_10545("utility:variables")) {
            root.method_10566("utility:variables", new class_2487());
        }
        return root.method_10562("utility:variables");
    }

    /**
     * The per-type section is created inside vars when absent, the same way vars creates its own
     * compound.
     */
    private static class_2487 sect(class_2487 vars, String key) {
        if (!vars.method_10545(key)) {
            vars.method_10566(key, new class_2487());
        }
        return vars.method_10562(key);
    }

    /**
     * The whole root is stored as the stack's new custom data. Every mutator calls this only after
     * a change has actually been made.
     */
    private static void persist(class_1799 stack, class_2487 root) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(root));
    }

    /**
     * Adds a new value if not already present.
     * Returns true on create, false if already exists.
     */
    public static boolean add(class_1799 s, VariableStorage.TypeKey t, String name, Object val) {
        class_2487 root = root(s);
        class_2487 r = vars(root);
        // Values are coerced to the section type. A non-Number becomes 0 for FLOAT and INT, and
        // only a Boolean true becomes 1 for BOOL. For STRING, null becomes "" and anything else
        // goes through String.valueOf. For example, adding 3.7 as INT stores 3 via intValue. An
        // existing name returns false and leaves the stack untouched.
        boolean ok = switch (t) {
            case FLOAT -> addIfAbsent(sect(r, "float"), name, val instanceof Number n ? n.doubleValue() : 0D);
            case INT -> addIfAbsent(sect(r, "int"), name, val instanceof Number n ? n.intValue() : 0);
            case BOOL -> addIfAbsent(sect(r, "bool"), name, (val instanceof Boolean b && b) ? 1 : 0);
            case STRING -> addIfAbsent(sect(r, "string"), name, String.valueOf(val == null ? "" : val));
        };
        if (ok) persist(s, root);
        return ok;
    }

    /**
     * The overload is picked by the argument type, so FLOAT stores a double tag, INT and BOOL
     * store int tags, and STRING stores a string tag.
     */
    private static boolean addIfAbsent(class_2487 c, String k, double v) { if (c.method_10545(k)) return false; c.method_10549(k, v); return true; }
    private static boolean addIfAbsent(class_2487 c, String k, int v) { if (c.method_10545(k)) return false; c.method_10569(k, v); return true; }
    private static boolean addIfAbsent(class_2487 c, String k, String v) { if (c.method_10545(k)) return false; c.method_10582(k, v); return true; }

    /**
     * A name that is absent returns false without persisting. Otherwise the entry is deleted and
     * the stack is updated.
     */
    public static boolean remove(class_1799 s, VariableStorage.TypeKey t, String name) {
        class_2487 root = root(s);
        class_2487 r = vars(root);
        class_2487 c = switch (t) {
            case FLOAT -> sect(r, "float");
            case INT -> sect(r, "int");
            case BOOL -> sect(r, "bool");
            case STRING -> sect(r, "string");
        };
        if (!c.method_10545(name)) return false;
        c.method_10551(name);
        persist(s, root);
        return true;
    }

    /**
     * The result is a Double, Integer, Boolean or String depending on the type, or null when the
     * name is absent. A BOOL entry is true for any nonzero stored int.
     */
    public static Object get(class_1799 s, VariableStorage.TypeKey t, String name) {
        class_2487 root = root(s);
        class_2487 r = vars(root);
        return switch (t) {
            case FLOAT -> { class_2487 c = sect(r, "float"); yield c.method_10545(name) ? c.method_10574(name) : null; }
            case INT -> { class_2487 c = sect(r, "int"); yield c.method_10545(name) ? c.method_10550(name) : null; }
            case BOOL -> { class_2487 c = sect(r, "bool"); yield c.method_10545(name) ? (c.method_10550(name) != 0) : null; }
            case STRING -> { class_2487 c = sect(r, "string"); yield c.method_10545(name) ? c.method_10558(name) : null; }
            default -> null;
        };
    }

    // --- Float ops (existing must be present) ---
    public static boolean setFloat(class_1799 s, String n, double v) {
        class_2487 root = root(s); class_2487 c = sect(vars(root), "float");
        if (!c.method_10545(n)) return false; c.method_10549(n, v); persist(s, root); return true;
    }
    /**
     * The arithmetic ops read the current value, combine it with v, and write it back. For
     * example, a stored 2.5 with addFloat(…, 1.0) becomes 3.5. divFloat follows double rules, so
     * dividing by 0 stores Infinity, or NaN when the stored value is 0.
     */
    public static boolean addFloat(class_1799 s, String n, double v) {
        class_2487 root = root(s); class_2487 c = sect(vars(root), "float");
        if (!c.method_10545(n)) return false; c.method_10549(n, c.method_10574(n) + v); persist(s, root); return true;
    }
    public static boolean subFloat(class_1799 s, String n, double v) {
        class_2487 root = root(s); class_2487 c = sect(vars(root), "float");
        if (!c.method_10545(n)) return false; c.method_10549(n, c.method_10574(n) - v); persist(s, root); return true;
    }
    public static boolean mulFloat(class_1799 s, String n, double v) {
        class_2487 root = root(s); class_2487 c = sect(vars(root), "float");
        if (!c.method_10545(n)) return false; c.method_10549(n, c.method_10574(n) * v); persist(s, root); return true;
    }
    public static boolean divFloat(class_1799 s, String n, double v) {
        class_2487 root = root(s); class_2487 c = sect(vars(root), "float");
        if (!c.method_10545(n)) return false; c.method_10549(n, c.method_10574(n) / v); persist(s, root); return true;
    }

    // --- Int ops (existing must be present) ---
    public static boolean setInt(class_1799 s, String n, int v) {
        class_2487 root = root(s); class_2487 c = sect(vars(root), "int");
        if (!c.method_10545(n)) return false; c.method_10569(n, v); persist(s, root); return true;
    }
    /**
     * Int ops use Java int arithmetic, so results past the int range wrap around. divInt truncates
     * toward zero: stored 7 divided by 2 becomes 3, and -7 divided by 2 becomes -3.
     */
    public static boolean addInt(class_1799 s, String n, int v) {
        class_2487 root = root(s); class_2487 c = sect(vars(root), "int");
        if (!c.method_10545(n)) return false; c.method_10569(n, c.method_10550(n) + v); persist(s, root); return true;
    }
    public static boolean subInt(class_1799 s, String n, int v) {
        class_2487 root = root(s); class_2487 c = sect(vars(root), "int");
        if (!c.method_10545(n)) return false; c.method_10569(n, c.method_10550(n) - v); persist(s, root); return true;
    }
    public static boolean mulInt(class_1799 s, String n, int v) {
        class_2487 root = root(s); class_2487 c = sect(vars(root), "int");
        if (!c.method_10545(n)) return false; c.method_10569(n, c.method_10550(n) * v); persist(s, root); return true;
    }
    public static boolean divInt(class_1799 s, String n, int v) {
        class_2487 root = root(s); class_2487 c = sect(vars(root), "int");
        // a zero divisor is treated as 1
        if (!c.method_10545(n)) return false; c.method_10569(n, c.method_10550(n) / (v == 0 ? 1 : v)); persist(s, root); return true;
    }

    // --- Bool ops (existing must be present) ---
    public static boolean setBool(class_1799 s, String n, boolean v) {
        class_2487 root = root(s); class_2487 c = sect(vars(root), "bool");
        if (!c.method_10545(n)) return false; c.method_10569(n, v ? 1 : 0); persist(s, root); return true;
    }
    /**
     * A stored 0 becomes 1, and any nonzero value becomes 0.
     */
    public static boolean toggleBool(class_1799 s, String n) {
        class_2487 root = root(s); class_2487 c = sect(vars(root), "bool");
        if (!c.method_10545(n)) return false; c.method_10569(n, c.method_10550(n) == 0 ? 1 : 0); persist(s, root); return true;
    }

    // --- String ops (existing must be present) ---
    public static boolean setString(class_1799 s, String n, String v) {
        // v is stored as given, without the null-to-empty conversion that add applies.
        class_2487 root = root(s); class_2487 c = sect(vars(root), "string");
        if (!c.method_10545(n)) return false; c.method_10582(n, v); persist(s, root); return true;
    }
}
