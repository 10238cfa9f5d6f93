package net.zenrolor.utility.commands;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.zenrolor.utility.data.VariableStorage;

/**
 * Command handlers and suggestion providers for values kept in VariableStorage trees. Each handler
 * returns 1 on success and 0 after sending an error, and Brigadier takes that number as the
 * command result.
 */
public final class VariableCommand {

    /** name suggestions from the typed bucket of the subtree found at "tree" + the subsubtree base */
    private static SuggestionProvider<class_2168> subsubtreeBucketNameSuggestor(VariableStorage.TypeKey want) {
        return (ctx, b) -> {
            VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
            String tree;
            // During suggestion the earlier arguments may not be parsed yet, and reading them
            // throws. Any failure yields an empty suggestion list rather than an error.
            try { tree = StringArgumentType.getString(ctx, "tree"); } catch (Exception e) { return CompletableFuture.completedFuture(b.build()); }
            String base;
            try { base = getSubsubtreeBase(ctx); } catch (Exception e) { return CompletableFuture.completedFuture(b.build()); }

            VariableStorage.TreeEntry entry = s.getTreeEntry(tree, base);
            if (entry == null || !entry.isSubtree()) return CompletableFuture.completedFuture(b.build());

            // getRemaining is the text typed so far for this argument. Only keys starting with it
            // are offered, and an empty prefix offers every key in the bucket.
            String partial = b.getRemaining();
            switch (want) {
                case FLOAT -> entry.subtree.floats.keySet().stream().filter(k -> k.startsWith(partial)).forEach(b::suggest);
                case INT -> entry.subtree.ints.keySet().stream().filter(k -> k.startsWith(partial)).forEach(b::suggest);
                case BOOL -> entry.subtree.bools.keySet().stream().filter(k -> k.startsWith(partial)).forEach(b::suggest);
                case STRING -> entry.subtree.strings.keySet().stream().filter(k -> k.startsWith(partial)).forEach(b::suggest);
                default -> {}
            }
            return CompletableFuture.completedFuture(b.build());
        };
    }

    /** suggests names of non-leaf children inside "base" */
    private static final SuggestionProvider<class_2168> SUBSUBSUBTREE_NAME_SUGGESTOR_IN = (ctx, b) -> {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree, base;
        try {
            tree = StringArgumentType.getString(ctx, "tree");
            base = getSubsubtreeBase(ctx);
        } catch (Exception e) {
            return CompletableFuture.completedFuture(b.build());
        }

        VariableStorage.TreeEntry parent = s.getTreeEntry(tree, base);
        if (parent == null || parent.children == null) return CompletableFuture.completedFuture(b.build());

        String partial = b.getRemaining(); 
        for (var ent : parent.children.entrySet()) {
            VariableStorage.TreeEntry te = ent.getValue();
            // Null children and leaves are skipped, so only entries that can act as a further
            // level are offered.
            if (te != null && !te.isLeaf() && ent.getKey().startsWith(partial)) {
                b.suggest(ent.getKey()); 
            }
        }
        return CompletableFuture.completedFuture(b.build());
    };

    /**
     * Removes one value of type want from the entry at base, whether that entry keeps typed
     * buckets or child leaves.
     */
    private static int gSSRemoveByType_in(CommandContext<class_2168> ctx, VariableStorage.TypeKey want) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        // A dotted name is cut down to a key relative to base. With base "a.b", the name "a.b.x"
        // becomes "x". Any other dotted name keeps only its last segment, so "c.x.y" becomes "y".
        // With base "a", the name "a.b.c" becomes "b.c" and still holds a dot.
        if (name.indexOf('.') >= 0) {
            String baseDot = base.isEmpty() ? "" : base + ".";
            if (!baseDot.isEmpty() && name.startsWith(baseDot)) {
                name = name.substring(baseDot.length());
            } else {
                name = name.substring(name.lastIndexOf('.') + 1);
            }
        }

        VariableStorage.TreeEntry parent = s.getTreeEntry(tree, base);
        if (parent == null) {
            ctx.getSource().method_9213(class_2561.method_43470("No such subsubtree path: " + tree + "." + base));
            return 0;
        }

        // A subtree parent keeps its values in typed buckets, so removal goes through the bucket
        // for want. Any other parent holds values as child entries, and a child is unset only when
        // it is a leaf of exactly the wanted type.
        boolean ok = false;
        if (parent.isSubtree()) {
            ok = s.subtreeRemove(tree, base, want, name);
        } else {
            String childPath = combinePath(base, name);
            VariableStorage.TreeEntry child = s.getTreeEntry(tree, childPath);
            if (child != null && child.isLeaf() && child.type == want) {
                ok = s.unsetTreeKey(tree, childPath);
            } else {
                ok = false;
            }
        }

        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Nothing to remove in subsubtree: " + name));
            return 0;
        }
        // The name is reassigned above, so the lambda needs this effectively final copy.
        String finalName = name;
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubtree " + tree + "." + base + ": removed " + want.name().toLowerCase(Locale.ROOT) + " \"" + finalName + "\""), false);
        return 1;
    }

    /** Names of leaf keys of a specific type inside the target subsubtree bucket (if it's a subtree)
     *  and among its child entries that are leaves of that type. */
    private static SuggestionProvider<class_2168> subsubtreeLeafLocalSuggestor(VariableStorage.TypeKey want) {
        return (ctx, b) -> {
            VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
            String tree, base;
            try {
                tree = StringArgumentType.getString(ctx, "tree");
                base = getSubsubtreeBase(ctx);
            } catch (Exception e) {
                return CompletableFuture.completedFuture(b.build());
            }

            VariableStorage.TreeEntry entry = s.getTreeEntry(tree, base);
            if (entry == null) return CompletableFuture.completedFuture(b.build());

            String partial = b.getRemaining();

            // Case 1: entry is a subtree -> suggest from its bucket(s)
            if (entry.isSubtree() && entry.subtree != null) {
                switch (want) {
                    case FLOAT -> entry.subtree.floats.keySet().stream().filter(k -> k.startsWith(partial)).forEach(b::suggest);
                    case INT -> entry.subtree.ints.keySet().stream().filter(k -> k.startsWith(partial)).forEach(b::suggest);
                    case BOOL -> entry.subtree.bools.keySet().stream().filter(k -> k.startsWith(partial)).forEach(b::suggest);
                    case STRING -> entry.subtree.strings.keySet().stream().filter(k -> k.startsWith(partial)).forEach(b::suggest);
                    default -> {}
                }
            }

            // Case 2: children of the entry that are leaves of the wanted type
            if (entry.children != null) {
                for (String k : entry.children.keySet()) {
                    if (!k.startsWith(partial)) continue;
                    // A blank base means the entry is the tree root, so the child key alone is its
                    // path. Otherwise the path is the base and the key joined by a dot.
                    VariableStorage.TreeEntry child = s.getTreeEntry(tree, base.isBlank() ? k : base + "." + k);
                    if (child != null && child.isLeaf() && child.type == want) {
                        b.suggest(k);
                    }
                }
            }

            return CompletableFuture.completedFuture(b.build());
        };
    }

    /**
     * Removes a whole subtree entry at base plus name. A missing path, a non-subtree entry and a
     * failed unset each send their own message and return 0.
     */
    private static int gTreeRemoveSubsubsubtree_in(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        String full = combinePath(base, name);

        var e = s.getTreeEntry(tree, full);
        if (e == null) {
            ctx.getSource().method_9213(class_2561.method_43470("No such path \"" + tree + "." + full + "\"."));
            return 0;
        }
        // Only subtree entries can be removed here. A leaf at the same path is left alone and
        // reported.
        if (!e.isSubtree()) {
            ctx.getSource().method_9213(class_2561.method_43470("Path \"" + tree + "." + full + "\" is not a subsubsubtree."));
            return 0;
        }

        boolean ok = s.unsetTreeKey(tree, full);
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Nothing to remove at \"" + tree + "." + full + "\"."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Removed subsubsubtree \"" + tree + "." + full + "\""), false);
        return 1;
    }

    // ---------- name suggestor for subtree (bucket) ----------
    private static SuggestionProvider<class_2168> subtreeBucketNameSuggestor(VariableStorage.TypeKey want) {
        return (ctx, b) -> {
            VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
            String tree;
            try {
                tree = StringArgumentType.getString(ctx, "tree");
            } catch (Exception e) {
                return CompletableFuture.completedFuture(b.build());
            }
            String base;
            try {
                base = StringArgumentType.getString(ctx, "path");
            } catch (Exception e) {
                return CompletableFuture.completedFuture(b.build());
            }

            VariableStorage.TreeEntry entry = s.getTreeEntry(tree, base);
            if (entry == null || !entry.isSubtree()) return CompletableFuture.completedFuture(b.build());

            String partial = b.getRemaining();
            switch (want) {
                case FLOAT -> entry.subtree.floats.keySet().stream().filter(k -> k.startsWith(partial)).forEach(b::suggest);
                case INT -> entry.subtree.ints.keySet().stream().filter(k -> k.startsWith(partial)).forEach(b::suggest);
                case BOOL -> entry.subtree.bools.keySet().stream().filter(k -> k.startsWith(partial)).forEach(b::suggest);
                case STRING -> entry.subtree.strings.keySet().stream().filter(k -> k.startsWith(partial)).forEach(b::suggest);
                default -> {}
            }
            return CompletableFuture.completedFuture(b.build());
        };
    }

    // ---------- subtree: keyed field ops ----------
    private static int gTreeAddF_in(CommandContext<class_2168> ctx, double v) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx), base = getSubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        VariableStorage.TreeEntry entry = s.getTreeEntry(tree, base);
        // Adding requires an existing subtree at base. A missing path or a leaf there is refused
        // before storage is touched.
        if (entry == null || !entry.isSubtree()) {
            ctx.getSource().method_9213(class_2561.method_43470("Path \"" + tree + "." + base + "\" is not a subtree."));
            return 0;
        }
        // Any false result is reported as a name clash, whatever made the add fail.
        boolean ok = s.subtreeAdd(tree, base, VariableStorage.TypeKey.FLOAT, name, v);
        if (!ok) { ctx.getSource().method_9213(class_2561.method_43470("Name already exists in subtree: " + name)); return 0; }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subtree " + tree + "." + base + ": added float \"" + name + "\" = " + v), false);
        return 1;
    }

    private static int gTreeAddI_in(CommandContext<class_2168> ctx, int v) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx), base = getSubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        VariableStorage.TreeEntry entry = s.getTreeEntry(tree, base);
        if (entry == null || !entry.isSubtree()) {
            ctx.getSource().method_9213(class_2561.method_43470("Path \"" + tree + "." + base + "\" is not a subtree."));
            return 0;
        }
        boolean ok = s.subtreeAdd(tree, base, VariableStorage.TypeKey.INT, name, v);
        if (!ok) { ctx.getSource().method_9213(class_2561.method_43470("Name already exists in subtree: " + name)); return 0; }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subtree " + tree + "." + base + ": added int \"" + name + "\" = " + v), false);
        return 1;
    }

    private static int gTreeAddB_in(CommandContext<class_2168> ctx, boolean v) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx), base = getSubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        VariableStorage.TreeEntry entry = s.getTreeEntry(tree, base);
        if (entry == null || !entry.isSubtree()) {
            ctx.getSource().method_9213(class_2561.method_43470("Path \"" + tree + "." + base + "\" is not a subtree."));
            return 0;
        }
        boolean ok = s.subtreeAdd(tree, base, VariableStorage.TypeKey.BOOL, name, v);
        if (!ok) { ctx.getSource().method_9213(class_2561.method_43470("Name already exists in subtree: " + name)); return 0; }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subtree " + tree + "." + base + ": added bool \"" + name + "\" = " + v), false);
        return 1;
    }

    private static int gTreeAddS_in(CommandContext<class_2168> ctx, String v) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx), base = getSubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        VariableStorage.TreeEntry entry = s.getTreeEntry(tree, base);
        if (entry == null || !entry.isSubtree()) {
            ctx.getSource().method_9213(class_2561.method_43470("Path \"" + tree + "." + base + "\" is not a subtree."));
            return 0;
        }
        // The string is resolved once, before storing. The resolved text, not the raw argument, is
        // what is kept and echoed.
        String rv = resolveOnWrite(v, ctx.getSource());
        boolean ok = s.subtreeAdd(tree, base, VariableStorage.TypeKey.STRING, name, rv);
        if (!ok) { ctx.getSource().method_9213(class_2561.method_43470("Name already exists in subtree: " + name)); return 0; }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subtree " + tree + "." + base + ": added string \"" + name + "\" = \"" + rv + "\""), false);
        return 1;
    }

    /**
     * Applies set, add, subtract, multiply or divide to an existing float. An unknown op is
     * reported, not ignored.
     */
    private static int gTreeEditF_in(CommandContext<class_2168> ctx, String op) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx), base = getSubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        // A null means the name is absent from the float bucket. The bucket's values are read as
        // Double.
        Double cur = (Double) s.subtreeGet(tree, base, VariableStorage.TypeKey.FLOAT, name);
        if (cur == null) { ctx.getSource().method_9213(class_2561.method_43470("No such float in subtree: " + name)); return 0; }

        // The operand is read only after the target is known to exist.
        double v = DoubleArgumentType.getDouble(ctx, "value");
        // Zero is rejected before the switch because double division does not throw. 5 / 0 gives
        // Infinity and 0 / 0 gives NaN, and either would then be stored.
        if ("divide".equals(op) && v == 0) { ctx.getSource().method_9213(class_2561.method_43470("Cannot divide by zero.")); return 0; }
        boolean ok;
        switch (op) {
            case "set" -> ok = s.subtreeSet(VariableStorage.TypeKey.FLOAT, tree, base, name, v);
            case "add" -> ok = s.subtreeOpFloat(tree, base, name, x -> x + v);
            case "subtract" -> ok = s.subtreeOpFloat(tree, base, name, x -> x - v);
            case "multiply" -> ok = s.subtreeOpFloat(tree, base, name, x -> x * v);
            case "divide" -> ok = s.subtreeOpFloat(tree, base, name, x -> x / v);
            default -> { ctx.getSource().method_9213(class_2561.method_43470("Unknown op: " + op)); return 0; }
        }
        if (!ok) { ctx.getSource().method_9213(class_2561.method_43470("Failed to edit float: " + name)); return 0; }
        // Read back after the edit so the message shows the value actually stored.
        double now = (Double) s.subtreeGet(tree, base, VariableStorage.TypeKey.FLOAT, name);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subtree " + tree + "." + base + " float \"" + name + "\": " + op + " " + v + " -> now " + now), false);
        return 1;
    }

    /**
     * Same ops as the float edit, applied to an existing int with int arithmetic.
     */
    private static int gTreeEditI_in(CommandContext<class_2168> ctx, String op) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx), base = getSubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        Integer cur = (Integer) s.subtreeGet(tree, base, VariableStorage.TypeKey.INT, name);
        if (cur == null) { ctx.getSource().method_9213(class_2561.method_43470("No such int in subtree: " + name)); return 0; }

        int v = IntegerArgumentType.getInteger(ctx, "value");
        boolean ok;
        switch (op) {
            case "set" -> ok = s.subtreeSet(VariableStorage.TypeKey.INT, tree, base, name, v);
            case "add" -> ok = s.subtreeOpInt(tree, base, name, x -> x + v);
            case "subtract" -> ok = s.subtreeOpInt(tree, base, name, x -> x - v);
            case "multiply" -> ok = s.subtreeOpInt(tree, base, name, x -> x * v);
            // Unlike the float edit, zero is not rejected up front: dividing by zero leaves the
            // value unchanged and still reports success. Division truncates toward zero, so -7
            // divided by 2 gives -3. Add, subtract and multiply wrap on overflow, so 2147483647
            // plus 1 gives -2147483648.
            case "divide" -> ok = s.subtreeOpInt(tree, base, name, x -> v == 0 ? x : x / v);
            default -> { ctx.getSource().method_9213(class_2561.method_43470("Unknown op: " + op)); return 0; }
        }
        if (!ok) { ctx.getSource().method_9213(class_2561.method_43470("Failed to edit int: " + name)); return 0; }
        int now = (Integer) s.subtreeGet(tree, base, VariableStorage.TypeKey.INT, name);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subtree " + tree + "." + base + " int \"" + name + "\": " + op + " " + v + " -> now " + now), false);
        return 1;
    }

    private static int gTreeToggleB_in(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx), base = getSubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        Boolean cur = (Boolean) s.subtreeGet(tree, base, VariableStorage.TypeKey.BOOL, name);
        if (cur == null) { ctx.getSource().method_9213(class_2561.method_43470("No such bool in subtree: " + name)); return 0; }

        // The bool is flipped from its stored value, so the command needs no value argument.
        boolean now = !cur;
        if (!s.subtreeSet(VariableStorage.TypeKey.BOOL, tree, base, name, now)) { ctx.getSource().method_9213(class_2561.method_43470("Failed to toggle bool: " + name)); return 0; }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subtree " + tree + "." + base + " bool \"" + name + "\": toggle -> now " + now), false);
        return 1;
    }

    private static int gTreeSetB_in(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx), base = getSubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        Boolean cur = (Boolean) s.subtreeGet(tree, base, VariableStorage.TypeKey.BOOL, name);
        if (cur == null) { ctx.getSource().method_9213(class_2561.method_43470("No such bool in subtree: " + name)); return 0; }

        boolean v = BoolArgumentType.getBool(ctx, "value");
        if (!s.subtreeSet(VariableStorage.TypeKey.BOOL, tree, base, name, v)) { ctx.getSource().method_9213(class_2561.method_43470("Failed to set bool: " + name)); return 0; }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subtree " + tree + "." + base + " bool \"" + name + "\": set -> now " + v), false);
        return 1;
    }

    private static int gTreeSetS_in(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx), base = getSubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        String v = StringArgumentType.getString(ctx, "value");
        // Resolution runs before the existence check, so it happens even when the name turns out
        // to be missing.
        String rv = resolveOnWrite(v, ctx.getSource());

        String cur = (String) s.subtreeGet(tree, base, VariableStorage.TypeKey.STRING, name);
        if (cur == null) { ctx.getSource().method_9213(class_2561.method_43470("No such string in subtree: " + name)); return 0; }

        if (!s.subtreeSet(VariableStorage.TypeKey.STRING, tree, base, name, rv)) { ctx.getSource().method_9213(class_2561.method_43470("Failed to set string: " + name)); return 0; }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subtree " + tree + "." + base + " string \"" + name + "\": set -> now \"" + rv + "\""), false);
        return 1;
    }

    /**
     * Prints one typed value. A null from storage means the name is missing, and the message names
     * the type.
     */
    private static int gTreeGetByType_in(CommandContext<class_2168> ctx, VariableStorage.TypeKey want) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx), base = getSubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        Object val = s.subtreeGet(tree, base, want, name);
        if (val == null) {
            ctx.getSource().method_9213(class_2561.method_43470("No such " + want.name().toLowerCase() + " in subtree: " + name));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subtree " + tree + "." + base + " " + want.name().toLowerCase() + " \"" + name + "\" = " + val), false);
        return 1;
    }

    private static int gTreeRemoveByType_in(CommandContext<class_2168> ctx, VariableStorage.TypeKey want) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx), base = getSubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        // There is no subtree check first. A missing path and a missing name both show up as a
        // false result.
        boolean ok = s.subtreeRemove(tree, base, want, name);
        if (!ok) { ctx.getSource().method_9213(class_2561.method_43470("Nothing to remove in subtree: " + name)); return 0; }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subtree " + tree + "." + base + ": removed " + want.name().toLowerCase() + " \"" + name + "\""), false);
        return 1;
    }
}
