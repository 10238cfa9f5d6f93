package net.zenrolor.utility.commands;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.concurrent.CompletableFuture;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.zenrolor.utility.data.VariableStorage;

public final class VariableCommand {

    /**
     * Handles set, add, subtract, multiply and divide on an existing int. Returns 1 on success.
     * Returns 0 after sending an error, including for an unknown op.
     */
    private static int gSSEditI_in(CommandContext<class_2168> ctx, String op) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String tree = getTree(ctx);
		String base = getSubsubtreeBase(ctx);
		String name = StringArgumentType.getString(ctx, "name");
		// A dotted name is cut back to a plain key. With base "items.ax", both "items.ax.count"
		// and "other.count" become "count". When base is empty, baseDot is "" and every name
		// starts with it, so a dotted name such as "a.b" is kept whole.
		if (name.indexOf('.') >= 0) {
			String baseDot = base.isEmpty() ? "" : base + ".";
			name = name.startsWith(baseDot) ? name.substring(baseDot.length()) : name.substring(name.lastIndexOf('.') + 1);
		}
		int v = IntegerArgumentType.getInteger(ctx, "value");

		VariableStorage.TreeEntry parent = s.getTreeEntry(tree, base);
		if (parent == null) {
			ctx.getSource().method_9213(class_2561.method_43470("No such subsubtree path: " + tree + "." + base));
			return 0;
		}

		boolean ok = false;
		int now = 0;

		// There are two layouts. A subtree parent holds its values through the subtree* calls. Any
		// other parent keeps each value as its own leaf at base.name, which is read and written
		// with getTreeEntry and setTreeValue.
		if (parent.isSubtree()) {
			Integer cur = (Integer) s.subtreeGet(tree, base, VariableStorage.TypeKey.INT, name);
			// Edits only touch an int that already exists. Even "set" fails here rather than
			// creating the key. The null check also guards the unboxing below.
			if (cur == null) {
				ctx.getSource().method_9213(class_2561.method_43470("No such int in subsubtree: " + name));
				return 0;
			}
			switch (op) {
				case "set"      -> ok = s.subtreeSet(VariableStorage.TypeKey.INT, tree, base, name, v);
				// Int overflow wraps silently here as well. v must be effectively final for these
				// lambdas to capture it.
				case "add"      -> ok = s.subtreeOpInt(tree, base, name, x -> x + v);
				case "subtract" -> ok = s.subtreeOpInt(tree, base, name, x -> x - v);
				case "multiply" -> ok = s.subtreeOpInt(tree, base, name, x -> x * v);
				// Dividing by zero leaves the value unchanged instead of throwing
				// ArithmeticException. Otherwise int division truncates toward zero, so 7 / 2
				// gives 3 and -7 / 2 gives -3.
				case "divide"   -> ok = s.subtreeOpInt(tree, base, name, x -> v == 0 ? x : x / v);
				default -> { ctx.getSource().method_9213(class_2561.method_43470("Unknown op: " + op)); return 0; }
			}
			// The value is read back after the write so the message shows what is stored, not what
			// was computed.
			if (ok) now = (Integer) s.subtreeGet(tree, base, VariableStorage.TypeKey.INT, name);
		} else {
			// Table-like subsubtree: operate at combined path base.name
			String path = combinePath(base, name);
			VariableStorage.TreeEntry e = s.getTreeEntry(tree, path);
			// A leaf of any other type is rejected, so the Number cast below only sees INT
			// entries.
			if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.INT) {
				ctx.getSource().method_9213(class_2561.method_43470("No such int key at " + tree + "." + path));
				return 0;
			}
			int cur = ((Number)e.value).intValue();
			now = switch (op) {
				case "set"      -> v;
				// Plain int arithmetic wraps on overflow, so 2147483647 + 1 is stored as
				// -2147483648.
				case "add"      -> cur + v;
				case "subtract" -> cur - v;
				case "multiply" -> cur * v;
				// Same rule as the subtree branch: a zero divisor keeps cur, and division
				// truncates toward zero.
				case "divide"   -> v == 0 ? cur : cur / v;
				default -> cur;
			};
			ok = s.setTreeValue(tree, path, VariableStorage.TypeKey.INT, now);
		}

		if (!ok) { ctx.getSource().method_9213(class_2561.method_43470("Failed to edit int: " + name)); return 0; }
		// now and name are reassigned above, so the lambda needs effectively final copies of them.
		int finalNow = now; String finalName = name;
		ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubtree " + tree + "." + base + " int \"" + finalName + "\": " + op + " " + v + " -> now " + finalNow), false);
		return 1;
    }

	private static int gSSToggleB_in(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String tree = getTree(ctx);
		String base = getSubsubtreeBase(ctx);
		String name = StringArgumentType.getString(ctx, "name");
		if (name.indexOf('.') >= 0) {
			String baseDot = base.isEmpty() ? "" : base + ".";
			name = name.startsWith(baseDot) ? name.substring(baseDot.length()) : name.substring(name.lastIndexOf('.') + 1);
		}

		VariableStorage.TreeEntry parent = s.getTreeEntry(tree, base);
		if (parent == null) {
			ctx.getSource().method_9213(class_2561.method_43470("No such subsubtree path: " + tree + "." + base));
			return 0;
		}

		boolean now, ok;
		if (parent.isSubtree()) {
			Boolean cur = (Boolean) s.subtreeGet(tree, base, VariableStorage.TypeKey.BOOL, name);
			if (cur == null) { ctx.getSource().method_9213(class_2561.method_43470("No such bool in subsubtree: " + name)); return 0; }
			// cur was null-checked just above, so negating it cannot fail on unboxing.
			now = !cur;
			ok = s.subtreeSet(VariableStorage.TypeKey.BOOL, tree, base, name, now);
		} else {
			String path = combinePath(base, name);
			VariableStorage.TreeEntry e = s.getTreeEntry(tree, path);
			if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.BOOL) {
				ctx.getSource().method_9213(class_2561.method_43470("No such bool key at " + tree + "." + path));
				return 0;
			}
			now = !((Boolean) e.value);
			ok = s.setTreeValue(tree, path, VariableStorage.TypeKey.BOOL, now);
		}
		if (!ok) { ctx.getSource().method_9213(class_2561.method_43470("Failed to toggle bool: " + name)); return 0; }
		boolean finalNow = now; String finalName = name;
		ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubtree " + tree + "." + base + " bool \"" + finalName + "\": toggle -> now " + finalNow), false);
		return 1;
    }

	private static int gSSSetB_in(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String tree = getTree(ctx);
		String base = getSubsubtreeBase(ctx);
		String name = StringArgumentType.getString(ctx, "name");
		if (name.indexOf('.') >= 0) {
			String baseDot = base.isEmpty() ? "" : base + ".";
			name = name.startsWith(baseDot) ? name.substring(baseDot.length()) : name.substring(name.lastIndexOf('.') + 1);
		}
		boolean v = BoolArgumentType.getBool(ctx, "value");

		VariableStorage.TreeEntry parent = s.getTreeEntry(tree, base);
		if (parent == null) {
			ctx.getSource().method_9213(class_2561.method_43470("No such subsubtree path: " + tree + "." + base));
			return 0;
		}

		boolean ok;
		if (parent.isSubtree()) {
			Boolean cur = (Boolean) s.subtreeGet(tree, base, VariableStorage.TypeKey.BOOL, name);
			if (cur == null) { ctx.getSource().method_9213(class_2561.method_43470("No such bool in subsubtree: " + name)); return 0; }
			ok = s.subtreeSet(VariableStorage.TypeKey.BOOL, tree, base, name, v);
		} else {
			String path = combinePath(base, name);
			VariableStorage.TreeEntry e = s.getTreeEntry(tree, path);
			if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.BOOL) {
				ctx.getSource().method_9213(class_2561.method_43470("No such bool key at " + tree + "." + path));
				return 0;
			}
			ok = s.setTreeValue(tree, path, VariableStorage.TypeKey.BOOL, v);
		}
		if (!ok) { ctx.getSource().method_9213(class_2561.method_43470("Failed to set bool: " + name)); return 0; }
		boolean finalV = v; String finalName = name;
		ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubtree " + tree + "." + base + " bool \"" + finalName + "\": set -> now " + finalV), false);
		return 1;
    }

	private static int gSSSetS_in(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String tree = getTree(ctx);
		String base = getSubsubtreeBase(ctx);
		String name = StringArgumentType.getString(ctx, "name");
		if (name.indexOf('.') >= 0) {
			String baseDot = base.isEmpty() ? "" : base + ".";
			name = name.startsWith(baseDot) ? name.substring(baseDot.length()) : name.substring(name.lastIndexOf('.') + 1);
		}
		String v = StringArgumentType.getString(ctx, "value");
		// The value goes through resolveOnWrite before storage. The resolved form rv is both
		// stored and echoed, never the raw argument. This happens before the parent check, so it
		// runs even when the command then fails.
		String rv = resolveOnWrite(v, ctx.getSource());

		VariableStorage.TreeEntry parent = s.getTreeEntry(tree, base);
		if (parent == null) {
			ctx.getSource().method_9213(class_2561.method_43470("No such subsubtree path: " + tree + "." + base));
			return 0;
		}

		boolean ok;
		if (parent.isSubtree()) {
			String cur = (String) s.subtreeGet(tree, base, VariableStorage.TypeKey.STRING, name);
			if (cur == null) { ctx.getSource().method_9213(class_2561.method_43470("No such string in subsubtree: " + name)); return 0; }
			ok = s.subtreeSet(VariableStorage.TypeKey.STRING, tree, base, name, rv);
		} else {
			String path = combinePath(base, name);
			VariableStorage.TreeEntry e = s.getTreeEntry(tree, path);
			if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.STRING) {
				ctx.getSource().method_9213(class_2561.method_43470("No such string key at " + tree + "." + path));
				return 0;
			}
			ok = s.setTreeValue(tree, path, VariableStorage.TypeKey.STRING, rv);
		}
		if (!ok) { ctx.getSource().method_9213(class_2561.method_43470("Failed to set string: " + name)); return 0; }
		String finalRv = rv; String finalName = name;
		ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubtree " + tree + "." + base + " string \"" + finalName + "\": set -> now \"" + finalRv + "\""), false);
		return 1;
	}

	private static int gTreeRemoveSubtree(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String tree = getTree(ctx);
		String name = StringArgumentType.getString(ctx, "name");

		VariableStorage.TreeEntry e = s.getTreeEntry(tree, name);
		if (e == null) {
			ctx.getSource().method_9213(class_2561.method_43470("No such path \"" + tree + "." + name + "\"."));
			return 0;
		}
		// Only subtrees are removed here, so this command cannot delete a single value.
		if (!e.isSubtree()) {
			ctx.getSource().method_9213(class_2561.method_43470("Path \"" + tree + "." + name + "\" is not a subtree."));
			return 0;
		}

		// A false result means nothing was unset, even though the entry was found above.
		boolean ok = s.unsetTreeKey(tree, name);
		if (!ok) {
			ctx.getSource().method_9213(class_2561.method_43470("Nothing to remove at \"" + tree + "." + name + "\"."));
			return 0;
		}
		ctx.getSource().method_9226(() -> class_2561.method_43470("Removed subtree \"" + tree + "." + name + "\""), false);
		return 1;
	}

	/**
	 * Unlike the edit handlers, the add handlers do not trim a dotted name. It is used exactly as
	 * typed.
	 */
	private static int gSSAddF(CommandContext<class_2168> ctx, double v) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String tree = getTree(ctx);
		String base = getSubsubtreeBase(ctx);
		String name = StringArgumentType.getString(ctx, "name");

		VariableStorage.TreeEntry entry = s.getTreeEntry(tree, base);
		if (entry == null) {
			ctx.getSource().method_9213(class_2561.method_43470("No such subsubtree path: " + tree + "." + base));
			return 0;
		}

		if (entry.isSubtree()) {
			// Subtree parent: add the value through subtreeAdd
			boolean ok = s.subtreeAdd(tree, base, VariableStorage.TypeKey.FLOAT, name, v);
			// Any false from subtreeAdd is reported as a duplicate name.
			if (!ok) {
				ctx.getSource().method_9213(class_2561.method_43470("Name already exists in subsubtree: " + name));
				return 0;
			}
		} else {
			// Table-like parent: store directly under (base.name)
			String path = combinePath(base, name);
			// setTreeValue overwrites an existing leaf, as the edit handlers rely on. This check
			// keeps "add" from turning into a silent "set".
			if (s.getTreeEntry(tree, path) != null) {
				ctx.getSource().method_9213(class_2561.method_43470("Key already exists at " + tree + "." + path));
				return 0;
			}
			boolean ok =  s.setTreeValue(tree, path, VariableStorage.TypeKey.FLOAT, v);
			if (!ok) {
				ctx.getSource().method_9213(class_2561.method_43470("Failed to create float at " + tree + "." + path));
				return 0;
			}
		}

		ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubtree " + tree + "." + base + ": added float \"" + name + "\" = " + v), false);
		return 1;
	}

	private static int gSSAddI(CommandContext<class_2168> ctx, int v) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String tree = getTree(ctx);
		String base = getSubsubtreeBase(ctx);
		String name = StringArgumentType.getString(ctx, "name");

		VariableStorage.TreeEntry entry = s.getTreeEntry(tree, base);
		if (entry == null) {
			ctx.getSource().method_9213(class_2561.method_43470("No such subsubtree path: " + tree + "." + base));
			return 0;
		}

		if (entry.isSubtree()) {
			boolean ok = s.subtreeAdd(tree, base, VariableStorage.TypeKey.INT, name, v);
			if (!ok) {
				ctx.getSource().method_9213(class_2561.method_43470("Name already exists in subsubtree: " + name));
				return 0;
			}
		} else {
			String path = combinePath(base, name);
			if (s.getTreeEntry(tree, path) != null) {
				ctx.getSource().method_9213(class_2561.method_43470("Key already exists at " + tree + "." + path));
				return 0;
			}
			boolean ok = s.setTreeValue(tree, path, VariableStorage.TypeKey.INT, v);
			if (!ok) {
				ctx.getSource().method_9213(class_2561.method_43470("Failed to create int at " + tree + "." + path));
				return 0;
			}
		}

		ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubtree " + tree + "." + base + ": added int \"" + name + "\" = " + v), false);
		return 1;
	}

	private static int gSSAddB(CommandContext<class_2168> ctx, boolean v) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String tree = getTree(ctx);
		String base = getSubsubtreeBase(ctx);
		String name = StringArgumentType.getString(ctx, "name");

		VariableStorage.TreeEntry entry = s.getTreeEntry(tree, base);
		if (entry == null) {
			ctx.getSource().method_9213(class_2561.method_43470("No such subsubtree path: " + tree + "." + base));
			return 0;
		}

		if (entry.isSubtree()) {
			boolean ok = s.subtreeAdd(tree, base, VariableStorage.TypeKey.BOOL, name, v);
			if (!ok) {
				ctx.getSource().method_9213(class_2561.method_43470("Name already exists in subsubtree: " + name));
				return 0;
			}
		} else {
			String path = combinePath(base, name);
			if (s.getTreeEntry(tree, path) != null) {
				ctx.getSource().method_9213(class_2561.method_43470("Key already exists at " + tree + "." + path));
				return 0;
			}
			boolean ok = s.setTreeValue(tree, path, VariableStorage.TypeKey.BOOL, v);
			if (!ok) {
				ctx.getSource().method_9213(class_2561.method_43470("Failed to create bool at " + tree + "." + path));
				return 0;
			}
		}

		ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubtree " + tree + "." + base + ": added bool \"" + name + "\" = " + v), false);
		return 1;
	}

	private static int gSSAddS(CommandContext<class_2168> ctx, String v) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String tree = getTree(ctx);
		String base = getSubsubtreeBase(ctx);
		String name = StringArgumentType.getString(ctx, "name");

		VariableStorage.TreeEntry entry = s.getTreeEntry(tree, base);
		if (entry == null) {
			ctx.getSource().method_9213(class_2561.method_43470("No such subsubtree path: " + tree + "." + base));
			return 0;
		}

		// Resolution runs only after the parent exists, and the resolved string is the one stored
		// and shown.
		String rv = resolveOnWrite(v, ctx.getSource());

		if (entry.isSubtree()) {
			boolean ok = s.subtreeAdd(tree, base, VariableStorage.TypeKey.STRING, name, rv);
			if (!ok) {
				ctx.getSource().method_9213(class_2561.method_43470("Name already exists in subsubtree: " + name));
				return 0;
			}
		} else {
			String path = combinePath(base, name);
			if (s.getTreeEntry(tree, path) != null) {
				ctx.getSource().method_9213(class_2561.method_43470("Key already exists at " + tree + "." + path));
				return 0;
			}
			boolean ok = s.setTreeValue(tree, path, VariableStorage.TypeKey.STRING, rv);
			if (!ok) {
				ctx.getSource().method_9213(class_2561.method_43470("Failed to create string at " + tree + "." + path));
				return 0;
			}
		}

		ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubtree " + tree + "." + base + ": added string \"" + name + "\" = \"" + rv + "\""), false);
		return 1;
	}

	private static int gTreeAddSubSubSubtree(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String tree = getTree(ctx);
		String parentBase = getSubsubtreeBase(ctx);
		String name = StringArgumentType.getString(ctx, "name");

		String full = combinePath(parentBase, name);

		// There is no pre-check here, so every failure case depends on ensureSubtree returning
		// false.
		boolean created = s.ensureSubtree(tree, full);
		if (!created) {
			ctx.getSource().method_9213(class_2561.method_43470(
					"Could not create subsubsubtree \"" + tree + "." + parentBase + "." + name + "\". " +
							"Make sure \"" + tree + "." + parentBase + "\" exists and is a subsubtree, and that the name is unused."
			));
			return 0;
		}

		ctx.getSource().method_9226(
				() -> class_2561.method_43470("Subsubsubtree created at \"" + tree + "." + parentBase + "." + name + "\""),
				false
		);
		return 1;
	}

	// Creates a subsubtree under the selected subtree
	private static int gTreeAddSubSubtree(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String tree = getTree(ctx);
		String base = getSubtreeBase(ctx);
		String name = StringArgumentType.getString(ctx, "name");

		// The tree is checked first so that a missing tree gets its own message instead of a path
		// error.
		if (!s.treeNames().contains(tree)) {
			ctx.getSource().method_9213(class_2561.method_43470("No such tree \"" + tree + "\"."));
			return 0;
		}

		// A null or blank base is rejected before it is combined into a path.
		if (base == null || base.isBlank()) {
			ctx.getSource().method_9213(class_2561.method_43470("No parent subtree selected."));
			return 0;
		}

		VariableStorage.TreeEntry parent = s.getTreeEntry(tree, base);
		if (parent == null || !parent.isSubtree()) {
			ctx.getSource().method_9213(class_2561.method_43470("Path \"" + tree + "." + base + "\" is not a subtree."));
			return 0;
		}

		String full = combinePath(base, name);

		// An occupied path is rejected up front with a clearer message. ensureSubtree can still
		// return false afterwards.
		if (s.getTreeEntry(tree, full) != null) {
			ctx.getSource().method_9213(class_2561.method_43470(
				"A value or subtree already exists at \"" + tree + "." + full + "\"."
			));
			return 0;
		}

		boolean created = s.ensureSubtree(tree, full);

		if (!created) {
			ctx.getSource().method_9213(class_2561.method_43470(
			      "Could not create subsubtree \"" + tree + "." + full + "\". "
							+ "It may already exist or a value/subtree blocks the path."
			));
			return 0;
		}

		ctx.getSource().method_9226(
				() -> class_2561.method_43470("Subsubtree created at \"" + tree + "." + full + "\""),
				false
		);
		return 1;
	}

	private static final class TreePath {
		final String tree;
		/**
		 * This is the path of the innermost container below tree, without the leaf key.
		 */
		final String basePath; // deepest container
		TreePath(String tree, String basePath) { this.tree = tree; this.basePath = basePath; }
    }

	/** Suggests subtree paths one level below the already typed parent path. */
	private static final SuggestionProvider<class_2168> TREE_SUBTREE_PATH_SUGGESTOR = (ctx, b) -> {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());

		String tree;
		// While the tree argument is not yet parsed, getString throws. In that case no suggestions
		// are offered instead of failing.
		try { tree = StringArgumentType.getString(ctx, "tree"); } catch (Exception e) { return CompletableFuture.completedFuture(b.build()); }

		String rem = b.getRemaining(); // may be partial like "items.ax"
		int last = rem.lastIndexOf('.');
		// With no dot, parent is "" and the tree's top-level keys are listed. An empty input
		// therefore suggests every top-level subtree.
		String parent = last < 0 ? "" : rem.substring(0, last);                 // "items" (maybe nested more)
		String partial = last < 0 ? rem : rem.substring(last + 1);              // "ax"

		// Suggest only subtree children one level from 'parent'
		for (String key : s.treeKeys(tree, parent)) {
			String full = parent.isEmpty() ? key : parent + "." + key;
			var entry = s.getTreeEntry(tree, full);
			// Only non-leaf children whose key starts with the typed fragment are offered, and the
			// match is case-sensitive.
			if (entry != null && !entry.isLeaf() && key.startsWith(partial)) {
				// The full dotted path is suggested, because the builder replaces everything typed
				// so far. For example, "items.ax" with child "axes" suggests "items.axes".
				b.suggest(parent.isEmpty() ? key : parent + "." + key);
			}
		}
		return CompletableFuture.completedFuture(b.build());
	};
}
