package net.zenrolor.utility.commands;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.zenrolor.utility.data.VariableStorage;

/**
 * Brigadier command handlers that edit string values held in VariableStorage, either as global
 * strings, tree leaves or keys inside subtrees. Each handler returns 1 on success and 0 after
 * reporting an error, so the command result count is 0 on every failure path.
 */
public final class VariableCommand {

    /* =========================
       Strings
       ========================= */
    // ---- IN-COMMANDS for strings ----
    private static int gSSInsertS_in(CommandContext<class_2168> ctx) {
        // Inserts the resolved value into a string under a subsubtree path. The base path decides
        // the storage form: a subtree entry keeps the string as a named key, and any other entry
        // is read as a leaf at base plus name.
        var s = net.zenrolor.utility.data.VariableStorage.get(((class_2168) ctx.getSource()).method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = getSubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        var parent = s.getTreeEntry(tree, base);
        // A missing base entry fails before any argument past the path is read.
        if (parent == null) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("No such subsubtree path: " + tree + "." + base));
            return 0;
        }

        String where = StringArgumentType.getString(ctx, "where");
        String toAdd = resolveOnWrite(StringArgumentType.getString(ctx, "value"), ((class_2168) ctx.getSource()));

        boolean ok;
        // Subtree entries hold typed keys, so the string is fetched by name with the STRING type
        // key. The else branch addresses a leaf by its combined path instead.
        if (parent.isSubtree()) {
            Object curObj = s.subtreeGet(tree, base, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name);
            if (!(curObj instanceof String cur)) {
                ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("No such string in subsubtree: " + name));
                return 0;
            }
            // substring needs idx between 0 and cur.length(), so computeInsertIndex is given the
            // current length to bound its result.
            int idx = computeInsertIndex(where, cur.length());
            ok = s.subtreeSet(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, tree, base, name, cur.substring(0, idx) + toAdd + cur.substring(idx));
        } else {
            String full = combinePath(base, name);
            var entry = s.getTreeEntry(tree, full);
            // Only a leaf whose type is STRING is edited. An inner node or a leaf of another type
            // is reported as missing rather than overwritten.
            if (entry == null || !entry.isLeaf() || entry.type != net.zenrolor.utility.data.VariableStorage.TypeKey.STRING) {
                ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("No such string key at " + tree + "." + full));
                return 0;
            }
            String cur = String.valueOf(entry.value);
            int idx = computeInsertIndex(where, cur.length());
            ok = s.setTreeValue(tree, full, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, cur.substring(0, idx) + toAdd + cur.substring(idx));
        }

        // Either branch can fail to save, and both report the same error.
        if (!ok) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ((class_2168) ctx.getSource()).method_9226(() -> class_2561.method_43470(
                "Subsubtree " + tree + "." + base + " string \"" + name + "\": insert"
        ), false);
        return 1;
    }

    private static int gSSSInsertS_in(CommandContext<class_2168> ctx) {
        // Same insert for a subsubsubtree path, which is always treated as a subtree key with no
        // leaf fallback.
        var s = net.zenrolor.utility.data.VariableStorage.get(((class_2168) ctx.getSource()).method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = getSubsubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        Object curObj = s.subtreeGet(tree, base, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name);
        if (!(curObj instanceof String cur)) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("No such string in subsubsubtree: " + name));
            return 0;
        }

        String where = StringArgumentType.getString(ctx, "where");
        int idx = computeInsertIndex(where, cur.length());
        String toAdd = resolveOnWrite(StringArgumentType.getString(ctx, "value"), ((class_2168) ctx.getSource()));
        // Example: cur "abc" with idx 1 and toAdd "X" gives "aXbc".
        String updated = cur.substring(0, idx) + toAdd + cur.substring(idx);

        if (!s.subtreeSet(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, tree, base, name, updated)) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ((class_2168) ctx.getSource()).method_9226(() -> class_2561.method_43470(
                "Subsubsubtree " + tree + "." + base + " string \"" + name + "\": insert @" + idx + " -> now \"" + updated + "\""
        ), false);
        return 1;
    }

    private static int gTreeClearS_in(CommandContext<class_2168> ctx) {
        // Clears a subtree string to the empty string while keeping the key.
        var s = net.zenrolor.utility.data.VariableStorage.get(((class_2168) ctx.getSource()).method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = StringArgumentType.getString(ctx, "path");
        String name = StringArgumentType.getString(ctx, "name");
        Object cur = s.subtreeGet(tree, base, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name);
        // Only an existing string is cleared; a missing key or a value of another type is reported
        // and nothing is written.
        if (!(cur instanceof String)) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("No such string at \"" + tree + "." + base + "." + name + "\"."));
            return 0;
        }
        if (!s.subtreeSet(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, tree, base, name, "")) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ((class_2168) ctx.getSource()).method_9226(() -> class_2561.method_43470(
                "Subtree \"" + tree + "." + base + "\" string \"" + name + "\": cleared"
        ), false);
        return 1;
    }

    private static int gSSClearS_in(CommandContext<class_2168> ctx) {
        // Clear for a subsubtree path, with the same subtree-or-leaf split as the insert handler.
        var s = net.zenrolor.utility.data.VariableStorage.get(((class_2168) ctx.getSource()).method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = getSubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        var parent = s.getTreeEntry(tree, base);
        if (parent == null) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("No such subsubtree path: " + tree + "." + base));
            return 0;
        }
        boolean ok;
        if (parent.isSubtree()) {
            Object curObj = s.subtreeGet(tree, base, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name);
            if (!(curObj instanceof String)) {
                ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("No such string in subsubtree: " + name));
                return 0;
            }
            ok = s.subtreeSet(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, tree, base, name, "");
        } else {
            String full = combinePath(base, name);
            var entry = s.getTreeEntry(tree, full);
            if (entry == null || !entry.isLeaf() || entry.type != net.zenrolor.utility.data.VariableStorage.TypeKey.STRING) {
                ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("No such string key at " + tree + "." + full));
                return 0;
            }
            ok = s.setTreeValue(tree, full, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, "");
        }
        if (!ok) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ((class_2168) ctx.getSource()).method_9226(() -> class_2561.method_43470(
                "Subsubtree " + tree + "." + base + " string \"" + name + "\": cleared"
        ), false);
        return 1;
    }

    private static int gSSSClearS_in(CommandContext<class_2168> ctx) {
        // Clear for a subsubsubtree path. The existence check comes first, so a missing key is
        // never written.
        var s = net.zenrolor.utility.data.VariableStorage.get(((class_2168) ctx.getSource()).method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = getSubsubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        if (!(s.subtreeGet(tree, base, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name) instanceof String)) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("No such string in subsubsubtree: " + name));
            return 0;
        }
        if (!s.subtreeSet(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, tree, base, name, "")) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ((class_2168) ctx.getSource()).method_9226(() -> class_2561.method_43470(
                "Subsubsubtree " + tree + "." + base + " string \"" + name + "\": cleared"
        ), false);
        return 1;
    }

    private static int gTreeDeleteS_in(CommandContext<class_2168> ctx) {
        // Deletes count characters starting at the 1-based position charspot.
        var s = net.zenrolor.utility.data.VariableStorage.get(((class_2168) ctx.getSource()).method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = StringArgumentType.getString(ctx, "path");
        String name = StringArgumentType.getString(ctx, "name");

        Object curObj = s.subtreeGet(tree, base, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name);
        if (!(curObj instanceof String cur)) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("No such string at \"" + tree + "." + base + "." + name + "\"."));
            return 0;
        }
        int start1 = IntegerArgumentType.getInteger(ctx, "charspot");
        int count = IntegerArgumentType.getInteger(ctx, "count");
        int len = cur.length();
        // charspot is 1-based, so 1 maps to index 0. Both ends are clamped into [0, len] and
        // endIdx never falls below startIdx, so substring cannot throw. Example: "abcdef" with
        // charspot 2 and count 3 gives startIdx 1, endIdx 4 and "aef". With count 10, endIdx
        // clamps to 6 and the result is "a".
        int startIdx = Math.max(0, Math.min(len, start1 - 1));
        int endIdx = Math.max(startIdx, Math.min(len, startIdx + Math.max(0, count)));
        // A start past the end, or a count of zero or less, leaves the string as it was, and that
        // unchanged value is still saved.
        String updated = (startIdx >= len || count <= 0) ? cur : (cur.substring(0, startIdx) + cur.substring(endIdx));

        if (!s.subtreeSet(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, tree, base, name, updated)) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        // removed is the clamped span, so it can be smaller than the requested count.
        int removed = Math.max(0, endIdx - startIdx);
        ((class_2168) ctx.getSource()).method_9226(() -> class_2561.method_43470(
                "Subtree \"" + tree + "." + base + "\" string \"" + name + "\": delete @" + start1 + " len " + count + " (removed " + removed + ") -> now \"" + updated + "\""
        ), false);
        return 1;
    }

    private static int gSSDeleteS_in(CommandContext<class_2168> ctx) {
        // Delete for a subsubtree path. charspot and count are read once and applied in whichever
        // branch holds the string.
        var s = net.zenrolor.utility.data.VariableStorage.get(((class_2168) ctx.getSource()).method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = getSubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        var parent = s.getTreeEntry(tree, base);
        if (parent == null) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("No such subsubtree path: " + tree + "." + base));
            return 0;
        }
        int start1 = IntegerArgumentType.getInteger(ctx, "charspot");
        int count = IntegerArgumentType.getInteger(ctx, "count");

        boolean ok;
        if (parent.isSubtree()) {
            Object curObj = s.subtreeGet(tree, base, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name);
            if (!(curObj instanceof String cur)) {
                ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("No such string in subsubtree: " + name));
                return 0;
            }
            int len = cur.length();
            int startIdx = Math.max(0, Math.min(len, start1 - 1));
            int endIdx = Math.max(startIdx, Math.min(len, startIdx + Math.max(0, count)));
            String updated = (startIdx >= len || count <= 0) ? cur : (cur.substring(0, startIdx) + cur.substring(endIdx));
            ok = s.subtreeSet(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, tree, base, name, updated);
        } else {
            String full = combinePath(base, name);
            var entry = s.getTreeEntry(tree, full);
            if (entry == null || !entry.isLeaf() || entry.type != net.zenrolor.utility.data.VariableStorage.TypeKey.STRING) {
                ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("No such string key at " + tree + "." + full));
                return 0;
            }
            String cur = String.valueOf(entry.value);
            int len = cur.length();
            int startIdx = Math.max(0, Math.min(len, start1 - 1));
            int endIdx = Math.max(startIdx, Math.min(len, startIdx + Math.max(0, count)));
            String updated = (startIdx >= len || count <= 0) ? cur : (cur.substring(0, startIdx) + cur.substring(endIdx));
            ok = s.setTreeValue(tree, full, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, updated);
        }

        if (!ok) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ((class_2168) ctx.getSource()).method_9226(() -> class_2561.method_43470(
                "Subsubtree " + tree + "." + base + " string \"" + name + "\": delete"
        ), false);
        return 1;
    }

    private static int gSSSDeleteS_in(CommandContext<class_2168> ctx) {
        // Delete for a subsubsubtree path, always as a subtree key.
        var s = net.zenrolor.utility.data.VariableStorage.get(((class_2168) ctx.getSource()).method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = getSubsubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        Object curObj = s.subtreeGet(tree, base, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name);
        if (!(curObj instanceof String cur)) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("No such string in subsubsubtree: " + name));
            return 0;
        }

        int start1 = IntegerArgumentType.getInteger(ctx, "charspot");
        int count = IntegerArgumentType.getInteger(ctx, "count");
        int len = cur.length();
        int startIdx = Math.max(0, Math.min(len, start1 - 1));
        int endIdx = Math.max(startIdx, Math.min(len, startIdx + Math.max(0, count)));
        String updated = (startIdx >= len || count <= 0) ? cur : (cur.substring(0, startIdx) + cur.substring(endIdx));

        if (!s.subtreeSet(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, tree, base, name, updated)) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ((class_2168) ctx.getSource()).method_9226(() -> class_2561.method_43470(
                "Subsubsubtree " + tree + "." + base + " string \"" + name + "\": delete -> now \"" + updated + "\""
        ), false);
        return 1;
    }

    private static int gTreeBackspaceS_in(CommandContext<class_2168> ctx) {
        // Removes up to value characters from the end of a subtree string.
        var s = net.zenrolor.utility.data.VariableStorage.get(((class_2168) ctx.getSource()).method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = StringArgumentType.getString(ctx, "path");
        String name = StringArgumentType.getString(ctx, "name");

        Object curObj = s.subtreeGet(tree, base, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name);
        if (!(curObj instanceof String cur)) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("No such string at \"" + tree + "." + base + "." + name + "\"."));
            return 0;
        }
        int count = IntegerArgumentType.getInteger(ctx, "value");
        int len = cur.length();
        // The count is clamped to [0, len]: a negative count removes nothing and a count above the
        // length empties the string. Example: "hello" with 3 gives "he", and with 9 gives "".
        int remove = Math.max(0, Math.min(len, count));
        String updated = cur.substring(0, len - remove);
        if (!s.subtreeSet(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, tree, base, name, updated)) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ((class_2168) ctx.getSource()).method_9226(() -> class_2561.method_43470(
                "Subtree \"" + tree + "." + base + "\" string \"" + name + "\": backspace " + count + " (removed " + remove + ") -> \"" + updated + "\""
        ), false);
        return 1;
    }

    private static int gSSBackspaceS_in(CommandContext<class_2168> ctx) {
        // Backspace for a subsubtree path, with the same subtree-or-leaf split as the other
        // subsubtree handlers.
        var s = net.zenrolor.utility.data.VariableStorage.get(((class_2168) ctx.getSource()).method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = getSubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        var parent = s.getTreeEntry(tree, base);
        if (parent == null) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("No such subsubtree path: " + tree + "." + base));
            return 0;
        }
        int count = IntegerArgumentType.getInteger(ctx, "value");

        boolean ok;
        if (parent.isSubtree()) {
            Object curObj = s.subtreeGet(tree, base, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name);
            if (!(curObj instanceof String cur)) {
                ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("No such string in subsubtree: " + name));
                return 0;
            }
            int len = cur.length();
            int remove = Math.max(0, Math.min(len, count));
            ok = s.subtreeSet(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, tree, base, name, cur.substring(0, len - remove));
        } else {
            String full = combinePath(base, name);
            var entry = s.getTreeEntry(tree, full);
            if (entry == null || !entry.isLeaf() || entry.type != net.zenrolor.utility.data.VariableStorage.TypeKey.STRING) {
                ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("No such string key at " + tree + "." + full));
                return 0;
            }
            String cur = String.valueOf(entry.value);
            int len = cur.length();
            int remove = Math.max(0, Math.min(len, count));
            ok = s.setTreeValue(tree, full, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, cur.substring(0, len - remove));
        }

        if (!ok) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ((class_2168) ctx.getSource()).method_9226(() -> class_2561.method_43470(
                "Subsubtree " + tree + "." + base + " string \"" + name + "\": backspace " + count
        ), false);
        return 1;
    }

    private static int gSSSBackspaceS_in(CommandContext<class_2168> ctx) {
        // Backspace for a subsubsubtree path, always as a subtree key.
        var s = net.zenrolor.utility.data.VariableStorage.get(((class_2168) ctx.getSource()).method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = getSubsubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        Object curObj = s.subtreeGet(tree, base, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name);
        if (!(curObj instanceof String cur)) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("No such string in subsubsubtree: " + name));
            return 0;
        }
        int count = IntegerArgumentType.getInteger(ctx, "value");
        int len = cur.length();
        int remove = Math.max(0, Math.min(len, count));
        String updated = cur.substring(0, len - remove);
        if (!s.subtreeSet(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, tree, base, name, updated)) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ((class_2168) ctx.getSource()).method_9226(() -> class_2561.method_43470(
                "Subsubsubtree " + tree + "." + base + " string \"" + name + "\": backspace " + count + " -> \"" + updated + "\""
        ), false);
        return 1;
    }

    // Replace in global string
    private static int gReplaceGlobalS(CommandContext<class_2168> ctx) {
        // Unlike the tree handlers, find and with are used exactly as typed here; resolveOnWrite
        // is not applied.
        var s = net.zenrolor.utility.data.VariableStorage.get(((class_2168) ctx.getSource()).method_9211());
        String name = StringArgumentType.getString(ctx, "name");
        Object curObj = s.get(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name);
        if (!(curObj instanceof String cur)) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("No such global string: " + name));
            return 0;
        }
        String find = StringArgumentType.getString(ctx, "find");
        String with = StringArgumentType.getString(ctx, "with");
        // String.replace swaps every non-overlapping occurrence, left to right. An empty find
        // matches between every pair of characters and at both ends, so "ab" with find "" and with
        // "-" becomes "-a-b-".
        String updated = cur.replace(find, with);
        boolean ok = s.setString(name, updated);
        if (!ok) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("Failed to update string: " + name));
            return 0;
        }
        ((class_2168) ctx.getSource()).method_9226(() -> class_2561.method_43470(
                "String \"" + name + "\": replace \"" + find + "\" -> \"" + with + "\" -> now \"" + updated + "\""
        ), false);
        return 1;
    }

    // Replace in top-level tree string (command)
    private static int gTreeReplaceS(CommandContext<class_2168> ctx) {
        // Replaces text in a leaf string addressed by the full tree path given as name.
        var s = net.zenrolor.utility.data.VariableStorage.get(((class_2168) ctx.getSource()).method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String path = StringArgumentType.getString(ctx, "name");
        var entry = s.getTreeEntry(tree, path);
        if (entry == null || !entry.isLeaf() || entry.type != net.zenrolor.utility.data.VariableStorage.TypeKey.STRING) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("No such string at \"" + tree + "." + path + "\"."));
            return 0;
        }
        // 'with' may be absent
        String findRaw = StringArgumentType.getString(ctx, "find");
        String withRaw;
        try {
            // Brigadier throws IllegalArgumentException when a named argument is absent from the
            // context, which is how the two-argument form is detected.
            withRaw = StringArgumentType.getString(ctx, "with");
        } catch (Exception ignored) {
            withRaw = ""; // two-arg fallback -> delete occurrences
        }
        // Both find and the replacement go through resolveOnWrite before matching. The resolved
        // values are single-assignment locals, which the feedback lambda can capture; withRaw is
        // assigned in two places and could not be captured.
        String find = resolveOnWrite(findRaw, ((class_2168) ctx.getSource()));
        String with = resolveOnWrite(withRaw, ((class_2168) ctx.getSource()));
        String cur = String.valueOf(entry.value);
        // An empty resolved find inserts the replacement around every character of cur, because
        // String.replace matches the empty string at each position.
        String updated = cur.replace(find, with);
        if (!s.setTreeValue(tree, path, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, updated)) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ((class_2168) ctx.getSource()).method_9226(() -> class_2561.method_43470(
                "Tree \"" + tree + "\" string \"" + path + "\": replace \"" + find + "\" -> \"" + with + "\" -> now \"" + updated + "\""
        ), false);
        return 1;
    }

    // Replace in subtree string (IN)
    private static int gTreeReplaceS_in(CommandContext<class_2168> ctx) {
        // Replace for a string key inside a subtree, with the same optional 'with' argument as the
        // tree-level form.
        var s = net.zenrolor.utility.data.VariableStorage.get(((class_2168) ctx.getSource()).method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = StringArgumentType.getString(ctx, "path");
        String name = StringArgumentType.getString(ctx, "name");

        Object curObj = s.subtreeGet(tree, base, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name);
        if (!(curObj instanceof String cur)) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("No such string at \"" + tree + "." + base + "." + name + "\"."));
            return 0;
        }

        String findRaw = StringArgumentType.getString(ctx, "find");
        String withRaw;
        try {
            // A missing 'with' argument leaves an empty replacement, so every occurrence of find
            // is deleted.
            withRaw = StringArgumentType.getString(ctx, "with");
        } catch (Exception ignored) {
            withRaw = ""; // two-arg fallback
        }
        String find = resolveOnWrite(findRaw, ((class_2168) ctx.getSource()));
        String with = resolveOnWrite(withRaw, ((class_2168) ctx.getSource()));
        String updated = cur.replace(find, with);

        if (!s.subtreeSet(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, tree, base, name, updated)) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ((class_2168) ctx.getSource()).method_9226(() -> class_2561.method_43470(
                "Subtree \"" + tree + "." + base + "\" string \"" + name + "\": replace \"" + find + "\" -> \"" + with + "\" -> now \"" + updated + "\""
        ), false);
        return 1;
    }
}
