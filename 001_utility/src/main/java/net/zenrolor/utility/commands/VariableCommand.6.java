package net.zenrolor.utility.commands;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Locale;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.zenrolor.utility.data.VariableStorage;

/**
 * Brigadier command handlers that read and edit VariableStorage trees. Each returns 1 after
 * sending feedback on success, and 0 after sending an error.
 */
public final class VariableCommand {

    /**
     * Edits an existing int in the subsubsubtree and never creates a missing one. Java int
     * arithmetic wraps on overflow: 2147483647 add 1 gives -2147483648. Division truncates toward
     * zero: -7 divide 2 gives -3. An unknown op falls to false and is reported as a failed edit.
     */
    private static int gSSSEditI_in(CommandContext<class_2168> ctx, String op) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        Integer cur = (Integer) s.subtreeGet(tree, base, VariableStorage.TypeKey.INT, name);
        if (cur == null) { ctx.getSource().method_9213(class_2561.method_43470("No such int in subsubsubtree: " + name)); return 0; }
        int v = IntegerArgumentType.getInteger(ctx, "value");
        boolean ok = switch (op) {
            case "set"      -> s.subtreeSet(VariableStorage.TypeKey.INT, tree, base, name, v);
            case "add"      -> s.subtreeOpInt(tree, base, name, x -> x + v);
            case "subtract" -> s.subtreeOpInt(tree, base, name, x -> x - v);
            case "multiply" -> s.subtreeOpInt(tree, base, name, x -> x * v);
            // a zero divisor leaves the value unchanged
            case "divide"   -> s.subtreeOpInt(tree, base, name, x -> v == 0 ? x : x / v);
            default -> false;
        };
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to edit int: " + name)); return 0;
        }
        // The value is read back from storage after the write, so the message shows what was
        // stored rather than a locally computed value.
        int now = (Integer) s.subtreeGet(tree, base, VariableStorage.TypeKey.INT, name);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubsubtree " + tree + "." + base + " int \"" + name + "\": " + op + " " + v + " -> now " + now), false);
        return 1;
    }

    /**
     * Toggling needs the prior value, so a missing bool is an error rather than being created as
     * true.
     */
    private static int gSSSToggleB_in(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        Boolean cur = (Boolean) s.subtreeGet(tree, base, VariableStorage.TypeKey.BOOL, name);
        if (cur == null) { ctx.getSource().method_9213(class_2561.method_43470("No such bool in subsubsubtree: " + name)); return 0; }
        boolean now = !cur;
        if (!s.subtreeSet(VariableStorage.TypeKey.BOOL, tree, base, name, now)) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to toggle bool: " + name)); return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubsubtree " + tree + "." + base + " bool \"" + name + "\": toggle -> now " + now), false);
        return 1;
    }

    private static int gSSSSetB_in(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        Boolean cur = (Boolean) s.subtreeGet(tree, base, VariableStorage.TypeKey.BOOL, name);
        if (cur == null) { ctx.getSource().method_9213(class_2561.method_43470("No such bool in subsubsubtree: " + name)); return 0; }
        boolean v = BoolArgumentType.getBool(ctx, "value");
        if (!s.subtreeSet(VariableStorage.TypeKey.BOOL, tree, base, name, v)) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to set bool: " + name)); return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubsubtree " + tree + "." + base + " bool \"" + name + "\": set -> now " + v), false);
        return 1;
    }

    /**
     * The raw argument is resolved before the existence check, so resolution runs even when the
     * key is missing. Only the resolved text is stored and echoed.
     */
    private static int gSSSSetS_in(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        String v = StringArgumentType.getString(ctx, "value");
        String rv = resolveOnWrite(v, ctx.getSource()); // write-time resolution
        String cur = (String) s.subtreeGet(tree, base, VariableStorage.TypeKey.STRING, name);
        if (cur == null) { ctx.getSource().method_9213(class_2561.method_43470("No such string in subsubsubtree: " + name)); return 0; }
        if (!s.subtreeSet(VariableStorage.TypeKey.STRING, tree, base, name, rv)) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to set string: " + name)); return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubsubtree " + tree + "." + base + " string \"" + name + "\": set -> now \"" + rv + "\""), false);
        return 1;
    }

    /**
     * A null from storage is reported as "No such" for the requested type. The type name is
     * lowercased for the messages.
     */
    private static int gSSSGetByType_in(CommandContext<class_2168> ctx, VariableStorage.TypeKey want) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        Object val = s.subtreeGet(tree, base, want, name);
        if (val == null) {
            ctx.getSource().method_9213(class_2561.method_43470("No such " + want.name().toLowerCase() + " in subsubsubtree: " + name));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubsubtree " + tree + "." + base + " " + want.name().toLowerCase() + " \"" + name + "\" = " + val), false);
        return 1;
    }

    /**
     * Removes a value of the wanted type from the subsubsubtree. A false result is reported as
     * nothing to remove.
     */
    private static int gSSSRemoveByType_in(CommandContext<class_2168> ctx, VariableStorage.TypeKey want) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        // Allow dotted names that match this subsubsubtree context; strip the context prefix if present
        if (name.indexOf('.') >= 0) {
            String baseDot = base.isEmpty() ? "" : (base + ".");
            if (!baseDot.isEmpty() && name.startsWith(baseDot)) {
                name = name.substring(baseDot.length());
            } else {
                // otherwise take last segment
                name = name.substring(name.lastIndexOf('.') + 1);
            }
        }
        boolean ok = s.subtreeRemove(tree, base, want, name);
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Nothing to remove in subsubsubtree: " + name));
            return 0;
        }
        // name is reassigned above, so the lambda needs an effectively final copy.
        String finalName = name; // effectively final for lambda
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubsubtree " + tree + "." + base + ": removed " + want.name().toLowerCase(Locale.ROOT) + " \"" + finalName + "\""), false);
        return 1;
    }

    /**
     * Offers the children of the entry at "path" whose keys start with the typed text, leaves and
     * subtrees alike. Tree or path arguments that are not yet available throw, which yields no
     * suggestions.
     */
    private static final SuggestionProvider<class_2168> SUBSUBTREE_NAME_SUGGESTOR_IN =
            (ctx, b) -> {
                VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
                String tree, base;
                try { tree = StringArgumentType.getString(ctx, "tree"); base = StringArgumentType.getString(ctx, "path"); }
                catch (Exception e) { return b.buildFuture(); }
                VariableStorage.TreeEntry st = s.getTreeEntry(tree, base);
                if (st == null || !st.isSubtree() || st.children == null) return b.buildFuture();
                String partial = b.getRemaining();
                for (String k : st.children.keySet()) if (k.startsWith(partial)) b.suggest(k);
                return b.buildFuture();
            };
    /**
     * The path must name a FLOAT leaf. Dividing by zero is rejected here, whereas the int variant
     * keeps the current value. An unknown op writes the current value back unchanged.
     */
    private static int gSubSubEditF_in(CommandContext<class_2168> ctx, String op) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        String path = combinePath(base, name);
        VariableStorage.TreeEntry e = s.getTreeEntry(tree, path);
        if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.FLOAT) {
            ctx.getSource().method_9213(class_2561.method_43470("No such float key at " + tree + "." + path));
            return 0;
        }
        double v = DoubleArgumentType.getDouble(ctx, "value");
        if ("divide".equals(op) && v == 0.0) { ctx.getSource().method_9213(class_2561.method_43470("Cannot divide by zero.")); return 0; }
        double cur = ((Number) e.value).doubleValue();
        double now = switch (op) {
            case "set" -> v;
            case "add" -> cur + v;
            case "subtract" -> cur - v;
            case "multiply" -> cur * v;
            case "divide" -> cur / v;
            default -> cur;
        };
        s.setTreeValue(tree, path, VariableStorage.TypeKey.FLOAT, now);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Float " + tree + "." + path + ": " + op + " " + v + " -> now " + now), false);
        return 1;
    }

    /**
     * A zero divisor keeps the current value, which is still written back and reported as success.
     * Other ops wrap on int overflow. An unknown op rewrites the current value unchanged.
     */
    private static int gSubSubEditI_in(CommandContext<class_2168> ctx, String op) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        String path = combinePath(base, name);
        VariableStorage.TreeEntry e = s.getTreeEntry(tree, path);
        if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.INT) {
            ctx.getSource().method_9213(class_2561.method_43470("No such int key at " + tree + "." + path));
            return 0;
        }
        int v = IntegerArgumentType.getInteger(ctx, "value");
        int cur = ((Number) e.value).intValue();
        int now = switch (op) {
            case "set" -> v;
            case "add" -> cur + v;
            case "subtract" -> cur - v;
            case "multiply" -> cur * v;
            case "divide" -> (v == 0) ? cur : (cur / v);
            default -> cur;
        };
        s.setTreeValue(tree, path, VariableStorage.TypeKey.INT, now);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Int " + tree + "." + path + ": " + op + " " + v + " -> now " + now), false);
        return 1;
    }

    private static int gSubSubToggleB_in(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        String path = combinePath(base, name);
        VariableStorage.TreeEntry e = s.getTreeEntry(tree, path);
        if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.BOOL) {
            ctx.getSource().method_9213(class_2561.method_43470("No such bool key at " + tree + "." + path));
            return 0;
        }
        // The cast holds because the entry was checked above to be a BOOL leaf.
        boolean now = !((Boolean) e.value);
        s.setTreeValue(tree, path, VariableStorage.TypeKey.BOOL, now);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Bool " + tree + "." + path + ": toggle -> now " + now), false);
        return 1;
    }

    private static int gSubSubSetB_in(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        String path = combinePath(base, name);
        VariableStorage.TreeEntry e = s.getTreeEntry(tree, path);
        if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.BOOL) {
            ctx.getSource().method_9213(class_2561.method_43470("No such bool key at " + tree + "." + path));
            return 0;
        }
        boolean v = BoolArgumentType.getBool(ctx, "value");
        s.setTreeValue(tree, path, VariableStorage.TypeKey.BOOL, v);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Bool " + tree + "." + path + ": set " + v + " -> now " + v), false);
        return 1;
    }

    /**
     * Unlike the subsubsubtree string setter, the argument is stored exactly as typed, with no
     * write-time resolution.
     */
    private static int gSubSubSetS_in(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        String path = combinePath(base, name);
        VariableStorage.TreeEntry e = s.getTreeEntry(tree, path);
        if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.STRING) {
            ctx.getSource().method_9213(class_2561.method_43470("No such string key at " + tree + "." + path));
            return 0;
        }
        String v = StringArgumentType.getString(ctx, "value");
        s.setTreeValue(tree, path, VariableStorage.TypeKey.STRING, v);
        ctx.getSource().method_9226(() -> class_2561.method_43470("String " + tree + "." + path + ": set \"" + v + "\""), false);
        return 1;
    }

    /**
     * The "subsub" segment is appended to the subtree base. Brigadier throws
     * IllegalArgumentException when the argument is not yet parsed, which the suggestors catch.
     */
    private static String getSubsubtreeBase(CommandContext<class_2168> ctx) {
        String base = getSubtreeBase(ctx);
        String sub = StringArgumentType.getString(ctx, "subsub");
        return combinePath(base, sub);
    }
    /**
     * Offers every non-leaf key under "path", without matching it against the typed text.
     */
    private static final SuggestionProvider<class_2168> SUBSUBTREE_NAME_SUGGESTOR =
            (ctx, b) -> {
                VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
                String tree, base;
                try {
                    tree = StringArgumentType.getString(ctx, "tree");
                    base = StringArgumentType.getString(ctx, "path");
                } catch (Exception e) {
                    return b.buildFuture();
                }
                for (String key : s.treeKeys(tree, base)) {
                    String full = combinePath(base, key);
                    VariableStorage.TreeEntry e = s.getTreeEntry(tree, full);
                    if (e != null && !e.isLeaf()) b.suggest(key);
                }
                return b.buildFuture();
            };

    /**
     * Suggests leaves of the wanted type only inside a tree that exists. When the subsub arguments
     * are not parsed yet, base falls back to "" and suggestions are taken without a base prefix.
     */
    private static SuggestionProvider<class_2168> subsubtreeLeafSuggestorWithin(VariableStorage.TypeKey want) {
        return (ctx, b) -> {
            VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
            String tree;
            try { tree = StringArgumentType.getString(ctx, "tree"); } catch (Exception e) { return b.buildFuture(); }
            if (!s.treeNames().contains(tree)) return b.buildFuture();
            String base;
            try { base = getSubsubtreeBase(ctx); } catch (Exception e) { base = ""; }
            String partial = b.getRemaining();
            // The typed text is matched against full paths. With base "a.b" and typed "c", the
            // prefix is "a.b.c".
            String fullPrefix = (base.isEmpty() ? "" : base + ".") + partial;
            suggestLeavesOfType(s, tree, want, base, fullPrefix, b);
            return b.buildFuture();
        };
    }

    /**
     * The subsubtree is removed as a named child of the subtree base, not as a full dotted path.
     */
    private static int gTreeRemoveSubsubtree_in(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubtreeBase(ctx); // parent path
        String name = StringArgumentType.getString(ctx, "name");

        boolean ok = s.removeSubtreeChild(tree, base, name);
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470(
                    "No such subsubtree \"" + tree + "." + (base.isBlank() ? "" : base + ".") + name + "\"."
            ));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "Removed subsubtree \"" + tree + "." + (base.isBlank() ? "" : base + ".") + name + "\""
        ), false);
        return 1;
    }
    /**
     * Only subtree children of the entry at the empty path are offered. Leaf children are skipped.
     */
    private static final SuggestionProvider<class_2168> TREE_DIRECT_SUBTREE_NAME_SUGGESTOR =
            (ctx, b) -> {
                VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
                String tree;
                try { tree = StringArgumentType.getString(ctx, "tree"); }
                catch (Exception e) { return b.buildFuture(); }

                VariableStorage.TreeEntry root = s.getTreeEntry(tree, "");
                if (root == null || root.children == null) return b.buildFuture();

                for (var e : root.children.entrySet()) {
                    var te = e.getValue();
                    if (te != null && te.isSubtree()) b.suggest(e.getKey()); // direct children only
                }
                return b.buildFuture();
            };

    /**
     * Edits a float either through the subtree helpers, when the entry at base is a subtree, or
     * through the leaf at base plus name otherwise. Dividing by zero is refused before any lookup,
     * so nothing is read or written in that case.
     */
    private static int gSSEditF_in(CommandContext<class_2168> ctx, String op) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        // An empty base gives an empty prefix that every name starts with, so the whole dotted
        // name is kept: base "" and name "a.b" stay "a.b". A non-matching prefix keeps only the
        // last segment: base "x" and name "y.c" become "c".
        if (name.indexOf('.') >= 0) {
            String baseDot = base.isEmpty() ? "" : (base + ".");
            name = name.startsWith(baseDot) ? name.substring(baseDot.length()) : name.substring(name.lastIndexOf('.') + 1);
        }
        double v = DoubleArgumentType.getDouble(ctx, "value");
        if ("divide".equals(op) && v == 0.0) { ctx.getSource().method_9213(class_2561.method_43470("Cannot divide by zero.")); return 0; }

        VariableStorage.TreeEntry parent = s.getTreeEntry(tree, base);
        if (parent == null) {
            ctx.getSource().method_9213(class_2561.method_43470("No such subsubtree path: " + tree + "." + base));
            return 0;
        }

        boolean ok = false;
        double now = 0.0;
        if (parent.isSubtree()) {
            Double cur = (Double) s.subtreeGet(tree, base, VariableStorage.TypeKey.FLOAT, name);
            if (cur == null) {
                ctx.getSource().method_9213(class_2561.method_43470("No such float in subsubtree: " + name));
                return 0;
            }
            switch (op) {
                case "set"      -> ok = s.subtreeSet(VariableStorage.TypeKey.FLOAT, tree, base, name, v);
                case "add"      -> ok = s.subtreeOpFloat(tree, base, name, x -> x + v);
                case "subtract" -> ok = s.subtreeOpFloat(tree, base, name, x -> x - v);
                case "multiply" -> ok = s.subtreeOpFloat(tree, base, name, x -> x * v);
                case "divide"   -> ok = s.subtreeOpFloat(tree, base, name, x -> x / v);
                // Here an unknown op is an error. The leaf branch below instead writes back the
                // current value.
                default -> { ctx.getSource().method_9213(class_2561.method_43470("Unknown op: " + op)); return 0; }
            }
            // The stored value is read back so the message matches storage.
            if (ok) now = (Double) s.subtreeGet(tree, base, VariableStorage.TypeKey.FLOAT, name);
        } else {
            String path = combinePath(base, name);
            VariableStorage.TreeEntry e = s.getTreeEntry(tree, path);
            if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.FLOAT) {
                ctx.getSource().method_9213(class_2561.method_43470("No such float key at " + tree + "." + path));
                return 0;
            }
            double cur = ((Number) e.value).doubleValue();
            now = switch (op) {
                case "set"      -> v;
                case "add"      -> cur + v;
                case "subtract" -> cur - v;
                case "multiply" -> cur * v;
                case "divide"   -> cur / v;
                default -> cur;
            };
            ok = s.setTreeValue(tree, path, VariableStorage.TypeKey.FLOAT, now);
        }

        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to edit float: " + name));
            return 0;
        }
        // now and name are assigned in several branches, so the lambda captures final copies.
        double finalNow = now;
        String finalName = name;
        ctx.getSource().method_9226(() ->
                        class_2561.method_43470("Subsubtree " + tree + "." + base + " float \"" + finalName + "\": " + op + " " + v + " -> now " + finalNow),
                false);
        return 1;
    }
}
