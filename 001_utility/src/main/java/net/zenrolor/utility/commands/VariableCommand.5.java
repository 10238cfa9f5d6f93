package net.zenrolor.utility.commands;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2564;
import net.zenrolor.utility.data.VariableStorage;

/**
 * Brigadier handlers for stored variables in flat names and nested tree paths. Each handler
 * reports errors to its source and returns 0, or sends feedback and returns 1 on success.
 */
public final class VariableCommand {

    // ===== Replace handlers =====
    private static int gSSReplaceS_in(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = getSubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        var parent = s.getTreeEntry(tree, base);
        if (parent == null) {
            ctx.getSource().method_9213(class_2561.method_43470("No such subsubtree path: " + tree + "." + base));
            return 0;
        }
        String findRaw = StringArgumentType.getString(ctx, "find");
        String withRaw;
        // Any failure to read "with", such as the argument being absent, becomes an empty
        // replacement, so the replace deletes every match.
        try { withRaw = StringArgumentType.getString(ctx, "with"); } catch (Exception ignored) { withRaw = ""; }
        // Both find and with are resolved before replacing. With an empty find, String.replace
        // inserts the replacement at every position, so "ab" with "-" becomes "-a-b-".
        String find = resolveOnWrite(findRaw, ctx.getSource());
        String with = resolveOnWrite(withRaw, ctx.getSource());
        boolean ok;
        // Both shapes are accepted: a subtree bucket keyed by name, or a plain leaf at base.name.
        if (parent.isSubtree()) {
            Object curObj = s.subtreeGet(tree, base, VariableStorage.TypeKey.STRING, name);
            if (!(curObj instanceof String cur)) {
                ctx.getSource().method_9213(class_2561.method_43470("No such string in subsubtree: " + name));
                return 0;
            }
            ok = s.subtreeSet(VariableStorage.TypeKey.STRING, tree, base, name, cur.replace(find, with));
        } else {
            // Not a subtree bucket: the string is stored as a leaf below the base path
            String path = combinePath(base, name);
            var e = s.getTreeEntry(tree, path);
            if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.STRING) {
                ctx.getSource().method_9213(class_2561.method_43470("No such string key at " + tree + "." + path));
                return 0;
            }
            String cur = String.valueOf(e.value);
            ok = s.setTreeValue(tree, path, VariableStorage.TypeKey.STRING, cur.replace(find, with));
        }
        // A failed save is reported after the lookup succeeded, so this message means the write
        // was refused and not that the key is missing.
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "Subsubtree " + tree + "." + base + " string \"" + name + "\": replace \"" + find + "\" -> \"" + with + "\""), false);
        return 1;
    }

    private static int gSSSReplaceS_in(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = getSubsubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        var parent = s.getTreeEntry(tree, base);
        // Unlike the subsubtree replace, this handler accepts only a subtree bucket and has no
        // leaf fallback.
        if (parent == null || !parent.isSubtree()) {
            ctx.getSource().method_9213(class_2561.method_43470("Path \"" + tree + "." + base + "\" is not a subsubsubtree."));
            return 0;
        }
        Object curObj = s.subtreeGet(tree, base, VariableStorage.TypeKey.STRING, name);
        if (!(curObj instanceof String cur)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such string in subsubsubtree: " + name));
            return 0;
        }
        // find and with are read and resolved only after the current string is known to exist, so
        // a missing key never runs resolution.
        String findRaw = StringArgumentType.getString(ctx, "find");
        String withRaw;
        try { withRaw = StringArgumentType.getString(ctx, "with"); } catch (Exception ignored) { withRaw = ""; }
        String find = resolveOnWrite(findRaw, ctx.getSource());
        String with = resolveOnWrite(withRaw, ctx.getSource());
        String updated = cur.replace(find, with);
        boolean ok = s.subtreeSet(VariableStorage.TypeKey.STRING, tree, base, name, updated);
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "Subsubsubtree " + tree + "." + base + " string \"" + name + "\": replace \"" + find + "\" -> \"" + with + "\" -> now \"" + updated + "\""), false);
        return 1;
    }

    // ===== Getters by type for subsubtrees =====
    private static int gSSGetByType_in(CommandContext<class_2168> ctx, VariableStorage.TypeKey want) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        // A dotted name is cut down to a key under base. With base "a.b", the name "a.b.c" becomes
        // "c" and "a.b.c.d" becomes "c.d". With no matching prefix, "x.y.z" becomes "z". An empty
        // base always keeps only the last segment.
        if (name.indexOf('.') >= 0) {
            String baseDot = base.isEmpty() ? "" : base + ".";
            if (!baseDot.isEmpty() && name.startsWith(baseDot)) {
                name = name.substring(baseDot.length());
            } else {
                name = name.substring(name.lastIndexOf('.') + 1);
            }
        }
        var parent = s.getTreeEntry(tree, base);
        if (parent == null) {
            ctx.getSource().method_9213(class_2561.method_43470("No such subsubtree path: " + tree + "." + base));
            return 0;
        }
        Object val = null;
        // A subtree bucket is looked up by type and name. Otherwise the value must be a leaf at
        // base.name whose type equals want. A type mismatch gives the same "No such" error as a
        // missing key.
        if (parent.isSubtree()) {
            val = s.subtreeGet(tree, base, want, name);
        } else {
            String childPath = combinePath(base, name);
            var e = s.getTreeEntry(tree, childPath);
            if (e != null && e.isLeaf() && e.type == want) val = e.value;
        }
        if (val == null) {
            ctx.getSource().method_9213(class_2561.method_43470("No such " + want.name().toLowerCase(Locale.ROOT) + " in subsubtree: " + name));
            return 0;
        }
        String finalName = name;
        Object finalVal = val;
        ctx.getSource().method_9226(() -> {
            String type = want.name().toLowerCase(Locale.ROOT);
            // Only strings are shown quoted. Other types print through String.valueOf.
            String shown = (want == VariableStorage.TypeKey.STRING) ? ("\"" + finalVal + "\"") : String.valueOf(finalVal);
            return class_2561.method_43470("Subsubtree " + tree + "." + base + " " + type + " \"" + finalName + "\" = " + shown);
        }, false);
        return 1;
    }

    private static String resolveDisplayString(CommandContext<class_2168> ctx, String raw) {
        // Returns the stored string unchanged
        return raw;
    }

    // ===== Append helpers =====
    private static boolean ensurePresentOrError(class_2168 src, Object entry, String path) {
        if (entry == null) {
            src.method_9213(class_2561.method_43470("No such string: " + path));
            return false;
        }
        return true;
    }

    public static int gAppendS(CommandContext<class_2168> ctx) {
        // Appending requires an existing string. It never creates a variable.
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String name = StringArgumentType.getString(ctx, "name");
        String toAdd = resolveOnWrite(StringArgumentType.getString(ctx, "value"), ctx.getSource());
        Object curObj = s.get(VariableStorage.TypeKey.STRING, name);
        if (!(curObj instanceof String current)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such string variable."));
            return 0;
        }
        String updated = current + toAdd;
        boolean ok = s.setString(name, updated);
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        // The value is read back after saving, so the message shows what storage now holds and not
        // the locally built string.
        Object now = s.get(VariableStorage.TypeKey.STRING, name);
        ctx.getSource().method_9226(() -> class_2561.method_43470("String \"" + name + "\": append -> now \"" + now + "\""), false);
        return 1;
    }

    public static int gTreeAppendS(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String name = StringArgumentType.getString(ctx, "name");
        String toAdd = resolveOnWrite(StringArgumentType.getString(ctx, "value"), ctx.getSource());
        var e = s.getTreeEntry(tree, name);
        if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.STRING) {
            ctx.getSource().method_9213(class_2561.method_43470("No such string at \"" + tree + "." + name + "\"."));
            return 0;
        }
        // The entry was checked to be a STRING leaf, so concatenating its value matches what was
        // stored.
        String updated = e.value + toAdd;
        boolean ok = s.setTreeValue(tree, name, VariableStorage.TypeKey.STRING, updated);
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Tree \"" + tree + "\" string \"" + name + "\": append -> now \"" + updated + "\""), false);
        return 1;
    }

    public static int gTreeAppendS_in(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String path = StringArgumentType.getString(ctx, "path");
        String name = StringArgumentType.getString(ctx, "name");
        String toAdd = resolveOnWrite(StringArgumentType.getString(ctx, "value"), ctx.getSource());
        // This form appends only to a subtree bucket entry. Leaves at tree.path.name are not
        // considered.
        Object curObj = s.subtreeGet(tree, path, VariableStorage.TypeKey.STRING, name);
        if (!(curObj instanceof String current)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such string at \"" + tree + "." + path + "." + name + "\"."));
            return 0;
        }
        String updated = current + toAdd;
        boolean ok = s.subtreeSet(VariableStorage.TypeKey.STRING, tree, path, name, updated);
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subtree \"" + tree + "." + path + "\" string \"" + name + "\": append -> now \"" + updated + "\""), false);
        return 1;
    }

    public static int gSSAppendS_in(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String path = StringArgumentType.getString(ctx, "path");
        String subsub = StringArgumentType.getString(ctx, "subsub");
        String name = StringArgumentType.getString(ctx, "name");
        String toAdd = resolveOnWrite(StringArgumentType.getString(ctx, "value"), ctx.getSource());
        // Segments are joined with plain dots. Because "path" is one argument, it may itself hold
        // dots. Only a STRING leaf at the full path is appended to, not a subtree bucket entry.
        String full = path + "." + subsub + "." + name;
        var e = s.getTreeEntry(tree, full);
        if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.STRING) {
            ctx.getSource().method_9213(class_2561.method_43470("No such string at \"" + tree + "." + full + "\"."));
            return 0;
        }
        String updated = e.value + toAdd;
        boolean ok = s.setTreeValue(tree, full, VariableStorage.TypeKey.STRING, updated);
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubtree \"" + tree + "." + path + "." + subsub + "\" string \"" + name + "\": append -> now \"" + updated + "\""), false);
        return 1;
    }

    public static int gSSSAppendS_in(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String path = StringArgumentType.getString(ctx, "path");
        String subsub = StringArgumentType.getString(ctx, "subsub");
        String subsubsub = StringArgumentType.getString(ctx, "subsubsub");
        String name = StringArgumentType.getString(ctx, "name");
        String toAdd = resolveOnWrite(StringArgumentType.getString(ctx, "value"), ctx.getSource());
        // The same rule applies one level deeper: four dot-joined segments, and a STRING leaf is
        // required.
        String full = path + "." + subsub + "." + subsubsub + "." + name;
        var e = s.getTreeEntry(tree, full);
        if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.STRING) {
            ctx.getSource().method_9213(class_2561.method_43470("No such string at \"" + tree + "." + full + "\"."));
            return 0;
        }
        String updated = e.value + toAdd;
        boolean ok = s.setTreeValue(tree, full, VariableStorage.TypeKey.STRING, updated);
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubsubtree \"" + tree + "." + path + "." + subsub + "." + subsubsub + "\" string \"" + name + "\": append -> now \"" + updated + "\""), false);
        return 1;
    }

    // ===== Resolve helper (run as command source when writing) =====
    private static String resolveOnWrite(String raw, net.minecraft.class_2168 source) {
        // Null passes straight through. Callers here always pass argument strings.
        if (raw == null) return null;
        String t = raw.trim();
        // Only text that starts with "{" after trimming is parsed as a text component. Anything
        // else is returned as given, untrimmed, so plain values keep their leading and trailing
        // spaces.
        if (!t.startsWith("{")) return raw; // fast path for plain text
        try {
            // The trimmed text is parsed with the source's context. A null result or any exception
            // falls back to the raw, untrimmed input, so a malformed component is stored as
            // literal text instead of failing the command.
            net.minecraft.class_2561 parsed = net.minecraft.class_2561.class_2562.method_10877(t, source.method_30497());
            if (parsed == null) return raw;
            // The component is resolved as the writing source, and only its flattened plain string
            // is kept. The stored value is the resolved text, not the markup.
            net.minecraft.class_2561 resolved = class_2564.method_10881(source, parsed, null, 0);
            return resolved.getString();
        } catch (Exception ignored) {
            return raw;
        }
    }

    // ===== Third-depth helpers (sub-sub-subtrees) =====
    private static String getSubsubsubtreeBase(CommandContext<class_2168> ctx) {
        // Requires "subsubsub" on top of every argument the subsubtree base needs. Reading fails
        // if any are missing.
        String parent = getSubsubtreeBase(ctx);
        String sub3 = StringArgumentType.getString(ctx, "subsubsub");
        return combinePath(parent, sub3);
    }

    private static SuggestionProvider<class_2168> subsubsubtreeBucketNameSuggestorLocal(VariableStorage.TypeKey want) {
        return (ctx, b) -> {
            VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
            String tree;
            String base;
            // While the command is still being typed, earlier arguments may be absent and reading
            // them throws. In that case the suggestions come back empty and no error is shown.
            try {
                tree = StringArgumentType.getString(ctx, "tree");
                base = getSubsubsubtreeBase(ctx);
            } catch (Exception e) {
                return CompletableFuture.completedFuture(b.build());
            }
            VariableStorage.TreeEntry entry = s.getTreeEntry(tree, base);
            // Non-subtree entries and a null bucket map give no suggestions.
            if (entry == null || !entry.isSubtree() || entry.subtree == null) return CompletableFuture.completedFuture(b.build());
            // Keys are matched by case-sensitive prefix against the text typed so far.
            String partial = b.getRemaining();
            switch (want) {
                case FLOAT -> entry.subtree.floats.keySet().stream().filter(k -> k.startsWith(partial)).forEach(b::suggest);
                case INT -> entry.subtree.ints.keySet().stream().filter(k -> k.startsWith(partial)).forEach(b::suggest);
                case BOOL -> entry.subtree.bools.keySet().stream().filter(k -> k.startsWith(partial)).forEach(b::suggest);
                case STRING -> entry.subtree.strings.keySet().stream().filter(k -> k.startsWith(partial)).forEach(b::suggest);
                // Types without a bucket map here suggest nothing.
                default -> {}
            }
            return CompletableFuture.completedFuture(b.build());
        };
    }

    // Add operations for sub-sub-subtrees
    private static int gSSSAddF(CommandContext<class_2168> ctx, double v) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        var entry = s.getTreeEntry(tree, base);
        if (entry == null || !entry.isSubtree()) {
            ctx.getSource().method_9213(class_2561.method_43470("Path \"" + tree + "." + base + "\" is not a subsubsubtree."));
            return 0;
        }
        // A false result is reported as a duplicate name, although any refusal by subtreeAdd ends
        // up here.
        boolean ok = s.subtreeAdd(tree, base, VariableStorage.TypeKey.FLOAT, name, v);
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Name already exists in subsubsubtree: " + name));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubsubtree " + tree + "." + base + ": added float \"" + name + "\" = " + v), false);
        return 1;
    }

    private static int gSSSAddI(CommandContext<class_2168> ctx, int v) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        var entry = s.getTreeEntry(tree, base);
        if (entry == null || !entry.isSubtree()) {
            ctx.getSource().method_9213(class_2561.method_43470("Path \"" + tree + "." + base + "\" is not a subsubsubtree."));
            return 0;
        }
        boolean ok = s.subtreeAdd(tree, base, VariableStorage.TypeKey.INT, name, v);
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Name already exists in subsubsubtree: " + name));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubsubtree " + tree + "." + base + ": added int \"" + name + "\" = " + v), false);
        return 1;
    }

    private static int gSSSAddB(CommandContext<class_2168> ctx, boolean v) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        var entry = s.getTreeEntry(tree, base);
        if (entry == null || !entry.isSubtree()) {
            ctx.getSource().method_9213(class_2561.method_43470("Path \"" + tree + "." + base + "\" is not a subsubsubtree."));
            return 0;
        }
        boolean ok = s.subtreeAdd(tree, base, VariableStorage.TypeKey.BOOL, name, v);
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Name already exists in subsubsubtree: " + name));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubsubtree " + tree + "." + base + ": added bool \"" + name + "\" = " + v), false);
        return 1;
    }

    private static int gSSSAddS(CommandContext<class_2168> ctx, String v) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        var entry = s.getTreeEntry(tree, base);
        if (entry == null || !entry.isSubtree()) {
            ctx.getSource().method_9213(class_2561.method_43470("Path \"" + tree + "." + base + "\" is not a subsubsubtree."));
            return 0;
        }
        // The string is resolved only after the path check passes, and it is stored resolved.
        String rv = resolveOnWrite(v, ctx.getSource());
        boolean ok = s.subtreeAdd(tree, base, VariableStorage.TypeKey.STRING, name, rv);
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Name already exists in subsubsubtree: " + name));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubsubtree " + tree + "." + base + ": added string \"" + name + "\" = \"" + rv + "\""), false);
        return 1;
    }

    // Edit a float in a sub-sub-subtree with the given operation
    private static int gSSSEditF_in(CommandContext<class_2168> ctx, String op) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        // A null result means there is no float under that name.
        Double cur = (Double) s.subtreeGet(tree, base, VariableStorage.TypeKey.FLOAT, name);
        if (cur == null) {
            ctx.getSource().method_9213(class_2561.method_43470("No such float in subsubsubtree: " + name));
            return 0;
        }
        double v = DoubleArgumentType.getDouble(ctx, "value");
        // Division by zero is rejected before any write. The test is exact, so -0.0 is caught too,
        // while tiny nonzero divisors pass.
        if ("divide".equals(op) && v == 0.0) {
            ctx.getSource().method_9213(class_2561.method_43470("Cannot divide by zero."));
            return 0;
        }
        // "set" writes the value directly. The other ops apply a function to the stored value. An
        // unknown op yields false and is reported as an edit failure.
        boolean ok = switch (op) {
            case "set" -> s.subtreeSet(VariableStorage.TypeKey.FLOAT, tree, base, name, v);
            case "add" -> s.subtreeOpFloat(tree, base, name, x -> x + v);
            case "subtract" -> s.subtreeOpFloat(tree, base, name, x -> x - v);
            case "multiply" -> s.subtreeOpFloat(tree, base, name, x -> x * v);
            case "divide" -> s.subtreeOpFloat(tree, base, name, x -> x / v);
            default -> false;
        };
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to edit float: " + name));
            return 0;
        }
        // The value is read back after the edit so the message shows the stored result. For
        // example, 7.0 divided by 2.0 gives "now 3.5".
        double now = (Double) s.subtreeGet(tree, base, VariableStorage.TypeKey.FLOAT, name);
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "Subsubsubtree " + tree + "." + base + " float \"" + name + "\": " + op + " " + v + " -> now " + now), false);
        return 1;
    }
}
