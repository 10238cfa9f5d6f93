package net.zenrolor.utility.commands;

import static com.mojang.brigadier.arguments.BoolArgumentType.getBool;
import static com.mojang.brigadier.arguments.DoubleArgumentType.getDouble;
import static com.mojang.brigadier.arguments.IntegerArgumentType.getInteger;
import static com.mojang.brigadier.arguments.StringArgumentType.getString;
import static com.mojang.brigadier.arguments.StringArgumentType.word;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2262;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.zenrolor.utility.data.EntityVariableStorage;
import net.zenrolor.utility.data.VariableStorage;

/**
 * Brigadier command handlers for entity and item variables. Each handler returns 1 on success and
 * 0 after reporting an error to the source.
 */
public final class VariableCommand {
    // ---- ENTITIES ----
    private static int eSetB(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        EntityVariableStorage s = EntityVariableStorage.get(ctx.getSource().method_9211());
        UUID id = entityId(ctx);
        String n = getString(ctx, "name");
        boolean v = getBool(ctx, "value");
        // A false result from setBool is reported as a missing bool variable, so nothing is
        // written and the command returns 0.
        if (!s.setBool(id, n, v)) { ctx.getSource().method_9213(class_2561.method_43470("No such bool variable.")); return 0; }
        // The reported value is read back from storage instead of echoing the argument.
        Object now = s.get(id, EntityVariableStorage.TypeKey.BOOL, n);
        String en = entityName(ctx);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Bool \"" + n + "\" (entity:" + en + "): set " + v + " -> now " + now), false);
        return 1;
    }
    private static int eSetS(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        EntityVariableStorage s = EntityVariableStorage.get(ctx.getSource().method_9211());
        UUID id = entityId(ctx);
        String n = getString(ctx, "name");
        String v = getString(ctx, "value");
        if (!s.setString(id, n, v)) { ctx.getSource().method_9213(class_2561.method_43470("No such string variable.")); return 0; }
        Object now = s.get(id, EntityVariableStorage.TypeKey.STRING, n);
        String en = entityName(ctx);
        ctx.getSource().method_9226(() -> class_2561.method_43470("String \"" + n + "\" (entity:" + en + "): set \"" + v + "\" -> now \"" + now + "\""), false);
        return 1;
    }

    // ---- ITEMS ----
    private static LiteralArgumentBuilder<class_2168> buildItemBranch() {
        // In "add" the type is a literal per branch, so iDefine gets the TypeKey directly. In
        // "remove" and "get" the type is a string argument placed before "name", so name
        // suggestions can read it.
        return class_2170.method_9247("item")
            .then(class_2170.method_9247("add")
                .then(class_2170.method_9247("float")
                    .then(class_2170.method_9244("name", word()).executes(ctx -> iDefine(ctx, VariableStorage.TypeKey.FLOAT))))
                .then(class_2170.method_9247("int")
                    .then(class_2170.method_9244("name", word()).executes(ctx -> iDefine(ctx, VariableStorage.TypeKey.INT))))
                .then(class_2170.method_9247("bool")
                    .then(class_2170.method_9244("name", word()).executes(ctx -> iDefine(ctx, VariableStorage.TypeKey.BOOL))))
                .then(class_2170.method_9247("string")
                    .then(class_2170.method_9244("name", word()).executes(ctx -> iDefine(ctx, VariableStorage.TypeKey.STRING)))))
            .then(class_2170.method_9247("remove")
                .then(typeArg().then(class_2170.method_9244("name", word()).executes(VariableCommand::iUndefine))))
            .then(class_2170.method_9247("get")
                .then(class_2170.method_9247("entity")
                .then(class_2170.method_9244("target", class_2186.method_9309())
                    .then(class_2170.method_9244("slot", word())
                    .suggests(ITEM_SLOT_SUGGESTIONS)
                    .then(typeArg().then(class_2170.method_9244("name", word())
                        .suggests(ITEM_NAME_SUGGESTOR_BY_TYPE)
                        .executes(VariableCommand::iGetOnSelected))))))
                .then(class_2170.method_9247("block")
                .then(class_2170.method_9244("pos", class_2262.method_9698())
                    .then(class_2170.method_9244("slot", word())
                    .suggests(BLOCK_SLOT_SUGGESTIONS)
                    .then(typeArg().then(class_2170.method_9244("name", word())
                    .suggests(ITEM_NAME_SUGGESTOR_BY_TYPE)
                    .executes(VariableCommand::iGetOnBlock)))))))
            .then(buildItemEditBranch());
    }

    private static int iDefine(CommandContext<class_2168> ctx, VariableStorage.TypeKey t) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String n = getString(ctx, "name");
        // A false result from registerItemName is reported as a duplicate definition.
        if (!s.registerItemName(t, n)) { ctx.getSource().method_9213(class_2561.method_43470("Item variable already exists.")); return 0; }
        ctx.getSource().method_9226(() -> class_2561.method_43470(cap(t.name().toLowerCase()) + " \"" + n + "\" (item var): created"), false);
        return 1;
    }

    private static int iUndefine(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        VariableStorage.TypeKey t = parseType(getString(ctx, "type"));
        String n = getString(ctx, "name");
        if (!s.unregisterItemName(t, n)) { ctx.getSource().method_9213(class_2561.method_43470("No such item variable.")); return 0; }
        ctx.getSource().method_9226(() -> class_2561.method_43470(cap(t.name().toLowerCase()) + " \"" + n + "\" (item var): removed"), false);
        return 1;
    }

    /**
     * These slots match what resolveSelectedItem accepts. The index ranges must stay in step with
     * the parseIndexedSlot bounds there: hotbar 0..8, inventory and enderchest 0..26.
     */
    private static final SuggestionProvider<class_2168> ITEM_SLOT_SUGGESTIONS = (ctx, b) -> {
        b.suggest("weapon.mainhand"); b.suggest("weapon.offhand");
        b.suggest("armor.head"); b.suggest("armor.chest"); b.suggest("armor.legs"); b.suggest("armor.feet");
        for (int i = 0; i <= 8; i++) b.suggest("hotbar." + i);
        for (int i = 0; i <= 26; i++) b.suggest("inventory." + i);
        for (int i = 0; i <= 26; i++) b.suggest("enderchest." + i);
        return CompletableFuture.completedFuture(b.build());
    };

    /**
     * Suggests names by the already typed "type" argument. If that argument is not parsed yet, the
     * lookup throws and no names are suggested.
     */
    private static final SuggestionProvider<class_2168> ITEM_NAME_SUGGESTOR_BY_TYPE = (ctx, b) -> {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String t;
        try {
            t = getString(ctx, "type").toLowerCase(java.util.Locale.ROOT);
        } catch (Exception ignore) {
            return CompletableFuture.completedFuture(b.build());
        }
        // An unknown type falls through every case and suggests nothing.
        switch (t) {
            case "float" -> s.itemNames(VariableStorage.TypeKey.FLOAT).forEach(b::suggest);
            case "int" -> s.itemNames(VariableStorage.TypeKey.INT).forEach(b::suggest);
            case "bool" -> s.itemNames(VariableStorage.TypeKey.BOOL).forEach(b::suggest);
            case "string" -> s.itemNames(VariableStorage.TypeKey.STRING).forEach(b::suggest);
        }
        return CompletableFuture.completedFuture(b.build());
    };

    /**
     * The type is fixed when the provider is built. It only matches the exact lowercase names; any
     * other string suggests nothing.
     */
    private static SuggestionProvider<class_2168> itemNameSuggestorOf(String type) {
        return (ctx, b) -> {
            VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
            switch (type) {
                case "float" -> s.itemNames(VariableStorage.TypeKey.FLOAT).forEach(b::suggest);
                case "int" -> s.itemNames(VariableStorage.TypeKey.INT).forEach(b::suggest);
                case "bool" -> s.itemNames(VariableStorage.TypeKey.BOOL).forEach(b::suggest);
                case "string" -> s.itemNames(VariableStorage.TypeKey.STRING).forEach(b::suggest);
            }
            return CompletableFuture.completedFuture(b.build());
        };
    }

    /**
     * Resolves the "target" and "slot" arguments to a non-empty stack, or throws a
     * CommandSyntaxException that Brigadier reports to the source.
     */
    private static class_1799 resolveSelectedItem(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_1297 e = class_2186.method_9313(ctx, "target");
        if (!(e instanceof class_3222 p)) throw new SimpleCommandExceptionType(class_2561.method_43470("Only player entities are supported for item selection.")).create();
        String slot = StringArgumentType.getString(ctx, "slot");
        // Null here means "not a weapon slot", so the prefixed forms below are tried next.
        class_1799 stack = switch (slot) {
            case "weapon.mainhand" -> p.method_6047();
            case "weapon.offhand" -> p.method_6079();
            default -> null;
        };
        if (stack == null) {
            if (slot.startsWith("armor.")) {
                String part = slot.substring("armor.".length());
                stack = switch (part) {
                    case "head" -> p.method_6118(class_1304.field_6169);
                    case "chest" -> p.method_6118(class_1304.field_6174);
                    case "legs" -> p.method_6118(class_1304.field_6172);
                    case "feet" -> p.method_6118(class_1304.field_6166);
                    default -> throw new SimpleCommandExceptionType(class_2561.method_43470("Unsupported armor slot: " + part + " (use head/chest/legs/feet)")).create();
                };
            } else if (slot.startsWith("hotbar.")) {
                int i = parseIndexedSlot(slot, "hotbar.", 0, 8);
                stack = p.method_31548().method_5438(i);
            } else if (slot.startsWith("inventory.")) {
                // The index is shifted into the main inventory, so inventory.0 reads slot 9 and
                // inventory.26 reads slot 35.
                int i = parseIndexedSlot(slot, "inventory.", 0, 26);
                // main inventory slots come after the nine hotbar slots
                stack = p.method_31548().method_5438(9 + i);
            } else if (slot.startsWith("enderchest.")) {
                int i = parseIndexedSlot(slot, "enderchest.", 0, 26);
                stack = p.method_7274().method_5438(i);
            } else {
                throw new SimpleCommandExceptionType(class_2561.method_43470("Unsupported slot: " + slot + " (try weapon.*, armor.*, hotbar.N, inventory.N, enderchest.N)")).create();
            }
        }
        // Empty stacks are rejected, so later reads and writes only touch a stack that holds an
        // item.
        if (stack.method_7960()) throw new SimpleCommandExceptionType(class_2561.method_43470("No item in " + slot + ".")).create();
        return stack;
    }

    /**
     * Reports its own error message, so callers only need to return 0 when this is false.
     */
    private static boolean iNameDefined(class_2168 src, VariableStorage.TypeKey t, String n) {
        VariableStorage s = VariableStorage.get(src.method_9211());
        boolean ok = s.itemNames(t).contains(n);
        if (!ok) src.method_9213(class_2561.method_43470("No such item variable \"" + n + "\" of type " + t.name().toLowerCase(java.util.Locale.ROOT) + " is defined. Create it first with /variable item add " + t.name().toLowerCase(java.util.Locale.ROOT) + " " + n));
        return ok;
    }

    private static int iGetOnSelected(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_1799 s = resolveSelectedItem(ctx);
        VariableStorage.TypeKey t = parseType(getString(ctx, "type"));
        String n = getString(ctx, "name");
        // The name must be registered for this type before any per-item lookup.
        if (!iNameDefined(ctx.getSource(), t, n)) return 0;
        Object v = net.zenrolor.utility.data.ItemVariableUtils.get(s, t, n);
        // Null means the item carries no value under this name, which is reported as "not set"
        // with result 0.
        if (v == null) {
            ctx.getSource().method_9213(class_2561.method_43470(cap(t.name().toLowerCase()) + " \"" + n + "\" (item@" + getString(ctx, "slot") + ") is not set on this item."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470(cap(t.name().toLowerCase()) + " \"" + n + "\" (item@" + getString(ctx, "slot") + ") = " + v), false);
        return 1;
    }

    private static int iEditF_Selected(CommandContext<class_2168> ctx, String op) throws CommandSyntaxException {
        class_1799 s = resolveSelectedItem(ctx);
        String n = getString(ctx, "name");
        if (!iNameDefined(ctx.getSource(), VariableStorage.TypeKey.FLOAT, n)) return 0;
        // The value is read only after the name check, so an undefined name fails before the value
        // matters.
        double v = getDouble(ctx, "value");
        Object curV = net.zenrolor.utility.data.ItemVariableUtils.get(s, VariableStorage.TypeKey.FLOAT, n);
        // A missing or non-numeric stored value counts as 0.0, so "add 5" on a fresh item gives
        // 5.0.
        double cur = curV instanceof Number num ? num.doubleValue() : 0.0;
        // Float division by zero is rejected before anything is written.
        if (("divide").equals(op) && v == 0.0) { ctx.getSource().method_9213(class_2561.method_43470("Cannot divide by zero.")); return 0; }
        // Any op other than the five listed keeps the current value, but it is still written and
        // reported.
        double now = switch (op) {
            case "set" -> v;
            case "add" -> cur + v;
            case "subtract" -> cur - v;
            case "multiply" -> cur * v;
            case "divide" -> cur / v;
            default -> cur;
        };
        // setFloat returning false means the item has no entry yet, so the value is added instead.
        // The first write therefore creates it.
        if (!net.zenrolor.utility.data.ItemVariableUtils.setFloat(s, n, now)) net.zenrolor.utility.data.ItemVariableUtils.add(s, VariableStorage.TypeKey.FLOAT, n, now);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Float \"" + n + "\" (item@" + getString(ctx, "slot") + "): " + op + " " + v + " -> now " + now), false);
        return 1;
    }

    private static int iEditI_Selected(CommandContext<class_2168> ctx, String op) throws CommandSyntaxException {
        class_1799 s = resolveSelectedItem(ctx);
        String n = getString(ctx, "name");
        if (!iNameDefined(ctx.getSource(), VariableStorage.TypeKey.INT, n)) return 0;
        int v = getInteger(ctx, "value");
        Object curV = net.zenrolor.utility.data.ItemVariableUtils.get(s, VariableStorage.TypeKey.INT, n);
        // A missing or non-numeric stored value counts as 0.
        int cur = curV instanceof Number num ? num.intValue() : 0;
        // Int arithmetic wraps on overflow, e.g. 2147483647 add 1 gives -2147483648.
        int now = switch (op) {
            case "set" -> v;
            case "add" -> cur + v;
            case "subtract" -> cur - v;
            case "multiply" -> cur * v;
            // Division truncates toward zero, e.g. 7 / 2 = 3 and -7 / 2 = -3. A zero divisor
            // leaves the value unchanged instead of throwing ArithmeticException.
            case "divide" -> v == 0 ? cur : cur / v;
            default -> cur;
        };
        // The entry is created on the first write when setInt finds none.
        if (!net.zenrolor.utility.data.ItemVariableUtils.setInt(s, n, now)) net.zenrolor.utility.data.ItemVariableUtils.add(s, VariableStorage.TypeKey.INT, n, now);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Int \"" + n + "\" (item@" + getString(ctx, "slot") + "): " + op + " " + v + " -> now " + now), false);
        return 1;
    }

    private static int iToggleB_Selected(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_1799 s = resolveSelectedItem(ctx);
        String n = getString(ctx, "name");
        if (!iNameDefined(ctx.getSource(), VariableStorage.TypeKey.BOOL, n)) return 0;
        Object curV = net.zenrolor.utility.data.ItemVariableUtils.get(s, VariableStorage.TypeKey.BOOL, n);
        // An unset or non-boolean value counts as false, so the first toggle stores true.
        boolean cur = curV instanceof Boolean b ? b : false;
        boolean now = !cur;
        // The entry is created on the first toggle when setBool finds none.
        if (!net.zenrolor.utility.data.ItemVariableUtils.setBool(s, n, now)) net.zenrolor.utility.data.ItemVariableUtils.add(s, VariableStorage.TypeKey.BOOL, n, now);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Bool \"" + n + "\" (item@" + getString(ctx, "slot") + "): toggle -> now " + now), false);
        return 1;
    }

    private static int iSetB_Selected(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_1799 s = resolveSelectedItem(ctx);
        String n = getString(ctx, "name");
        if (!iNameDefined(ctx.getSource(), VariableStorage.TypeKey.BOOL, n)) return 0;
        boolean v = getBool(ctx, "value");
        // The value is stored as given and the entry is created if absent, so the reported value
        // is the argument itself.
        if (!net.zenrolor.utility.data.ItemVariableUtils.setBool(s, n, v)) net.zenrolor.utility.data.ItemVariableUtils.add(s, VariableStorage.TypeKey.BOOL, n, v);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Bool \"" + n + "\" (item@" + getString(ctx, "slot") + "): set " + v + " -> now " + v), false);
        return 1;
    }

    private static int iSetS_Selected(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_1799 s = resolveSelectedItem(ctx);
        String n = getString(ctx, "name");
        if (!iNameDefined(ctx.getSource(), VariableStorage.TypeKey.STRING, n)) return 0;
        String v = getString(ctx, "value");
        // The entry is created when setString finds none.
        if (!net.zenrolor.utility.data.ItemVariableUtils.setString(s, n, v)) net.zenrolor.utility.data.ItemVariableUtils.add(s, VariableStorage.TypeKey.STRING, n, v);
        ctx.getSource().method_9226(() -> class_2561.method_43470("String \"" + n + "\" (item@" + getString(ctx, "slot") + "): set \"" + v + "\""), false);
        return 1;
    }

}
