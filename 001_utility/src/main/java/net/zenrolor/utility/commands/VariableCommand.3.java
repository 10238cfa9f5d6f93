package net.zenrolor.utility.commands;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_9013;
import net.minecraft.class_9015;
import net.zenrolor.utility.data.VariableStorage;

import org.jetbrains.annotations.Nullable;

/**
 * Command suite for inspecting and mutating variables at runtime.
 */
public final class VariableCommand {

	// Primitive add
	private static int gAddF(CommandContext<class_2168> ctx, double v) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String n = StringArgumentType.getString(ctx, "name");
		// add returns false when the name is taken, and the command then reports the error and
		// returns 0.
		if (!s.add(VariableStorage.TypeKey.FLOAT, n, v)) {
			ctx.getSource().method_9213(class_2561.method_43470("Variable already exists.")); return 0;
		}
		ctx.getSource().method_9226(() -> class_2561.method_43470("Float \"" + n + "\": created with " + v), false);
		return 1;
	}
	private static int gAddI(CommandContext<class_2168> ctx, int v) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String n = StringArgumentType.getString(ctx, "name");
		if (!s.add(VariableStorage.TypeKey.INT, n, v)) {
			ctx.getSource().method_9213(class_2561.method_43470("Variable already exists.")); return 0;
		}
		ctx.getSource().method_9226(() -> class_2561.method_43470("Int \"" + n + "\": created with " + v), false);
		return 1;
	}
	private static int gAddB(CommandContext<class_2168> ctx, boolean v) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String n = StringArgumentType.getString(ctx, "name");
		if (!s.add(VariableStorage.TypeKey.BOOL, n, v)) {
			ctx.getSource().method_9213(class_2561.method_43470("Variable already exists.")); return 0;
		}
		ctx.getSource().method_9226(() -> class_2561.method_43470("Bool \"" + n + "\": created with " + v), false);
		return 1;
	}

	private static int gAddS(CommandContext<class_2168> ctx, String v) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String n  = StringArgumentType.getString(ctx, "name");
		// The value is resolved before add, so the created variable and the feedback both hold the
		// resolved text, not the raw argument.
		String rv = resolveOnWrite(v, ctx.getSource());
		if (!s.add(VariableStorage.TypeKey.STRING, n, rv)) {
			ctx.getSource().method_9213(class_2561.method_43470("Variable already exists.")); return 0;
		}
		ctx.getSource().method_9226(() -> class_2561.method_43470("String \"" + n + "\": created with \"" + rv + "\""), false);
		return 1;
	}

	private static int gAddTree(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String n = StringArgumentType.getString(ctx, "name");
		// ensureTree returning false is treated as "already exists".
		boolean created = s.ensureTree(n);
		if (!created) { ctx.getSource().method_9213(class_2561.method_43470("Tree already exists.")); return 0; }
		ctx.getSource().method_9226(() -> class_2561.method_43470("Tree \"" + n + "\": created"), false);
		return 1;
	}

	private static String getTree(CommandContext<class_2168> ctx) { return StringArgumentType.getString(ctx, "tree"); }
	private static String getKeyPath(CommandContext<class_2168> ctx) { return StringArgumentType.getString(ctx, "name"); }

	//STREE CLEAR
	private static int gTreeClearS(CommandContext<class_2168> ctx) {
		try {
			VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
			String tree = StringArgumentType.getString(ctx, "tree");
			String name = StringArgumentType.getString(ctx, "name");
			VariableStorage.TreeEntry e = s.getTreeEntry(tree, name);
			// Only an existing leaf of type STRING can be cleared. A missing path, a branch, or
			// another type is reported and nothing is written.
			if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.STRING) {
				ctx.getSource().method_9213(class_2561.method_43470("No such string at \"" + tree + "." + name + "\"."));
				return 0;
			}
			// Clearing stores an empty string in the leaf and keeps its type.
			if (!s.setTreeValue(tree, name, VariableStorage.TypeKey.STRING, "")) {
				ctx.getSource().method_9213(class_2561.method_43470("Failed to save string.")); return 0;
			}
			ctx.getSource().method_9226(() -> class_2561.method_43470("Tree \"" + tree + "\" string \"" + name + "\": cleared"), false);
			return 1;
		} catch (Exception ex) {
			// Any exception is printed and reported to the command source with its class and
			// message, and the command returns 0 instead of propagating.
			ex.printStackTrace();
			ctx.getSource().method_9213(class_2561.method_43470("clear failed: " + ex.getClass().getSimpleName() + ": " + ex.getMessage()));
			return 0;
		}
	}

	// STREE INSERT
	private static int computeInsertIndex(String token, int len) {
		// A null, "end" or unparseable token inserts at the end. A number is clamped to [0, len],
		// so with len 3, "7" gives 3 and "-2" gives 0. The result is always a valid substring
		// split point.
		if (token == null) return len; // default to end
		if ("end".equalsIgnoreCase(token)) return len;
		try {
			int n = Integer.parseInt(token);
			if (n < 0) n = 0;
			if (n > len) n = len;
			return n;
		} catch (NumberFormatException ignored) {
			return len; // default safe
		}
	}

	private static int gInsertGlobalS(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String name = StringArgumentType.getString(ctx, "name");
		Object curObj = s.get(VariableStorage.TypeKey.STRING, name);
		// The instanceof check rejects both a missing variable and a non-string value stored under
		// this name.
		if (!(curObj instanceof String)) { ctx.getSource().method_9213(class_2561.method_43470("No such string variable.")); return 0; }

		String cur = (String) curObj;
		String where = StringArgumentType.getString(ctx, "where");
		int idx = computeInsertIndex(where, cur.length());


		// The inserted text goes through resolveOnWrite before splicing, so both the stored and
		// the echoed result hold the resolved text.
		String toAdd = resolveOnWrite(StringArgumentType.getString(ctx, "value"), ctx.getSource());
		String updated = cur.substring(0, idx) + toAdd + cur.substring(idx);

		if (!s.setString(name, updated)) { ctx.getSource().method_9213(class_2561.method_43470("Failed to save string.")); return 0; }

		int shownIdx = idx;
		ctx.getSource().method_9226(() -> class_2561.method_43470("String \"" + name + "\": insert @" + shownIdx + " -> now \"" + updated + "\""), false);
		return 1;
	}

	private static int gTreeDeleteS(CommandContext<class_2168> ctx) {
		try {
			VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
			String tree = StringArgumentType.getString(ctx, "tree");
			String name = StringArgumentType.getString(ctx, "name");
			VariableStorage.TreeEntry e = s.getTreeEntry(tree, name);
			// The entry must be a STRING leaf before its value is read as text.
			if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.STRING) {
				ctx.getSource().method_9213(class_2561.method_43470("No such string at \"" + tree + "." + name + "\"."));
				return 0;
			}
			String cur = String.valueOf(e.value);
			int start1 = IntegerArgumentType.getInteger(ctx, "charspot");
			int count = IntegerArgumentType.getInteger(ctx, "count");
			int len = cur.length();

			// charspot is 1-based, so it becomes a 0-based start clamped to [0, len]; the end is
			// clamped to [start, len]. Example: "hello", charspot 2, count 3 gives start 1, end 4,
			// result "ho", removed 3.
			int startIdx = Math.max(0, Math.min(len, start1 - 1));
			int endIdx = Math.max(startIdx, Math.min(len, startIdx + Math.max(0, count)));
			// A start past the end or a count of zero or less keeps the string as is. The same
			// value is still written back, and removed then reports 0.
			String updated = (startIdx >= len || count <= 0)
					? cur
					: cur.substring(0, startIdx) + cur.substring(endIdx);

			if (!s.setTreeValue(tree, name, VariableStorage.TypeKey.STRING, updated)) {
				ctx.getSource().method_9213(class_2561.method_43470("Failed to save string.")); return 0;
			}
			int removed = Math.max(0, endIdx - startIdx);
			ctx.getSource().method_9226(() -> class_2561.method_43470("Tree \"" + tree + "\" string \"" + name + "\": delete @" + start1 + " len " + count + " (removed " + removed + ") -> now \"" + updated + "\""), false);
			return 1;
		} catch (Exception ex) {
			// Failures are logged and reported as 0, so a thrown error never escapes the command.
			ex.printStackTrace();
			ctx.getSource().method_9213(class_2561.method_43470("delete failed: " + ex.getClass().getSimpleName() + ": " + ex.getMessage()));
			return 0;
		}
	}

	private static int gClearS(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String name = StringArgumentType.getString(ctx, "name");
		Object curObj = s.get(VariableStorage.TypeKey.STRING, name);
		if (!(curObj instanceof String)) { ctx.getSource().method_9213(class_2561.method_43470("No such string variable.")); return 0; }
		// Clearing needs an existing string variable and stores "" rather than removing it.
		if (!s.setString(name, "")) { ctx.getSource().method_9213(class_2561.method_43470("Failed to save string.")); return 0; }
		ctx.getSource().method_9226(() -> class_2561.method_43470("String \"" + name + "\": cleared"), false);
		return 1;
	}

	private static int gDeleteS(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String name = StringArgumentType.getString(ctx, "name");

		Object curObj = s.get(VariableStorage.TypeKey.STRING, name);
		if (!(curObj instanceof String)) { ctx.getSource().method_9213(class_2561.method_43470("No such string variable.")); return 0; }
		String cur = (String) curObj;

		int start1 = IntegerArgumentType.getInteger(ctx, "charspot");
		int count  = IntegerArgumentType.getInteger(ctx, "count");
		int len = cur.length();

		// Same 1-based clamping as the tree delete. Example: "abc", charspot 0, count 1 gives
		// start 0, end 1, result "bc"; charspot 9 leaves "abc" with removed 0.
		int startIdx = Math.max(0, Math.min(len, start1 - 1));
		int endIdx   = Math.max(startIdx, Math.min(len, startIdx + Math.max(0, count)));

		String updated;
		if (startIdx >= len || count <= 0) {
			updated = cur;
		} else {
			updated = cur.substring(0, startIdx) + cur.substring(endIdx);
		}

		if (!s.setString(name, updated)) { ctx.getSource().method_9213(class_2561.method_43470("Failed to save string.")); return 0; }

		int removed = Math.max(0, endIdx - startIdx);
		ctx.getSource().method_9226(() -> class_2561.method_43470(
				"String \"" + name + "\": delete @" + start1 + " len " + count + " (removed " + removed + ") -> now \"" + updated + "\""), false);
		return 1;
	}

	// Round
	private static int gRoundF(CommandContext<class_2168> ctx, String mode, double step) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String n = StringArgumentType.getString(ctx, "name");
		Object curObj = s.get(VariableStorage.TypeKey.FLOAT, n);
		if (!(curObj instanceof Number)) { ctx.getSource().method_9213(class_2561.method_43470("No such float variable.")); return 0; }
		double cur = ((Number) curObj).doubleValue();

		// The variable lookup runs first, so a missing variable is reported even when the step is
		// also invalid. A zero step would divide by zero, and a negative one would flip the
		// meaning of up and down.
		if (step <= 0.0) { ctx.getSource().method_9213(class_2561.method_43470("Round step must be > 0.")); return 0; }

		// Rounds to a multiple of step by scaling down, rounding, then scaling back. Example: 7.3
		// with step 0.5 scales to 14.6, so up gives 7.5, down gives 7.0 and auto gives 7.5. The
		// result is step times a whole number, so it can carry binary floating-point error.
		double scaled = cur / step;
		double rounded;
		switch (mode) {
			case "up":
				rounded = Math.ceil(scaled) * step;
				break;
			case "down":
				rounded = Math.floor(scaled) * step;
				break;
			case "auto":
				// Math.round breaks ties toward positive infinity, so -2.5 scaled becomes -2, not
				// -3.
				rounded = Math.round(scaled) * step;
				break;
			// An unknown mode returns before anything is written.
			default:
				ctx.getSource().method_9213(class_2561.method_43470("Unknown round mode: " + mode));
				return 0;
		}

		if (!s.setFloat(n, rounded)) { ctx.getSource().method_9213(class_2561.method_43470("Failed to update float.")); return 0; }
		ctx.getSource().method_9226(() -> class_2561.method_43470("Float \"" + n + "\": round " + mode + " step " + step + " -> now " + rounded), false);
		return 1;
	}

	private static final Set<String> ALLOWED_FLOAT_OPS = Set.of("+=", "-=", "*=", "/=", "=", "><");
	/**
	 * Suggests every operator that starts with the text typed so far, so an empty input offers all
	 * twelve.
	 */
	private static final SuggestionProvider<class_2168> OP_SUGGEST = (ctx, b) -> {
		for (String op : new String[]{"+", "+=", "-", "-=", "*", "*=", "/", "/=", "%", "%=", "><", "<>"}) {
			if (op.startsWith(b.getRemaining())) b.suggest(op);
		}
		return CompletableFuture.completedFuture(b.build());
	};

	// ============ SCOREBOARD HELPERS ============
	private static class_9015 holderOf(class_1297 entity) {
		// The holder is built from the entity's name string.
		return class_9015.method_55422(entity.method_5477().getString());
	}

	@Nullable
	private static Integer readScore(class_2168 src, class_1297 target, String objectiveName) {
		// Returns null when the objective does not exist or the target has no score in it, so
		// callers must check before unboxing.
		class_269 sb = src.method_9211().method_3845();
		class_266 obj = sb.method_1170(objectiveName);
		if (obj == null) return null;
		class_9013 score = sb.method_55430(target, obj);
		return score == null ? null : score.method_55397();
	}

	/**
	 * Writes to the target scoreboard using command text.
	 * Selector preference:
	 *  - by UUID string of the target
	 * Fallback: the target's display name
	 */
	private static boolean writeScore(class_2168 src, class_1297 target, String objectiveName, int value) {
		// The command text is run through the server's command handler as this source. A run that
		// throws falls back to the display name. True only means one of the runs did not throw.
		String selector = target.method_5845();
		String cmd = "scoreboard players set " + selector + " " + objectiveName + " " + value;

		try {
			src.method_9211().method_3734().method_44252(src.method_9217(), cmd);
			return true;
		} catch (Exception first) {
			// Fallback: try by name
			String nameLike = target.method_5477().getString();
			String cmd2 = "scoreboard players set " + nameLike + " " + objectiveName + " " + value;
			try {
				src.method_9211().method_3734().method_44252(src.method_9217(), cmd2);
				return true;
			} catch (Exception ignored) {
				// False only when both the first and the name-based run threw.
				return false;
			}
		}
	}

	private static int gGlobalBackspaceS(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String name = StringArgumentType.getString(ctx, "name");
		Object curObj = s.get(VariableStorage.TypeKey.STRING, name);
		if (!(curObj instanceof String)) { ctx.getSource().method_9213(class_2561.method_43470("No such string variable.")); return 0; }
		String cur = (String) curObj;

		int count = IntegerArgumentType.getInteger(ctx, "value");
		int len = cur.length();
		// The removed count is clamped to [0, len]. Example: "abc" with value 5 becomes "" with
		// removed 3, and a negative value removes nothing.
		int remove = Math.max(0, Math.min(len, count));
		String updated = cur.substring(0, len - remove);

		if (!s.setString(name, updated)) { ctx.getSource().method_9213(class_2561.method_43470("Failed to save string.")); return 0; }
		int removed = remove;
		ctx.getSource().method_9226(() -> class_2561.method_43470("String \"" + name + "\": backspace " + count + " (removed " + removed + ") -> now \"" + updated + "\""), false);
		return 1;
	}

	/**
	 * Tree counterpart of the global backspace, with exceptions caught and reported.
	 */
	private static int gTreeBackspaceS(CommandContext<class_2168> ctx) {
		try {
			VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
			String tree = StringArgumentType.getString(ctx, "tree");
			String name = StringArgumentType.getString(ctx, "name");
			VariableStorage.TreeEntry e = s.getTreeEntry(tree, name);
			if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.STRING) {
				ctx.getSource().method_9213(class_2561.method_43470("No such string at \"" + tree + "." + name + "\"."));
				return 0;
			}
			String cur = String.valueOf(e.value);
			int count = IntegerArgumentType.getInteger(ctx, "value");
			int len = cur.length();
			// Same clamping as the global backspace, so substring never gets a negative end.
			int remove = Math.max(0, Math.min(len, count));
			String updated = cur.substring(0, len - remove);

			if (!s.setTreeValue(tree, name, VariableStorage.TypeKey.STRING, updated)) {
				ctx.getSource().method_9213(class_2561.method_43470("Failed to save string.")); return 0;
			}
			ctx.getSource().method_9226(() -> class_2561.method_43470("Tree \"" + tree + "\" string \"" + name + "\": backspace " + count + " (removed " + remove + ") -> now \"" + updated + "\""), false);
			return 1;
		} catch (Exception ex) {
			ex.printStackTrace();
			ctx.getSource().method_9213(class_2561.method_43470("backspace failed: " + ex.getClass().getSimpleName() + ": " + ex.getMessage()));
			return 0;
		}
	}

	// ===== Unified insert that accepts idx or 'end'
	private static int gInsertTreeS(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String tree = StringArgumentType.getString(ctx, "tree");
		String name = StringArgumentType.getString(ctx, "name");
		VariableStorage.TreeEntry e = s.getTreeEntry(tree, name);
		// Same leaf and type check as the other tree string commands, before any index is
		// computed.
		if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.STRING) {
			ctx.getSource().method_9213(class_2561.method_43470("No such string at \"" + tree + "." + name + "\"."));
			return 0;
		}
		String current = String.valueOf(e.value);
		String where = StringArgumentType.getString(ctx, "where");
		int idx = computeInsertIndex(where, current.length());

		String toAdd = resolveOnWrite(StringArgumentType.getString(ctx, "value"), ctx.getSource());
		String updated = current.substring(0, idx) + toAdd + current.substring(idx);

		if (!s.setTreeValue(tree, name, VariableStorage.TypeKey.STRING, updated)) {
			ctx.getSource().method_9213(class_2561.method_43470("Failed to save string.")); return 0;
		}
		int shownIdx = idx;
		ctx.getSource().method_9226(() -> class_2561.method_43470("Tree \"" + tree + "\" string \"" + name + "\": insert @" + shownIdx + " -> now \"" + updated + "\""), false);
		return 1;
	}

	private static int gInsertTreeS_in(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String tree = StringArgumentType.getString(ctx, "tree");
		String path = StringArgumentType.getString(ctx, "path");
		String name = StringArgumentType.getString(ctx, "name");

		// The subtree read is addressed by tree, path and name. Anything that is not a String
		// counts as missing.
		Object curObj = s.subtreeGet(tree, path, VariableStorage.TypeKey.STRING, name);
		if (!(curObj instanceof String)) {
			ctx.getSource().method_9213(class_2561.method_43470("No such string at \"" + tree + "." + path + "." + name + "\"."));
			return 0;
		}
		String current = (String) curObj;
		String where = StringArgumentType.getString(ctx, "where");
		int idx = computeInsertIndex(where, current.length());

		String toAdd = resolveOnWrite(StringArgumentType.getString(ctx, "value"), ctx.getSource());
		String updated = current.substring(0, idx) + toAdd + current.substring(idx);

		// The write goes back to the same tree, path and name that were read.
		if (!s.subtreeSet(VariableStorage.TypeKey.STRING, tree, path, name, updated)) {
			ctx.getSource().method_9213(class_2561.method_43470("Failed to save string.")); return 0;
		}
		int shownIdx = idx;
		ctx.getSource().method_9226(() -> class_2561.method_43470("Subtree \"" + tree + "." + path + "\" string \"" + name + "\": insert @" + shownIdx + " -> now \"" + updated + "\""), false);
		return 1;
	}

	// =========================
	// STRING "single" tree replacers
	// =========================

	private static int gReplaceTreeS(CommandContext<class_2168> ctx) {
		// replace 'single <val>' on <tree> <name>
		return gTreeReplaceS(ctx);
	}

	/**
	 * Delegates to the general subtree replace handler.
	 */
	private static int gReplaceTreeS_in(CommandContext<class_2168> ctx) {
		// replace 'single <val>' on <tree> <path> <name>
		return gTreeReplaceS_in(ctx);
	}

	private static int gTreeInsertS(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String tree = StringArgumentType.getString(ctx, "tree");
		// The "name" argument is used here as the entry path inside the tree.
		String path = StringArgumentType.getString(ctx, "name");
		VariableStorage.TreeEntry e = s.getTreeEntry(tree, path);
		if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.STRING) {
			ctx.getSource().method_9213(class_2561.method_43470("No such string at \"" + tree + "." + path + "\"."));
			return 0;
		}
		String cur = String.valueOf(e.value);
		String where = StringArgumentType.getString(ctx, "where");
		int idx = computeInsertIndex(where, cur.length());

		String toAdd = resolveOnWrite(StringArgumentType.getString(ctx, "value"), ctx.getSource());
		String updated = cur.substring(0, idx) + toAdd + cur.substring(idx);

		if (!s.setTreeValue(tree, path, VariableStorage.TypeKey.STRING, updated)) {
			ctx.getSource().method_9213(class_2561.method_43470("Failed to save string.")); return 0;
		}
		ctx.getSource().method_9226(() -> class_2561.method_43470("Tree \"" + tree + "\" string \"" + path + "\": insert @" + idx + " -> now \"" + updated + "\""), false);
		return 1;
	}

	private static int gTreeInsertS_in(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String tree = StringArgumentType.getString(ctx, "tree");
		String base = StringArgumentType.getString(ctx, "path");
		String name = StringArgumentType.getString(ctx, "name");

		// Reads the string at tree, path and name. The error message joins the three with dots.
		Object curObj = s.subtreeGet(tree, base, VariableStorage.TypeKey.STRING, name);
		if (!(curObj instanceof String)) {
			ctx.getSource().method_9213(class_2561.method_43470("No such string at \"" + tree + "." + base + "." + name + "\"."));
			return 0;
		}
		String cur = (String) curObj;
		String where = StringArgumentType.getString(ctx, "where");
		int idx = computeInsertIndex(where, cur.length());

		String toAdd = resolveOnWrite(StringArgumentType.getString(ctx, "value"), ctx.getSource());
		String updated = cur.substring(0, idx) + toAdd + cur.substring(idx);

		if (!s.subtreeSet(VariableStorage.TypeKey.STRING, tree, base, name, updated)) {
			ctx.getSource().method_9213(class_2561.method_43470("Failed to save string.")); return 0;
		}
		ctx.getSource().method_9226(() -> class_2561.method_43470("Subtree \"" + tree + "." + base + "\" string \"" + name + "\": insert @" + idx + " -> now \"" + updated + "\""), false);
		return 1;
	}

}
