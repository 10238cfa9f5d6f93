/*
 * Registers the /variable Brigadier command and implements its handlers for three kinds of
 * variable: global variables and dotted trees in VariableStorage, per-entity variables in
 * EntityVariableStorage, and item variables. For item variables, VariableStorage registers the
 * names and ItemVariableUtils keeps the values on item stacks. register joins three branch
 * builders, and each executes lambda calls a handler. A handler loads storage from the source's
 * method_9211 server, reads arguments by their registered names, validates and writes. It then
 * reports through method_9226 and returns 1, or through method_9213 and returns 0. Suggestion
 * providers read the same storages live, and string values pass through resolveOnWrite once, at
 * write time.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import net.minecraft.class_1263;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2262;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2564;
import net.minecraft.class_2586;
import net.minecraft.class_266;
import net.minecraft.class_2680;
import net.minecraft.class_269;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_9013;
import net.minecraft.class_9015;
import net.zenrolor.utility.data.EntityVariableStorage;
import net.zenrolor.utility.data.ItemVariableUtils;
import net.zenrolor.utility.data.VariableStorage;
import org.jetbrains.annotations.Nullable;
import static com.mojang.brigadier.arguments.BoolArgumentType.getBool;
import static com.mojang.brigadier.arguments.DoubleArgumentType.getDouble;
import static com.mojang.brigadier.arguments.IntegerArgumentType.getInteger;
import static com.mojang.brigadier.arguments.StringArgumentType.getString;
import static com.mojang.brigadier.arguments.StringArgumentType.word;

// Registers the "variable" command and builds its argument suggestions.
public final class VariableCommand {

    // ------------- helpers -------------
    private static final SuggestionProvider<class_2168> SUGGEST_TYPES = (ctx, builder) -> {
        // The four words offered here match the cases in parseType, globalNameSuggestor,
        // entityNameSuggestor and ITEM_NAME_SUGGESTOR_BY_TYPE, so a new type has to be added to
        // every one of those switches together. The list is fixed and does not depend on stored
        // data.
        builder.suggest("float");
        builder.suggest("int");
        builder.suggest("bool");
        builder.suggest("string");
        return CompletableFuture.completedFuture(builder.build());
    };

    /**
     * Upper-cases the first character and lower-cases the rest with Locale.ROOT, so TypeKey names
     * print as labels: "FLOAT" lowered to "float" becomes "Float", and "sTRING" becomes "String".
     * An empty input is returned before charAt(0) could throw.
     */
    private static String cap(String s) {
        if (s.isEmpty()) return s;
        return Character.toUpperCase(s.charAt(0)) + s.substring(1).toLowerCase(Locale.ROOT);
    }

    /**
     * Maps a type word to VariableStorage.TypeKey without regard to case, so "Int", "INT" and
     * "int" all give INT. Any other word throws IllegalArgumentException. typeArg accepts any
     * single word and only suggests the four names, so this exception is what a mistyped type
     * produces in gGet, gRemove, iUndefine and the two item getters.
     */
    private static VariableStorage.TypeKey parseType(String typeStr) {
        return switch (typeStr.toLowerCase(Locale.ROOT)) {
            case "float" -> VariableStorage.TypeKey.FLOAT;
            case "int" -> VariableStorage.TypeKey.INT;
            case "bool" -> VariableStorage.TypeKey.BOOL;
            case "string" -> VariableStorage.TypeKey.STRING;
            default -> throw new IllegalArgumentException("Unknown type: " + typeStr);
        };
    }

    /**
     * Builds a new "type" argument node on each call, so every branch that uses it gets its own
     * node. The name "type" is the one parseType callers, globalNameSuggestor, entityNameSuggestor
     * and ITEM_NAME_SUGGESTOR_BY_TYPE read back from the context.
     */
    private static RequiredArgumentBuilder<class_2168, String> typeArg() {
        return class_2170.method_9244("type", StringArgumentType.word()).suggests(SUGGEST_TYPES);
    }

    /**
     * Builds the single "variable" root, gated by method_9259(2) on the source, with the global,
     * entity and item branches as siblings. Each builder runs once here, so every lambda returned
     * by the *Of and *Suggestor factories is created at registration time. Each lambda reads
     * storage afresh on every completion request.
     */
    public static void register(CommandDispatcher<class_2168> d) {
        d.register(
                class_2170.method_9247("variable")
                        .requires(src -> src.method_9259(2))
                        .then(buildGlobalBranch())
                        .then(buildEntityBranch())
                        .then(buildItemBranch())
        );
    }

    // ----------------- SUGGESTORS -----------------

    private static SuggestionProvider<class_2168> globalNameSuggestor = (ctx, b) -> {
        // Serves the remove and get nodes of the global branch, where the type is a free argument
        // typed just before the name. The storage is fetched on every request, so variables
        // created a moment ago are offered at once.
        VariableStorage vs = VariableStorage.get(ctx.getSource().method_9211());
        String type;
        // While the "type" argument is not yet in the context, getString throws. The provider then
        // returns an empty list instead of breaking completion.
        try { type = StringArgumentType.getString(ctx,"type").toLowerCase(Locale.ROOT); }
        catch (Exception e) { return CompletableFuture.completedFuture(b.build()); }
        // A word outside the four known types falls into default and adds nothing.
        switch (type) {
            case "float" -> vs.floatsView().keySet().forEach(b::suggest);
            case "int" -> vs.intsView().keySet().forEach(b::suggest);
            case "bool" -> vs.boolsView().keySet().forEach(b::suggest);
            case "string" -> vs.stringsView().keySet().forEach(b::suggest);
            default -> {}
        }
        return CompletableFuture.completedFuture(b.build());
    };

    private static final SuggestionProvider<class_2168> TREE_PATH_SUGGESTOR = (ctx, builder) -> {
        var vs = VariableStorage.get(ctx.getSource().method_9211());
        String tree;
        try { tree = StringArgumentType.getString(ctx, "tree"); }
        catch (Exception e) { return CompletableFuture.completedFuture(builder.build()); }

        String rem = builder.getRemaining(); // text typed so far for this argument
        int lastDot = rem.lastIndexOf('.');

        // parent is everything up to the last dot; partial is the fragment after it
        String parent = (lastDot < 0) ? "" : rem.substring(0, lastDot);
        String partial = (lastDot < 0) ? rem : rem.substring(lastDot + 1);

        for (String key : vs.treeKeys(tree, parent)) {
            if (!key.startsWith(partial)) continue;

            // IMPORTANT: include the whole path so far
            String suggestion = parent.isEmpty() ? key : (parent + "." + key);
            builder.suggest(suggestion);
        }
        return CompletableFuture.completedFuture(builder.build());
    };

    /**
     * Same lookup as globalNameSuggestor, but the type is fixed when the edit branch is built.
     * Under "edit" the type is a literal node, not an argument, so it cannot be read from the
     * context.
     */
    private static SuggestionProvider<class_2168> globalNameSuggestorOf(String type) {
        return (ctx, b) -> {
            VariableStorage vs = VariableStorage.get(ctx.getSource().method_9211());
            switch (type) {
                case "float" -> vs.floatsView().keySet().forEach(b::suggest);
                case "int" -> vs.intsView().keySet().forEach(b::suggest);
                case "bool" -> vs.boolsView().keySet().forEach(b::suggest);
                case "string" -> vs.stringsView().keySet().forEach(b::suggest);
                default -> {}
            }
            return CompletableFuture.completedFuture(b.build());
        };
    }

    private static final SuggestionProvider<class_2168> TREE_NAME_SUGGESTOR = (ctx, builder) -> {
        // Offers every tree name without filtering by the typed prefix. It backs both "remove tree
        // <name>" and the <tree> argument of "edit tree".
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        for (String name : s.treeNames()) builder.suggest(name);
        return builder.buildFuture();
    };

    // Builds the "global" branch; tree, subtree, subsubtree and subsubsubtree commands sit under the "edit" literal of the level above.
    private static LiteralArgumentBuilder<class_2168> buildGlobalBranch() {
        // The argument names used here form the contract with the handlers. They read "tree",
        // "path", "subsub", "subsubsub", "name", "value", "where", "find", "with", "charspot" and
        // "count" by exact string, and Brigadier throws for an absent name. Each add node executes
        // twice: once without a value, using 0.0, 0, false or "", and once with the parsed value.
        // Under remove, the word "tree" matches the literal rather than the type argument. word()
        // admits dots, so a name such as a.b reaches a handler as one token.
        return class_2170.method_9247("global")
            .then(class_2170.method_9247("add")
                .then(class_2170.method_9247("float")
                    .then(class_2170.method_9244("name", StringArgumentType.word())
                        .executes(ctx -> gAddF(ctx, 0.0))
                        .then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                            .executes(ctx -> gAddF(ctx, DoubleArgumentType.getDouble(ctx, "value"))))))
                .then(class_2170.method_9247("int")
                    .then(class_2170.method_9244("name", StringArgumentType.word())
                        .executes(ctx -> gAddI(ctx, 0))
                        .then(class_2170.method_9244("value", IntegerArgumentType.integer())
                            .executes(ctx -> gAddI(ctx, IntegerArgumentType.getInteger(ctx, "value"))))))
                .then(class_2170.method_9247("bool")
                    .then(class_2170.method_9244("name", StringArgumentType.word())
                        .executes(ctx -> gAddB(ctx, false))
                        .then(class_2170.method_9244("value", BoolArgumentType.bool())
                            .executes(ctx -> gAddB(ctx, BoolArgumentType.getBool(ctx, "value"))))))
                .then(class_2170.method_9247("string")
                    .then(class_2170.method_9244("name", StringArgumentType.word())
                        .executes(ctx -> gAddS(ctx, ""))
                        .then(class_2170.method_9244("value", StringArgumentType.greedyString())
                            .executes(ctx -> gAddS(ctx, StringArgumentType.getString(ctx, "value"))))))
                .then(class_2170.method_9247("tree")
                    .then(class_2170.method_9244("name", StringArgumentType.word())
                        .executes(VariableCommand::gAddTree))))
            .then(class_2170.method_9247("remove")
                .then(class_2170.method_9247("tree")
                    .then(class_2170.method_9244("name", StringArgumentType.word())
                        .suggests(TREE_NAME_SUGGESTOR)
                        .executes(ctx -> {
                            // Removal of a whole tree is handled inline. The "name" argument here
                            // belongs to the tree literal, not to typeArg.
                            VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
                            String name = StringArgumentType.getString(ctx, "name");
                            // removeTree's boolean alone decides the outcome: false gives "No such
                            // tree." and result 0, and true gives the removed message and result
                            // 1.
                            boolean ok = s.removeTree(name);
                            if (!ok) { ctx.getSource().method_9213(class_2561.method_43470("No such tree.")); return 0; }
                            ctx.getSource().method_9226(() -> class_2561.method_43470("Tree \"" + name + "\": removed"), false);
                            return 1;
                        })))
                .then(typeArg().then(class_2170.method_9244("name", StringArgumentType.word()).suggests(globalNameSuggestor)
                    .executes(VariableCommand::gRemove))))
            .then(class_2170.method_9247("get")
                .then(typeArg().then(class_2170.method_9244("name", StringArgumentType.word()).suggests(globalNameSuggestor)
                    .executes(VariableCommand::gGet))))
            .then(class_2170.method_9247("edit")
                .then(class_2170.method_9247("float")
                    .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(globalNameSuggestorOf("float"))
                        .then(class_2170.method_9247("set").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                            .executes(ctx -> gEditF(ctx, "set"))))
                        .then(class_2170.method_9247("add").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                            .executes(ctx -> gEditF(ctx, "add"))))
                        .then(class_2170.method_9247("subtract").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                            .executes(ctx -> gEditF(ctx, "subtract"))))
                        .then(class_2170.method_9247("multiply").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                            .executes(ctx -> gEditF(ctx, "multiply"))))
                        .then(class_2170.method_9247("divide").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                            .executes(ctx -> gEditF(ctx, "divide"))))
                        .then(class_2170.method_9247("round")
                            .then(class_2170.method_9247("up")
                                .executes(ctx -> gRoundF(ctx, "up", 1.0))
                                .then(class_2170.method_9244("value", DoubleArgumentType.doubleArg(0))
                                    .executes(ctx -> gRoundF(ctx, "up", DoubleArgumentType.getDouble(ctx, "value")))))
                            .then(class_2170.method_9247("down")
                                .executes(ctx -> gRoundF(ctx, "down", 1.0))
                                .then(class_2170.method_9244("value", DoubleArgumentType.doubleArg(0))
                                    .executes(ctx -> gRoundF(ctx, "down", DoubleArgumentType.getDouble(ctx, "value")))))
                            .then(class_2170.method_9247("auto")
                                .executes(ctx -> gRoundF(ctx, "auto", 1.0))
                                .then(class_2170.method_9244("value", DoubleArgumentType.doubleArg(0))
                                    .executes(ctx -> gRoundF(ctx, "auto", DoubleArgumentType.getDouble(ctx, "value"))))))))
                .then(class_2170.method_9247("int")
                    .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(globalNameSuggestorOf("int"))
                        .then(class_2170.method_9247("set").then(class_2170.method_9244("value", IntegerArgumentType.integer())
                            .executes(ctx -> gEditI(ctx, "set"))))
                        .then(class_2170.method_9247("add").then(class_2170.method_9244("value", IntegerArgumentType.integer())
                            .executes(ctx -> gEditI(ctx, "add"))))
                        .then(class_2170.method_9247("subtract").then(class_2170.method_9244("value", IntegerArgumentType.integer())
                            .executes(ctx -> gEditI(ctx, "subtract"))))
                        .then(class_2170.method_9247("multiply").then(class_2170.method_9244("value", IntegerArgumentType.integer())
                            .executes(ctx -> gEditI(ctx, "multiply"))))
                        .then(class_2170.method_9247("divide").then(class_2170.method_9244("value", IntegerArgumentType.integer())
                            .executes(ctx -> gEditI(ctx, "divide"))))))
                .then(class_2170.method_9247("bool")
                    .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(globalNameSuggestorOf("bool"))
                        .then(class_2170.method_9247("toggle").executes(VariableCommand::gToggleB))
                        .then(class_2170.method_9247("set").then(class_2170.method_9244("value", BoolArgumentType.bool())
                            .executes(VariableCommand::gSetB)))))
                .then(class_2170.method_9247("string")
                    .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(globalNameSuggestorOf("string"))
                        .then(class_2170.method_9247("set").then(class_2170.method_9244("value", StringArgumentType.greedyString())
                            .executes(VariableCommand::gSetS)))
                        .then(class_2170.method_9247("add")
                            .then(class_2170.method_9247("insert").then(class_2170.method_9244("where", StringArgumentType.word())
                                .then(class_2170.method_9244("value", StringArgumentType.greedyString())
                                    .executes(VariableCommand::gInsertGlobalS))))
                            .then(class_2170.method_9244("value", StringArgumentType.greedyString())
                                .executes(VariableCommand::gAppendS)))
                        .then(class_2170.method_9247("clear").executes(VariableCommand::gClearS))
                        .then(class_2170.method_9247("delete").then(class_2170.method_9244("charspot", IntegerArgumentType.integer(1))
                            .then(class_2170.method_9244("count", IntegerArgumentType.integer(0))
                                .executes(VariableCommand::gDeleteS))))
                        .then(class_2170.method_9247("backspace").then(class_2170.method_9244("value", IntegerArgumentType.integer(1))
                            .executes(VariableCommand::gGlobalBackspaceS)))
                        .then(class_2170.method_9247("replace").then(class_2170.method_9244("find", StringArgumentType.string())
                            .then(class_2170.method_9244("with", StringArgumentType.string())
                                .executes(VariableCommand::gReplaceGlobalS))))))
                .then(class_2170.method_9247("tree")
                    .then(class_2170.method_9244("tree", StringArgumentType.word())
                        .suggests(TREE_NAME_SUGGESTOR)
                        .then(class_2170.method_9247("add")
                            .then(class_2170.method_9247("float")
                                .then(class_2170.method_9244("name", StringArgumentType.word())
                                    .executes(ctx -> gTreeAddF(ctx, 0.0))
                                    .then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                        .executes(ctx -> gTreeAddF(ctx, DoubleArgumentType.getDouble(ctx, "value"))))))
                            .then(class_2170.method_9247("int")
                                .then(class_2170.method_9244("name", StringArgumentType.word())
                                    .executes(ctx -> gTreeAddI(ctx, 0))
                                    .then(class_2170.method_9244("value", IntegerArgumentType.integer())
                                        .executes(ctx -> gTreeAddI(ctx, IntegerArgumentType.getInteger(ctx, "value"))))))
                            .then(class_2170.method_9247("bool")
                                .then(class_2170.method_9244("name", StringArgumentType.word())
                                    .executes(ctx -> gTreeAddB(ctx, false))
                                    .then(class_2170.method_9244("value", BoolArgumentType.bool())
                                        .executes(ctx -> gTreeAddB(ctx, BoolArgumentType.getBool(ctx, "value"))))))
                            .then(class_2170.method_9247("string")
                                .then(class_2170.method_9244("name", StringArgumentType.word())
                                    .executes(ctx -> gTreeAddS(ctx, ""))
                                    .then(class_2170.method_9244("value", StringArgumentType.greedyString())
                                        .executes(ctx -> gTreeAddS(ctx, StringArgumentType.getString(ctx, "value"))))))
                            .then(class_2170.method_9247("subtree")
                                .then(class_2170.method_9244("name", StringArgumentType.word())
                                    .executes(VariableCommand::gTreeAddSubtree))))
                        .then(class_2170.method_9247("edit")
                            .then(class_2170.method_9247("float")
                                .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(treeLeafSuggestorDirect(VariableStorage.TypeKey.FLOAT))
                                    .then(class_2170.method_9247("set").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                        .executes(ctx -> gTreeEditF(ctx, "set"))))
                                    .then(class_2170.method_9247("add").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                        .executes(ctx -> gTreeEditF(ctx, "add"))))
                                    .then(class_2170.method_9247("subtract").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                        .executes(ctx -> gTreeEditF(ctx, "subtract"))))
                                    .then(class_2170.method_9247("multiply").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                        .executes(ctx -> gTreeEditF(ctx, "multiply"))))
                                    .then(class_2170.method_9247("divide").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                        .executes(ctx -> gTreeEditF(ctx, "divide"))))))
                            .then(class_2170.method_9247("int")
                                .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(treeLeafSuggestorDirect(VariableStorage.TypeKey.INT))
                                    .then(class_2170.method_9247("set").then(class_2170.method_9244("value", IntegerArgumentType.integer())
                                        .executes(ctx -> gTreeEditI(ctx, "set"))))
                                    .then(class_2170.method_9247("add").then(class_2170.method_9244("value", IntegerArgumentType.integer())
                                        .executes(ctx -> gTreeEditI(ctx, "add"))))
                                    .then(class_2170.method_9247("subtract").then(class_2170.method_9244("value", IntegerArgumentType.integer())
                                        .executes(ctx -> gTreeEditI(ctx, "subtract"))))
                                    .then(class_2170.method_9247("multiply").then(class_2170.method_9244("value", IntegerArgumentType.integer())
                                        .executes(ctx -> gTreeEditI(ctx, "multiply"))))
                                    .then(class_2170.method_9247("divide").then(class_2170.method_9244("value", IntegerArgumentType.integer())
                                        .executes(ctx -> gTreeEditI(ctx, "divide"))))))
                            .then(class_2170.method_9247("bool")
                                .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(treeLeafSuggestorDirect(VariableStorage.TypeKey.BOOL))
                                    .then(class_2170.method_9247("toggle").executes(VariableCommand::gTreeToggleB))
                                    .then(class_2170.method_9247("set").then(class_2170.method_9244("value", BoolArgumentType.bool())
                                        .executes(VariableCommand::gTreeSetB)))))
                            .then(class_2170.method_9247("string")
                                .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(treeLeafSuggestorDirect(VariableStorage.TypeKey.STRING))
                                    .then(class_2170.method_9247("set").then(class_2170.method_9244("value", StringArgumentType.greedyString())
                                        .executes(VariableCommand::gTreeSetS)))
                                    .then(class_2170.method_9247("add")
                                        .then(class_2170.method_9247("insert").then(class_2170.method_9244("where", StringArgumentType.word())
                                            .then(class_2170.method_9244("value", StringArgumentType.greedyString())
                                                .executes(VariableCommand::gInsertTreeS))))
                                        .then(class_2170.method_9244("value", StringArgumentType.greedyString())
                                            .executes(VariableCommand::gTreeAppendS)))
                                    .then(class_2170.method_9247("clear").executes(VariableCommand::gTreeClearS))
                                    .then(class_2170.method_9247("delete").then(class_2170.method_9244("charspot", IntegerArgumentType.integer(1))
                                        .then(class_2170.method_9244("count", IntegerArgumentType.integer(0))
                                            .executes(VariableCommand::gTreeDeleteS))))
                                    .then(class_2170.method_9247("backspace").then(class_2170.method_9244("value", IntegerArgumentType.integer(1))
                                        .executes(VariableCommand::gTreeBackspaceS)))
                                    .then(class_2170.method_9247("replace").then(class_2170.method_9244("find", StringArgumentType.string())
                                        .then(class_2170.method_9244("with", StringArgumentType.string())
                                            .executes(VariableCommand::gReplaceTreeS))))))
                            .then(class_2170.method_9247("subtree")
                                .then(class_2170.method_9244("path", StringArgumentType.word()).suggests(TREE_SUBTREE_PATH_SUGGESTOR)
                                    .then(class_2170.method_9247("add")
                                        .then(class_2170.method_9247("float")
                                            .then(class_2170.method_9244("name", StringArgumentType.word())
                                                .executes(ctx -> gTreeAddF_in(ctx, 0.0))
                                                .then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                                    .executes(ctx -> gTreeAddF_in(ctx, DoubleArgumentType.getDouble(ctx, "value"))))))
                                        .then(class_2170.method_9247("int")
                                            .then(class_2170.method_9244("name", StringArgumentType.word())
                                                .executes(ctx -> gTreeAddI_in(ctx, 0))
                                                .then(class_2170.method_9244("value", IntegerArgumentType.integer())
                                                    .executes(ctx -> gTreeAddI_in(ctx, IntegerArgumentType.getInteger(ctx, "value"))))))
                                        .then(class_2170.method_9247("bool")
                                            .then(class_2170.method_9244("name", StringArgumentType.word())
                                                .executes(ctx -> gTreeAddB_in(ctx, false))
                                                .then(class_2170.method_9244("value", BoolArgumentType.bool())
                                                    .executes(ctx -> gTreeAddB_in(ctx, BoolArgumentType.getBool(ctx, "value"))))))
                                        .then(class_2170.method_9247("string")
                                            .then(class_2170.method_9244("name", StringArgumentType.word())
                                                .executes(ctx -> gTreeAddS_in(ctx, ""))
                                                .then(class_2170.method_9244("value", StringArgumentType.greedyString())
                                                    .executes(ctx -> gTreeAddS_in(ctx, StringArgumentType.getString(ctx, "value"))))))
                                        .then(class_2170.method_9247("subsubtree")
                                            .then(class_2170.method_9244("name", StringArgumentType.word())
                                                .executes(VariableCommand::gTreeAddSubSubtree))))
                                    .then(class_2170.method_9247("edit")
                                        .then(class_2170.method_9247("float")
                                            .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subtreeBucketNameSuggestor(VariableStorage.TypeKey.FLOAT))
                                                .then(class_2170.method_9247("set").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                                    .executes(ctx -> gTreeEditF_in(ctx, "set"))))
                                                .then(class_2170.method_9247("add").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                                    .executes(ctx -> gTreeEditF_in(ctx, "add"))))
                                                .then(class_2170.method_9247("subtract").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                                    .executes(ctx -> gTreeEditF_in(ctx, "subtract"))))
                                                .then(class_2170.method_9247("multiply").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                                    .executes(ctx -> gTreeEditF_in(ctx, "multiply"))))
                                                .then(class_2170.method_9247("divide").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                                    .executes(ctx -> gTreeEditF_in(ctx, "divide"))))))
                                        .then(class_2170.method_9247("int")
                                            .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subtreeBucketNameSuggestor(VariableStorage.TypeKey.INT))
                                                .then(class_2170.method_9247("set").then(class_2170.method_9244("value", IntegerArgumentType.integer())
                                                    .executes(ctx -> gTreeEditI_in(ctx, "set"))))
                                                .then(class_2170.method_9247("add").then(class_2170.method_9244("value", IntegerArgumentType.integer())
                                                    .executes(ctx -> gTreeEditI_in(ctx, "add"))))
                                                .then(class_2170.method_9247("subtract").then(class_2170.method_9244("value", IntegerArgumentType.integer())
                                                    .executes(ctx -> gTreeEditI_in(ctx, "subtract"))))
                                                .then(class_2170.method_9247("multiply").then(class_2170.method_9244("value", IntegerArgumentType.integer())
                                                    .executes(ctx -> gTreeEditI_in(ctx, "multiply"))))
                                                .then(class_2170.method_9247("divide").then(class_2170.method_9244("value", IntegerArgumentType.integer())
                                                    .executes(ctx -> gTreeEditI_in(ctx, "divide"))))))
                                        .then(class_2170.method_9247("bool")
                                            .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subtreeBucketNameSuggestor(VariableStorage.TypeKey.BOOL))
                                                .then(class_2170.method_9247("toggle").executes(VariableCommand::gTreeToggleB_in))
                                                .then(class_2170.method_9247("set").then(class_2170.method_9244("value", BoolArgumentType.bool())
                                                    .executes(VariableCommand::gTreeSetB_in)))))
                                        .then(class_2170.method_9247("string")
                                            .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subtreeBucketNameSuggestor(VariableStorage.TypeKey.STRING))
                                                .then(class_2170.method_9247("set").then(class_2170.method_9244("value", StringArgumentType.greedyString())
                                                    .executes(VariableCommand::gTreeSetS_in)))
                                                .then(class_2170.method_9247("add")
                                                    .then(class_2170.method_9247("insert").then(class_2170.method_9244("where", StringArgumentType.word())
                                                        .then(class_2170.method_9244("value", StringArgumentType.greedyString())
                                                            .executes(VariableCommand::gInsertTreeS_in))))
                                                    .then(class_2170.method_9244("value", StringArgumentType.greedyString())
                                                        .executes(VariableCommand::gTreeAppendS_in)))
                                                .then(class_2170.method_9247("clear").executes(VariableCommand::gTreeClearS_in))
                                                .then(class_2170.method_9247("delete").then(class_2170.method_9244("charspot", IntegerArgumentType.integer(1))
                                                    .then(class_2170.method_9244("count", IntegerArgumentType.integer(0))
                                                        .executes(VariableCommand::gTreeDeleteS_in))))
                                                .then(class_2170.method_9247("backspace").then(class_2170.method_9244("value", IntegerArgumentType.integer(1))
                                                    .executes(VariableCommand::gTreeBackspaceS_in)))
                                                .then(class_2170.method_9247("replace").then(class_2170.method_9244("find", StringArgumentType.string())
                                                    .then(class_2170.method_9244("with", StringArgumentType.string())
                                                        .executes(VariableCommand::gReplaceTreeS_in))))))
                                        .then(class_2170.method_9247("subsubtree")
                                            .then(class_2170.method_9244("subsub", StringArgumentType.word()).suggests(SUBSUBTREE_NAME_SUGGESTOR)
                                                .then(class_2170.method_9247("add")
                                                    .then(class_2170.method_9247("float")
                                                        .then(class_2170.method_9244("name", StringArgumentType.word())
                                                            .executes(ctx -> gSSAddF(ctx, 0.0))
                                                            .then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                                                .executes(ctx -> gSSAddF(ctx, DoubleArgumentType.getDouble(ctx, "value"))))))
                                                    .then(class_2170.method_9247("int")
                                                        .then(class_2170.method_9244("name", StringArgumentType.word())
                                                            .executes(ctx -> gSSAddI(ctx, 0))
                                                            .then(class_2170.method_9244("value", IntegerArgumentType.integer())
                                                                .executes(ctx -> gSSAddI(ctx, IntegerArgumentType.getInteger(ctx, "value"))))))
                                                    .then(class_2170.method_9247("bool")
                                                        .then(class_2170.method_9244("name", StringArgumentType.word())
                                                            .executes(ctx -> gSSAddB(ctx, false))
                                                            .then(class_2170.method_9244("value", BoolArgumentType.bool())
                                                                .executes(ctx -> gSSAddB(ctx, BoolArgumentType.getBool(ctx, "value"))))))
                                                    .then(class_2170.method_9247("string")
                                                        .then(class_2170.method_9244("name", StringArgumentType.word())
                                                            .executes(ctx -> gSSAddS(ctx, ""))
                                                            .then(class_2170.method_9244("value", StringArgumentType.greedyString())
                                                                .executes(ctx -> gSSAddS(ctx, StringArgumentType.getString(ctx, "value"))))))
                                                    .then(class_2170.method_9247("subsubsubtree")
                                                        .then(class_2170.method_9244("name", StringArgumentType.word())
                                                            .executes(VariableCommand::gTreeAddSubSubSubtree))))
                                                .then(class_2170.method_9247("edit")
                                                    .then(class_2170.method_9247("float")
                                                        .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subsubtreeLeafLocalSuggestor(VariableStorage.TypeKey.FLOAT))
                                                            .then(class_2170.method_9247("set").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                                                .executes(ctx -> gSSEditF_in(ctx, "set"))))
                                                            .then(class_2170.method_9247("add").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                                                .executes(ctx -> gSSEditF_in(ctx, "add"))))
                                                            .then(class_2170.method_9247("subtract").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                                                .executes(ctx -> gSSEditF_in(ctx, "subtract"))))
                                                            .then(class_2170.method_9247("multiply").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                                                .executes(ctx -> gSSEditF_in(ctx, "multiply"))))
                                                            .then(class_2170.method_9247("divide").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                                                .executes(ctx -> gSSEditF_in(ctx, "divide"))))))
                                                    .then(class_2170.method_9247("int")
                                                        .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subsubtreeLeafLocalSuggestor(VariableStorage.TypeKey.INT))
                                                            .then(class_2170.method_9247("set").then(class_2170.method_9244("value", IntegerArgumentType.integer())
                                                                .executes(ctx -> gSSEditI_in(ctx, "set"))))
                                                            .then(class_2170.method_9247("add").then(class_2170.method_9244("value", IntegerArgumentType.integer())
                                                                .executes(ctx -> gSSEditI_in(ctx, "add"))))
                                                            .then(class_2170.method_9247("subtract").then(class_2170.method_9244("value", IntegerArgumentType.integer())
                                                                .executes(ctx -> gSSEditI_in(ctx, "subtract"))))
                                                            .then(class_2170.method_9247("multiply").then(class_2170.method_9244("value", IntegerArgumentType.integer())
                                                                .executes(ctx -> gSSEditI_in(ctx, "multiply"))))
                                                            .then(class_2170.method_9247("divide").then(class_2170.method_9244("value", IntegerArgumentType.integer())
                                                                .executes(ctx -> gSSEditI_in(ctx, "divide"))))))
                                                    .then(class_2170.method_9247("bool")
                                                        .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subsubtreeLeafLocalSuggestor(VariableStorage.TypeKey.BOOL))
                                                            .then(class_2170.method_9247("toggle").executes(VariableCommand::gSSToggleB_in))
                                                            .then(class_2170.method_9247("set").then(class_2170.method_9244("value", BoolArgumentType.bool())
                                                                .executes(VariableCommand::gSSSetB_in)))))
                                                    .then(class_2170.method_9247("string")
                                                        .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subsubtreeLeafLocalSuggestor(VariableStorage.TypeKey.STRING))
                                                            .then(class_2170.method_9247("set").then(class_2170.method_9244("value", StringArgumentType.greedyString())
                                                                .executes(VariableCommand::gSSSetS_in)))
                                                            .then(class_2170.method_9247("add")
                                                                .then(class_2170.method_9247("insert").then(class_2170.method_9244("where", StringArgumentType.word())
                                                                    .then(class_2170.method_9244("value", StringArgumentType.greedyString())
                                                                        .executes(VariableCommand::gSSInsertS_in))))
                                                                .then(class_2170.method_9244("value", StringArgumentType.greedyString())
                                                                    .executes(VariableCommand::gSSAppendS_in)))
                                                            .then(class_2170.method_9247("clear").executes(VariableCommand::gSSClearS_in))
                                                            .then(class_2170.method_9247("delete").then(class_2170.method_9244("charspot", IntegerArgumentType.integer(1))
                                                                .then(class_2170.method_9244("count", IntegerArgumentType.integer(0))
                                                                    .executes(VariableCommand::gSSDeleteS_in))))
                                                            .then(class_2170.method_9247("backspace").then(class_2170.method_9244("value", IntegerArgumentType.integer(1))
                                                                .executes(VariableCommand::gSSBackspaceS_in)))
                                                            .then(class_2170.method_9247("replace").then(class_2170.method_9244("find", StringArgumentType.string())
                                                                .then(class_2170.method_9244("with", StringArgumentType.string())
                                                                    .executes(VariableCommand::gSSReplaceS_in))))))
                                                    .then(class_2170.method_9247("subsubsubtree")
                                                        .then(class_2170.method_9244("subsubsub", StringArgumentType.word()).suggests(SUBSUBSUBTREE_NAME_SUGGESTOR_IN)
                                                            .then(class_2170.method_9247("add")
                                                                .then(class_2170.method_9247("float")
                                                                    .then(class_2170.method_9244("name", StringArgumentType.word())
                                                                        .executes(ctx -> gSSSAddF(ctx, 0.0))
                                                                        .then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                                                            .executes(ctx -> gSSSAddF(ctx, DoubleArgumentType.getDouble(ctx, "value"))))))
                                                                .then(class_2170.method_9247("int")
                                                                    .then(class_2170.method_9244("name", StringArgumentType.word())
                                                                        .executes(ctx -> gSSSAddI(ctx, 0))
                                                                        .then(class_2170.method_9244("value", IntegerArgumentType.integer())
                                                                            .executes(ctx -> gSSSAddI(ctx, IntegerArgumentType.getInteger(ctx, "value"))))))
                                                                .then(class_2170.method_9247("bool")
                                                                    .then(class_2170.method_9244("name", StringArgumentType.word())
                                                                        .executes(ctx -> gSSSAddB(ctx, false))
                                                                        .then(class_2170.method_9244("value", BoolArgumentType.bool())
                                                                            .executes(ctx -> gSSSAddB(ctx, BoolArgumentType.getBool(ctx, "value"))))))
                                                                .then(class_2170.method_9247("string")
                                                                    .then(class_2170.method_9244("name", StringArgumentType.word())
                                                                        .executes(ctx -> gSSSAddS(ctx, ""))
                                                                        .then(class_2170.method_9244("value", StringArgumentType.greedyString())
                                                                            .executes(ctx -> gSSSAddS(ctx, StringArgumentType.getString(ctx, "value")))))))
                                                            .then(class_2170.method_9247("edit")
                                                                .then(class_2170.method_9247("float")
                                                                    .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subsubsubtreeBucketNameSuggestorLocal(VariableStorage.TypeKey.FLOAT))
                                                                        .then(class_2170.method_9247("set").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                                                            .executes(ctx -> gSSSEditF_in(ctx, "set"))))
                                                                        .then(class_2170.method_9247("add").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                                                            .executes(ctx -> gSSSEditF_in(ctx, "add"))))
                                                                        .then(class_2170.method_9247("subtract").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                                                            .executes(ctx -> gSSSEditF_in(ctx, "subtract"))))
                                                                        .then(class_2170.method_9247("multiply").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                                                            .executes(ctx -> gSSSEditF_in(ctx, "multiply"))))
                                                                        .then(class_2170.method_9247("divide").then(class_2170.method_9244("value", DoubleArgumentType.doubleArg())
                                                                            .executes(ctx -> gSSSEditF_in(ctx, "divide"))))))
                                                                .then(class_2170.method_9247("int")
                                                                    .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subsubsubtreeBucketNameSuggestorLocal(VariableStorage.TypeKey.INT))
                                                                        .then(class_2170.method_9247("set").then(class_2170.method_9244("value", IntegerArgumentType.integer())
                                                                            .executes(ctx -> gSSSEditI_in(ctx, "set"))))
                                                                        .then(class_2170.method_9247("add").then(class_2170.method_9244("value", IntegerArgumentType.integer())
                                                                            .executes(ctx -> gSSSEditI_in(ctx, "add"))))
                                                                        .then(class_2170.method_9247("subtract").then(class_2170.method_9244("value", IntegerArgumentType.integer())
                                                                            .executes(ctx -> gSSSEditI_in(ctx, "subtract"))))
                                                                        .then(class_2170.method_9247("multiply").then(class_2170.method_9244("value", IntegerArgumentType.integer())
                                                                            .executes(ctx -> gSSSEditI_in(ctx, "multiply"))))
                                                                        .then(class_2170.method_9247("divide").then(class_2170.method_9244("value", IntegerArgumentType.integer())
                                                                            .executes(ctx -> gSSSEditI_in(ctx, "divide"))))))
                                                                .then(class_2170.method_9247("bool")
                                                                    .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subsubsubtreeBucketNameSuggestorLocal(VariableStorage.TypeKey.BOOL))
                                                                        .then(class_2170.method_9247("toggle").executes(VariableCommand::gSSSToggleB_in))
                                                                        .then(class_2170.method_9247("set").then(class_2170.method_9244("value", BoolArgumentType.bool())
                                                                            .executes(VariableCommand::gSSSSetB_in)))))
                                                                .then(class_2170.method_9247("string")
                                                                    .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subsubsubtreeBucketNameSuggestorLocal(VariableStorage.TypeKey.STRING))
                                                                        .then(class_2170.method_9247("set").then(class_2170.method_9244("value", StringArgumentType.greedyString())
                                                                            .executes(VariableCommand::gSSSSetS_in)))
                                                                        .then(class_2170.method_9247("add")
                                                                            .then(class_2170.method_9247("insert").then(class_2170.method_9244("where", StringArgumentType.word())
                                                                                .then(class_2170.method_9244("value", StringArgumentType.greedyString())
                                                                                    .executes(VariableCommand::gSSSInsertS_in))))
                                                                            .then(class_2170.method_9244("value", StringArgumentType.greedyString())
                                                                                .executes(VariableCommand::gSSSAppendS_in)))
                                                                        .then(class_2170.method_9247("clear").executes(VariableCommand::gSSSClearS_in))
                                                                        .then(class_2170.method_9247("delete").then(class_2170.method_9244("charspot", IntegerArgumentType.integer(1))
                                                                            .then(class_2170.method_9244("count", IntegerArgumentType.integer(0))
                                                                                .executes(VariableCommand::gSSSDeleteS_in))))
                                                                        .then(class_2170.method_9247("backspace").then(class_2170.method_9244("value", IntegerArgumentType.integer(1))
                                                                            .executes(VariableCommand::gSSSBackspaceS_in)))
                                                                        .then(class_2170.method_9247("replace").then(class_2170.method_9244("find", StringArgumentType.string())
                                                                            .then(class_2170.method_9244("with", StringArgumentType.string())
                                                                                .executes(VariableCommand::gSSSReplaceS_in)))))))
                                                            .then(class_2170.method_9247("get")
                                                                .then(class_2170.method_9247("float")
                                                                    .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subsubsubtreeBucketNameSuggestorLocal(VariableStorage.TypeKey.FLOAT))
                                                                        .executes(ctx -> gSSSGetByType_in(ctx, VariableStorage.TypeKey.FLOAT))))
                                                                .then(class_2170.method_9247("int")
                                                                    .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subsubsubtreeBucketNameSuggestorLocal(VariableStorage.TypeKey.INT))
                                                                        .executes(ctx -> gSSSGetByType_in(ctx, VariableStorage.TypeKey.INT))))
                                                                .then(class_2170.method_9247("bool")
                                                                    .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subsubsubtreeBucketNameSuggestorLocal(VariableStorage.TypeKey.BOOL))
                                                                        .executes(ctx -> gSSSGetByType_in(ctx, VariableStorage.TypeKey.BOOL))))
                                                                .then(class_2170.method_9247("string")
                                                                    .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subsubsubtreeBucketNameSuggestorLocal(VariableStorage.TypeKey.STRING))
                                                                        .executes(ctx -> gSSSGetByType_in(ctx, VariableStorage.TypeKey.STRING)))))
                                                            .then(class_2170.method_9247("remove")
                                                                .then(class_2170.method_9247("float")
                                                                    .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subsubsubtreeBucketNameSuggestorLocal(VariableStorage.TypeKey.FLOAT))
                                                                        .executes(ctx -> gSSSRemoveByType_in(ctx, VariableStorage.TypeKey.FLOAT))))
                                                                .then(class_2170.method_9247("int")
                                                                    .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subsubsubtreeBucketNameSuggestorLocal(VariableStorage.TypeKey.INT))
                                                                        .executes(ctx -> gSSSRemoveByType_in(ctx, VariableStorage.TypeKey.INT))))
                                                                .then(class_2170.method_9247("bool")
                                                                    .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subsubsubtreeBucketNameSuggestorLocal(VariableStorage.TypeKey.BOOL))
                                                                        .executes(ctx -> gSSSRemoveByType_in(ctx, VariableStorage.TypeKey.BOOL))))
                                                                .then(class_2170.method_9247("string")
                                                                    .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subsubsubtreeBucketNameSuggestorLocal(VariableStorage.TypeKey.STRING))
                                                                        .executes(ctx -> gSSSRemoveByType_in(ctx, VariableStorage.TypeKey.STRING))))))))
                                                .then(class_2170.method_9247("get")
                                                    .then(class_2170.method_9247("float")
                                                        .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subsubtreeLeafLocalSuggestor(VariableStorage.TypeKey.FLOAT))
                                                            .executes(ctx -> gSSGetByType_in(ctx, VariableStorage.TypeKey.FLOAT))))
                                                    .then(class_2170.method_9247("int")
                                                        .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subsubtreeLeafLocalSuggestor(VariableStorage.TypeKey.INT))
                                                            .executes(ctx -> gSSGetByType_in(ctx, VariableStorage.TypeKey.INT))))
                                                    .then(class_2170.method_9247("bool")
                                                        .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subsubtreeLeafLocalSuggestor(VariableStorage.TypeKey.BOOL))
                                                            .executes(ctx -> gSSGetByType_in(ctx, VariableStorage.TypeKey.BOOL))))
                                                    .then(class_2170.method_9247("string")
                                                        .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subsubtreeLeafLocalSuggestor(VariableStorage.TypeKey.STRING))
                                                            .executes(ctx -> gSSGetByType_in(ctx, VariableStorage.TypeKey.STRING)))))
                                                .then(class_2170.method_9247("remove")
                                                    .then(class_2170.method_9247("float")
                                                        .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subsubtreeLeafLocalSuggestor(VariableStorage.TypeKey.FLOAT))
                                                            .executes(ctx -> gSSRemoveByType_in(ctx, VariableStorage.TypeKey.FLOAT))))
                                                    .then(class_2170.method_9247("int")
                                                        .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subsubtreeLeafLocalSuggestor(VariableStorage.TypeKey.INT))
                                                            .executes(ctx -> gSSRemoveByType_in(ctx, VariableStorage.TypeKey.INT))))
                                                    .then(class_2170.method_9247("bool")
                                                        .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subsubtreeLeafLocalSuggestor(VariableStorage.TypeKey.BOOL))
                                                            .executes(ctx -> gSSRemoveByType_in(ctx, VariableStorage.TypeKey.BOOL))))
                                                    .then(class_2170.method_9247("string")
                                                        .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subsubtreeLeafLocalSuggestor(VariableStorage.TypeKey.STRING))
                                                            .executes(ctx -> gSSRemoveByType_in(ctx, VariableStorage.TypeKey.STRING))))
                                                    .then(class_2170.method_9247("subsubsubtree")
                                                        .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(SUBSUBSUBTREE_NAME_SUGGESTOR_IN)
                                                            .executes(VariableCommand::gTreeRemoveSubsubsubtree_in)))))))
                                    .then(class_2170.method_9247("get")
                                        .then(class_2170.method_9247("float")
                                            .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subtreeBucketNameSuggestor(VariableStorage.TypeKey.FLOAT))
                                                .executes(ctx -> gTreeGetByType_in(ctx, VariableStorage.TypeKey.FLOAT))))
                                        .then(class_2170.method_9247("int")
                                            .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subtreeBucketNameSuggestor(VariableStorage.TypeKey.INT))
                                                .executes(ctx -> gTreeGetByType_in(ctx, VariableStorage.TypeKey.INT))))
                                        .then(class_2170.method_9247("bool")
                                            .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subtreeBucketNameSuggestor(VariableStorage.TypeKey.BOOL))
                                                .executes(ctx -> gTreeGetByType_in(ctx, VariableStorage.TypeKey.BOOL))))
                                        .then(class_2170.method_9247("string")
                                            .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subtreeBucketNameSuggestor(VariableStorage.TypeKey.STRING))
                                                .executes(ctx -> gTreeGetByType_in(ctx, VariableStorage.TypeKey.STRING)))))
                                    .then(class_2170.method_9247("remove")
                                        .then(class_2170.method_9247("float")
                                            .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subtreeBucketNameSuggestor(VariableStorage.TypeKey.FLOAT))
                                                .executes(ctx -> gTreeRemoveByType_in(ctx, VariableStorage.TypeKey.FLOAT))))
                                        .then(class_2170.method_9247("int")
                                            .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subtreeBucketNameSuggestor(VariableStorage.TypeKey.INT))
                                                .executes(ctx -> gTreeRemoveByType_in(ctx, VariableStorage.TypeKey.INT))))
                                        .then(class_2170.method_9247("bool")
                                            .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subtreeBucketNameSuggestor(VariableStorage.TypeKey.BOOL))
                                                .executes(ctx -> gTreeRemoveByType_in(ctx, VariableStorage.TypeKey.BOOL))))
                                        .then(class_2170.method_9247("string")
                                            .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(subtreeBucketNameSuggestor(VariableStorage.TypeKey.STRING))
                                                .executes(ctx -> gTreeRemoveByType_in(ctx, VariableStorage.TypeKey.STRING))))
                                        .then(class_2170.method_9247("subsubtree")
                                            .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(SUBSUBTREE_NAME_SUGGESTOR_IN)
                                                .executes(VariableCommand::gTreeRemoveSubsubtree_in)))))))
                        .then(class_2170.method_9247("get")
                            .then(class_2170.method_9247("float")
                                .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(treeLeafSuggestorDirect(VariableStorage.TypeKey.FLOAT))
                                    .executes(ctx -> gTreeGetByType(ctx, VariableStorage.TypeKey.FLOAT))))
                            .then(class_2170.method_9247("int")
                                .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(treeLeafSuggestorDirect(VariableStorage.TypeKey.INT))
                                    .executes(ctx -> gTreeGetByType(ctx, VariableStorage.TypeKey.INT))))
                            .then(class_2170.method_9247("bool")
                                .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(treeLeafSuggestorDirect(VariableStorage.TypeKey.BOOL))
                                    .executes(ctx -> gTreeGetByType(ctx, VariableStorage.TypeKey.BOOL))))
                            .then(class_2170.method_9247("string")
                                .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(treeLeafSuggestorDirect(VariableStorage.TypeKey.STRING))
                                    .executes(ctx -> gTreeGetByType(ctx, VariableStorage.TypeKey.STRING)))))
                        .then(class_2170.method_9247("remove")
                            .then(class_2170.method_9247("float")
                                .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(treeLeafSuggestorDirect(VariableStorage.TypeKey.FLOAT))
                                    .executes(ctx -> gTreeRemoveByType(ctx, VariableStorage.TypeKey.FLOAT))))
                            .then(class_2170.method_9247("int")
                                .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(treeLeafSuggestorDirect(VariableStorage.TypeKey.INT))
                                    .executes(ctx -> gTreeRemoveByType(ctx, VariableStorage.TypeKey.INT))))
                            .then(class_2170.method_9247("bool")
                                .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(treeLeafSuggestorDirect(VariableStorage.TypeKey.BOOL))
                                    .executes(ctx -> gTreeRemoveByType(ctx, VariableStorage.TypeKey.BOOL))))
                            .then(class_2170.method_9247("string")
                                .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(treeLeafSuggestorDirect(VariableStorage.TypeKey.STRING))
                                    .executes(ctx -> gTreeRemoveByType(ctx, VariableStorage.TypeKey.STRING))))
                            .then(class_2170.method_9247("subtree")
                                .then(class_2170.method_9244("name", StringArgumentType.word()).suggests(TREE_DIRECT_SUBTREE_NAME_SUGGESTOR)
                                    .executes(VariableCommand::gTreeRemoveSubtree)))))));
    }

    /**
     * Command suite for inspecting and mutating variables at runtime.
     */
	// Primitive add
	private static int gAddF(CommandContext<class_2168> ctx, double v) {
		// Creates a global float named by "name" holding v, which is 0.0 when the value argument
		// was left out. VariableStorage.add returning false is the only failure and is reported as
		// an existing variable.
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String n = StringArgumentType.getString(ctx, "name");
		if (!s.add(VariableStorage.TypeKey.FLOAT, n, v)) {
			ctx.getSource().method_9213(class_2561.method_43470("Variable already exists.")); return 0;
		}
		// v is concatenated with Java's double formatting, so a default 0 prints as 0.0 and 1e7
		// prints as 1.0E7.
		ctx.getSource().method_9226(() -> class_2561.method_43470("Float \"" + n + "\": created with " + v), false);
		return 1;
	}
	/**
	 * Int counterpart of gAddF. v is 0 on the path without a value argument.
	 */
	private static int gAddI(CommandContext<class_2168> ctx, int v) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String n = StringArgumentType.getString(ctx, "name");
		if (!s.add(VariableStorage.TypeKey.INT, n, v)) {
			ctx.getSource().method_9213(class_2561.method_43470("Variable already exists.")); return 0;
		}
		ctx.getSource().method_9226(() -> class_2561.method_43470("Int \"" + n + "\": created with " + v), false);
		return 1;
	}
	/**
	 * Bool counterpart of gAddF. v is false when no value was typed.
	 */
	private static int gAddB(CommandContext<class_2168> ctx, boolean v) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String n = StringArgumentType.getString(ctx, "name");
		if (!s.add(VariableStorage.TypeKey.BOOL, n, v)) {
			ctx.getSource().method_9213(class_2561.method_43470("Variable already exists.")); return 0;
		}
		ctx.getSource().method_9226(() -> class_2561.method_43470("Bool \"" + n + "\": created with " + v), false);
		return 1;
	}

	/**
	 * String counterpart of gAddF. The greedy value may contain spaces, and an omitted value
	 * stores the empty string.
	 */
	private static int gAddS(CommandContext<class_2168> ctx, String v) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String n  = StringArgumentType.getString(ctx, "name");
		// Resolution runs before add is attempted, so text starting with "{" is evaluated even
		// when add then refuses the name. The reply quotes the resolved text, not the typed one.
		String rv = resolveOnWrite(v, ctx.getSource());
		if (!s.add(VariableStorage.TypeKey.STRING, n, rv)) {
			ctx.getSource().method_9213(class_2561.method_43470("Variable already exists.")); return 0;
		}
		ctx.getSource().method_9226(() -> class_2561.method_43470("String \"" + n + "\": created with \"" + rv + "\""), false);
		return 1;
	}

	/**
	 * Creates an empty named tree. ensureTree reports whether a new tree was made, and false is
	 * read as the name being taken.
	 */
	private static int gAddTree(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String n = StringArgumentType.getString(ctx, "name");
		boolean created = s.ensureTree(n);
		if (!created) { ctx.getSource().method_9213(class_2561.method_43470("Tree already exists.")); return 0; }
		ctx.getSource().method_9226(() -> class_2561.method_43470("Tree \"" + n + "\": created"), false);
		return 1;
	}

	/**
	 * These two accessors read the argument names used across the tree branches. At the top tree
	 * level, getKeyPath's "name" may be a dotted path such as stats.hp.
	 */
	private static String getTree(CommandContext<class_2168> ctx) { return StringArgumentType.getString(ctx, "tree"); }
	private static String getKeyPath(CommandContext<class_2168> ctx) { return StringArgumentType.getString(ctx, "name"); }

	//STREE CLEAR
	private static int gTreeClearS(CommandContext<class_2168> ctx) {
		// Clears a string leaf addressed by "tree" and "name" at the top tree level. The entry
		// must exist, be a leaf and be typed STRING, and a node or a value of another type gets
		// the same not-found message.
		try {
			VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
			String tree = StringArgumentType.getString(ctx, "tree");
			String name = StringArgumentType.getString(ctx, "name");
			// The key is passed whole, so a dotted name such as a.b.c addresses a nested leaf.
			VariableStorage.TreeEntry e = s.getTreeEntry(tree, name);
			if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.STRING) {
				ctx.getSource().method_9213(class_2561.method_43470("No such string at \"" + tree + "." + name + "\"."));
				return 0;
			}
			// A false from setTreeValue is reported as a save failure and gives 0.
			if (!s.setTreeValue(tree, name, VariableStorage.TypeKey.STRING, "")) {
				ctx.getSource().method_9213(class_2561.method_43470("Failed to save string.")); return 0;
			}
			ctx.getSource().method_9226(() -> class_2561.method_43470("Tree \"" + tree + "\" string \"" + name + "\": cleared"), false);
			return 1;
		} catch (Exception ex) {
			ex.printStackTrace();
			ctx.getSource().method_9213(class_2561.method_43470("clear failed: " + ex.getClass().getSimpleName() + ": " + ex.getMessage()));
			return 0;
		}
	}

	// STREE INSERT
	private static int computeInsertIndex(String token, int len) {
		// Turns the "where" token into a 0-based insertion index in [0, len]. A null token, "end"
		// in any letter case, or any word that is not an integer gives len, which means appending.
		// For "abc" (len 3), "1" gives 1, "-4" is clamped to 0 and "99" to 3. This index counts
		// from 0, while delete's charspot counts from 1.
		if (token == null) return len; // default to end
		if ("end".equalsIgnoreCase(token)) return len;
		try {
			// Integer.parseInt also accepts a leading sign, so "+2" gives 2.
			int n = Integer.parseInt(token);
			if (n < 0) n = 0;
			if (n > len) n = len;
			return n;
		} catch (NumberFormatException ignored) {
			return len; // default safe
		}
	}

	/**
	 * Inserts the resolved value into a global string at the index derived from "where". For
	 * "abc", where 1 and value "X" give "aXbc", and where end gives "abcX".
	 */
	private static int gInsertGlobalS(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String name = StringArgumentType.getString(ctx, "name");
		Object curObj = s.get(VariableStorage.TypeKey.STRING, name);
		// The instanceof test doubles as the existence check. Anything that is not a String, null
		// included, is reported as a missing string variable.
		if (!(curObj instanceof String)) { ctx.getSource().method_9213(class_2561.method_43470("No such string variable.")); return 0; }

		String cur = (String) curObj;
		String where = StringArgumentType.getString(ctx, "where");
		// The index is computed against the stored text before the value is resolved, so it counts
		// characters of the current string only.
		int idx = computeInsertIndex(where, cur.length());


		String toAdd = resolveOnWrite(StringArgumentType.getString(ctx, "value"), ctx.getSource());
		// idx lies in [0, cur.length()], so both substring calls stay in range, including idx 0
		// (prepend) and idx len (append).
		String updated = cur.substring(0, idx) + toAdd + cur.substring(idx);

		// setString returning false is read as a save failure. The reply then shows the index that
		// was actually used, which may differ from the typed token after clamping.
		if (!s.setString(name, updated)) { ctx.getSource().method_9213(class_2561.method_43470("Failed to save string.")); return 0; }

		ctx.getSource().method_9226(() -> class_2561.method_43470("String \"" + name + "\": insert @" + idx + " -> now \"" + updated + "\""), false);
		return 1;
	}

	/**
	 * Deletes count characters from a top-level tree string leaf, starting at the 1-based
	 * charspot, inside the same try and report wrapper as gTreeClearS. For "hello" with charspot 2
	 * and count 3, startIdx is 1, endIdx is 4, the result is "ho" and 3 characters are removed.
	 */
	private static int gTreeDeleteS(CommandContext<class_2168> ctx) {
		try {
			VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
			String tree = StringArgumentType.getString(ctx, "tree");
			String name = StringArgumentType.getString(ctx, "name");
			VariableStorage.TreeEntry e = s.getTreeEntry(tree, name);
			if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.STRING) {
				ctx.getSource().method_9213(class_2561.method_43470("No such string at \"" + tree + "." + name + "\"."));
				return 0;
			}
			// The leaf was checked to be STRING above, so this conversion only turns the stored
			// object into its text.
			String cur = String.valueOf(e.value);
			int start1 = IntegerArgumentType.getInteger(ctx, "charspot");
			int count = IntegerArgumentType.getInteger(ctx, "count");
			int len = cur.length();

			// startIdx is the 0-based start clamped to [0, len], and endIdx is clamped to
			// [startIdx, len], so a count running past the end stops there. For "hello" with
			// charspot 4 and count 10, startIdx is 3, endIdx is 5 and the result is "hel".
			int startIdx = Math.max(0, Math.min(len, start1 - 1));
			int endIdx = Math.max(startIdx, Math.min(len, startIdx + Math.max(0, count)));
			// A charspot past the end, or a count of 0, keeps the text unchanged. The value is
			// still written back and reported, with removed 0, because endIdx equals startIdx in
			// both cases.
			String updated = (startIdx >= len || count <= 0)
					? cur
					: cur.substring(0, startIdx) + cur.substring(endIdx);

			if (!s.setTreeValue(tree, name, VariableStorage.TypeKey.STRING, updated)) {
				ctx.getSource().method_9213(class_2561.method_43470("Failed to save string.")); return 0;
			}
			// removed is the real number of characters taken out, while the reply also echoes the
			// requested count. Charspot 4 with count 10 on "hello" reports len 10 (removed 2).
			int removed = Math.max(0, endIdx - startIdx);
			ctx.getSource().method_9226(() -> class_2561.method_43470("Tree \"" + tree + "\" string \"" + name + "\": delete @" + start1 + " len " + count + " (removed " + removed + ") -> now \"" + updated + "\""), false);
			return 1;
		} catch (Exception ex) {
			ex.printStackTrace();
			ctx.getSource().method_9213(class_2561.method_43470("delete failed: " + ex.getClass().getSimpleName() + ": " + ex.getMessage()));
			return 0;
		}
	}

	/**
	 * Sets an existing global string to "". The instanceof check refuses missing names and
	 * non-strings before setString runs, so clear never creates a variable.
	 */
	private static int gClearS(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String name = StringArgumentType.getString(ctx, "name");
		Object curObj = s.get(VariableStorage.TypeKey.STRING, name);
		if (!(curObj instanceof String)) { ctx.getSource().method_9213(class_2561.method_43470("No such string variable.")); return 0; }
		if (!s.setString(name, "")) { ctx.getSource().method_9213(class_2561.method_43470("Failed to save string.")); return 0; }
		ctx.getSource().method_9226(() -> class_2561.method_43470("String \"" + name + "\": cleared"), false);
		return 1;
	}

	/**
	 * Global version of the 1-based delete that every tree level repeats, with the same clamping.
	 * For "abcdef" with charspot 6 and count 2, startIdx is 5 and endIdx is 6, so the result is
	 * "abcde" with 1 removed. The reply still says len 2.
	 */
	private static int gDeleteS(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String name = StringArgumentType.getString(ctx, "name");

		Object curObj = s.get(VariableStorage.TypeKey.STRING, name);
		if (!(curObj instanceof String)) { ctx.getSource().method_9213(class_2561.method_43470("No such string variable.")); return 0; }
		String cur = (String) curObj;

		int start1 = IntegerArgumentType.getInteger(ctx, "charspot");
		int count  = IntegerArgumentType.getInteger(ctx, "count");
		int len = cur.length();

		// charspot has a minimum of 1 from its argument, so start1 - 1 is already 0 or more. The
		// clamp that matters is the upper one, to len.
		int startIdx = Math.max(0, Math.min(len, start1 - 1));
		int endIdx   = Math.max(startIdx, Math.min(len, startIdx + Math.max(0, count)));

		String updated;
		// Both no-op cases keep cur, but the write and the reply still happen, so the command
		// returns 1 with the text unchanged.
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
		// Rounds a global float to a multiple of step by dividing by step, applying ceil, floor or
		// Math.round, and multiplying back. With 7.3 and step 0.5, scaled is 14.6, so up and auto
		// give 7.5 and down gives 7.0. Math.round breaks ties upward, so -2.5 with step 1 gives
		// -2. The bare up, down and auto literals pass step 1.0, which rounds to whole numbers.
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String n = StringArgumentType.getString(ctx, "name");
		Object curObj = s.get(VariableStorage.TypeKey.FLOAT, n);
		// A missing name or a non-numeric value is reported before the step is looked at.
		if (!(curObj instanceof Number)) { ctx.getSource().method_9213(class_2561.method_43470("No such float variable.")); return 0; }
		double cur = ((Number) curObj).doubleValue();

		// The value argument's minimum of 0 lets 0 through parsing, and dividing by 0 would make
		// scaled infinite or NaN, so a zero step is refused here.
		if (step <= 0.0) { ctx.getSource().method_9213(class_2561.method_43470("Round step must be > 0.")); return 0; }

		// Negative values round by the same rule: -7.3 with step 1 gives -7 for up, -8 for down
		// and -7 for auto.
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
				// Math.round(double) returns a long, which is widened back to double when
				// multiplied by step.
				rounded = Math.round(scaled) * step;
				break;
			default:
				ctx.getSource().method_9213(class_2561.method_43470("Unknown round mode: " + mode));
				return 0;
		}

		// Multiplying back can carry binary error. Rounding 1.37 up with step 0.1 gives 14 * 0.1,
		// which is 1.4000000000000001, and that is the value stored and shown.
		if (!s.setFloat(n, rounded)) { ctx.getSource().method_9213(class_2561.method_43470("Failed to update float.")); return 0; }
		ctx.getSource().method_9226(() -> class_2561.method_43470("Float \"" + n + "\": round " + mode + " step " + step + " -> now " + rounded), false);
		return 1;
	}

	private static final Set<String> ALLOWED_FLOAT_OPS = Set.of("+=", "-=", "*=", "/=", "=", "><");
	private static final SuggestionProvider<class_2168> OP_SUGGEST = (ctx, b) -> {
		for (String op : new String[]{"+", "+=", "-", "-=", "*", "*=", "/", "/=", "%", "%=", "><", "<>"}) {
			if (op.startsWith(b.getRemaining())) b.suggest(op);
		}
		return CompletableFuture.completedFuture(b.build());
	};

	// ============ SCOREBOARD HELPERS ============
	private static class_9015 holderOf(class_1297 entity) {
		return class_9015.method_55422(entity.method_5477().getString());
	}

	@Nullable
	private static Integer readScore(class_2168 src, class_1297 target, String objectiveName) {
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
				return false;
			}
		}
	}

	/**
	 * Drops the last count characters of a global string, clamped to its length. "hello" with 2
	 * gives "hel", and with 9 gives "" and reports removed 5. The argument's minimum of 1 means at
	 * least one character goes whenever any are present.
	 */
	private static int gGlobalBackspaceS(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String name = StringArgumentType.getString(ctx, "name");
		Object curObj = s.get(VariableStorage.TypeKey.STRING, name);
		if (!(curObj instanceof String)) { ctx.getSource().method_9213(class_2561.method_43470("No such string variable.")); return 0; }
		String cur = (String) curObj;

		int count = IntegerArgumentType.getInteger(ctx, "value");
		int len = cur.length();
		// remove lies in [0, len], so len - remove is a valid end index for substring.
		int remove = Math.max(0, Math.min(len, count));
		// The kept part is the prefix, so backspace always works from the end, unlike delete,
		// which starts at charspot.
		String updated = cur.substring(0, len - remove);

		if (!s.setString(name, updated)) { ctx.getSource().method_9213(class_2561.method_43470("Failed to save string.")); return 0; }
		ctx.getSource().method_9226(() -> class_2561.method_43470("String \"" + name + "\": backspace " + count + " (removed " + remove + ") -> now \"" + updated + "\""), false);
		return 1;
	}

	/**
	 * Top-level tree version of backspace with the same clamping. It is wrapped in try like the
	 * other top-level clear and delete handlers, so an unexpected exception becomes a "backspace
	 * failed" message and result 0.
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
			// "abc" with count 1 keeps "ab", and with count 3 or more keeps "".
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
		// Insert into a top-level tree string leaf. It uses the same leaf and type check as the
		// other top-level string handlers and the index rules of computeInsertIndex. Unlike
		// gTreeClearS, the body has no try wrapper.
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String tree = StringArgumentType.getString(ctx, "tree");
		String name = StringArgumentType.getString(ctx, "name");
		VariableStorage.TreeEntry e = s.getTreeEntry(tree, name);
		if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.STRING) {
			ctx.getSource().method_9213(class_2561.method_43470("No such string at \"" + tree + "." + name + "\"."));
			return 0;
		}
		String current = String.valueOf(e.value);
		String where = StringArgumentType.getString(ctx, "where");
		// The index counts characters of the text stored now, so where 0 always prepends and "end"
		// always appends.
		int idx = computeInsertIndex(where, current.length());

		// The inserted value is resolved once here, so a "{…}" value is stored as the text it
		// resolved to at this moment.
		String toAdd = resolveOnWrite(StringArgumentType.getString(ctx, "value"), ctx.getSource());
		String updated = current.substring(0, idx) + toAdd + current.substring(idx);

		// The whole updated text replaces the leaf through setTreeValue with the STRING type it
		// already had.
		if (!s.setTreeValue(tree, name, VariableStorage.TypeKey.STRING, updated)) {
			ctx.getSource().method_9213(class_2561.method_43470("Failed to save string.")); return 0;
		}
		ctx.getSource().method_9226(() -> class_2561.method_43470("Tree \"" + tree + "\" string \"" + name + "\": insert @" + idx + " -> now \"" + updated + "\""), false);
		return 1;
	}

	/**
	 * Insert into a string kept in the STRING bucket of the subtree at "path", addressed by the
	 * bucket key "name" rather than a dotted child path.
	 */
	private static int gInsertTreeS_in(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String tree = StringArgumentType.getString(ctx, "tree");
		String path = StringArgumentType.getString(ctx, "path");
		String name = StringArgumentType.getString(ctx, "name");

		// subtreeGet either returns the current string or something that is not a String, null
		// included, which ends the command as missing.
		Object curObj = s.subtreeGet(tree, path, VariableStorage.TypeKey.STRING, name);
		if (!(curObj instanceof String)) {
			ctx.getSource().method_9213(class_2561.method_43470("No such string at \"" + tree + "." + path + "." + name + "\"."));
			return 0;
		}
		String current = (String) curObj;
		String where = StringArgumentType.getString(ctx, "where");
		// Same clamping as the other inserts: "xy" with where 5 inserts at 2.
		int idx = computeInsertIndex(where, current.length());

		String toAdd = resolveOnWrite(StringArgumentType.getString(ctx, "value"), ctx.getSource());
		String updated = current.substring(0, idx) + toAdd + current.substring(idx);

		// The write goes back into the same bucket through subtreeSet, keyed by the same tree,
		// path and name.
		if (!s.subtreeSet(VariableStorage.TypeKey.STRING, tree, path, name, updated)) {
			ctx.getSource().method_9213(class_2561.method_43470("Failed to save string.")); return 0;
		}
		ctx.getSource().method_9226(() -> class_2561.method_43470("Subtree \"" + tree + "." + path + "\" string \"" + name + "\": insert @" + idx + " -> now \"" + updated + "\""), false);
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
	 * Registered handler for the subtree-level replace node. It passes the context on unchanged,
	 * and gTreeReplaceS_in reads every argument itself.
	 */
	private static int gReplaceTreeS_in(CommandContext<class_2168> ctx) {
		// replace 'single <val>' on <tree> <path> <name>
		return gTreeReplaceS_in(ctx);
	}

	private static int gTreeInsertS(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String tree = StringArgumentType.getString(ctx, "tree");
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

    /* =========================
       Strings
       ========================= */
    // ---- IN-COMMANDS for strings ----
    private static int gSSInsertS_in(CommandContext<class_2168> ctx) {
        // Insert at subsubtree depth, where base is path.subsub. If the entry at base is a
        // subtree, the string sits in its STRING bucket under name. Otherwise it must be a STRING
        // leaf at base.name. A base that does not exist ends with 0 before "where" and "value" are
        // read.
        var s = net.zenrolor.utility.data.VariableStorage.get(ctx.getSource().method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = getSubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        // parent is only used to pick the storage form. Its own type or value is not checked
        // beyond null.
        var parent = s.getTreeEntry(tree, base);
        if (parent == null) {
            ctx.getSource().method_9213(class_2561.method_43470("No such subsubtree path: " + tree + "." + base));
            return 0;
        }

        // Resolution happens once, before the branch, so both storage forms receive the same
        // inserted text.
        String where = StringArgumentType.getString(ctx, "where");
        String toAdd = resolveOnWrite(StringArgumentType.getString(ctx, "value"), ctx.getSource());

        boolean ok;
        // Each branch computes the index from its own current text, so where 2 on "abcd" gives
        // "abXcd" in either form.
        if (parent.isSubtree()) {
            Object curObj = s.subtreeGet(tree, base, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name);
            if (!(curObj instanceof String cur)) {
                ctx.getSource().method_9213(class_2561.method_43470("No such string in subsubtree: " + name));
                return 0;
            }
            int idx = computeInsertIndex(where, cur.length());
            ok = s.subtreeSet(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, tree, base, name, cur.substring(0, idx) + toAdd + cur.substring(idx));
        } else {
            // combinePath joins base and name with a dot, so base items.sword and name label
            // address items.sword.label.
            String full = combinePath(base, name);
            var entry = s.getTreeEntry(tree, full);
            if (entry == null || !entry.isLeaf() || entry.type != net.zenrolor.utility.data.VariableStorage.TypeKey.STRING) {
                ctx.getSource().method_9213(class_2561.method_43470("No such string key at " + tree + "." + full));
                return 0;
            }
            String cur = String.valueOf(entry.value);
            int idx = computeInsertIndex(where, cur.length());
            ok = s.setTreeValue(tree, full, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, cur.substring(0, idx) + toAdd + cur.substring(idx));
        }

        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        // The reply gives neither the index nor the new text, unlike the subtree and subsubsubtree
        // inserts.
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "Subsubtree " + tree + "." + base + " string \"" + name + "\": insert"
        ), false);
        return 1;
    }

    /**
     * Insert at subsubsubtree depth, which handles only the bucket form. No separate parent check
     * runs, so any result of subtreeGet that is not a String is reported as a missing string.
     */
    private static int gSSSInsertS_in(CommandContext<class_2168> ctx) {
        var s = net.zenrolor.utility.data.VariableStorage.get(ctx.getSource().method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = getSubsubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        // base here is path.subsub.subsubsub from getSubsubsubtreeBase, for example
        // items.sword.hilt.
        Object curObj = s.subtreeGet(tree, base, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name);
        if (!(curObj instanceof String cur)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such string in subsubsubtree: " + name));
            return 0;
        }

        String where = StringArgumentType.getString(ctx, "where");
        // The index is fixed before the value is resolved, matching the other inserts.
        int idx = computeInsertIndex(where, cur.length());
        String toAdd = resolveOnWrite(StringArgumentType.getString(ctx, "value"), ctx.getSource());
        String updated = cur.substring(0, idx) + toAdd + cur.substring(idx);

        if (!s.subtreeSet(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, tree, base, name, updated)) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "Subsubsubtree " + tree + "." + base + " string \"" + name + "\": insert @" + idx + " -> now \"" + updated + "\""
        ), false);
        return 1;
    }

    /**
     * Clears a bucket string in the subtree at "path". Existence comes from subtreeGet, and "" is
     * then written with subtreeSet.
     */
    private static int gTreeClearS_in(CommandContext<class_2168> ctx) {
        var s = net.zenrolor.utility.data.VariableStorage.get(ctx.getSource().method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = StringArgumentType.getString(ctx, "path");
        String name = StringArgumentType.getString(ctx, "name");
        Object cur = s.subtreeGet(tree, base, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name);
        if (!(cur instanceof String)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such string at \"" + tree + "." + base + "." + name + "\"."));
            return 0;
        }
        if (!s.subtreeSet(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, tree, base, name, "")) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "Subtree \"" + tree + "." + base + "\" string \"" + name + "\": cleared"
        ), false);
        return 1;
    }

    /**
     * Subsubtree clear over the same two storage forms as gSSInsertS_in: a bucket string when base
     * is a subtree, and a STRING leaf at base.name otherwise. Both branches require the string to
     * exist first, so clear never creates a value.
     */
    private static int gSSClearS_in(CommandContext<class_2168> ctx) {
        var s = net.zenrolor.utility.data.VariableStorage.get(ctx.getSource().method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = getSubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        var parent = s.getTreeEntry(tree, base);
        if (parent == null) {
            ctx.getSource().method_9213(class_2561.method_43470("No such subsubtree path: " + tree + "." + base));
            return 0;
        }
        boolean ok;
        // Only the form of the entry at base decides the branch. A subtree with a STRING leaf
        // child of the same name would still be handled through its bucket.
        if (parent.isSubtree()) {
            Object curObj = s.subtreeGet(tree, base, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name);
            if (!(curObj instanceof String)) {
                ctx.getSource().method_9213(class_2561.method_43470("No such string in subsubtree: " + name));
                return 0;
            }
            ok = s.subtreeSet(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, tree, base, name, "");
        } else {
            // For a plain node at base, the leaf must carry the STRING type, or the command
            // reports no such string key.
            String full = combinePath(base, name);
            var entry = s.getTreeEntry(tree, full);
            if (entry == null || !entry.isLeaf() || entry.type != net.zenrolor.utility.data.VariableStorage.TypeKey.STRING) {
                ctx.getSource().method_9213(class_2561.method_43470("No such string key at " + tree + "." + full));
                return 0;
            }
            ok = s.setTreeValue(tree, full, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, "");
        }
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "Subsubtree " + tree + "." + base + " string \"" + name + "\": cleared"
        ), false);
        return 1;
    }

    /**
     * Deepest-level clear, bucket form only. The instanceof test on subtreeGet's result is the
     * existence check.
     */
    private static int gSSSClearS_in(CommandContext<class_2168> ctx) {
        var s = net.zenrolor.utility.data.VariableStorage.get(ctx.getSource().method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = getSubsubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        if (!(s.subtreeGet(tree, base, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name) instanceof String)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such string in subsubsubtree: " + name));
            return 0;
        }
        if (!s.subtreeSet(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, tree, base, name, "")) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "Subsubsubtree " + tree + "." + base + " string \"" + name + "\": cleared"
        ), false);
        return 1;
    }

    /**
     * 1-based delete on a subtree bucket string, with the clamping of gDeleteS. "abc" with
     * charspot 1 and count 5 gives startIdx 0 and endIdx 3, so the result is "" with 3 removed.
     */
    private static int gTreeDeleteS_in(CommandContext<class_2168> ctx) {
        var s = net.zenrolor.utility.data.VariableStorage.get(ctx.getSource().method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = StringArgumentType.getString(ctx, "path");
        String name = StringArgumentType.getString(ctx, "name");

        Object curObj = s.subtreeGet(tree, base, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name);
        if (!(curObj instanceof String cur)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such string at \"" + tree + "." + base + "." + name + "\"."));
            return 0;
        }
        int start1 = IntegerArgumentType.getInteger(ctx, "charspot");
        int count = IntegerArgumentType.getInteger(ctx, "count");
        int len = cur.length();
        // As in the other deletes, start1 - 1 turns the 1-based charspot into a 0-based index
        // before clamping.
        int startIdx = Math.max(0, Math.min(len, start1 - 1));
        int endIdx = Math.max(startIdx, Math.min(len, startIdx + Math.max(0, count)));
        String updated = (startIdx >= len || count <= 0) ? cur : (cur.substring(0, startIdx) + cur.substring(endIdx));

        if (!s.subtreeSet(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, tree, base, name, updated)) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        int removed = Math.max(0, endIdx - startIdx);
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "Subtree \"" + tree + "." + base + "\" string \"" + name + "\": delete @" + start1 + " len " + count + " (removed " + removed + ") -> now \"" + updated + "\""
        ), false);
        return 1;
    }

    /**
     * Subsubtree delete over both storage forms. charspot and count are read once, after the
     * parent check, and each branch clamps them against its own string's length.
     */
    private static int gSSDeleteS_in(CommandContext<class_2168> ctx) {
        var s = net.zenrolor.utility.data.VariableStorage.get(ctx.getSource().method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = getSubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        var parent = s.getTreeEntry(tree, base);
        if (parent == null) {
            ctx.getSource().method_9213(class_2561.method_43470("No such subsubtree path: " + tree + "." + base));
            return 0;
        }
        // Both values are already bounded by their arguments, charspot at 1 or more and count at 0
        // or more.
        int start1 = IntegerArgumentType.getInteger(ctx, "charspot");
        int count = IntegerArgumentType.getInteger(ctx, "count");

        boolean ok;
        // In the bucket form, "abcdef" with charspot 3 and count 2 becomes "abef".
        if (parent.isSubtree()) {
            Object curObj = s.subtreeGet(tree, base, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name);
            if (!(curObj instanceof String cur)) {
                ctx.getSource().method_9213(class_2561.method_43470("No such string in subsubtree: " + name));
                return 0;
            }
            int len = cur.length();
            int startIdx = Math.max(0, Math.min(len, start1 - 1));
            int endIdx = Math.max(startIdx, Math.min(len, startIdx + Math.max(0, count)));
            String updated = (startIdx >= len || count <= 0) ? cur : (cur.substring(0, startIdx) + cur.substring(endIdx));
            ok = s.subtreeSet(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, tree, base, name, updated);
        } else {
            // In the leaf form the string sits at base.name, and the same arithmetic applies to
            // e.value's text.
            String full = combinePath(base, name);
            var entry = s.getTreeEntry(tree, full);
            if (entry == null || !entry.isLeaf() || entry.type != net.zenrolor.utility.data.VariableStorage.TypeKey.STRING) {
                ctx.getSource().method_9213(class_2561.method_43470("No such string key at " + tree + "." + full));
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
            ctx.getSource().method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        // The reply carries neither the removed count nor the new text.
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "Subsubtree " + tree + "." + base + " string \"" + name + "\": delete"
        ), false);
        return 1;
    }

    /**
     * Deepest-level delete on a bucket string. A charspot past the end leaves the text unchanged,
     * but the text is still written back and the command returns 1.
     */
    private static int gSSSDeleteS_in(CommandContext<class_2168> ctx) {
        var s = net.zenrolor.utility.data.VariableStorage.get(ctx.getSource().method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = getSubsubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        Object curObj = s.subtreeGet(tree, base, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name);
        if (!(curObj instanceof String cur)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such string in subsubsubtree: " + name));
            return 0;
        }

        int start1 = IntegerArgumentType.getInteger(ctx, "charspot");
        int count = IntegerArgumentType.getInteger(ctx, "count");
        int len = cur.length();
        int startIdx = Math.max(0, Math.min(len, start1 - 1));
        int endIdx = Math.max(startIdx, Math.min(len, startIdx + Math.max(0, count)));
        String updated = (startIdx >= len || count <= 0) ? cur : (cur.substring(0, startIdx) + cur.substring(endIdx));

        if (!s.subtreeSet(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, tree, base, name, updated)) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "Subsubsubtree " + tree + "." + base + " string \"" + name + "\": delete -> now \"" + updated + "\""
        ), false);
        return 1;
    }

    /**
     * Backspace on a subtree bucket string. remove is count clamped to [0, len], and the kept
     * prefix has len - remove characters, so "abc" with 1 gives "ab".
     */
    private static int gTreeBackspaceS_in(CommandContext<class_2168> ctx) {
        var s = net.zenrolor.utility.data.VariableStorage.get(ctx.getSource().method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = StringArgumentType.getString(ctx, "path");
        String name = StringArgumentType.getString(ctx, "name");

        Object curObj = s.subtreeGet(tree, base, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name);
        if (!(curObj instanceof String cur)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such string at \"" + tree + "." + base + "." + name + "\"."));
            return 0;
        }
        int count = IntegerArgumentType.getInteger(ctx, "value");
        int len = cur.length();
        // A count larger than the string empties it without error: "ab" with 5 gives "".
        int remove = Math.max(0, Math.min(len, count));
        String updated = cur.substring(0, len - remove);
        if (!s.subtreeSet(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, tree, base, name, updated)) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "Subtree \"" + tree + "." + base + "\" string \"" + name + "\": backspace " + count + " (removed " + remove + ") -> \"" + updated + "\""
        ), false);
        return 1;
    }

    /**
     * Subsubtree backspace over either storage form. A base that resolves to nothing stops before
     * the count is read.
     */
    private static int gSSBackspaceS_in(CommandContext<class_2168> ctx) {
        var s = net.zenrolor.utility.data.VariableStorage.get(ctx.getSource().method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = getSubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        var parent = s.getTreeEntry(tree, base);
        if (parent == null) {
            ctx.getSource().method_9213(class_2561.method_43470("No such subsubtree path: " + tree + "." + base));
            return 0;
        }
        // count has a minimum of 1 from its argument, so a non-empty string always loses at least
        // one character.
        int count = IntegerArgumentType.getInteger(ctx, "value");

        boolean ok;
        // In the bucket form the shortened text is written with subtreeSet, and in the leaf form
        // with setTreeValue at base.name.
        if (parent.isSubtree()) {
            Object curObj = s.subtreeGet(tree, base, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name);
            if (!(curObj instanceof String cur)) {
                ctx.getSource().method_9213(class_2561.method_43470("No such string in subsubtree: " + name));
                return 0;
            }
            int len = cur.length();
            int remove = Math.max(0, Math.min(len, count));
            ok = s.subtreeSet(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, tree, base, name, cur.substring(0, len - remove));
        } else {
            // The leaf form needs an existing STRING leaf, and a missing key or other type is
            // reported as no such string key.
            String full = combinePath(base, name);
            var entry = s.getTreeEntry(tree, full);
            if (entry == null || !entry.isLeaf() || entry.type != net.zenrolor.utility.data.VariableStorage.TypeKey.STRING) {
                ctx.getSource().method_9213(class_2561.method_43470("No such string key at " + tree + "." + full));
                return 0;
            }
            String cur = String.valueOf(entry.value);
            int len = cur.length();
            int remove = Math.max(0, Math.min(len, count));
            ok = s.setTreeValue(tree, full, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, cur.substring(0, len - remove));
        }

        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "Subsubtree " + tree + "." + base + " string \"" + name + "\": backspace " + count
        ), false);
        return 1;
    }

    /**
     * Deepest-level backspace, bucket form only. The reply echoes the requested count and the new
     * text, but not the number actually removed.
     */
    private static int gSSSBackspaceS_in(CommandContext<class_2168> ctx) {
        var s = net.zenrolor.utility.data.VariableStorage.get(ctx.getSource().method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = getSubsubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        Object curObj = s.subtreeGet(tree, base, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name);
        if (!(curObj instanceof String cur)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such string in subsubsubtree: " + name));
            return 0;
        }
        int count = IntegerArgumentType.getInteger(ctx, "value");
        int len = cur.length();
        int remove = Math.max(0, Math.min(len, count));
        String updated = cur.substring(0, len - remove);
        if (!s.subtreeSet(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, tree, base, name, updated)) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "Subsubsubtree " + tree + "." + base + " string \"" + name + "\": backspace " + count + " -> \"" + updated + "\""
        ), false);
        return 1;
    }

    // Replace in global string
    private static int gReplaceGlobalS(CommandContext<class_2168> ctx) {
        // Replaces every literal occurrence of find with "with" in a global string, scanning left
        // to right without overlap, so "aaa" with find "aa" and with "b" gives "ba". find and with
        // are taken as typed, with no resolveOnWrite pass. Both are string() arguments, so quotes
        // allow spaces or an empty find. An empty find makes String.replace put "with" between
        // every character and at both ends: "ab" becomes "-a-b-" for with "-".
        var s = net.zenrolor.utility.data.VariableStorage.get(ctx.getSource().method_9211());
        String name = StringArgumentType.getString(ctx, "name");
        Object curObj = s.get(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name);
        if (!(curObj instanceof String cur)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such global string: " + name));
            return 0;
        }
        String find = StringArgumentType.getString(ctx, "find");
        String with = StringArgumentType.getString(ctx, "with");
        // String.replace matches plain text, not patterns, so characters such as "." or "*" in
        // find match only themselves.
        String updated = cur.replace(find, with);
        boolean ok = s.setString(name, updated);
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to update string: " + name));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "String \"" + name + "\": replace \"" + find + "\" -> \"" + with + "\" -> now \"" + updated + "\""
        ), false);
        return 1;
    }

    // Replace in top-level tree string (command)
    private static int gTreeReplaceS(CommandContext<class_2168> ctx) {
        // Replace in a top-level tree string leaf. Unlike the global replace, find and with both
        // pass through resolveOnWrite, so text starting with "{" is resolved before matching, and
        // the reply shows the resolved forms.
        var s = net.zenrolor.utility.data.VariableStorage.get(ctx.getSource().method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String path = StringArgumentType.getString(ctx, "name");
        var entry = s.getTreeEntry(tree, path);
        if (entry == null || !entry.isLeaf() || entry.type != net.zenrolor.utility.data.VariableStorage.TypeKey.STRING) {
            ctx.getSource().method_9213(class_2561.method_43470("No such string at \"" + tree + "." + path + "\"."));
            return 0;
        }
        // 'with' may be absent
        String findRaw = StringArgumentType.getString(ctx, "find");
        String withRaw;
        try {
            withRaw = StringArgumentType.getString(ctx, "with");
        } catch (Exception ignored) {
            withRaw = ""; // two-arg fallback -> delete occurrences
        }
        // Both arguments are resolved with the same source, so a find and a with written as text
        // components resolve under the same context.
        String find = resolveOnWrite(findRaw, ctx.getSource());
        String with = resolveOnWrite(withRaw, ctx.getSource());
        String cur = String.valueOf(entry.value);
        // All occurrences are replaced in one pass, and a find that does not occur leaves the text
        // as it was while still writing it back.
        String updated = cur.replace(find, with);
        if (!s.setTreeValue(tree, path, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, updated)) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "Tree \"" + tree + "\" string \"" + path + "\": replace \"" + find + "\" -> \"" + with + "\" -> now \"" + updated + "\""
        ), false);
        return 1;
    }

    // Replace in subtree string (IN)
    private static int gTreeReplaceS_in(CommandContext<class_2168> ctx) {
        // Same resolve-then-replace as gTreeReplaceS, applied to the bucket string in the subtree
        // at "path". The existence check runs before find and with are read.
        var s = net.zenrolor.utility.data.VariableStorage.get(ctx.getSource().method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = StringArgumentType.getString(ctx, "path");
        String name = StringArgumentType.getString(ctx, "name");

        Object curObj = s.subtreeGet(tree, base, net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, name);
        if (!(curObj instanceof String cur)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such string at \"" + tree + "." + base + "." + name + "\"."));
            return 0;
        }

        // find and with come from string() arguments, so a quoted "" for with removes every match:
        // "a-b-c" with find "-" and with "" becomes "abc".
        String findRaw = StringArgumentType.getString(ctx, "find");
        String withRaw;
        try {
            withRaw = StringArgumentType.getString(ctx, "with");
        } catch (Exception ignored) {
            withRaw = ""; // two-arg fallback
        }
        String find = resolveOnWrite(findRaw, ctx.getSource());
        String with = resolveOnWrite(withRaw, ctx.getSource());
        String updated = cur.replace(find, with);

        if (!s.subtreeSet(net.zenrolor.utility.data.VariableStorage.TypeKey.STRING, tree, base, name, updated)) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "Subtree \"" + tree + "." + base + "\" string \"" + name + "\": replace \"" + find + "\" -> \"" + with + "\" -> now \"" + updated + "\""
        ), false);
        return 1;
    }

    /**
     * Brigadier handlers for stored variables in flat names and nested tree paths. Each handler
     * reports errors to its source and returns 0, or sends feedback and returns 1 on success.
     */
    // ===== Replace handlers =====
    private static int gSSReplaceS_in(CommandContext<class_2168> ctx) {
        // Subsubtree replace. The entry at base must exist. find and with are resolved once and
        // then applied either to the bucket string or to the leaf at base.name, depending on
        // whether base is a subtree.
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = getSubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        var parent = s.getTreeEntry(tree, base);
        if (parent == null) {
            ctx.getSource().method_9213(class_2561.method_43470("No such subsubtree path: " + tree + "." + base));
            return 0;
        }
        // Resolution happens before the branch, so both storage forms see the same find and with.
        String findRaw = StringArgumentType.getString(ctx, "find");
        String withRaw;
        try { withRaw = StringArgumentType.getString(ctx, "with"); } catch (Exception ignored) { withRaw = ""; }
        String find = resolveOnWrite(findRaw, ctx.getSource());
        String with = resolveOnWrite(withRaw, ctx.getSource());
        boolean ok;
        // A subtree entry keeps the string in its bucket under name, so the replacement goes back
        // with subtreeSet.
        if (parent.isSubtree()) {
            Object curObj = s.subtreeGet(tree, base, VariableStorage.TypeKey.STRING, name);
            if (!(curObj instanceof String cur)) {
                ctx.getSource().method_9213(class_2561.method_43470("No such string in subsubtree: " + name));
                return 0;
            }
            // cur.replace returns a new string and leaves cur as it was, and the result is what
            // gets stored.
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
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "Subsubtree " + tree + "." + base + " string \"" + name + "\": replace \"" + find + "\" -> \"" + with + "\""), false);
        return 1;
    }

    /**
     * Deepest-level replace. This one checks the parent first and requires a subtree, so a plain
     * node at path.subsub.subsubsub gets the not-a-subsubsubtree message rather than a
     * missing-string one.
     */
    private static int gSSSReplaceS_in(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String base = getSubsubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        var parent = s.getTreeEntry(tree, base);
        // A null parent and a non-subtree parent share this message and result 0.
        if (parent == null || !parent.isSubtree()) {
            ctx.getSource().method_9213(class_2561.method_43470("Path \"" + tree + "." + base + "\" is not a subsubsubtree."));
            return 0;
        }
        Object curObj = s.subtreeGet(tree, base, VariableStorage.TypeKey.STRING, name);
        if (!(curObj instanceof String cur)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such string in subsubsubtree: " + name));
            return 0;
        }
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
        // Reads one typed value at subsubtree depth and prints it, quoting strings only.
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        // A dotted name is cut down first. With base items.sword, "items.sword.damage" becomes
        // "damage" and "x.y.damage" becomes "damage" (the last segment). "items.sword.a.b" keeps
        // "a.b" because only the base prefix is removed.
        if (name.indexOf('.') >= 0) {
            String baseDot = base.isEmpty() ? "" : base + ".";
            if (!baseDot.isEmpty() && name.startsWith(baseDot)) {
                name = name.substring(baseDot.length());
            } else {
                name = name.substring(name.lastIndexOf('.') + 1);
            }
        }
        // The trimming happens before the base lookup, so the error messages below show the
        // trimmed name.
        var parent = s.getTreeEntry(tree, base);
        if (parent == null) {
            ctx.getSource().method_9213(class_2561.method_43470("No such subsubtree path: " + tree + "." + base));
            return 0;
        }
        Object val = null;
        // For a subtree base the value comes from the bucket of type want. Otherwise it comes from
        // a leaf at base.name, which is accepted only when its type equals want, so a value of
        // another type reads as missing.
        if (parent.isSubtree()) {
            val = s.subtreeGet(tree, base, want, name);
        } else {
            String childPath = combinePath(base, name);
            var e = s.getTreeEntry(tree, childPath);
            // val stays null when the child is missing, is not a leaf, or has another type, and
            // all three give the same message.
            if (e != null && e.isLeaf() && e.type == want) val = e.value;
        }
        if (val == null) {
            ctx.getSource().method_9213(class_2561.method_43470("No such " + want.name().toLowerCase(Locale.ROOT) + " in subsubtree: " + name));
            return 0;
        }
        // These copies exist because name was reassigned above and is no longer effectively final,
        // which the feedback lambda requires.
        String finalName = name;
        Object finalVal = val;
        ctx.getSource().method_9226(() -> {
            String type = want.name().toLowerCase(Locale.ROOT);
            // Only strings are wrapped in quotes, so a float prints as 2.5 and a string as "2.5".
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

    /**
     * Appends the resolved value to an existing global string.
     */
    public static int gAppendS(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String name = StringArgumentType.getString(ctx, "name");
        // The value is resolved before the existence check, so a text component is evaluated even
        // when the name turns out to be missing.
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
        // The reply reads the variable back after setString instead of echoing updated, so it
        // shows what the store now holds.
        Object now = s.get(VariableStorage.TypeKey.STRING, name);
        ctx.getSource().method_9226(() -> class_2561.method_43470("String \"" + name + "\": append -> now \"" + now + "\""), false);
        return 1;
    }

    /**
     * Append for a top-level tree string leaf, addressed by "tree" and a possibly dotted "name".
     */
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
        // e.value + toAdd concatenates as text, so "ab" plus "cd" stores "abcd".
        String updated = e.value + toAdd;
        boolean ok = s.setTreeValue(tree, name, VariableStorage.TypeKey.STRING, updated);
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Tree \"" + tree + "\" string \"" + name + "\": append -> now \"" + updated + "\""), false);
        return 1;
    }

    /**
     * Append on the bucket string of the subtree at "path". Any result of subtreeGet that is not a
     * String, null included, means missing.
     */
    public static int gTreeAppendS_in(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String path = StringArgumentType.getString(ctx, "path");
        String name = StringArgumentType.getString(ctx, "name");
        String toAdd = resolveOnWrite(StringArgumentType.getString(ctx, "value"), ctx.getSource());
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

    /**
     * Appends at subsubtree depth, reading "path" and "subsub" directly instead of through
     * getSubsubtreeBase. For path items, subsub sword and name title, base is items.sword and full
     * is items.sword.title.
     */
    public static int gSSAppendS_in(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String path = StringArgumentType.getString(ctx, "path");
        String subsub = StringArgumentType.getString(ctx, "subsub");
        String name = StringArgumentType.getString(ctx, "name");
        String toAdd = resolveOnWrite(StringArgumentType.getString(ctx, "value"), ctx.getSource());
        // Segments are joined with plain dots. Because "path" is one argument, it may itself hold
        // dots. A subsubtree entry keeps the string in its bucket; a plain node as a STRING leaf.
        String full = path + "." + subsub + "." + name;
        String base = path + "." + subsub;
        var parent = s.getTreeEntry(tree, base);
        // bucketed is read only when base is a subtree, and stays null otherwise. The leaf at full
        // is looked up in both cases.
        Object bucketed = parent != null && parent.isSubtree() ? s.subtreeGet(tree, base, VariableStorage.TypeKey.STRING, name) : null;
        var e = s.getTreeEntry(tree, full);
        // The command fails only when neither form holds a string: no bucket string, and no STRING
        // leaf at full.
        if (!(bucketed instanceof String) && (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.STRING)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such string at \"" + tree + "." + full + "\"."));
            return 0;
        }
        // The bucket string wins when both forms exist, and the write goes back to whichever form
        // supplied the current text.
        String updated = (bucketed instanceof String b ? b : e.value) + toAdd;
        boolean ok = bucketed instanceof String ? s.subtreeSet(VariableStorage.TypeKey.STRING, tree, base, name, updated)
                : s.setTreeValue(tree, full, VariableStorage.TypeKey.STRING, updated);
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubtree \"" + tree + "." + path + "." + subsub + "\" string \"" + name + "\": append -> now \"" + updated + "\""), false);
        return 1;
    }

    /**
     * Deepest-level append, reading all four path parts. full is used only in messages, while the
     * lookup and the write go through the bucket at base.
     */
    public static int gSSSAppendS_in(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = StringArgumentType.getString(ctx, "tree");
        String path = StringArgumentType.getString(ctx, "path");
        String subsub = StringArgumentType.getString(ctx, "subsub");
        String subsubsub = StringArgumentType.getString(ctx, "subsubsub");
        String name = StringArgumentType.getString(ctx, "name");
        String toAdd = resolveOnWrite(StringArgumentType.getString(ctx, "value"), ctx.getSource());
        // One level deeper the string lives in the subsubsubtree's bucket, as the other
        // subsubsubtree handlers keep it.
        String full = path + "." + subsub + "." + subsubsub + "." + name;
        String base = path + "." + subsub + "." + subsubsub;
        // The pattern variable current binds the string when the check passes. Any other result,
        // null included, ends the command as missing.
        if (!(s.subtreeGet(tree, base, VariableStorage.TypeKey.STRING, name) instanceof String current)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such string at \"" + tree + "." + full + "\"."));
            return 0;
        }
        String updated = current + toAdd;
        boolean ok = s.subtreeSet(VariableStorage.TypeKey.STRING, tree, base, name, updated);
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Failed to save string."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubsubtree \"" + tree + "." + path + "." + subsub + "." + subsubsub + "\" string \"" + name + "\": append -> now \"" + updated + "\""), false);
        return 1;
    }

    // ===== Resolve helper (run as command source when writing) =====
    private static String resolveOnWrite(String raw, net.minecraft.class_2168 source) {
        // Returns null for null input. Other text is returned untouched unless, after trimming, it
        // starts with "{". Such text goes to method_10877 with the source's method_30497, the
        // result goes through class_2564.method_10881 with this source, and the resolved
        // getString() is stored. A null parse or any exception falls back to raw, so malformed
        // input is kept as it was typed.
        if (raw == null) return null;
        String t = raw.trim();
        // Only the test uses the trimmed form. Plain text keeps its original spacing because raw,
        // not t, is returned.
        if (!t.startsWith("{")) return raw; // fast path for plain text
        try {
            // The trimmed text is parsed, so leading spaces before "{" do not stop resolution.
            net.minecraft.class_2561 parsed = net.minecraft.class_2561.class_2562.method_10877(t, source.method_30497());
            if (parsed == null) return raw;
            // Resolution runs once, with the writing source, and only the plain string result is
            // kept. The stored value is therefore fixed text and is not evaluated again when it is
            // read.
            net.minecraft.class_2561 resolved = class_2564.method_10881(source, parsed, null, 0);
            return resolved.getString();
        } catch (Exception ignored) {
            return raw;
        }
    }

    // ===== Third-depth helpers (sub-sub-subtrees) =====
    private static String getSubsubsubtreeBase(CommandContext<class_2168> ctx) {
        // Builds path.subsub.subsubsub with two combinePath steps, so path items, subsub sword and
        // subsubsub hilt give items.sword.hilt. It throws if any of those arguments is absent,
        // which the suggestors catch.
        String parent = getSubsubtreeBase(ctx);
        String sub3 = StringArgumentType.getString(ctx, "subsubsub");
        return combinePath(parent, sub3);
    }

    private static SuggestionProvider<class_2168> subsubsubtreeBucketNameSuggestorLocal(VariableStorage.TypeKey want) {
        // Suggests bucket names of the wanted type from the subtree at the subsubsubtree base,
        // filtered by the typed prefix.
        return (ctx, b) -> {
            VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
            String tree;
            String base;
            try {
                tree = StringArgumentType.getString(ctx, "tree");
                base = getSubsubsubtreeBase(ctx);
            } catch (Exception e) {
                return CompletableFuture.completedFuture(b.build());
            }
            VariableStorage.TreeEntry entry = s.getTreeEntry(tree, base);
            // A missing entry, a non-subtree entry or a null subtree object all yield an empty
            // list rather than an exception.
            if (entry == null || !entry.isSubtree() || entry.subtree == null) return CompletableFuture.completedFuture(b.build());
            // The prefix match is case-sensitive, because String.startsWith compares characters
            // exactly.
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

    // Add operations for sub-sub-subtrees
    private static int gSSSAddF(CommandContext<class_2168> ctx, double v) {
        // Adds a float to the bucket of the subsubsubtree at path.subsub.subsubsub. The base must
        // exist and be a subtree, because at this depth values are kept only in buckets.
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        var entry = s.getTreeEntry(tree, base);
        // A null entry and a non-subtree entry share this message.
        if (entry == null || !entry.isSubtree()) {
            ctx.getSource().method_9213(class_2561.method_43470("Path \"" + tree + "." + base + "\" is not a subsubsubtree."));
            return 0;
        }
        // subtreeAdd returning false is reported as a name already present in that subsubsubtree.
        boolean ok = s.subtreeAdd(tree, base, VariableStorage.TypeKey.FLOAT, name, v);
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Name already exists in subsubsubtree: " + name));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubsubtree " + tree + "." + base + ": added float \"" + name + "\" = " + v), false);
        return 1;
    }

    /**
     * Int version of gSSSAddF. v is 0 on the path without a value argument.
     */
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

    /**
     * Bool version of gSSSAddF. v is false when no value was typed.
     */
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

    /**
     * String version of gSSSAddF.
     */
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
        // The value is resolved only after the subtree check passes, so an invalid base never
        // triggers resolution.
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
        // Applies set, add, subtract, multiply or divide to a bucket float at subsubsubtree depth.
        // set writes through subtreeSet, and the other operations pass a function of the old value
        // to subtreeOpFloat. With 6.0 stored, divide 4 gives 1.5.
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        // The current value is read only as an existence check. A null from subtreeGet means the
        // float is missing.
        Double cur = (Double) s.subtreeGet(tree, base, VariableStorage.TypeKey.FLOAT, name);
        if (cur == null) {
            ctx.getSource().method_9213(class_2561.method_43470("No such float in subsubsubtree: " + name));
            return 0;
        }
        double v = DoubleArgumentType.getDouble(ctx, "value");
        // A zero divisor is refused before any write, so the stored value stays as it was.
        if ("divide".equals(op) && v == 0.0) {
            ctx.getSource().method_9213(class_2561.method_43470("Cannot divide by zero."));
            return 0;
        }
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
        // The value is read again after the operation, so the reply shows what the store holds
        // rather than a locally computed number.
        double now = (Double) s.subtreeGet(tree, base, VariableStorage.TypeKey.FLOAT, name);
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "Subsubsubtree " + tree + "." + base + " float \"" + name + "\": " + op + " " + v + " -> now " + now), false);
        return 1;
    }

    /**
     * Int edits at subsubsubtree depth. Integer arithmetic wraps on overflow, so 2147483647 add 1
     * gives -2147483648. Division truncates toward zero, so -7 divide 2 gives -3.
     */
    private static int gSSSEditI_in(CommandContext<class_2168> ctx, String op) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        // As with floats, the current value serves only to confirm the int exists.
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
        // The stored value is read back for the reply after the operation.
        int now = (Integer) s.subtreeGet(tree, base, VariableStorage.TypeKey.INT, name);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubsubtree " + tree + "." + base + " int \"" + name + "\": " + op + " " + v + " -> now " + now), false);
        return 1;
    }

    /**
     * Flips a bucket bool. The current value must exist, so toggle never creates one.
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

    /**
     * Sets a bucket bool only when one already exists. The existing value is read just for that
     * check.
     */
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
     * Sets a bucket string to the resolved value. Resolution runs before the existence check, and
     * a missing string gives 0 without a write.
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
     * Prints the bucket value of type want at subsubsubtree depth. A null from subtreeGet counts
     * as missing, and strings print without quotes here, unlike gSSGetByType_in.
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
     * Removes one bucket entry of the wanted type at subsubsubtree depth. With base a.b.c, the
     * name "a.b.c.hp" is trimmed to "hp" and "x.hp" to "hp".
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
        // subtreeRemove's false covers every reason nothing was removed, and all of them give the
        // same message.
        boolean ok = s.subtreeRemove(tree, base, want, name);
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Nothing to remove in subsubsubtree: " + name));
            return 0;
        }
        String finalName = name; // effectively final for lambda
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubsubtree " + tree + "." + base + ": removed " + want.name().toLowerCase(Locale.ROOT) + " \"" + finalName + "\""), false);
        return 1;
    }

    /**
     * Suggests child keys of the subtree at "path" for "remove subsubtree". Only an entry that is
     * a subtree with a non-null children map contributes. Keys are filtered by the typed prefix,
     * and any child key qualifies, leaf or not.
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
     * Joins the "path" and "subsub" arguments with combinePath, so path items and subsub sword
     * give items.sword. Every subsubtree handler and suggestor derives its base this way.
     */
    private static String getSubsubtreeBase(CommandContext<class_2168> ctx) {
        String base = getSubtreeBase(ctx);
        String sub = StringArgumentType.getString(ctx, "subsub");
        return combinePath(base, sub);
    }
    /**
     * Offers each direct child of "path" that is not a leaf, so both subtrees and plain nodes can
     * be chosen as the subsub argument. This choice is what lets the subsubtree handlers meet
     * either storage form.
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
                // treeKeys supplies the child names, and getTreeEntry on base.key decides whether
                // each one is a leaf. The typed prefix is not applied here.
                for (String key : s.treeKeys(tree, base)) {
                    String full = combinePath(base, key);
                    VariableStorage.TreeEntry e = s.getTreeEntry(tree, full);
                    if (e != null && !e.isLeaf()) b.suggest(key);
                }
                return b.buildFuture();
            };

    private static SuggestionProvider<class_2168> subsubtreeLeafSuggestorWithin(VariableStorage.TypeKey want) {
        return (ctx, b) -> {
            VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
            String tree;
            try { tree = StringArgumentType.getString(ctx, "tree"); } catch (Exception e) { return b.buildFuture(); }
            if (!s.treeNames().contains(tree)) return b.buildFuture();
            String base;
            try { base = getSubsubtreeBase(ctx); } catch (Exception e) { base = ""; }
            String partial = b.getRemaining();
            String fullPrefix = (base.isEmpty() ? "" : base + ".") + partial;
            suggestLeavesOfType(s, tree, want, base, fullPrefix, b);
            return b.buildFuture();
        };
    }

    /**
     * Removes the child "name" of the subtree at "path" via removeSubtreeChild. In the messages
     * the base part is dropped when it is blank, so the text reads tree.name.
     */
    private static int gTreeRemoveSubsubtree_in(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubtreeBase(ctx); // parent path
        String name = StringArgumentType.getString(ctx, "name");

        // Only removeSubtreeChild's boolean decides the outcome. No entry lookup or type check
        // runs here first.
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
     * Lists the direct children of a tree's root that are subtrees, for "remove subtree". The
     * typed prefix is not applied.
     */
    private static final SuggestionProvider<class_2168> TREE_DIRECT_SUBTREE_NAME_SUGGESTOR =
            (ctx, b) -> {
                VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
                String tree;
                try { tree = StringArgumentType.getString(ctx, "tree"); }
                catch (Exception e) { return b.buildFuture(); }

                // getTreeEntry with an empty path returns the root entry. A missing root or a null
                // children map gives no suggestions.
                VariableStorage.TreeEntry root = s.getTreeEntry(tree, "");
                if (root == null || root.children == null) return b.buildFuture();

                for (var e : root.children.entrySet()) {
                    var te = e.getValue();
                    if (te != null && te.isSubtree()) b.suggest(e.getKey()); // direct children only
                }
                return b.buildFuture();
            };

    /**
     * Float edits at subsubtree depth over both storage forms. With an empty base, baseDot is ""
     * and every name starts with it, so a dotted name is kept whole. Otherwise the base prefix is
     * removed when present, and the last segment is taken when it is not.
     */
    private static int gSSEditF_in(CommandContext<class_2168> ctx, String op) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        if (name.indexOf('.') >= 0) {
            String baseDot = base.isEmpty() ? "" : (base + ".");
            name = name.startsWith(baseDot) ? name.substring(baseDot.length()) : name.substring(name.lastIndexOf('.') + 1);
        }
        double v = DoubleArgumentType.getDouble(ctx, "value");
        // The zero-divisor check runs before the parent lookup, so dividing by 0 is refused even
        // on a path that does not exist.
        if ("divide".equals(op) && v == 0.0) { ctx.getSource().method_9213(class_2561.method_43470("Cannot divide by zero.")); return 0; }

        // A missing base stops here. An existing base chooses between the bucket form and the leaf
        // form below.
        VariableStorage.TreeEntry parent = s.getTreeEntry(tree, base);
        if (parent == null) {
            ctx.getSource().method_9213(class_2561.method_43470("No such subsubtree path: " + tree + "." + base));
            return 0;
        }

        boolean ok = false;
        double now = 0.0;
        // In the bucket form the float must already exist in the bucket, and the operation runs
        // inside subtreeOpFloat on the stored value.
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
                default -> { ctx.getSource().method_9213(class_2561.method_43470("Unknown op: " + op)); return 0; }
            }
            // The bucket form reads the result back for the reply, while the leaf form below
            // computes now itself.
            if (ok) now = (Double) s.subtreeGet(tree, base, VariableStorage.TypeKey.FLOAT, name);
        } else {
            String path = combinePath(base, name);
            VariableStorage.TreeEntry e = s.getTreeEntry(tree, path);
            if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.FLOAT) {
                ctx.getSource().method_9213(class_2561.method_43470("No such float key at " + tree + "." + path));
                return 0;
            }
            // In the leaf form the new value is computed here and written with setTreeValue, so
            // 5.0 multiply 3 stores 15.0.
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
        // Effectively-final copies for the feedback lambda, since now and name are both reassigned
        // earlier.
        double finalNow = now;
        String finalName = name;
        ctx.getSource().method_9226(() ->
                        class_2561.method_43470("Subsubtree " + tree + "." + base + " float \"" + finalName + "\": " + op + " " + v + " -> now " + finalNow),
                false);
        return 1;
    }

    /**
     * Int edits at subsubtree depth, laid out like gSSEditF_in but with no up-front zero check.
     * Both branches keep the old value when the divisor is 0, so 7 divide 0 stays 7 and the
     * command still returns 1.
     */
    private static int gSSEditI_in(CommandContext<class_2168> ctx, String op) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String tree = getTree(ctx);
		String base = getSubsubtreeBase(ctx);
		String name = StringArgumentType.getString(ctx, "name");
		// Dotted names are trimmed exactly as in gSSEditF_in.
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

		// The bucket form confirms the int exists, then lets subtreeOpInt apply the lambda to the
		// stored value.
		if (parent.isSubtree()) {
			Integer cur = (Integer) s.subtreeGet(tree, base, VariableStorage.TypeKey.INT, name);
			if (cur == null) {
				ctx.getSource().method_9213(class_2561.method_43470("No such int in subsubtree: " + name));
				return 0;
			}
			switch (op) {
				case "set"      -> ok = s.subtreeSet(VariableStorage.TypeKey.INT, tree, base, name, v);
				case "add"      -> ok = s.subtreeOpInt(tree, base, name, x -> x + v);
				case "subtract" -> ok = s.subtreeOpInt(tree, base, name, x -> x - v);
				case "multiply" -> ok = s.subtreeOpInt(tree, base, name, x -> x * v);
				case "divide"   -> ok = s.subtreeOpInt(tree, base, name, x -> v == 0 ? x : x / v);
				default -> { ctx.getSource().method_9213(class_2561.method_43470("Unknown op: " + op)); return 0; }
			}
			// The stored result is read back so the reply reflects the bucket's value.
			if (ok) now = (Integer) s.subtreeGet(tree, base, VariableStorage.TypeKey.INT, name);
		} else {
			// Table-like subsubtree: operate at combined path base.name
			String path = combinePath(base, name);
			VariableStorage.TreeEntry e = s.getTreeEntry(tree, path);
			if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.INT) {
				ctx.getSource().method_9213(class_2561.method_43470("No such int key at " + tree + "." + path));
				return 0;
			}
			int cur = ((Number)e.value).intValue();
			now = switch (op) {
				case "set"      -> v;
				case "add"      -> cur + v;
				case "subtract" -> cur - v;
				case "multiply" -> cur * v;
				case "divide"   -> v == 0 ? cur : cur / v;
				default -> cur;
			};
			ok = s.setTreeValue(tree, path, VariableStorage.TypeKey.INT, now);
		}

		if (!ok) { ctx.getSource().method_9213(class_2561.method_43470("Failed to edit int: " + name)); return 0; }
		// Copies for the lambda, because now and name are reassigned above.
		int finalNow = now; String finalName = name;
		ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubtree " + tree + "." + base + " int \"" + finalName + "\": " + op + " " + v + " -> now " + finalNow), false);
		return 1;
    }

	/**
	 * Toggles a bool at subsubtree depth. The trimmed name selects either the bucket entry or the
	 * leaf at base.name, which must already hold a BOOL.
	 */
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
		// In both forms the new value is the negation of the one read, so true becomes false and
		// the other way round.
		if (parent.isSubtree()) {
			Boolean cur = (Boolean) s.subtreeGet(tree, base, VariableStorage.TypeKey.BOOL, name);
			if (cur == null) { ctx.getSource().method_9213(class_2561.method_43470("No such bool in subsubtree: " + name)); return 0; }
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
		// Effectively-final copies for the feedback lambda.
		boolean finalNow = now; String finalName = name;
		ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubtree " + tree + "." + base + " bool \"" + finalName + "\": toggle -> now " + finalNow), false);
		return 1;
    }

	/**
	 * Sets a bool at subsubtree depth, but only where one already exists in the chosen storage
	 * form.
	 */
	private static int gSSSetB_in(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String tree = getTree(ctx);
		String base = getSubsubtreeBase(ctx);
		String name = StringArgumentType.getString(ctx, "name");
		if (name.indexOf('.') >= 0) {
			String baseDot = base.isEmpty() ? "" : base + ".";
			name = name.startsWith(baseDot) ? name.substring(baseDot.length()) : name.substring(name.lastIndexOf('.') + 1);
		}
		// The value is parsed before the parent lookup, but nothing is written until the existence
		// check in the chosen branch passes.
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
		String finalName = name;
		ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubtree " + tree + "." + base + " bool \"" + finalName + "\": set -> now " + v), false);
		return 1;
    }

	/**
	 * Sets a string at subsubtree depth to the resolved value, only where a string already exists
	 * in the chosen form.
	 */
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
		// Resolution runs before the parent check, so a text component is evaluated even when the
		// path then turns out to be missing.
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
		String finalName = name;
		ctx.getSource().method_9226(() -> class_2561.method_43470("Subsubtree " + tree + "." + base + " string \"" + finalName + "\": set -> now \"" + rv + "\""), false);
		return 1;
	}

	/**
	 * Removes a subtree directly under the tree root, named by "name". The entry must exist and be
	 * a subtree, so a leaf or plain node at that name is refused with its own message before
	 * unsetTreeKey runs.
	 */
	private static int gTreeRemoveSubtree(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String tree = getTree(ctx);
		String name = StringArgumentType.getString(ctx, "name");

		VariableStorage.TreeEntry e = s.getTreeEntry(tree, name);
		if (e == null) {
			ctx.getSource().method_9213(class_2561.method_43470("No such path \"" + tree + "." + name + "\"."));
			return 0;
		}
		if (!e.isSubtree()) {
			ctx.getSource().method_9213(class_2561.method_43470("Path \"" + tree + "." + name + "\" is not a subtree."));
			return 0;
		}

		// unsetTreeKey's false after these checks is reported as nothing to remove.
		boolean ok = s.unsetTreeKey(tree, name);
		if (!ok) {
			ctx.getSource().method_9213(class_2561.method_43470("Nothing to remove at \"" + tree + "." + name + "\"."));
			return 0;
		}
		ctx.getSource().method_9226(() -> class_2561.method_43470("Removed subtree \"" + tree + "." + name + "\""), false);
		return 1;
	}

	/**
	 * Adds a float at subsubtree depth. A subtree base receives it in its bucket through
	 * subtreeAdd. A plain node gets a new FLOAT leaf at base.name, refused when anything already
	 * sits there. A missing base fails in both cases.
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
			if (!ok) {
				ctx.getSource().method_9213(class_2561.method_43470("Name already exists in subsubtree: " + name));
				return 0;
			}
		} else {
			// Table-like parent: store directly under (base.name)
			String path = combinePath(base, name);
			// Any existing entry at base.name blocks the add, whatever its type, so the value is
			// never silently replaced.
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

	/**
	 * Int version of gSSAddF, with the same two storage forms and clash checks.
	 */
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

	/**
	 * Bool version of gSSAddF.
	 */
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

	/**
	 * String version of gSSAddF.
	 */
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

		// The value is resolved once, after the base is found and before either write, so both
		// forms store the same text.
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

	/**
	 * Creates a subtree at path.subsub.name through ensureSubtree. Only ensureSubtree's boolean
	 * decides success, and the error text lists the conditions to check. No separate parent or
	 * clash check runs here, unlike gTreeAddSubSubtree.
	 */
	private static int gTreeAddSubSubSubtree(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String tree = getTree(ctx);
		String parentBase = getSubsubtreeBase(ctx);
		String name = StringArgumentType.getString(ctx, "name");

		// With path items, subsub sword and name hilt, full is items.sword.hilt.
		String full = combinePath(parentBase, name);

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
		// Creates a subtree named "name" inside the subtree at "path". The checks run in order:
		// the tree exists, the path is not blank, the path is a subtree, and nothing sits at
		// path.name. Only then is ensureSubtree called, so tree t, path items and name sword
		// create t.items.sword.
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String tree = getTree(ctx);
		String base = getSubtreeBase(ctx);
		String name = StringArgumentType.getString(ctx, "name");

		if (!s.treeNames().contains(tree)) {
			ctx.getSource().method_9213(class_2561.method_43470("No such tree \"" + tree + "\"."));
			return 0;
		}

		// getString does not return null for a present argument, so the blank test is the one that
		// can fire here.
		if (base == null || base.isBlank()) {
			ctx.getSource().method_9213(class_2561.method_43470("No parent subtree selected."));
			return 0;
		}

		// The parent must be a subtree entry. A plain node or a leaf at path is refused.
		VariableStorage.TreeEntry parent = s.getTreeEntry(tree, base);
		if (parent == null || !parent.isSubtree()) {
			ctx.getSource().method_9213(class_2561.method_43470("Path \"" + tree + "." + base + "\" is not a subtree."));
			return 0;
		}

		String full = combinePath(base, name);

		// This clash check covers leaves and nodes alike, so ensureSubtree is only called on a
		// free path.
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
		final String basePath; // deepest container
		TreePath(String tree, String basePath) { this.tree = tree; this.basePath = basePath; }
    }

	/** Suggests subtree paths one level below the already typed parent path. */
	private static final SuggestionProvider<class_2168> TREE_SUBTREE_PATH_SUGGESTOR = (ctx, b) -> {
		// Each suggestion is a full dotted path, so choosing one replaces the whole argument. Any
		// non-leaf child qualifies, which includes plain nodes as well as subtrees.
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());

		String tree;
		try { tree = StringArgumentType.getString(ctx, "tree"); } catch (Exception e) { return CompletableFuture.completedFuture(b.build()); }

		String rem = b.getRemaining(); // may be partial like "items.ax"
		int last = rem.lastIndexOf('.');
		String parent = last < 0 ? "" : rem.substring(0, last);                 // "items" (maybe nested more)
		String partial = last < 0 ? rem : rem.substring(last + 1);              // "ax"

		// Suggest only subtree children one level from 'parent'
		for (String key : s.treeKeys(tree, parent)) {
			String full = parent.isEmpty() ? key : parent + "." + key;
			var entry = s.getTreeEntry(tree, full);
			// The key is matched against the fragment after the last dot only, since treeKeys
			// already restricts the list to children of parent.
			if (entry != null && !entry.isLeaf() && key.startsWith(partial)) {
				b.suggest(parent.isEmpty() ? key : parent + "." + key);
			}
		}
		return CompletableFuture.completedFuture(b.build());
	};

    /** name suggestions from the typed bucket of the subtree found at "tree" + the subsubtree base */
    private static SuggestionProvider<class_2168> subsubtreeBucketNameSuggestor(VariableStorage.TypeKey want) {
        return (ctx, b) -> {
            VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
            String tree;
            try { tree = StringArgumentType.getString(ctx, "tree"); } catch (Exception e) { return CompletableFuture.completedFuture(b.build()); }
            String base;
            try { base = getSubsubtreeBase(ctx); } catch (Exception e) { return CompletableFuture.completedFuture(b.build()); }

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

    /** suggests names of non-leaf children inside "base" */
    private static final SuggestionProvider<class_2168> SUBSUBSUBTREE_NAME_SUGGESTOR_IN = (ctx, b) -> {
        // Backs both the subsubsub argument under edit and the name of "remove subsubsubtree".
        // base comes from getSubsubtreeBase, so it is path.subsub. Missing arguments or an entry
        // without a children map give no suggestions.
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
        // Children are read straight from the entry's map, so each key is the name relative to
        // base, not a dotted path.
        for (var ent : parent.children.entrySet()) {
            VariableStorage.TreeEntry te = ent.getValue();
            if (te != null && !te.isLeaf() && ent.getKey().startsWith(partial)) {
                b.suggest(ent.getKey()); 
            }
        }
        return CompletableFuture.completedFuture(b.build());
    };

    /**
     * Removes a typed value at subsubtree depth. When base is a subtree it removes from the
     * bucket. Otherwise it unsets base.name, provided that entry is a leaf of the wanted type. Any
     * mismatch ends with "Nothing to remove".
     */
    private static int gSSRemoveByType_in(CommandContext<class_2168> ctx, VariableStorage.TypeKey want) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        // Dotted names are trimmed as in gSSGetByType_in: the base prefix is removed when present,
        // and the last segment is taken otherwise.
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

        boolean ok = false;
        // For a subtree base, only subtreeRemove's boolean decides the outcome.
        if (parent.isSubtree()) {
            ok = s.subtreeRemove(tree, base, want, name);
        } else {
            // For a plain node the child must exist, be a leaf and have type want before it is
            // unset, so a subtree or node with that name cannot be removed through this handler.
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

            // A missing base gives no suggestions. Otherwise both cases below may add names, so a
            // subtree that also has children contributes its bucket keys and its typed leaf
            // children in one list.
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
                // The prefix test runs before the child lookup, which skips getTreeEntry for keys
                // that cannot match.
                for (String k : entry.children.keySet()) {
                    if (!k.startsWith(partial)) continue;
                    // The child path is built here with a dot unless base is blank, the same
                    // result combinePath gives.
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
     * Removes the subtree at path.subsub.name, whose name comes from
     * SUBSUBSUBTREE_NAME_SUGGESTOR_IN. A missing entry and a non-subtree get separate messages
     * before unsetTreeKey runs.
     */
    private static int gTreeRemoveSubsubsubtree_in(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx);
        String base = getSubsubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        // With path items, subsub sword and name hilt, full is items.sword.hilt.
        String full = combinePath(base, name);

        var e = s.getTreeEntry(tree, full);
        if (e == null) {
            ctx.getSource().method_9213(class_2561.method_43470("No such path \"" + tree + "." + full + "\"."));
            return 0;
        }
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
        // Suggests bucket names of the wanted type from the subtree at "path", filtered by the
        // typed prefix. It serves the name arguments of edit, get and remove one level below the
        // tree root.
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
            // Anything other than a subtree entry at path gives an empty list.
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
        // Adds to the float bucket of the subtree at "path", which must be a subtree entry.
        // subtreeAdd's false is reported as a name already taken in that subtree.
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx), base = getSubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        VariableStorage.TreeEntry entry = s.getTreeEntry(tree, base);
        if (entry == null || !entry.isSubtree()) {
            ctx.getSource().method_9213(class_2561.method_43470("Path \"" + tree + "." + base + "\" is not a subtree."));
            return 0;
        }
        boolean ok = s.subtreeAdd(tree, base, VariableStorage.TypeKey.FLOAT, name, v);
        if (!ok) { ctx.getSource().method_9213(class_2561.method_43470("Name already exists in subtree: " + name)); return 0; }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subtree " + tree + "." + base + ": added float \"" + name + "\" = " + v), false);
        return 1;
    }

    /**
     * Int version of gTreeAddF_in.
     */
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

    /**
     * Bool version of gTreeAddF_in.
     */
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

    /**
     * String version of gTreeAddF_in.
     */
    private static int gTreeAddS_in(CommandContext<class_2168> ctx, String v) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx), base = getSubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        VariableStorage.TreeEntry entry = s.getTreeEntry(tree, base);
        if (entry == null || !entry.isSubtree()) {
            ctx.getSource().method_9213(class_2561.method_43470("Path \"" + tree + "." + base + "\" is not a subtree."));
            return 0;
        }
        // The value is resolved after the subtree check, so resolution only runs for a valid path.
        String rv = resolveOnWrite(v, ctx.getSource());
        boolean ok = s.subtreeAdd(tree, base, VariableStorage.TypeKey.STRING, name, rv);
        if (!ok) { ctx.getSource().method_9213(class_2561.method_43470("Name already exists in subtree: " + name)); return 0; }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subtree " + tree + "." + base + ": added string \"" + name + "\" = \"" + rv + "\""), false);
        return 1;
    }

    /**
     * Float edit on a subtree bucket. set writes through subtreeSet, and the arithmetic operations
     * hand a lambda to subtreeOpFloat, so with 2.5 stored, multiply 4 gives 10.0.
     */
    private static int gTreeEditF_in(CommandContext<class_2168> ctx, String op) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx), base = getSubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        // The current value is used only to confirm the float exists. Null means it does not.
        Double cur = (Double) s.subtreeGet(tree, base, VariableStorage.TypeKey.FLOAT, name);
        if (cur == null) { ctx.getSource().method_9213(class_2561.method_43470("No such float in subtree: " + name)); return 0; }

        double v = DoubleArgumentType.getDouble(ctx, "value");
        // A zero divisor is refused before any write.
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
        // The stored value is read again so the reply matches what the bucket holds.
        double now = (Double) s.subtreeGet(tree, base, VariableStorage.TypeKey.FLOAT, name);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subtree " + tree + "." + base + " float \"" + name + "\": " + op + " " + v + " -> now " + now), false);
        return 1;
    }

    /**
     * Int edit on a subtree bucket. A divisor of 0 keeps the value, so 9 stays 9 and the command
     * reports success. Division truncates toward zero, so 9 divide 2 gives 4.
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
            case "divide" -> ok = s.subtreeOpInt(tree, base, name, x -> v == 0 ? x : x / v);
            default -> { ctx.getSource().method_9213(class_2561.method_43470("Unknown op: " + op)); return 0; }
        }
        if (!ok) { ctx.getSource().method_9213(class_2561.method_43470("Failed to edit int: " + name)); return 0; }
        int now = (Integer) s.subtreeGet(tree, base, VariableStorage.TypeKey.INT, name);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subtree " + tree + "." + base + " int \"" + name + "\": " + op + " " + v + " -> now " + now), false);
        return 1;
    }

    /**
     * Flips an existing bucket bool in the subtree at "path".
     */
    private static int gTreeToggleB_in(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx), base = getSubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");

        Boolean cur = (Boolean) s.subtreeGet(tree, base, VariableStorage.TypeKey.BOOL, name);
        if (cur == null) { ctx.getSource().method_9213(class_2561.method_43470("No such bool in subtree: " + name)); return 0; }

        boolean now = !cur;
        if (!s.subtreeSet(VariableStorage.TypeKey.BOOL, tree, base, name, now)) { ctx.getSource().method_9213(class_2561.method_43470("Failed to toggle bool: " + name)); return 0; }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subtree " + tree + "." + base + " bool \"" + name + "\": toggle -> now " + now), false);
        return 1;
    }

    /**
     * Sets an existing bucket bool. A missing bool gives 0 with no write.
     */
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

    /**
     * Sets an existing bucket string to the resolved value. Resolution runs before the existence
     * check.
     */
    private static int gTreeSetS_in(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx), base = getSubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        String v = StringArgumentType.getString(ctx, "value");
        String rv = resolveOnWrite(v, ctx.getSource());

        String cur = (String) s.subtreeGet(tree, base, VariableStorage.TypeKey.STRING, name);
        if (cur == null) { ctx.getSource().method_9213(class_2561.method_43470("No such string in subtree: " + name)); return 0; }

        if (!s.subtreeSet(VariableStorage.TypeKey.STRING, tree, base, name, rv)) { ctx.getSource().method_9213(class_2561.method_43470("Failed to set string: " + name)); return 0; }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subtree " + tree + "." + base + " string \"" + name + "\": set -> now \"" + rv + "\""), false);
        return 1;
    }

    /**
     * Prints the bucket value of type want from the subtree at "path". Null from subtreeGet counts
     * as missing, and strings print without quotes.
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

    /**
     * Removes a bucket entry of type want. Only subtreeRemove's boolean decides success.
     */
    private static int gTreeRemoveByType_in(CommandContext<class_2168> ctx, VariableStorage.TypeKey want) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String tree = getTree(ctx), base = getSubtreeBase(ctx);
        String name = StringArgumentType.getString(ctx, "name");
        boolean ok = s.subtreeRemove(tree, base, want, name);
        if (!ok) { ctx.getSource().method_9213(class_2561.method_43470("Nothing to remove in subtree: " + name)); return 0; }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Subtree " + tree + "." + base + ": removed " + want.name().toLowerCase() + " \"" + name + "\""), false);
        return 1;
    }

    /**
     * Handlers for the variable command. Each returns 1 on success and 0 on failure, and reports the
     * outcome to the command source. Tree paths are dotted, such as "a.b.c".
     */
    // Recursively suggests every leaf of the given type below parent whose full path starts with prefix.
    private static void suggestLeavesOfType(VariableStorage s, String tree,
                                            VariableStorage.TypeKey want, String parent,
                                            String prefix, SuggestionsBuilder b) {
        for (String k : s.treeKeys(tree, parent)) {
            String full = parent.isEmpty() ? k : parent + "." + k;
            VariableStorage.TreeEntry e = s.getTreeEntry(tree, full);
            if (e == null) continue;
            if (e.isLeaf()) {
                if (e.type == want && full.startsWith(prefix)) b.suggest(full);
            } else {
                suggestLeavesOfType(s, tree, want, full, prefix, b);
            }
        }
    }

    /**
     * Joins with a dot unless base is null or blank. ("items", "sword") gives items.sword, and
     * both ("", "sword") and ("  ", "sword") give sword. leaf is not inspected, so an empty leaf
     * yields a trailing dot.
     */
    private static String combinePath(String base, String leaf) {
        return base == null || base.isBlank() ? leaf : base + "." + leaf;
    }


    /**
     * The subtree path is the raw "path" argument, which may itself hold dots such as
     * items.weapons.
     */
    private static String getSubtreeBase(CommandContext<class_2168> ctx) {
        return StringArgumentType.getString(ctx, "path");
    }

    private static SuggestionProvider<class_2168> treeLeafSuggestorWithin(VariableStorage.TypeKey want) {
        return (ctx, b) -> {
            VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
            String tree;
            try { tree = StringArgumentType.getString(ctx, "tree"); } catch (Exception e) { return CompletableFuture.completedFuture(b.build()); }
            if (!s.treeNames().contains(tree)) return CompletableFuture.completedFuture(b.build());

            String base = "";
            try {
                base = getSubtreeBase(ctx);
            } catch (Exception ignored) {
            }
            String partial = b.getRemaining();
            String fullPrefix = (base.isEmpty() ? "" : base + ".") + partial;

            suggestLeavesOfType(s, tree, want, base, fullPrefix, b);
            return CompletableFuture.completedFuture(b.build());
        };
    }

    /**
     * Suggests only root-level leaves of the wanted type whose key starts with the typed text.
     * Nested leaves are not walked, and an unknown tree gives no suggestions.
     */
    private static SuggestionProvider<class_2168> treeLeafSuggestorDirect(VariableStorage.TypeKey want) {
        return (ctx, b) -> {
            VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
            String tree;
            try { tree = StringArgumentType.getString(ctx, "tree"); } catch (Exception e) { return CompletableFuture.completedFuture(b.build()); }
            if (!s.treeNames().contains(tree)) return CompletableFuture.completedFuture(b.build());

            String partial = b.getRemaining();
            // treeKeys with "" lists the root's direct children, and each one is looked up to read
            // its leaf flag and type.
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
            suggestLeavesOfType(s, tree, want, "", partial, b);
            return CompletableFuture.completedFuture(b.build());
        };
    }


    /**
     * Creates a subtree at "name", possibly dotted, in an existing tree. After the tree and blank
     * checks, ensureSubtree's boolean is the only success signal.
     */
    private static int gTreeAddSubtree(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());

        final String tree = getTree(ctx);
        final String path = getKeyPath(ctx);

        if (!s.treeNames().contains(tree)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such tree \"" + tree + "\". Create it first with /variable global add tree " + tree));
            return 0;
        }

        if (path == null || path.isBlank()) {
            ctx.getSource().method_9213(class_2561.method_43470("Please provide a subtree path, e.g. \"/variable global edit tree "
                    + tree + " add subtree ExampleSubTree\""));
            return 0;
        }

        // A false result covers both an existing entry at that path and anything that blocks it,
        // as the message says.
        boolean created = s.ensureSubtree(tree, path);
        if (!created) {
            ctx.getSource().method_9213(class_2561.method_43470(
                    "Could not create subtree at \"" + tree + "." + path + "\". It may already exist or a value/subtree blocks that path."));
            return 0;
        }

        ctx.getSource().method_9226(() -> class_2561.method_43470("Subtree created at \"" + tree + "." + path + "\""), false);
        return 1;
    }

    /**
     * Creates a float leaf at a possibly dotted path in an existing tree. For the path
     * stats.combat.hp, mkdirs is called on stats.combat before the clash check, so it runs even
     * when the add is then refused. setTreeValue then stores the leaf.
     */
    private static int gTreeAddF(CommandContext<class_2168> ctx, double value) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        final String tree = getTree(ctx);
        final String path = getKeyPath(ctx);

        if (!s.treeNames().contains(tree)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such tree \"" + tree + "\". Create it first with /variable global add tree " + tree));
            return 0;
        }

        // With no dot, lastDot is -1 and mkdirs is not called, so the leaf goes directly under the
        // root.
        int lastDot = path.lastIndexOf('.');
        if (lastDot >= 0) s.mkdirs(tree, path.substring(0, lastDot));

        // Any existing entry at the full path, leaf or node, blocks the add.
        if (s.getTreeEntry(tree, path) != null) {
            ctx.getSource().method_9213(class_2561.method_43470("Key already exists at " + tree + "." + path));
            return 0;
        }
        s.setTreeValue(tree, path, VariableStorage.TypeKey.FLOAT, value);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Created " + tree + "." + path + " = (float) " + value), false);
        return 1;
    }

    /**
     * Int version of gTreeAddF.
     */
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

    /**
     * Bool version of gTreeAddF.
     */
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

    /**
     * String version of gTreeAddF.
     */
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
        // The value is resolved only after the clash check passes.
        String rv = resolveOnWrite(value, ctx.getSource());
        s.setTreeValue(tree, path, VariableStorage.TypeKey.STRING, rv);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Created " + tree + "." + path + " = (string) \"" + rv + "\""), false);
        return 1;
    }

    /**
     * Float edit on a leaf at a possibly dotted path. The new value is computed here from e.value
     * and written with setTreeValue, so 3.0 subtract 4.5 gives -1.5.
     */
    private static int gTreeEditF(CommandContext<class_2168> ctx, String op) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        final String tree = getTree(ctx);
        final String path = getKeyPath(ctx);
        VariableStorage.TreeEntry e = s.getTreeEntry(tree, path);
        if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.FLOAT) {
            ctx.getSource().method_9213(class_2561.method_43470("No such float key at " + tree + "." + path));
            return 0;
        }

        double v = DoubleArgumentType.getDouble(ctx, "value");
        if ("divide".equals(op) && v == 0.0D) {
            ctx.getSource().method_9213(class_2561.method_43470("Cannot divide by zero."));
            return 0;
        }

        // The leaf was confirmed as FLOAT above, and Number covers whichever numeric box the store
        // returns.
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
     * Int edit on a leaf. Division truncates toward zero and a divisor of 0 keeps the old value,
     * so -9 divide 4 gives -2 and 8 divide 0 stays 8.
     */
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
        // The value is read through Number and intValue, so the stored box only needs to be
        // numeric.
        int cur = ((Number) e.value).intValue();
        int now = switch (op) {
            case "set" -> v;
            case "add" -> cur + v;
            case "subtract" -> cur - v;
            case "multiply" -> cur * v;
            case "divide" -> v == 0 ? cur : (cur / v);
            default -> cur;
        };
        s.setTreeValue(tree, path, VariableStorage.TypeKey.INT, now);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Int " + tree + "." + path + ": " + op + " " + v + " -> now " + now), false);
        return 1;
    }

    /**
     * Flips a BOOL leaf at a possibly dotted path. Toggle never creates a leaf.
     */
    private static int gTreeToggleB(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        final String tree = getTree(ctx);
        final String path = getKeyPath(ctx);

        VariableStorage.TreeEntry e = s.getTreeEntry(tree, path);
        if (e == null || !e.isLeaf() || e.type != VariableStorage.TypeKey.BOOL) {
            ctx.getSource().method_9213(class_2561.method_43470("No such bool key at " + tree + "." + path));
            return 0;
        }

        // The cast is safe only because the type check above confirmed a BOOL leaf.
        boolean cur = (Boolean) e.value;
        boolean now = !cur;
        s.setTreeValue(tree, path, VariableStorage.TypeKey.BOOL, now);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Bool " + tree + "." + path + ": toggle -> now " + now), false);
        return 1;
    }

    /**
     * Sets an existing BOOL leaf. A missing leaf or another type gives 0.
     */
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
        ctx.getSource().method_9226(() -> class_2561.method_43470("Bool " + tree + "." + path + ": set " + v + " -> now " + v), false);
        return 1;
    }

    /**
     * Sets an existing STRING leaf to the resolved value.
     */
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
        // Resolution runs after the leaf check, so it only happens for a valid target.
        String rv = resolveOnWrite(v, ctx.getSource());
        s.setTreeValue(tree, path, VariableStorage.TypeKey.STRING, rv);
        ctx.getSource().method_9226(() -> class_2561.method_43470("String " + tree + "." + path + ": set \"" + rv + "\""), false);
        return 1;
    }

    private static TreePath parseTreePath(CommandContext<class_2168> ctx) {
        String full = StringArgumentType.getString(ctx, "treePath");
        int dot = full.indexOf('.');
        if (dot < 0) return new TreePath(full, "");
        return new TreePath(full.substring(0, dot), full.substring(dot + 1));
    }

    private static int gTreeGet(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        TreePath tp = parseTreePath(ctx);
        if (!s.treeNames().contains(tp.tree)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such tree \"" + tp.tree + "\"."));
            return 0;
        }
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
                Set<String> ks = entry.children.keySet();
                ctx.getSource().method_9226(() -> class_2561.method_43470("Tree node \"" + tp.tree + "." + tp.basePath + "\" "
                        + "(keys: " + (ks.isEmpty() ? "<none>" : String.join(", ", ks)) + ")"), false);
            }
            return 1;
        }
    }

    /**
     * Prints a leaf value after three separate checks: it exists, it is a leaf, and its type
     * matches. A wrong type names both sides, for example "Expected int but found float."
     */
    private static int gTreeGetByType(CommandContext<class_2168> ctx, VariableStorage.TypeKey want) {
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
        // The type check compares TypeKey constants, so a FLOAT leaf cannot be read through "get
        // int".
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

    /**
     * Removes a leaf only after the same three checks as gTreeGetByType, so a node or a leaf of
     * another type is never unset here.
     */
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
        // unsetTreeKey's false after those checks is reported as nothing to remove.
        boolean ok = s.unsetTreeKey(tree, path);
        if (!ok) {
            ctx.getSource().method_9213(class_2561.method_43470("Nothing to remove at \"" + tree + "." + path + "\"."));
            return 0;
        }
        ctx.getSource().method_9226(() -> class_2561.method_43470("Removed \"" + tree + "." + path + "\""), false);
        return 1;
    }

    /**
     * Removes a global variable of the given type word. The feedback label comes from cap, so INT
     * appears as "Int".
     */
    private static int gRemove(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());

        // An unknown type word makes parseType throw before any removal is tried.
        VariableStorage.TypeKey t = parseType(StringArgumentType.getString(ctx, "type"));
        String n = StringArgumentType.getString(ctx, "name");

        if (!s.remove(t, n)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such variable."));
            return 0;
        }

        ctx.getSource().method_9226(() -> class_2561.method_43470(cap(t.name().toLowerCase()) + " \"" + n + "\": removed"), false);
        return 1;
    }

    /**
     * Holds only static Brigadier builders, suggestion providers and handlers. Every handler returns 1
     * when it changes or reads a variable and 0 after reporting an error, so the command's result
     * value tells success from failure.
     */
	// ---------------- global variables ----------------

	private static int gGet(CommandContext<class_2168> ctx) {
		// Prints a global value. The type word is parsed first, and strings print without quotes.
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		VariableStorage.TypeKey t = parseType(StringArgumentType.getString(ctx, "type"));
		String n = StringArgumentType.getString(ctx, "name");
		// Null is the only not-found signal here. Any stored object is printed through string
		// concatenation.
		Object val = s.get(t, n);
		if (val == null) {
			ctx.getSource().method_9213(class_2561.method_43470("No such variable."));
			return 0;
		}
		ctx.getSource().method_9226(() -> class_2561.method_43470(cap(t.name().toLowerCase()) + " \"" + n + "\" = " + val), false);
		return 1;
	}

	/**
	 * Global float edits hand the arithmetic to VariableStorage. A false from any operation is
	 * read as a missing float.
	 */
	private static int gEditF(CommandContext<class_2168> ctx, String op) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String n = StringArgumentType.getString(ctx, "name");
		double v = DoubleArgumentType.getDouble(ctx, "value");
		// The zero-divisor check runs before the name is looked up, so divide 0 on a missing name
		// still reports the divisor error.
		if ("divide".equals(op) && v == 0.0) {
			ctx.getSource().method_9213(class_2561.method_43470("Cannot divide by zero."));
			return 0;
		}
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
		// The value is fetched again for the reply, so the reply shows what the store now holds.
		Object now = s.get(VariableStorage.TypeKey.FLOAT, n);
		ctx.getSource().method_9226(() -> class_2561.method_43470("Float \"" + n + "\": " + op + " " + v + " -> now " + now), false);
		return 1;
	}

	/**
	 * Global int edits. A divisor of 0 is replaced by 1 before divInt, so 12 divide 0 stays 12
	 * while the reply still echoes 0 as the operand.
	 */
	private static int gEditI(CommandContext<class_2168> ctx, String op) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String n = StringArgumentType.getString(ctx, "name");
		int v = IntegerArgumentType.getInteger(ctx, "value");
		boolean ok = switch (op) {
			case "set" -> s.setInt(n, v);
			case "add" -> s.addInt(n, v);
			case "subtract" -> s.subInt(n, v);
			case "multiply" -> s.mulInt(n, v);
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

	/**
	 * Toggles a global bool through toggleBool. False from the store means no such bool, and the
	 * new value is read back for the reply.
	 */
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

	/**
	 * Sets a global bool. setBool's false means the name is missing, so set never creates one.
	 */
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

	/**
	 * Sets an existing global string to the resolved value, then reads it back so the reply shows
	 * both the written and the stored text.
	 */
	private static int gSetS(CommandContext<class_2168> ctx) {
		VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
		String n = StringArgumentType.getString(ctx, "name");
		String v = StringArgumentType.getString(ctx, "value");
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
		String tree = StringArgumentType.getString(ctx, "tree");
		String rem = b.getRemaining(); // partial input for this node
		// split into parent & partial last segment
		int lastDot = rem.lastIndexOf('.');
		String parent = lastDot < 0 ? "" : rem.substring(0, lastDot);
		String partial = lastDot < 0 ? rem : rem.substring(lastDot + 1);
		for (String k : s.treeKeys(tree, parent)) {
			if (k.startsWith(partial)) b.suggest((parent.isEmpty() ? "" : parent + ".") + k);
		}
		return CompletableFuture.completedFuture(b.build());
	};

	// ---------------- entity [add|remove|get|edit] ----------------

	private static LiteralArgumentBuilder<class_2168> buildEntityBranch() {
		// Builds the entity branch. add and remove take no target, while get and edit take a
		// target parsed by class_2186.method_9309 and act on that entity's value, keyed by its
		// UUID. add takes no value argument. edit offers set and arithmetic for floats and ints,
		// toggle and set for bools, and only set for strings.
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
		// Item edit splits into entity and block targets. The two resolve the stack differently
		// but share the name suggestors and operation literals.
		return class_2170.method_9247("edit")
				// edit entity <target> <slot> ...
				.then(buildItemEditEntityBranch())
				// edit block <pos> <slot> ...
				.then(buildItemEditBlockBranch());
	}

	private static LiteralArgumentBuilder<class_2168> buildItemEditEntityBranch() {
		// Slot words are suggested by ITEM_SLOT_SUGGESTIONS, but any word is accepted here and
		// checked later by resolveSelectedItem.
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
		// The position comes from class_2262.method_9698, and the slot word is checked later by
		// resolveBlockInvSlot.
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
		// Parses the part after prefix as an int and checks it against [min, max]. Messages show
		// the prefix without its last character, so "hotbar.12" with range 0 to 8 reports "Index
		// out of range for hotbar: 12 (expected 0-8)". Both failures throw a command syntax
		// exception, which ends the command.
		String raw = full.substring(prefix.length());
		int idx;
		// "hotbar.x" and "hotbar." both fail here: parseInt rejects "x" and the empty string
		// alike.
		try { idx = Integer.parseInt(raw); } catch (NumberFormatException e) { throw new SimpleCommandExceptionType(class_2561.method_43470("Invalid index for " + prefix.substring(0,prefix.length()-1) + ": " + raw)).create(); }
		if (idx < min || idx > max) throw new SimpleCommandExceptionType(class_2561.method_43470("Index out of range for " + prefix.substring(0,prefix.length()-1) + ": " + idx + " (expected " + min + "-" + max + ")")).create();
		return idx;
	}

    /**
     * Suggests entity variable names of the type typed earlier, from
     * EntityVariableStorage.varNames. The list does not depend on any target.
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
     * Fixed-type version for the edit branch, where the type is a literal. A type outside the four
     * cases simply adds nothing.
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
     * Reads an item variable from the stack in a block inventory slot. resolveBlockInvSlot throws
     * before any name check when the block, slot or stack is unusable.
     */
    private static int iGetOnBlock(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        InvSlot sl = resolveBlockInvSlot(ctx);
        var t = parseType(StringArgumentType.getString(ctx, "type"));
        String n = StringArgumentType.getString(ctx, "name");
        // The name must be registered for this type, and iNameDefined reports a hint and returns
        // false when it is not.
        if (!iNameDefined(ctx.getSource(), t, n)) return 0;

        // A registered name that this stack does not carry gives null and the "is not set on this
        // item" message.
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

    /**
     * Edits a float on a block-held stack, with the slot resolved first and the name then required
     * to be registered.
     */
    private static int iEditF_BlockSelected(CommandContext<class_2168> ctx, String op) throws CommandSyntaxException {
        InvSlot sl = resolveBlockInvSlot(ctx);
        String n = StringArgumentType.getString(ctx, "name");
        if (!iNameDefined(ctx.getSource(), VariableStorage.TypeKey.FLOAT, n)) return 0;

        double v = DoubleArgumentType.getDouble(ctx, "value");
        Object curObj = ItemVariableUtils.get(sl.stack, VariableStorage.TypeKey.FLOAT, n);
        // A missing value counts as 0.0, so add 2.5 on a fresh item stores 2.5 and multiply stores
        // 0.0.
        double cur = curObj instanceof Number num ? num.doubleValue() : 0.0;

        // The zero-divisor check comes after the read but before any write.
        if ("divide".equals(op) && v == 0.0) {
            ctx.getSource().method_9213(class_2561.method_43470("Cannot divide by zero."));
            return 0;
        }

        double now = switch (op) {
            case "set" -> v;
            case "add" -> cur + v;
            case "subtract" -> cur - v;
            case "multiply" -> cur * v;
            case "divide" -> cur / v;
            default -> cur;
        };

        // When setFloat returns false, add writes the value instead. That is how an operation on a
        // stack without the variable still stores a result.
        if (!ItemVariableUtils.setFloat(sl.stack, n, now)) {
            ItemVariableUtils.add(sl.stack, VariableStorage.TypeKey.FLOAT, n, now);
        }
        // method_5431 runs on the owning inventory after the write, on either path.
        sl.inv.method_5431();

        var pos = class_2262.method_48299(ctx, "pos");
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "Float \"" + n + "\" (item@block " + pos.method_23854() + " slot " + sl.index + "): " + op + " " + v + " -> now " + now), false);
        return 1;
    }

    /**
     * Int version of iEditF_BlockSelected.
     */
    private static int iEditI_BlockSelected(CommandContext<class_2168> ctx, String op) throws CommandSyntaxException {
        InvSlot sl = resolveBlockInvSlot(ctx);
        String n = StringArgumentType.getString(ctx, "name");
        if (!iNameDefined(ctx.getSource(), VariableStorage.TypeKey.INT, n)) return 0;

        int v = IntegerArgumentType.getInteger(ctx, "value");
        Object curObj = ItemVariableUtils.get(sl.stack, VariableStorage.TypeKey.INT, n);
        // A missing int reads as 0, so subtract 3 on a fresh item stores -3.
        int cur = curObj instanceof Number num ? num.intValue() : 0;

        int now = switch (op) {
            case "set" -> v;
            case "add" -> cur + v;
            case "subtract" -> cur - v;
            case "multiply" -> cur * v;
            // A divisor of 0 keeps the current value, and 7 divide 2 stores 3.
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
     * A missing or non-bool value reads as false, so the first toggle on a fresh item stores true.
     */
    private static int iToggleB_BlockSelected(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        InvSlot sl = resolveBlockInvSlot(ctx);
        String n = StringArgumentType.getString(ctx, "name");
        if (!iNameDefined(ctx.getSource(), VariableStorage.TypeKey.BOOL, n)) return 0;

        Object curObj = ItemVariableUtils.get(sl.stack, VariableStorage.TypeKey.BOOL, n);
        // The pattern variable b binds only a Boolean, and any other object falls back to false.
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

    /**
     * Sets a bool on a block-held stack, using add when setBool returns false, then calls
     * method_5431 on the inventory.
     */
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

    /**
     * Sets a string on a block-held stack.
     */
    private static int iSetS_BlockSelected(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        InvSlot sl = resolveBlockInvSlot(ctx);
        String n = StringArgumentType.getString(ctx, "name");
        if (!iNameDefined(ctx.getSource(), VariableStorage.TypeKey.STRING, n)) return 0;

        String v = StringArgumentType.getString(ctx, "value");
        // The value is stored as typed, with no resolveOnWrite pass, unlike global and tree
        // strings.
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
        // Chooses which prefixes to list from what has been typed. Text starting with "inventory."
        // lists only inventory.N, text starting with "slot." lists only slot.N, and anything else
        // lists both.
        String rem = b.getRemaining().toLowerCase(Locale.ROOT);
        boolean wantsInventory = rem.startsWith("inventory.");
        boolean wantsSlot = rem.startsWith("slot.");

        String[] prefixes = (wantsInventory && !wantsSlot)
                ? new String[]{"inventory."}
                : (wantsSlot && !wantsInventory)
                    ? new String[]{"slot."}
                    : new String[]{"slot.", "inventory."};

        final class_2338 pos;
        try {
            // The position may not be parseable yet while the user is typing. In that case 54
            // indices per prefix are offered.
            pos = class_2262.method_48299(ctx, "pos");
        } catch (Exception e) {
            for (String pfx : prefixes) for (int i = 0; i < 54; i++) b.suggest(pfx + i);
            return CompletableFuture.completedFuture(b.build());
        }

        class_3218 world = ctx.getSource().method_9225();
        class_1263 inv = getInventoryAt(world, pos);
        int size = (inv != null) ? inv.method_5439() : -1;
        // A missing inventory or a non-positive size also falls back to 54. Otherwise indices run
        // from 0 to size - 1, so a 27-slot block offers slot.0 to slot.26.
        if (size <= 0) size = 54;

        for (String pfx : prefixes) {
            for (int i = 0; i < size; i++) b.suggest(pfx + i);
        }
        return CompletableFuture.completedFuture(b.build());
    };

    /**
     * Returns the block entity itself when it is a class_1263. Otherwise, for a class_2281 block,
     * it returns the result of class_2281.method_17458, and null in every other case. Callers read
     * null as no inventory.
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
     * Accepts slot.N, inventory.N or a bare N. The first matching prefix is parsed with the range
     * 0 to Integer.MAX_VALUE, so "slot.-1" fails as out of range, while a bare "-1" parses and is
     * refused later by resolveBlockInvSlot. Anything else raises the unsupported-format error.
     */
    private static int parseIndexedSlotAnyPrefix(String full, String... validPrefixes) throws CommandSyntaxException {
        for (String prefix : validPrefixes) {
            if (full.startsWith(prefix)) {
                return parseIndexedSlot(full, prefix, 0, Integer.MAX_VALUE);
            }
        }
        // A bare number is returned without a range check here. resolveBlockInvSlot applies the
        // bounds.
        try {
            return Integer.parseInt(full);
        } catch (NumberFormatException ignored) {
            throw new SimpleCommandExceptionType(
                    class_2561.method_43470("Unsupported slot format: " + full + " (use slot.<index>)")
            ).create();
        }
    }

    /**
     * Bundles the inventory, index and stack, so a handler can write to the stack and then call
     * method_5431 on the same inventory.
     */
    private static final class InvSlot {
        final class_1263 inv;
        final int index;
        final class_1799 stack;
        InvSlot(class_1263 inv, int index, class_1799 stack) { this.inv = inv; this.index = index; this.stack = stack; }
    }

    /**
     * Resolves pos and slot to a non-empty stack. It throws command syntax exceptions for a block
     * without an inventory, an index outside [0, size), or an empty slot.
     */
    private static InvSlot resolveBlockInvSlot(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3218 world = ctx.getSource().method_9225();
        var pos = class_2262.method_48299(ctx, "pos");
        class_1263 inv = getInventoryAt(world, pos);
        if (inv == null) {
            throw new SimpleCommandExceptionType(class_2561.method_43470("Block at " + pos.method_23854() + " has no inventory.")).create();
        }

        String slotStr = StringArgumentType.getString(ctx, "slot");
        // Both prefixes map to the same index, so slot.3 and inventory.3 name one slot.
        int idx = parseIndexedSlotAnyPrefix(slotStr, "slot.", "inventory.");
        // For a 27-slot inventory, "inventory.27" fails with "expected 0..26".
        if (idx < 0 || idx >= inv.method_5439()) {
            throw new SimpleCommandExceptionType(
                    class_2561.method_43470("Slot out of range for block at " + pos.method_23854() + ": " + idx + " (expected 0.." + (inv.method_5439() - 1) + ")")
            ).create();
        }

        class_1799 stack = inv.method_5438(idx);
        // An empty stack (method_7960) throws, so the edit handlers never write to an empty slot.
        if (stack.method_7960()) {
            throw new SimpleCommandExceptionType(
                    class_2561.method_43470("No item in " + slotStr + " at " + pos.method_23854() + ".")
            ).create();
        }
        return new InvSlot(inv, idx, stack);
    }

    /**
     * Returns the target's name text for replies. It parses the target argument again on each
     * call.
     */
    private static String entityName(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        return class_2186.method_9313(ctx, "target").method_5477().getString();
    }

    /**
     * Creates an entity float name with 0.0 through EntityVariableStorage.add. add's false is
     * reported as an existing variable, and the reply shows no value.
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
    /**
     * Int version of eAddF, created with 0.
     */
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
    /**
     * Bool version of eAddF, created with false.
     */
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
    /**
     * String version of eAddF, created with "".
     */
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
    /**
     * Removes an entity variable by type word and name.
     */
    private static int eRemoveVar(CommandContext<class_2168> ctx) {
        var s = EntityVariableStorage.get(ctx.getSource().method_9211());
        // The type word is upper-cased and passed to TypeKey.valueOf, which throws
        // IllegalArgumentException for a word that names no constant.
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
     * Reads the value stored for the target's UUID. A null result gives one message that covers
     * both meanings it can have.
     */
    private static int eGetForEntity(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        var s = EntityVariableStorage.get(ctx.getSource().method_9211());
        var t = EntityVariableStorage.TypeKey.valueOf(StringArgumentType.getString(ctx, "type").toUpperCase(Locale.ROOT));
        String n = StringArgumentType.getString(ctx, "name");
        // entityId parses the target argument, and a selector that resolves to no entity throws a
        // command syntax exception here.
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
     * Float edit for one entity, with the arithmetic handed to EntityVariableStorage. A zero
     * divisor is refused first, the value is read back for the reply, and entityName parses the
     * target again.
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
        // The reread shows the stored result after the storage's own arithmetic.
        Object now = s.get(id, EntityVariableStorage.TypeKey.FLOAT, n);
        String en = entityName(ctx);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Float \"" + n + "\" (entity:" + en + "): " + op + " " + v + " -> now " + now), false);
        return 1;
    }

    /**
     * Int edit for one entity. A false from the storage operation is reported as a missing int.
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

    /**
     * Toggles an entity bool. toggleBool's false means no such bool, and the new value is read
     * back for the reply.
     */
    private static int eToggleB(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        var s = EntityVariableStorage.get(ctx.getSource().method_9211());
        UUID id = entityId(ctx);
        String n = StringArgumentType.getString(ctx, "name");
        if (!s.toggleBool(id, n)) {
            ctx.getSource().method_9213(class_2561.method_43470("No such bool variable."));
            return 0;
        }
        Object now = s.get(id, EntityVariableStorage.TypeKey.BOOL, n);
        String en = entityName(ctx);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Bool \"" + n + "\" (entity:" + en + "): toggle -> now " + now), false);
        return 1;
    }

    /**
     * Brigadier command handlers for entity and item variables. Each handler returns 1 on success and
     * 0 after reporting an error to the source.
     */
    // ---- ENTITIES ----
    private static int eSetB(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        // Sets an entity bool through the statically imported getString and getBool, which are the
        // same accessors the qualified calls use elsewhere.
        EntityVariableStorage s = EntityVariableStorage.get(ctx.getSource().method_9211());
        UUID id = entityId(ctx);
        String n = getString(ctx, "name");
        boolean v = getBool(ctx, "value");
        if (!s.setBool(id, n, v)) { ctx.getSource().method_9213(class_2561.method_43470("No such bool variable.")); return 0; }
        Object now = s.get(id, EntityVariableStorage.TypeKey.BOOL, n);
        String en = entityName(ctx);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Bool \"" + n + "\" (entity:" + en + "): set " + v + " -> now " + now), false);
        return 1;
    }
    /**
     * Sets an entity string. The value is stored as typed, with no resolveOnWrite pass.
     */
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
        // Builds the item branch. add and remove only register or unregister names in
        // VariableStorage. get and edit act on a stack chosen by an entity slot or a block slot,
        // and iNameDefined refuses names that were never added. Names under get come from
        // ITEM_NAME_SUGGESTOR_BY_TYPE, which reads the type typed just before.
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

    /**
     * Registers the name for type t. registerItemName's false means the name is already
     * registered. No item stack is touched.
     */
    private static int iDefine(CommandContext<class_2168> ctx, VariableStorage.TypeKey t) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String n = getString(ctx, "name");
        if (!s.registerItemName(t, n)) { ctx.getSource().method_9213(class_2561.method_43470("Item variable already exists.")); return 0; }
        ctx.getSource().method_9226(() -> class_2561.method_43470(cap(t.name().toLowerCase()) + " \"" + n + "\" (item var): created"), false);
        return 1;
    }

    /**
     * Unregisters an item variable name. This handler does not touch stacks that already carry the
     * value.
     */
    private static int iUndefine(CommandContext<class_2168> ctx) {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        VariableStorage.TypeKey t = parseType(getString(ctx, "type"));
        String n = getString(ctx, "name");
        if (!s.unregisterItemName(t, n)) { ctx.getSource().method_9213(class_2561.method_43470("No such item variable.")); return 0; }
        ctx.getSource().method_9226(() -> class_2561.method_43470(cap(t.name().toLowerCase()) + " \"" + n + "\" (item var): removed"), false);
        return 1;
    }

    /**
     * Offers 69 fixed slot words: two weapon slots, four armor parts, hotbar.0 to 8, inventory.0
     * to 26 and enderchest.0 to 26. These are the same ranges resolveSelectedItem accepts, and
     * nothing depends on the target or on the typed text.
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
     * Suggests registered item names for the type typed just before. An absent type gives no
     * suggestions, and an unknown one adds nothing.
     */
    private static final SuggestionProvider<class_2168> ITEM_NAME_SUGGESTOR_BY_TYPE = (ctx, b) -> {
        VariableStorage s = VariableStorage.get(ctx.getSource().method_9211());
        String t;
        try {
            t = getString(ctx, "type").toLowerCase(java.util.Locale.ROOT);
        } catch (Exception ignore) {
            return CompletableFuture.completedFuture(b.build());
        }
        switch (t) {
            case "float" -> s.itemNames(VariableStorage.TypeKey.FLOAT).forEach(b::suggest);
            case "int" -> s.itemNames(VariableStorage.TypeKey.INT).forEach(b::suggest);
            case "bool" -> s.itemNames(VariableStorage.TypeKey.BOOL).forEach(b::suggest);
            case "string" -> s.itemNames(VariableStorage.TypeKey.STRING).forEach(b::suggest);
        }
        return CompletableFuture.completedFuture(b.build());
    };

    /**
     * Fixed-type item name suggestions for the edit branches, where the type is a literal.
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
     * Maps a slot word to a stack held by the target.
     */
    private static class_1799 resolveSelectedItem(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_1297 e = class_2186.method_9313(ctx, "target");
        // Only class_3222 targets are accepted. Any other entity ends the command with this
        // message.
        if (!(e instanceof class_3222 p)) throw new SimpleCommandExceptionType(class_2561.method_43470("Only player entities are supported for item selection.")).create();
        String slot = StringArgumentType.getString(ctx, "slot");
        // Only the two weapon words are matched here. A null result sends every other word to the
        // prefix chain below.
        class_1799 stack = switch (slot) {
            case "weapon.mainhand" -> p.method_6047();
            case "weapon.offhand" -> p.method_6079();
            default -> null;
        };
        // armor.* maps each part to its class_1304 field through method_6118. hotbar.N reads index
        // N of method_31548. inventory.N reads index 9 + N, so inventory.26 reads index 35.
        // enderchest.N reads method_7274.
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
                // parseIndexedSlot enforces 0 to 8, so hotbar.9 throws rather than reaching the
                // main inventory.
                int i = parseIndexedSlot(slot, "hotbar.", 0, 8);
                stack = p.method_31548().method_5438(i);
            } else if (slot.startsWith("inventory.")) {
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
        // An empty stack (method_7960) ends the command, so handlers only ever see an occupied
        // slot.
        if (stack.method_7960()) throw new SimpleCommandExceptionType(class_2561.method_43470("No item in " + slot + ".")).create();
        return stack;
    }

    /**
     * Returns whether n is registered for type t in VariableStorage. When it is not, it reports a
     * hint with the matching add command, so the caller only has to return 0.
     */
    private static boolean iNameDefined(class_2168 src, VariableStorage.TypeKey t, String n) {
        VariableStorage s = VariableStorage.get(src.method_9211());
        boolean ok = s.itemNames(t).contains(n);
        if (!ok) src.method_9213(class_2561.method_43470("No such item variable \"" + n + "\" of type " + t.name().toLowerCase(java.util.Locale.ROOT) + " is defined. Create it first with /variable item add " + t.name().toLowerCase(java.util.Locale.ROOT) + " " + n));
        return ok;
    }

    /**
     * Reads an item variable from the selected stack once the slot resolves and the name is
     * registered.
     */
    private static int iGetOnSelected(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_1799 s = resolveSelectedItem(ctx);
        VariableStorage.TypeKey t = parseType(getString(ctx, "type"));
        String n = getString(ctx, "name");
        if (!iNameDefined(ctx.getSource(), t, n)) return 0;
        Object v = net.zenrolor.utility.data.ItemVariableUtils.get(s, t, n);
        if (v == null) {
            ctx.getSource().method_9213(class_2561.method_43470(cap(t.name().toLowerCase()) + " \"" + n + "\" (item@" + getString(ctx, "slot") + ") is not set on this item."));
            return 0;
        }
        // getString(ctx, "slot") is called again inside the feedback lambda, which captures the
        // context.
        ctx.getSource().method_9226(() -> class_2561.method_43470(cap(t.name().toLowerCase()) + " \"" + n + "\" (item@" + getString(ctx, "slot") + ") = " + v), false);
        return 1;
    }

    /**
     * Float edit on the selected stack.
     */
    private static int iEditF_Selected(CommandContext<class_2168> ctx, String op) throws CommandSyntaxException {
        class_1799 s = resolveSelectedItem(ctx);
        String n = getString(ctx, "name");
        if (!iNameDefined(ctx.getSource(), VariableStorage.TypeKey.FLOAT, n)) return 0;
        double v = getDouble(ctx, "value");
        Object curV = net.zenrolor.utility.data.ItemVariableUtils.get(s, VariableStorage.TypeKey.FLOAT, n);
        // A missing value counts as 0.0, and zero divisors are refused after this read.
        double cur = curV instanceof Number num ? num.doubleValue() : 0.0;
        if (("divide").equals(op) && v == 0.0) { ctx.getSource().method_9213(class_2561.method_43470("Cannot divide by zero.")); return 0; }
        double now = switch (op) {
            case "set" -> v;
            case "add" -> cur + v;
            case "subtract" -> cur - v;
            case "multiply" -> cur * v;
            case "divide" -> cur / v;
            default -> cur;
        };
        // When setFloat returns false, add writes the value instead.
        if (!net.zenrolor.utility.data.ItemVariableUtils.setFloat(s, n, now)) net.zenrolor.utility.data.ItemVariableUtils.add(s, VariableStorage.TypeKey.FLOAT, n, now);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Float \"" + n + "\" (item@" + getString(ctx, "slot") + "): " + op + " " + v + " -> now " + now), false);
        return 1;
    }

    /**
     * Int edit on the selected stack.
     */
    private static int iEditI_Selected(CommandContext<class_2168> ctx, String op) throws CommandSyntaxException {
        class_1799 s = resolveSelectedItem(ctx);
        String n = getString(ctx, "name");
        if (!iNameDefined(ctx.getSource(), VariableStorage.TypeKey.INT, n)) return 0;
        int v = getInteger(ctx, "value");
        Object curV = net.zenrolor.utility.data.ItemVariableUtils.get(s, VariableStorage.TypeKey.INT, n);
        // A missing int reads as 0, so multiply on a fresh item stores 0 and add 5 stores 5.
        int cur = curV instanceof Number num ? num.intValue() : 0;
        int now = switch (op) {
            case "set" -> v;
            case "add" -> cur + v;
            case "subtract" -> cur - v;
            case "multiply" -> cur * v;
            case "divide" -> v == 0 ? cur : cur / v;
            default -> cur;
        };
        if (!net.zenrolor.utility.data.ItemVariableUtils.setInt(s, n, now)) net.zenrolor.utility.data.ItemVariableUtils.add(s, VariableStorage.TypeKey.INT, n, now);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Int \"" + n + "\" (item@" + getString(ctx, "slot") + "): " + op + " " + v + " -> now " + now), false);
        return 1;
    }

    /**
     * Toggles a bool on the selected stack.
     */
    private static int iToggleB_Selected(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_1799 s = resolveSelectedItem(ctx);
        String n = getString(ctx, "name");
        if (!iNameDefined(ctx.getSource(), VariableStorage.TypeKey.BOOL, n)) return 0;
        Object curV = net.zenrolor.utility.data.ItemVariableUtils.get(s, VariableStorage.TypeKey.BOOL, n);
        // A missing value reads as false, so the first toggle stores true.
        boolean cur = curV instanceof Boolean b ? b : false;
        boolean now = !cur;
        if (!net.zenrolor.utility.data.ItemVariableUtils.setBool(s, n, now)) net.zenrolor.utility.data.ItemVariableUtils.add(s, VariableStorage.TypeKey.BOOL, n, now);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Bool \"" + n + "\" (item@" + getString(ctx, "slot") + "): toggle -> now " + now), false);
        return 1;
    }

    /**
     * Sets a bool on the selected stack, using add when setBool returns false.
     */
    private static int iSetB_Selected(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_1799 s = resolveSelectedItem(ctx);
        String n = getString(ctx, "name");
        if (!iNameDefined(ctx.getSource(), VariableStorage.TypeKey.BOOL, n)) return 0;
        boolean v = getBool(ctx, "value");
        if (!net.zenrolor.utility.data.ItemVariableUtils.setBool(s, n, v)) net.zenrolor.utility.data.ItemVariableUtils.add(s, VariableStorage.TypeKey.BOOL, n, v);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Bool \"" + n + "\" (item@" + getString(ctx, "slot") + "): set " + v + " -> now " + v), false);
        return 1;
    }

    /**
     * Sets a string on the selected stack. The value is stored as typed, with no resolveOnWrite
     * pass.
     */
    private static int iSetS_Selected(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_1799 s = resolveSelectedItem(ctx);
        String n = getString(ctx, "name");
        if (!iNameDefined(ctx.getSource(), VariableStorage.TypeKey.STRING, n)) return 0;
        String v = getString(ctx, "value");
        if (!net.zenrolor.utility.data.ItemVariableUtils.setString(s, n, v)) net.zenrolor.utility.data.ItemVariableUtils.add(s, VariableStorage.TypeKey.STRING, n, v);
        ctx.getSource().method_9226(() -> class_2561.method_43470("String \"" + n + "\" (item@" + getString(ctx, "slot") + "): set \"" + v + "\""), false);
        return 1;
    }
}
