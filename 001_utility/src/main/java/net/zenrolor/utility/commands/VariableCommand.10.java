package net.zenrolor.utility.commands;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2262;
import net.minecraft.class_2561;
import net.zenrolor.utility.data.VariableStorage;

/**
 * Holds only static Brigadier builders, suggestion providers and handlers. Every handler returns 1
 * when it changes or reads a variable and 0 after reporting an error, so the command's result
 * value tells success from failure.
 */
public final class VariableCommand {

	// ---------------- global variables ----------------

	private static int gGet(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		VariableStorage.TypeKey t = parseType(StringArgumentType.getString(ctx, "type"));
		String n = StringArgumentType.getString(ctx, "name");
		Object val = s.get(t, n);
		if (val == null) {
			ctx.getSource().method_9213(class_2561.method_43470("No such variable."));
			return 0;
		}
		// The message is built in a supplier, so val, t and n must stay effectively final. The
		// type label is the enum constant's name lower-cased and then passed through cap.
		ctx.getSource().method_9226(() -> class_2561.method_43470(cap(t.name().toLowerCase()) + " \"" + n + "\" = " + val), false);
		return 1;
	}

	private static int gEditF(CommandContext<class_2168> ctx, String op) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String n = StringArgumentType.getString(ctx, "name");
		double v = DoubleArgumentType.getDouble(ctx, "value");
		// Float division by zero is rejected before any storage call, so divFloat never receives
		// 0. The int branch below handles the same case differently.
		if ("divide".equals(op) && v == 0.0) {
			ctx.getSource().method_9213(class_2561.method_43470("Cannot divide by zero."));
			return 0;
		}
		// op only ever comes from the literals wired in the command tree. Any other string falls
		// to default and is reported exactly like a missing variable.
		boolean ok = switch (op) {
			case "set" -> s.setFloat(n, v);
			case "add" -> s.addFloat(n, v);
			case "subtract" -> s.subFloat(n, v);
			case "multiply" -> s.mulFloat(n, v);
			case "divide" -> s.divFloat(n, v);
			default -> false;
		};
		if (!ok) {
			ctx.getSource().method_9213(class_2561.method_43470("No such float variable."));
			return 0;
		}
		// The value is read back from storage after the edit, so the message shows what was
		// actually stored rather than a result computed here.
		Object now = s.get(VariableStorage.TypeKey.FLOAT, n);
		ctx.getSource().method_9226(() -> class_2561.method_43470("Float \"" + n + "\": " + op + " " + v + " -> now " + now), false);
		return 1;
	}

	private static int gEditI(CommandContext<class_2168> ctx, String op) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String n = StringArgumentType.getString(ctx, "name");
		int v = IntegerArgumentType.getInteger(ctx, "value");
		boolean ok = switch (op) {
			case "set" -> s.setInt(n, v);
			case "add" -> s.addInt(n, v);
			case "subtract" -> s.subInt(n, v);
			case "multiply" -> s.mulInt(n, v);
			// Integer division by 0 is not an error here. The divisor becomes 1, the variable
			// keeps its value, and the message below still prints "divide 0".
			case "divide" -> s.divInt(n, v == 0 ? 1 : v); // avoid zero division
			default -> false;
		};
		if (!ok) {
			ctx.getSource().method_9213(class_2561.method_43470("No such int variable."));
			return 0;
		}
		Object now = s.get(VariableStorage.TypeKey.INT, n);
		ctx.getSource().method_9226(() -> class_2561.method_43470("Int \"" + n + "\": " + op + " " + v + " -> now " + now), false);
		return 1;
	}

	private static int gToggleB(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String n = StringArgumentType.getString(ctx, "name");
		if (!s.toggleBool(n)) {
			ctx.getSource().method_9213(class_2561.method_43470("No such bool variable."));
			return 0;
		}
		Object now = s.get(VariableStorage.TypeKey.BOOL, n);
		ctx.getSource().method_9226(() -> class_2561.method_43470("Bool \"" + n + "\": toggle -> now " + now), false);
		return 1;
	}

	private static int gSetB(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String n = StringArgumentType.getString(ctx, "name");
		boolean v = BoolArgumentType.getBool(ctx, "value");
		if (!s.setBool(n, v)) {
			ctx.getSource().method_9213(class_2561.method_43470("No such bool variable."));
			return 0;
		}
		Object now = s.get(VariableStorage.TypeKey.BOOL, n);
		ctx.getSource().method_9226(() -> class_2561.method_43470("Bool \"" + n + "\": set " + v + " -> now " + now), false);
		return 1;
	}

	private static int gSetS(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String n = StringArgumentType.getString(ctx, "name");
		String v = StringArgumentType.getString(ctx, "value");
		// Only the resolved text is stored and echoed. The raw argument v is not kept, so later
		// reads cannot re-resolve it.
		String rv = resolveOnWrite(v, ctx.getSource()); // store immediate substitution
		if (!s.setString(n, rv)) {
			ctx.getSource().method_9213(class_2561.method_43470("No such string variable."));
			return 0;
		}
		Object now = s.get(VariableStorage.TypeKey.STRING, n);
		ctx.getSource().method_9226(() -> class_2561.method_43470("String \"" + n + "\": set \"" + rv + "\" -> now \"" + now + "\""), false);
		return 1;
	}

	private static int gEditTree(CommandContext<class_2168> ctx) {
		// only checks that the tree exists; nodes are managed through the tree subcommands
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String name = StringArgumentType.getString(ctx, "name");
		// This only tests that the name is present. No tree data is read or changed.
		if (!s.treeNames().contains(name)) {
			ctx.getSource().method_9213(class_2561.method_43470("No such tree."));
			return 0;
		}
		ctx.getSource().method_9226(() -> class_2561.method_43470("Editing tree \"" + name + "\". Use /variable global tree ... to manage nodes."), false);
		return 1;
	}

	// Suggest dot-path keys scoped to a tree, then to children of the current parent path
	private static final SuggestionProvider<class_2168> TREE_KEY_SUGGESTOR = (ctx, b) -> {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		// This provider requires a "tree" argument earlier on the same path. Brigadier throws
		// IllegalArgumentException if it is absent.
		String tree = StringArgumentType.getString(ctx, "tree");
		// Everything typed so far for this argument is split at the last dot. For example, "a.b.c"
		// gives parent "a.b" and partial "c". "ab" gives parent "" (the tree root) and partial
		// "ab". "a." gives parent "a" and partial "", which suggests every child of "a".
		String rem = b.getRemaining(); // partial input for this node
		// split into parent & partial last segment
		int lastDot = rem.lastIndexOf('.');
		String parent = lastDot < 0 ? "" : rem.substring(0, lastDot);
		String partial = lastDot < 0 ? rem : rem.substring(lastDot + 1);
		// Each suggestion carries the full parent path, because it replaces the whole remaining
		// input and not only the last segment. For example, parent "a.b" and key "cd" suggest
		// "a.b.cd". Matching uses startsWith, so it is case-sensitive.
		for (String k : s.treeKeys(tree, parent)) {
			if (k.startsWith(partial)) b.suggest((parent.isEmpty() ? "" : parent + ".") + k);
		}
		// Suggestions are computed synchronously, and an already completed future is returned.
		return CompletableFuture.completedFuture(b.build());
	};

	// ---------------- entity [add|remove|get|edit] ----------------

	private static LiteralArgumentBuilder<class_2168> buildEntityBranch() {
		// "add" and "remove" take no target, while "get" and "edit" need one. Names use word(), so
		// they cannot contain spaces. String values use greedyString(), which takes the rest of
		// the line including spaces, so nothing can follow them.
		return class_2170.method_9247("entity")
				.then(class_2170.method_9247("add")
						.then(class_2170.method_9247("float").then(class_2170.method_9244("name", StringArgumentType.word()).executes(VariableCommand::eAddF)))
						.then(class_2170.method_9247("int").then(class_2170.method_9244("name", StringArgumentType.word()).executes(VariableCommand::eAddI)))
						.then(class_2170.method_9247("bool").then(class_2170.method_9244("name", StringArgumentType.word()).executes(VariableCommand::eAddB)))
						.then(class_2170.method_9247("string").then(class_2170.method_9244("name", StringArgumentType.word()).executes(VariableCommand::eAddS)))
				)
				.then(class_2170.method_9247("remove").then(typeArg().then(class_2170.method_9244("name", StringArgumentType.word()).suggests(entityNameSuggestor).executes(VariableCommand::eRemoveVar))))
				.then(class_2170.method_9247("get")
						.then(class_2170.method_9244("target", class_2186.method_9309())
								.then(typeArg().then(class_2170.method_9244("name", StringArgumentType.word()).suggests(entityNameSuggestor).executes(VariableCommand::eGetForEntity)))
						)
				)
				.then(class_2170.method_9247("edit")
						.then(class_2170.method_9244("target", class_2186.method_9309())
								.then(class_2170.method_9247("float")
										.then(class_2170.method_9244("name", StringArgumentType.word()).suggests(entityNameSuggestorOf("float"))
												.then(class_2170.method_9247("set").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg()).executes(ctx -> eEditF(ctx, "set"))))
												.then(class_2170.method_9247("add").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg()).executes(ctx -> eEditF(ctx, "add"))))
												.then(class_2170.method_9247("subtract").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg()).executes(ctx -> eEditF(ctx, "subtract"))))
												.then(class_2170.method_9247("multiply").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg()).executes(ctx -> eEditF(ctx, "multiply"))))
												.then(class_2170.method_9247("divide").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg()).executes(ctx -> eEditF(ctx, "divide"))))))
								.then(class_2170.method_9247("int")
										.then(class_2170.method_9244("name", StringArgumentType.word()).suggests(entityNameSuggestorOf("int"))
												.then(class_2170.method_9247("set").then(class_2170.method_9244("value", IntegerArgumentType.integer()).executes(ctx -> eEditI(ctx, "set"))))
												.then(class_2170.method_9247("add").then(class_2170.method_9244("value", IntegerArgumentType.integer()).executes(ctx -> eEditI(ctx, "add"))))
												.then(class_2170.method_9247("subtract").then(class_2170.method_9244("value", IntegerArgumentType.integer()).executes(ctx -> eEditI(ctx, "subtract"))))
												.then(class_2170.method_9247("multiply").then(class_2170.method_9244("value", IntegerArgumentType.integer()).executes(ctx -> eEditI(ctx, "multiply"))))
												.then(class_2170.method_9247("divide").then(class_2170.method_9244("value", IntegerArgumentType.integer()).executes(ctx -> eEditI(ctx, "divide"))))))
								.then(class_2170.method_9247("bool")
										.then(class_2170.method_9244("name", StringArgumentType.word()).suggests(entityNameSuggestorOf("bool"))
												.then(class_2170.method_9247("toggle").executes(VariableCommand::eToggleB))
												.then(class_2170.method_9247("set").then(class_2170.method_9244("value", BoolArgumentType.bool()).executes(VariableCommand::eSetB)))))
								.then(class_2170.method_9247("string")
										.then(class_2170.method_9244("name", StringArgumentType.word()).suggests(entityNameSuggestorOf("string"))
												.then(class_2170.method_9247("set").then(class_2170.method_9244("value", StringArgumentType.greedyString()).executes(VariableCommand::eSetS))))))
				);
	}

	// ---------------- Targets / helpers ----------------
	private static UUID entityId(CommandContext<class_2168> ctx) throws CommandSyntaxException { return class_2186.method_9313(ctx, "target").method_5667(); }

	// ---------------- edit entity <target> <slot> | edit block <pos> <slot> ----------------
	private static LiteralArgumentBuilder<class_2168> buildItemEditBranch() {
		// The entity and block forms share the "edit" literal and differ only in how the slot's
		// holder is located.
		return class_2170.method_9247("edit")
				// edit entity <target> <slot> ...
				.then(buildItemEditEntityBranch())
				// edit block <pos> <slot> ...
				.then(buildItemEditBlockBranch());
	}

	private static LiteralArgumentBuilder<class_2168> buildItemEditEntityBranch() {
		// The slot is a free word. The suggestions are only hints, so any token reaches the
		// handler and has to be validated there.
		return class_2170.method_9247("entity")
				.then(class_2170.method_9244("target", class_2186.method_9309())
						.then(class_2170.method_9244("slot", StringArgumentType.word()).suggests(ITEM_SLOT_SUGGESTIONS)
								.then(class_2170.method_9247("float")
										.then(class_2170.method_9244("name", StringArgumentType.word()).suggests(itemNameSuggestorOf("float"))
												.then(class_2170.method_9247("set").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg()).executes(ctx -> iEditF_Selected(ctx, "set"))))
												.then(class_2170.method_9247("add").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg()).executes(ctx -> iEditF_Selected(ctx, "add"))))
												.then(class_2170.method_9247("subtract").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg()).executes(ctx -> iEditF_Selected(ctx, "subtract"))))
												.then(class_2170.method_9247("multiply").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg()).executes(ctx -> iEditF_Selected(ctx, "multiply"))))
												.then(class_2170.method_9247("divide").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg()).executes(ctx -> iEditF_Selected(ctx, "divide"))))))
								.then(class_2170.method_9247("int")
										.then(class_2170.method_9244("name", StringArgumentType.word()).suggests(itemNameSuggestorOf("int"))
												.then(class_2170.method_9247("set").then(class_2170.method_9244("value", IntegerArgumentType.integer()).executes(ctx -> iEditI_Selected(ctx, "set"))))
												.then(class_2170.method_9247("add").then(class_2170.method_9244("value", IntegerArgumentType.integer()).executes(ctx -> iEditI_Selected(ctx, "add"))))
												.then(class_2170.method_9247("subtract").then(class_2170.method_9244("value", IntegerArgumentType.integer()).executes(ctx -> iEditI_Selected(ctx, "subtract"))))
												.then(class_2170.method_9247("multiply").then(class_2170.method_9244("value", IntegerArgumentType.integer()).executes(ctx -> iEditI_Selected(ctx, "multiply"))))
												.then(class_2170.method_9247("divide").then(class_2170.method_9244("value", IntegerArgumentType.integer()).executes(ctx -> iEditI_Selected(ctx, "divide"))))))
								.then(class_2170.method_9247("bool")
										.then(class_2170.method_9244("name", StringArgumentType.word()).suggests(itemNameSuggestorOf("bool"))
												.then(class_2170.method_9247("toggle").executes(VariableCommand::iToggleB_Selected))
												.then(class_2170.method_9247("set").then(class_2170.method_9244("value", BoolArgumentType.bool()).executes(VariableCommand::iSetB_Selected)))))
								.then(class_2170.method_9247("string")
										.then(class_2170.method_9244("name", StringArgumentType.word()).suggests(itemNameSuggestorOf("string"))
												.then(class_2170.method_9247("set").then(class_2170.method_9244("value", StringArgumentType.greedyString()).executes(VariableCommand::iSetS_Selected)))))
						)
				);
	}

	private static LiteralArgumentBuilder<class_2168> buildItemEditBlockBranch() {
		// This branch has the same shape as the entity branch, with a position in place of a
		// target. Its slot suggestions are block-specific.
		return class_2170.method_9247("block")
				.then(class_2170.method_9244("pos", class_2262.method_9698())
						.then(class_2170.method_9244("slot", StringArgumentType.word()).suggests(BLOCK_SLOT_SUGGESTIONS)
								.then(class_2170.method_9247("float")
										.then(class_2170.method_9244("name", StringArgumentType.word()).suggests(itemNameSuggestorOf("float"))
												.then(class_2170.method_9247("set").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg()).executes(ctx -> iEditF_BlockSelected(ctx, "set"))))
												.then(class_2170.method_9247("add").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg()).executes(ctx -> iEditF_BlockSelected(ctx, "add"))))
												.then(class_2170.method_9247("subtract").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg()).executes(ctx -> iEditF_BlockSelected(ctx, "subtract"))))
												.then(class_2170.method_9247("multiply").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg()).executes(ctx -> iEditF_BlockSelected(ctx, "multiply"))))
												.then(class_2170.method_9247("divide").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg()).executes(ctx -> iEditF_BlockSelected(ctx, "divide"))))))
								.then(class_2170.method_9247("int")
										.then(class_2170.method_9244("name", StringArgumentType.word()).suggests(itemNameSuggestorOf("int"))
												.then(class_2170.method_9247("set").then(class_2170.method_9244("value", IntegerArgumentType.integer()).executes(ctx -> iEditI_BlockSelected(ctx, "set"))))
												.then(class_2170.method_9247("add").then(class_2170.method_9244("value", IntegerArgumentType.integer()).executes(ctx -> iEditI_BlockSelected(ctx, "add"))))
												.then(class_2170.method_9247("subtract").then(class_2170.method_9244("value", IntegerArgumentType.integer()).executes(ctx -> iEditI_BlockSelected(ctx, "subtract"))))
												.then(class_2170.method_9247("multiply").then(class_2170.method_9244("value", IntegerArgumentType.integer()).executes(ctx -> iEditI_BlockSelected(ctx, "multiply"))))
												.then(class_2170.method_9247("divide").then(class_2170.method_9244("value", IntegerArgumentType.integer()).executes(ctx -> iEditI_BlockSelected(ctx, "divide"))))))
								.then(class_2170.method_9247("bool")
										.then(class_2170.method_9244("name", StringArgumentType.word()).suggests(itemNameSuggestorOf("bool"))
												.then(class_2170.method_9247("toggle").executes(VariableCommand::iToggleB_BlockSelected))
												.then(class_2170.method_9247("set").then(class_2170.method_9244("value", BoolArgumentType.bool()).executes(VariableCommand::iSetB_BlockSelected)))))
								.then(class_2170.method_9247("string")
										.then(class_2170.method_9244("name", StringArgumentType.word()).suggests(itemNameSuggestorOf("string"))
												.then(class_2170.method_9247("set").then(class_2170.method_9244("value", StringArgumentType.greedyString()).executes(VariableCommand::iSetS_BlockSelected)))))
						)
				);
	}

	// ---- Item slot parsing helper ----
	private static int parseIndexedSlot(String full, String prefix, int min, int max) throws CommandSyntaxException {
		// The caller must ensure that full starts with prefix. This method does not check it. For
		// example, full "slot.12" with prefix "slot." gives raw "12".
		String raw = full.substring(prefix.length());
		int idx;
		// An empty raw string, a non-numeric one, or one outside the int range, such as
		// "99999999999", all end here as "Invalid index". The prefix's last character is dropped
		// from the message, so "slot." is shown as "slot". The prefix must therefore be non-empty.
		try { idx = Integer.parseInt(raw); } catch (NumberFormatException e) { throw new SimpleCommandExceptionType(class_2561.method_43470("Invalid index for " + prefix.substring(0,prefix.length()-1) + ": " + raw)).create(); }
		// Both bounds are inclusive. parseInt accepts a sign, so "-1" parses and is rejected here
		// as out of range when min is 0.
		if (idx < min || idx > max) throw new SimpleCommandExceptionType(class_2561.method_43470("Index out of range for " + prefix.substring(0,prefix.length()-1) + ": " + idx + " (expected " + min + "-" + max + ")")).create();
		return idx;
	}

}
