package net.zenrolor.utility.commands;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.zenrolor.utility.data.VariableStorage;

/**
 * Handlers for the variable command. Each returns 1 on success and 0 on failure, and reports the
 * outcome to the command source. Tree paths are dotted, such as "a.b.c".
 */
public final class VariableCommand {

    // Recursively suggests every leaf of the given type below parent whose full path starts with prefix.
    private static void suggestLeavesOfType(VariableStorage s, String tree,
                                            VariableStorage.TypeKey want, String parent,
                                            String prefix, SuggestionsBuilder b) {
        for (String k : s.treeKeys(tree, parent)) {
            // Child keys are stored relative to their parent, so the full path is rebuilt: parent
            // "a" and key "b" give "a.b".
            String full = parent.isEmpty() ? k : parent + "." + k;
            VariableStorage.TreeEntry e = s.getTreeEntry(tree, full);
            // A key listed by treeKeys that has no entry is skipped rather than ending the walk.
            if (e == null) continue;
            if (e.isLeaf()) {
                if (e.type == want && full.startsWith(prefix)) b.suggest(full);
            } else {
                suggestLeavesOfType(s, tree, want, full, prefix, b);
            }
        }
    }

    private static String combinePath(String base, String leaf) {
        // A null or blank base yields the leaf alone, with no leading dot. "a" and "b" give "a.b".
        return base == null || base.isBlank() ? leaf : base + "." + leaf;
    }

    private static final class TreePath {
        final String tree;
        /**
         * An empty basePath is how callers detect a command aimed at the whole tree.
         */
        final String basePath; // "" for whole-tree commands
        TreePath(String tree, String basePath) { this.tree = tree; this.basePath = basePath; }
    }

    private static String getSubtreeBase(CommandContext<class_2168> ctx) {
        return StringArgumentType.getString(ctx, "path");
    }

    private static SuggestionProvider<class_2168> treeLeafSuggestorWithin(VariableStorage.TypeKey want) {
        return (ctx, b) -> {
            VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
            String tree;
            // While suggestions are built, the tree argument may not be parsed yet, so the lookup
            // can throw. That case, and an unknown tree, yield no suggestions instead of an error.
            try { tree = StringArgumentType.getString(ctx, "tree"); } catch (Exception e) { return CompletableFuture.completedFuture(b.build()); }
            if (!s.treeNames().contains(tree)) return CompletableFuture.completedFuture(b.build());

            // When the path argument is not in this context, the search starts from the tree root.
            String base = "";
            try {
                base = getSubtreeBase(ctx);
            } catch (Exception ignored) {
            }
            String partial = b.getRemaining();
            // Suggestions are matched against full dotted paths, so the typed fragment is joined
            // to the base first. For base "a.b" and typed "c" the prefix is "a.b.c"; with an empty
            // base it is just "c".
            String fullPrefix = (base.isEmpty() ? "" : base + ".") + partial;

            suggestLeavesOfType(s, tree, want, base, fullPrefix, b);
            return CompletableFuture.completedFuture(b.build());
        };
    }

    private static SuggestionProvider<class_2168> treeLeafSuggestorDirect(VariableStorage.TypeKey want) {
        return (ctx, b) -> {
            VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
            String tree;
            try { tree = StringArgumentType.getString(ctx, "tree"); } catch (Exception e) { return CompletableFuture.completedFuture(b.build()); }
            if (!s.treeNames().contains(tree)) return CompletableFuture.completedFuture(b.build());

            String partial = b.getRemaining();
            // Only top-level keys are checked and nothing is descended into, so leaves inside
            // subtrees are never offered here.
            for (String k : s.treeKeys(tree, "")) {
                VariableStorage.TreeEntry e = s.getTreeEntry(tree, k);
                if (e != null && e.isLeaf() && e.type == want && k.startsWith(partial)) {
                    b.suggest(k);
                }
            }
            return CompletableFuture.completedFuture(b.build());
        };
    }

    private static SuggestionProvider<class_2168> treeLeafSuggestorOf(VariableStorage.TypeKey want) {
        return (ctx, b) -> {
            VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
            String tree;
            try { tree = StringArgumentType.getString(ctx, "tree"); } catch (Exception e) { return CompletableFuture.completedFuture(b.build()); }
            if (!s.treeNames().contains(tree)) return CompletableFuture.completedFuture(b.build());

            String partial = b.getRemaining();
            // The search starts at the root, so the typed text is compared against complete paths
            // from the tree's top.
            suggestLeavesOfType(s, tree, want, "", partial, b);
            return CompletableFuture.completedFuture(b.build());
        };
    }

    private static final SuggestionProvider<class_2168> TREE_NAME_SUGGESTOR = (ctx, builder) -> {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        for (String t : s.treeNames()) builder.suggest(t);
        return builder.buildFuture();
    };

    private static int gTreeAddSubtree(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());

        final String tree = getTree(ctx);
        final String path = getKeyPath(ctx);

        // The tree must exist before anything else is checked, so a missing tree gets its own
        // message.
        if (!s.treeNames().contains(tree)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such tree \"" + tree + "\". Create it first with /variable global add tree " + tree));
            return 0;
        }

        if (path == null || path.isBlank()) {
            ctx.getSource().method_9213(class_2561.method_43470("Please provide a subtree path, e.g. \"/variable global edit tree "
                    + tree + " add subtree ExampleSubTree\""));
            return 0;
        }

        // ensureSubtree returning false covers both an existing subtree and a value or subtree
        // that blocks the path; the message does not tell them apart.
        boolean created = s.ensureSubtree(tree, path);
        if (!created) {
            ctx.getSource().method_9213(class_2561.method_43470(
                    "Could not create subtree at \"" + tree + "." + path + "\". It may already exist or a value/subtree blocks that path."));
            return 0;
        }

        ctx.getSource().method_9226(() -> class_2561.method_43470("Subtree created at \"" + tree + "." + path + "\""), false);
        return 1;
    }

    private static int gTreeAddF(CommandContext<class_2168> ctx, double value) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        final String tree = getTree(ctx);
        final String path = getKeyPath(ctx);

        if (!s.treeNames().contains(tree)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such tree \"" + tree + "\". Create it first with /variable global add tree " + tree));
            return 0;
        }

        int lastDot = path.lastIndexOf('.');
        // Missing parent nodes are created before the duplicate check. For "a.b.c" this creates
        // "a.b"; a path with no dot is a top-level key and needs no parent.
        if (lastDot >= 0) s.mkdirs(tree, path.substring(0, lastDot));

        if (s.getTreeEntry(tree, path) != null) {
            ctx.getSource().method_9213(class_2561.method_43470("Key already exists at " + tree + "." + path));
            return 0;
        }
        s.setTreeValue(tree, path, VariableStorage.TypeKey.FLOAT, value);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Created " + tree + "." + path + " = (float) " + value), false);
        return 1;
    }

    private static int gTreeAddI(CommandContext<class_2168> ctx, int value) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        final String tree = getTree(ctx);
        final String path = getKeyPath(ctx);

        if (!s.treeNames().contains(tree)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such tree \"" + tree + "\". Create it first with /variable global add tree " + tree));
            return 0;
        }

        int lastDot = path.lastIndexOf('.');
        if (lastDot >= 0) s.mkdirs(tree, path.substring(0, lastDot));

        if (s.getTreeEntry(tree, path) != null) {
            ctx.getSource().method_9213(class_2561.method_43470("Key already exists at " + tree + "." + path));
            return 0;
        }
        s.setTreeValue(tree, path, VariableStorage.TypeKey.INT, value);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Created " + tree + "." + path + " = (int) " + value), false);
        return 1;
    }

    private static int gTreeAddB(CommandContext<class_2168> ctx, boolean value) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        final String tree = getTree(ctx);
        final String path = getKeyPath(ctx);

        if (!s.treeNames().contains(tree)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such tree \"" + tree + "\". Create it first with /variable global add tree " + tree));
            return 0;
        }

        int lastDot = path.lastIndexOf('.');
        if (lastDot >= 0) s.mkdirs(tree, path.substring(0, lastDot));

        if (s.getTreeEntry(tree, path) != null) {
            ctx.getSource().method_9213(class_2561.method_43470("Key already exists at " + tree + "." + path));
            return 0;
        }
        s.setTreeValue(tree, path, VariableStorage.TypeKey.BOOL, value);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Created " + tree + "." + path + " = (bool) " + value), false);
        return 1;
    }

    private static int gTreeAddS(CommandContext<class_2168> ctx, String value) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        final String tree = getTree(ctx);
        final String path = getKeyPath(ctx);

        if (!s.treeNames().contains(tree)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such tree \"" + tree + "\". Create it first with /variable global add tree " + tree));
            return 0;
        }

        int lastDot = path.lastIndexOf('.');
        if (lastDot >= 0) s.mkdirs(tree, path.substring(0, lastDot));

        if (s.getTreeEntry(tree, path) != null) {
            ctx.getSource().method_9213(class_2561.method_43470("Key already exists at " + tree + "." + path));
            return 0;
        }
        // The stored and echoed value is the result of resolveOnWrite, not the raw argument.
        String rv = resolveOnWrite(value, ctx.getSource());
        s.setTreeValue(tree, path, VariableStorage.TypeKey.STRING, rv);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Created " + tree + "." + path + " = (string) \"" + rv + "\""), false);
        return 1;
    }

    private static int gTreeEditF(CommandContext<class_2168> ctx, String op) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        final String tree = getTree(ctx);
        final String path = getKeyPath(ctx);
        VariableStorage.TreeEntry e = s.getTreeEntry(tree, path);
        // Only an existing FLOAT leaf can be edited. A missing path, a node or another type are
        // all reported as "no such float key".
        if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.FLOAT) {
            ctx.getSource().method_9213(class_2561.method_43470("No such float key at " + tree + "." + path));
            return 0;
        }

        double v = DoubleArgumentType.getDouble(ctx, "value");
        // The zero check runs before any arithmetic, so a failed divide never writes the key. It
        // also catches -0.0, because -0.0 == 0.0 is true in Java.
        if ("divide".equals(op) && v == 0.0D) {
            ctx.getSource().method_9213(class_2561.method_43470("Cannot divide by zero."));
            return 0;
        }

        // Entries of type FLOAT or INT must hold a Number, or this cast throws.
        double cur = ((Number) e.value).doubleValue();
        double now = switch (op) {
            case "set" -> v;
            case "add" -> cur + v;
            case "subtract" -> cur - v;
            case "multiply" -> cur * v;
            case "divide" -> cur / v;
            // An op name not listed here rewrites the current value unchanged.
            default -> cur;
        };
        s.setTreeValue(tree, path, VariableStorage.TypeKey.FLOAT, now);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Float " + tree + "." + path + ": " + op + " " + v + " -> now " + now), false);
        return 1;
    }

    private static int gTreeEditI(CommandContext<class_2168> ctx, String op) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        final String tree = getTree(ctx);
        final String path = getKeyPath(ctx);
        VariableStorage.TreeEntry e = s.getTreeEntry(tree, path);
        if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.INT) {
            ctx.getSource().method_9213(class_2561.method_43470("No such int key at " + tree + "." + path));
            return 0;
        }

        int v = IntegerArgumentType.getInteger(ctx, "value");
        int cur = ((Number) e.value).intValue();
        // Add, subtract and multiply use plain int arithmetic, so a result past the int range
        // wraps around rather than failing.
        int now = switch (op) {
            case "set" -> v;
            case "add" -> cur + v;
            case "subtract" -> cur - v;
            case "multiply" -> cur * v;
            // Dividing an int by zero leaves the value as it was and still reports success.
            // Otherwise this is Java integer division, which truncates toward zero: 7 / 2 gives 3
            // and -7 / 2 gives -3.
            case "divide" -> v == 0 ? cur : (cur / v);
            default -> cur;
        };
        s.setTreeValue(tree, path, VariableStorage.TypeKey.INT, now);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Int " + tree + "." + path + ": " + op + " " + v + " -> now " + now), false);
        return 1;
    }

    private static int gTreeToggleB(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        final String tree = getTree(ctx);
        final String path = getKeyPath(ctx);

        VariableStorage.TreeEntry e = s.getTreeEntry(tree, path);
        if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.BOOL) {
            ctx.getSource().method_9213(class_2561.method_43470("No such bool key at " + tree + "." + path));
            return 0;
        }

        // A BOOL entry must hold a Boolean, or this cast and unboxing throw.
        boolean cur = (Boolean) e.value;
        boolean now = !cur;
        s.setTreeValue(tree, path, VariableStorage.TypeKey.BOOL, now);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Bool " + tree + "." + path + ": toggle -> now " + now), false);
        return 1;
    }

    private static int gTreeSetB(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        final String tree = getTree(ctx);
        final String path = getKeyPath(ctx);
        VariableStorage.TreeEntry e = s.getTreeEntry(tree, path);
        if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.BOOL) {
            ctx.getSource().method_9213(class_2561.method_43470("No such bool key at " + tree + "." + path));
            return 0;
        }

        boolean v = BoolArgumentType.getBool(ctx, "value");
        s.setTreeValue(tree, path, VariableStorage.TypeKey.BOOL, v);
        // The stored value is the argument as given; the old value is not read.
        ctx.getSource().method_9226(() -> class_2561.method_43470("Bool " + tree + "." + path + ": set " + v + " -> now " + v), false);
        return 1;
    }

    private static int gTreeSetS(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        final String tree = getTree(ctx);
        final String path = getKeyPath(ctx);
        VariableStorage.TreeEntry e = s.getTreeEntry(tree, path);
        if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.STRING) {
            ctx.getSource().method_9213(class_2561.method_43470("No such string key at " + tree + "." + path));
            return 0;
        }

        String v = StringArgumentType.getString(ctx, "value");
        // As with creation, the stored value is the result of resolveOnWrite, not the raw
        // argument.
        String rv = resolveOnWrite(v, ctx.getSource());
        s.setTreeValue(tree, path, VariableStorage.TypeKey.STRING, rv);
        ctx.getSource().method_9226(() -> class_2561.method_43470("String " + tree + "." + path + ": set \"" + rv + "\""), false);
        return 1;
    }

    private static TreePath parseTreePath(CommandContext<class_2168> ctx) {
        String full = StringArgumentType.getString(ctx, "treePath");
        int dot = full.indexOf('.');
        if (dot < 0) return new TreePath(full, "");
        // Everything before the first dot is the tree name and the rest is the path.
        // "stats.player.hp" gives tree "stats" and path "player.hp"; "stats" alone gives an empty
        // path, which means the whole tree.
        return new TreePath(full.substring(0, dot), full.substring(dot + 1));
    }

    private static int gTreeGet(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        TreePath tp = parseTreePath(ctx);
        if (!s.treeNames().contains(tp.tree)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such tree \"" + tp.tree + "\"."));
            return 0;
        }
        // With no path, only the tree's top-level key names are listed, not their values.
        if (tp.basePath.isEmpty()) {
            Set<String> ks = s.treeKeys(tp.tree, "");
            ctx.getSource().method_9226(() -> class_2561.method_43470("Keys @ " + tp.tree + ": "
                    + (ks.isEmpty() ? "<none>" : String.join(", ", ks))), false);
            return 1;
        } else {
            VariableStorage.TreeEntry entry = s.getTreeEntry(tp.tree, tp.basePath);
            if (entry == null) {
                ctx.getSource().method_9213(class_2561.method_43470("No such path \"" + tp.tree + "." + tp.basePath + "\"."));
                return 0;
            }
            if (entry.isLeaf()) {
                ctx.getSource().method_9226(() -> class_2561.method_43470("Tree \"" + tp.tree + "\" " + tp.basePath
                        + " = (" + entry.type.name().toLowerCase(Locale.ROOT) + ") " + entry.value), false);
            } else {
                // For a node, only the names of its direct children are shown, not their contents.
                Set<String> ks = entry.children.keySet();
                ctx.getSource().method_9226(() -> class_2561.method_43470("Tree node \"" + tp.tree + "." + tp.basePath + "\" "
                        + "(keys: " + (ks.isEmpty() ? "<none>" : String.join(", ", ks)) + ")"), false);
            }
            return 1;
        }
    }

    private static int gTreeGetByType(CommandContext<class_2168> ctx, VariableStorage.TypeKey want) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String path = StringArgumentType.getString(ctx, "name");
        VariableStorage.TreeEntry e = s.getTreeEntry(tree, path);
        // Checks run in a fixed order: missing key, then node instead of value, then type
        // mismatch. Each failure gets its own message and returns 0.
        if (e == null) {
            ctx.getSource().method_9213(class_2561.method_43470("No such key \"" + tree + "." + path + "\"."));
            return 0;
        }
        if (!e.isLeaf()) {
            ctx.getSource().method_9213(class_2561.method_43470("Path \"" + tree + "." + path + "\" is a node, not a value."));
            return 0;
        }
        if (e.type != want) {
            ctx.getSource().method_9213(class_2561.method_43470("Type mismatch at \"" + tree + "." + path + "\". "
                    + "Expected " + want.name().toLowerCase(Locale.ROOT) + " but found " + e.type.name().toLowerCase(Locale.ROOT) + "."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Tree \"" + tree + "\" " + path
                + " = (" + e.type.name().toLowerCase(Locale.ROOT) + ") " + e.value), false);
        return 1;
    }

    private static int gTreeRemove(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        TreePath tp = parseTreePath(ctx);
        if (!s.treeNames().contains(tp.tree)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such tree \"" + tp.tree + "\"."));
            return 0;
        }
        // An empty path is refused here, so this command never deletes a whole tree.
        if (tp.basePath.isEmpty()) {
            ctx.getSource().method_9213(class_2561.method_43470("To remove an entire tree use: /variable global tree remove " + tp.tree));
            return 0;
        }
        boolean ok = s.unsetTreeKey(tp.tree, tp.basePath);
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Nothing to remove at \"" + tp.tree + "." + tp.basePath + "\"."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Removed \"" + tp.tree + "." + tp.basePath + "\""), false);
        return 1;
    }

    private static int gTreeRemoveByType(CommandContext<class_2168> ctx, VariableStorage.TypeKey want) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String path = StringArgumentType.getString(ctx, "name");
        VariableStorage.TreeEntry e = s.getTreeEntry(tree, path);
        if (e == null) {
            ctx.getSource().method_9213(class_2561.method_43470("No such key \"" + tree + "." + path + "\"."));
            return 0;
        }
        if (!e.isLeaf()) {
            ctx.getSource().method_9213(class_2561.method_43470("Path \"" + tree + "." + path + "\" is a node, not a value."));
            return 0;
        }
        if (e.type != want) {
            ctx.getSource().method_9213(class_2561.method_43470("Type mismatch at \"" + tree + "." + path + "\". "
                    + "Expected " + want.name().toLowerCase(Locale.ROOT) + " but found " + e.type.name().toLowerCase(Locale.ROOT) + "."));
            return 0;
        }
        // The entry was already found above, but a false result from unsetTreeKey is still
        // reported as a failure.
        boolean ok = s.unsetTreeKey(tree, path);
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Nothing to remove at \"" + tree + "." + path + "\"."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Removed \"" + tree + "." + path + "\""), false);
        return 1;
    }

    private static int gRemove(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());

        VariableStorage.TypeKey t = parseType(StringArgumentType.getString(ctx, "type"));
        String n = StringArgumentType.getString(ctx, "name");

        // remove returns false when no variable of that type and name exists.
        if (!s.remove(t, n)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such variable."));
            return 0;
        }

        ctx.getSource().method_9226(() -> class_2561.method_43470(cap(t.name().toLowerCase()) + " \"" + n + "\": removed"), false);
        return 1;
    }
}
