package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.zenrolor.utility.data.VariableStorage;

// Registers the "variable" command and builds its argument suggestions.
public final class VariableCommand {

    // ------------- helpers -------------
    private static final SuggestionProvider<class_2168> SUGGEST_TYPES = (ctx, builder) -> {
        builder.suggest("float");
        builder.suggest("int");
        builder.suggest("bool");
        builder.suggest("string");
        return CompletableFuture.completedFuture(builder.build());
    };

    private static String cap(String s) {
        if (s.isEmpty()) return s;
        // Only the first character is uppercased and the rest lowercased, so "hELLO" becomes
        // "Hello"; an empty string is returned unchanged.
        return Character.toUpperCase(s.charAt(0)) + s.substring(1).toLowerCase(Locale.ROOT);
    }

    /**
     * Matching ignores case; any other name throws IllegalArgumentException.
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

    private static RequiredArgumentBuilder<class_2168, String> typeArg() {
        return class_2170.method_9244("type", StringArgumentType.word()).suggests(SUGGEST_TYPES);
    }

    public static void register(CommandDispatcher<class_2168> d) {
        d.register(
                class_2170.method_9247("variable")
                        .then(buildGlobalBranch())
                        .then(buildEntityBranch())
                        .then(buildItemBranch())
        );
    }

    // ----------------- SUGGESTORS -----------------

    private static SuggestionProvider<class_2168> globalNameSuggestor = (ctx, b) -> {
        VariableStorage vs = VariableStorage.get(ctx.getSource().method_9211());
        String type;
        // Before a type has been typed, or when it can't be read, nothing is suggested rather than
        // failing.
        try { type = StringArgumentType.getString(ctx,"type").toLowerCase(Locale.ROOT); }
        catch (Exception e) { return CompletableFuture.completedFuture(b.build()); }
        switch (type) {
            case "float" -> vs.floatsView().keySet().forEach(b::suggest);
            case "int" -> vs.intsView().keySet().forEach(b::suggest);
            case "bool" -> vs.boolsView().keySet().forEach(b::suggest);
            case "string" -> vs.stringsView().keySet().forEach(b::suggest);
            // An unknown type gives no suggestions instead of an error.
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
        // With no dot, parent is "" and the keys come from the tree's top level.
        String partial = (lastDot < 0) ? rem : rem.substring(lastDot + 1);

        for (String key : vs.treeKeys(tree, parent)) {
            // The prefix match is case-sensitive, unlike the type names, which are lowercased.
            if (!key.startsWith(partial)) continue;

            // IMPORTANT: include the whole path so far
            String suggestion = parent.isEmpty() ? key : (parent + "." + key);
            builder.suggest(suggestion);
        }
        return CompletableFuture.completedFuture(builder.build());
    };

    /**
     * The type is fixed when the suggester is built and is matched as given, without lowercasing,
     * so only lowercase names give results.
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
}
