package net.zenrolor.utility.commands;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2186;
import net.minecraft.class_2262;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.zenrolor.utility.data.EntityVariableStorage;
import net.zenrolor.utility.data.ItemVariableUtils;
import net.zenrolor.utility.data.VariableStorage;

public final class VariableCommand {

    /**
     * The type argument is lowercased, so "FLOAT" and "float" suggest the same names. If the type
     * argument cannot be read yet, or is not a known type, the suggestions are empty.
     */
    private static SuggestionProvider<class_2168> entityNameSuggestor = (ctx, b) -> {
        var s = EntityVariableStorage.get(ctx.getSource().method_9211());
        String t;
        try {
            t = StringArgumentType.getString(ctx, "type").toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            return CompletableFuture.completedFuture(b.build());
        }
        switch (t) {
            case "float" -> s.varNames(EntityVariableStorage.TypeKey.FLOAT).forEach(b::suggest);
            case "int" -> s.varNames(EntityVariableStorage.TypeKey.INT).forEach(b::suggest);
            case "bool" -> s.varNames(EntityVariableStorage.TypeKey.BOOL).forEach(b::suggest);
            case "string" -> s.varNames(EntityVariableStorage.TypeKey.STRING).forEach(b::suggest);
            default -> {
            }
        }
        return CompletableFuture.completedFuture(b.build());
    };
    /**
     * Unlike entityNameSuggestor, the type here is fixed when the node is built and matched
     * case-sensitively. Any other string suggests nothing.
     */
    private static SuggestionProvider<class_2168> entityNameSuggestorOf(String type) {
        return (ctx, b) -> {
            var s = EntityVariableStorage.get(ctx.getSource().method_9211());
            switch (type) {
                case "float" -> s.varNames(EntityVariableStorage.TypeKey.FLOAT).forEach(b::suggest);
                case "int" -> s.varNames(EntityVariableStorage.TypeKey.INT).forEach(b::suggest);
                case "bool" -> s.varNames(EntityVariableStorage.TypeKey.BOOL).forEach(b::suggest);
                case "string" -> s.varNames(EntityVariableStorage.TypeKey.STRING).forEach(b::suggest);
            }
            return CompletableFuture.completedFuture(b.build());
        };
    }

    /**
     * The slot is resolved before the name check, so inventory and slot errors are reported first.
     * Returns 0 both for an undefined name and for a name that has no value on this item.
     */
    private static int iGetOnBlock(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        InvSlot sl = resolveBlockInvSlot(ctx);
        var t = parseType(StringArgumentType.getString(ctx, "type"));
        String n = StringArgumentType.getString(ctx, "name");
        if (!iNameDefined(ctx.getSource(), t, n)) return 0;

        Object v = ItemVariableUtils.get(sl.stack, t, n);
        if (v == null) {
            var pos = class_2262.method_48299(ctx, "pos");
            ctx.getSource().method_9213(class_2561.method_43470(
                    cap(t.name().toLowerCase()) + " \"" + n + "\" (item@block " + pos.method_23854() + " slot " + sl.index + ") is not set on this item."));
            return 0;
        }

        var pos = class_2262.method_48299(ctx, "pos");
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                cap(t.name().toLowerCase()) + " \"" + n + "\" (item@block " + pos.method_23854() + " slot " + sl.index + ") = " + v), false);
        return 1;
    }

    private static int iEditF_BlockSelected(CommandContext<class_2168> ctx, String op) throws CommandSyntaxException {
        InvSlot sl = resolveBlockInvSlot(ctx);
        String n = StringArgumentType.getString(ctx, "name");
        if (!iNameDefined(ctx.getSource(), VariableStorage.TypeKey.FLOAT, n)) return 0;

        double v = DoubleArgumentType.getDouble(ctx, "value");
        Object curObj = ItemVariableUtils.get(sl.stack, VariableStorage.TypeKey.FLOAT, n);
        // An item that has no value for this name yet counts as 0.0, so "add 3" on a fresh item
        // stores 3.0.
        double cur = curObj instanceof Number num ? num.doubleValue() : 0.0;

        // A zero divisor is rejected before anything is written, so division never stores an
        // infinity or NaN. The == test also matches -0.0.
        if ("divide".equals(op) && v == 0.0) {
            ctx.getSource().method_9213(class_2561.method_43470("Cannot divide by zero."));
            return 0;
        }

        // An unrecognised op falls through to the current value, which is still written back
        // below. Example: cur 5.0, divide by 2 gives 2.5.
        double now = switch (op) {
            case "set" -> v;
            case "add" -> cur + v;
            case "subtract" -> cur - v;
            case "multiply" -> cur * v;
            case "divide" -> cur / v;
            default -> cur;
        };

        // A false return is treated as "not on this item yet", and the value is added instead. The
        // new value therefore always ends up on the stack.
        if (!ItemVariableUtils.setFloat(sl.stack, n, now)) {
            ItemVariableUtils.add(sl.stack, VariableStorage.TypeKey.FLOAT, n, now);
        }
        sl.inv.method_5431();

        var pos = class_2262.method_48299(ctx, "pos");
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "Float \"" + n + "\" (item@block " + pos.method_23854() + " slot " + sl.index + "): " + op + " " + v + " -> now " + now), false);
        return 1;
    }

    /**
     * Integer edits on an item never fail on the divisor. Dividing by zero keeps the current
     * value, where the float variant rejects it. Division truncates toward zero (-7 / 2 gives -3),
     * and add, subtract and multiply wrap on overflow, so adding 1 to Integer.MAX_VALUE stores
     * Integer.MIN_VALUE.
     */
    private static int iEditI_BlockSelected(CommandContext<class_2168> ctx, String op) throws CommandSyntaxException {
        InvSlot sl = resolveBlockInvSlot(ctx);
        String n = StringArgumentType.getString(ctx, "name");
        if (!iNameDefined(ctx.getSource(), VariableStorage.TypeKey.INT, n)) return 0;

        int v = IntegerArgumentType.getInteger(ctx, "value");
        Object curObj = ItemVariableUtils.get(sl.stack, VariableStorage.TypeKey.INT, n);
        // A missing or non-numeric stored value counts as 0.
        int cur = curObj instanceof Number num ? num.intValue() : 0;

        int now = switch (op) {
            case "set" -> v;
            case "add" -> cur + v;
            case "subtract" -> cur - v;
            case "multiply" -> cur * v;
            case "divide" -> v == 0 ? cur : cur / v;
            default -> cur;
        };

        if (!ItemVariableUtils.setInt(sl.stack, n, now)) {
            ItemVariableUtils.add(sl.stack, VariableStorage.TypeKey.INT, n, now);
        }
        sl.inv.method_5431();

        var pos = class_2262.method_48299(ctx, "pos");
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "Int \"" + n + "\" (item@block " + pos.method_23854() + " slot " + sl.index + "): " + op + " " + v + " -> now " + now), false);
        return 1;
    }

    /**
     * The name must be defined as a bool before the item is touched.
     */
    private static int iToggleB_BlockSelected(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        InvSlot sl = resolveBlockInvSlot(ctx);
        String n = StringArgumentType.getString(ctx, "name");
        if (!iNameDefined(ctx.getSource(), VariableStorage.TypeKey.BOOL, n)) return 0;

        Object curObj = ItemVariableUtils.get(sl.stack, VariableStorage.TypeKey.BOOL, n);
        // A missing or non-Boolean stored value counts as false, so the first toggle on an item
        // stores true.
        boolean cur = curObj instanceof Boolean b ? b : false;
        boolean now = !cur;

        if (!ItemVariableUtils.setBool(sl.stack, n, now)) {
            ItemVariableUtils.add(sl.stack, VariableStorage.TypeKey.BOOL, n, now);
        }
        sl.inv.method_5431();

        var pos = class_2262.method_48299(ctx, "pos");
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "Bool \"" + n + "\" (item@block " + pos.method_23854() + " slot " + sl.index + "): toggle -> now " + now), false);
        return 1;
    }

    private static int iSetB_BlockSelected(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        InvSlot sl = resolveBlockInvSlot(ctx);
        String n = StringArgumentType.getString(ctx, "name");
        if (!iNameDefined(ctx.getSource(), VariableStorage.TypeKey.BOOL, n)) return 0;

        boolean v = BoolArgumentType.getBool(ctx, "value");
        if (!ItemVariableUtils.setBool(sl.stack, n, v)) {
            ItemVariableUtils.add(sl.stack, VariableStorage.TypeKey.BOOL, n, v);
        }
        sl.inv.method_5431();

        var pos = class_2262.method_48299(ctx, "pos");
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "Bool \"" + n + "\" (item@block " + pos.method_23854() + " slot " + sl.index + "): set " + v + " -> now " + v), false);
        return 1;
    }

    private static int iSetS_BlockSelected(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        InvSlot sl = resolveBlockInvSlot(ctx);
        String n = StringArgumentType.getString(ctx, "name");
        if (!iNameDefined(ctx.getSource(), VariableStorage.TypeKey.STRING, n)) return 0;

        String v = StringArgumentType.getString(ctx, "value");
        if (!ItemVariableUtils.setString(sl.stack, n, v)) {
            ItemVariableUtils.add(sl.stack, VariableStorage.TypeKey.STRING, n, v);
        }
        sl.inv.method_5431();

        var pos = class_2262.method_48299(ctx, "pos");
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "String \"" + n + "\" (item@block " + pos.method_23854() + " slot " + sl.index + "): set \"" + v + "\""), false);
        return 1;
    }

    private static final SuggestionProvider<class_2168> BLOCK_SLOT_SUGGESTIONS = (ctx, b) -> {
        String rem = b.getRemaining().toLowerCase(Locale.ROOT);
        boolean wantsInventory = rem.startsWith("inventory.");
        boolean wantsSlot = rem.startsWith("slot.");

        // Typing one prefix narrows suggestions to that prefix. Both flags cannot hold at once, so
        // the last branch covers text that starts with neither.
        String[] prefixes = (wantsInventory && !wantsSlot)
                ? new String[]{"inventory."}
                : (wantsSlot && !wantsInventory)
                    ? new String[]{"slot."}
                    : new String[]{"slot.", "inventory."};

        final class_2338 pos;
        try {
            pos = class_2262.method_48299(ctx, "pos");
        } catch (Exception e) {
            // Without a parsed position the real slot count is unknown, so 54 indices are offered
            // for each prefix.
            for (String pfx : prefixes) for (int i = 0; i < 54; i++) b.suggest(pfx + i);
            return CompletableFuture.completedFuture(b.build());
        }

        class_3218 world = ctx.getSource().method_9225();
        class_1263 inv = getInventoryAt(world, pos);
        int size = (inv != null) ? inv.method_5439() : -1;
        // A missing or zero-size inventory falls back to the same 54 suggestions.
        if (size <= 0) size = 54;

        for (String pfx : prefixes) {
            for (int i = 0; i < size; i++) b.suggest(pfx + i);
        }
        return CompletableFuture.completedFuture(b.build());
    };

    /**
     * The block entity is tried first, and the chest block is used only when that yields no
     * inventory. Returns null when neither applies, and callers turn that into an error or a
     * default size.
     */
    private static class_1263 getInventoryAt(class_3218 world, class_2338 pos) {
        class_2586 be = world.method_8321(pos);
        if (be instanceof class_1263 inv) return inv;
        class_2680 state = world.method_8320(pos);
        // Chests without a usable block entity inventory are resolved through the chest block
        if ((Object) state.method_26204() instanceof class_2281 chest) {
            return class_2281.method_17458(chest, state, world, pos, true);
        }
        return null;
    }

    /**
     * Prefixes are tried in the order given, and the first match wins. A bare integer such as "7"
     * is also accepted. "slot.3" gives 3, while "foo" raises the unsupported-format error. A
     * negative bare number gets through here and is stopped by the range check in
     * resolveBlockInvSlot.
     */
    private static int parseIndexedSlotAnyPrefix(String full, String... validPrefixes) throws CommandSyntaxException {
        for (String prefix : validPrefixes) {
            if (full.startsWith(prefix)) {
                return parseIndexedSlot(full, prefix, 0, Integer.MAX_VALUE);
            }
        }
        try {
            return Integer.parseInt(full);
        } catch (NumberFormatException ignored) {
            throw new SimpleCommandExceptionType(
                    class_2561.method_43470("Unsupported slot format: " + full + " (use slot.<index>)")
            ).create();
        }
    }

    /**
     * Keeps the owning inventory next to the stack so that each write to the stack can be followed
     * by sl.inv.method_5431().
     */
    private static final class InvSlot {
        final class_1263 inv;
        final int index;
        final class_1799 stack;
        InvSlot(class_1263 inv, int index, class_1799 stack) { this.inv = inv; this.index = index; this.stack = stack; }
    }

    /**
     * The checks run in a fixed order: inventory present, slot text parsed, index in range, stack
     * not empty. Each one throws a command error, so callers only ever receive a non-empty stack.
     * An inventory of size 27 accepts 0..26.
     */
    private static InvSlot resolveBlockInvSlot(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3218 world = ctx.getSource().method_9225();
        var pos = class_2262.method_48299(ctx, "pos");
        class_1263 inv = getInventoryAt(world, pos);
        if (inv == null) {
            throw new SimpleCommandExceptionType(class_2561.method_43470("Block at " + pos.method_23854() + " has no inventory.")).create();
        }

        String slotStr = StringArgumentType.getString(ctx, "slot");
        int idx = parseIndexedSlotAnyPrefix(slotStr, "slot.", "inventory.");
        if (idx < 0 || idx >= inv.method_5439()) {
            throw new SimpleCommandExceptionType(
                    class_2561.method_43470("Slot out of range for block at " + pos.method_23854() + ": " + idx + " (expected 0.." + (inv.method_5439() - 1) + ")")
            ).create();
        }

        class_1799 stack = inv.method_5438(idx);
        if (stack.method_7960()) {
            throw new SimpleCommandExceptionType(
                    class_2561.method_43470("No item in " + slotStr + " at " + pos.method_23854() + ".")
            ).create();
        }
        return new InvSlot(inv, idx, stack);
    }

    /**
     * Used only to label output messages.
     */
    private static String entityName(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        return class_2186.method_9313(ctx, "target").method_5477().getString();
    }

    /**
     * Returns 0 without changing anything when the name already exists for this type.
     */
    private static int eAddF(CommandContext<class_2168> ctx) {
        var s = EntityVariableStorage.get(ctx.getSource().method_9211());
        String n = StringArgumentType.getString(ctx, "name");
        if (!s.add(new UUID(0, 0), EntityVariableStorage.TypeKey.FLOAT, n, 0.0)) {
            ctx.getSource().method_9213(class_2561.method_43470("Variable already exists."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Float \"" + n + "\" (entity var): created"), false);
        return 1;
    }
    private static int eAddI(CommandContext<class_2168> ctx) {
        var s = EntityVariableStorage.get(ctx.getSource().method_9211());
        String n = StringArgumentType.getString(ctx, "name");
        if (!s.add(new UUID(0, 0), EntityVariableStorage.TypeKey.INT, n, 0)) {
            ctx.getSource().method_9213(class_2561.method_43470("Variable already exists."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Int \"" + n + "\" (entity var): created"), false);
        return 1;
    }
    private static int eAddB(CommandContext<class_2168> ctx) {
        var s = EntityVariableStorage.get(ctx.getSource().method_9211());
        String n = StringArgumentType.getString(ctx, "name");
        if (!s.add(new UUID(0, 0), EntityVariableStorage.TypeKey.BOOL, n, false)) {
            ctx.getSource().method_9213(class_2561.method_43470("Variable already exists."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Bool \"" + n + "\" (entity var): created"), false);
        return 1;
    }
    private static int eAddS(CommandContext<class_2168> ctx) {
        var s = EntityVariableStorage.get(ctx.getSource().method_9211());
        String n = StringArgumentType.getString(ctx, "name");
        if (!s.add(new UUID(0, 0), EntityVariableStorage.TypeKey.STRING, n, "")) {
            ctx.getSource().method_9213(class_2561.method_43470("Variable already exists."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("String \"" + n + "\" (entity var): created"), false);
        return 1;
    }
    private static int eRemoveVar(CommandContext<class_2168> ctx) {
        var s = EntityVariableStorage.get(ctx.getSource().method_9211());
        // valueOf accepts only exact enum names and throws IllegalArgumentException otherwise.
        // Locale.ROOT keeps the uppercasing independent of the server locale.
        var t = EntityVariableStorage.TypeKey.valueOf(StringArgumentType.getString(ctx, "type").toUpperCase(Locale.ROOT));
        String n = StringArgumentType.getString(ctx, "name");
        if (!s.remove(new UUID(0, 0), t, n)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such variable."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470(cap(t.name().toLowerCase()) + " \"" + n + "\" (entity var): removed"), false);
        return 1;
    }

    /**
     * A null result covers both an undefined variable and an entity that has no value for it, so
     * the message names both cases.
     */
    private static int eGetForEntity(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        var s = EntityVariableStorage.get(ctx.getSource().method_9211());
        var t = EntityVariableStorage.TypeKey.valueOf(StringArgumentType.getString(ctx, "type").toUpperCase(Locale.ROOT));
        String n = StringArgumentType.getString(ctx, "name");
        UUID id = entityId(ctx);
        Object v = s.get(id, t, n);
        if (v == null) {
            ctx.getSource().method_9213(class_2561.method_43470("No value set for this entity or variable doesn't exist."));
            return 0;
        }
        String en = entityName(ctx);
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                cap(t.name().toLowerCase()) + " \"" + n + "\" (entity:" + en + ") = " + v), false);
        return 1;
    }

    /**
     * Divide by zero is refused before the storage is called, so nothing changes. A false result
     * from the storage, including for an unknown op, is reported as a missing variable.
     */
    private static int eEditF(CommandContext<class_2168> ctx, String op) throws CommandSyntaxException {
        var s = EntityVariableStorage.get(ctx.getSource().method_9211());
        UUID id = entityId(ctx);
        String n = StringArgumentType.getString(ctx, "name");
        double v = DoubleArgumentType.getDouble(ctx, "value");
        if ("divide".equals(op) && v == 0.0) {
            ctx.getSource().method_9213(class_2561.method_43470("Cannot divide by zero."));
            return 0;
        }
        boolean ok = switch (op) {
            case "set" -> s.setFloat(id, n, v);
            case "add" -> s.addFloat(id, n, v);
            case "subtract" -> s.subFloat(id, n, v);
            case "multiply" -> s.mulFloat(id, n, v);
            case "divide" -> s.divFloat(id, n, v);
            default -> false;
        };
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("No such float variable."));
            return 0;
        }
        // The value is read back after the edit, so the message shows what the storage actually
        // holds.
        Object now = s.get(id, EntityVariableStorage.TypeKey.FLOAT, n);
        String en = entityName(ctx);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Float \"" + n + "\" (entity:" + en + "): " + op + " " + v + " -> now " + now), false);
        return 1;
    }

    /**
     * Any op outside the five known ones yields false and is reported as a missing variable.
     */
    private static int eEditI(CommandContext<class_2168> ctx, String op) throws CommandSyntaxException {
        var s = EntityVariableStorage.get(ctx.getSource().method_9211());
        UUID id = entityId(ctx);
        String n = StringArgumentType.getString(ctx, "name");
        int v = IntegerArgumentType.getInteger(ctx, "value");
        boolean ok = switch (op) {
            case "set" -> s.setInt(id, n, v);
            case "add" -> s.addInt(id, n, v);
            case "subtract" -> s.subInt(id, n, v);
            case "multiply" -> s.mulInt(id, n, v);
            // a zero divisor leaves the value unchanged
            case "divide" -> s.divInt(id, n, v == 0 ? 1 : v);
            default -> false;
        };
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("No such int variable."));
            return 0;
        }
        Object now = s.get(id, EntityVariableStorage.TypeKey.INT, n);
        String en = entityName(ctx);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Int \"" + n + "\" (entity:" + en + "): " + op + " " + v + " -> now " + now), false);
        return 1;
    }

    private static int eToggleB(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        var s = EntityVariableStorage.get(ctx.getSource().method_9211());
        UUID id = entityId(ctx);
        String n = StringArgumentType.getString(ctx, "name");
        // A false result is reported as a missing bool variable, and nothing is read back.
        if (!s.toggleBool(id, n)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such bool variable."));
            return 0;
        }
        Object now = s.get(id, EntityVariableStorage.TypeKey.BOOL, n);
        String en = entityName(ctx);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Bool \"" + n + "\" (entity:" + en + "): toggle -> now " + now), false);
        return 1;
    }
}
