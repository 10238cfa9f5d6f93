/*
 * Parses a resource identifier through class_2960.method_12835 and completes it from a static
 * candidate list that loadAllCandidates replaces as a whole. listSuggestions copies that list,
 * adds the typed text as one more candidate, and writes each match straight into the builder's
 * result list, marked as a texture suggestion through the mixin interface. The list is shared by
 * every instance.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2172;
import net.minecraft.class_2960;
import net.zenrolor.utility.interfaces.SuggestionMixinAccess;
import net.zenrolor.utility.mixin.SuggestionsBuilderAccessor;

public class TexturePathArgumentType implements ArgumentType<class_2960> {

    private static final List<String> CANDIDATES = new ArrayList<>();

    public static TexturePathArgumentType texturePath() {

        return new TexturePathArgumentType();
    }

    @Override
    public class_2960 parse(final StringReader reader) throws CommandSyntaxException {

        return class_2960.method_12835(reader);
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {

        SuggestionsBuilderAccessor builderAccess = (SuggestionsBuilderAccessor) builder;

        String remaining = builder.getRemaining();
        Collection<String> candidates = new ArrayList<>(CANDIDATES);

        if (!remaining.isEmpty()) {
            // Echoing the typed text keeps it offered even when it is not in the loaded list.
            candidates.add(remaining);
        }

        for (String string : candidates) {
            if (class_2172.method_27136(remaining, string) || remaining.equals(string)) {
                // The range runs from the builder's start to the end of the input, so accepting it
                // replaces the whole typed argument.
                Suggestion suggestion = new Suggestion(StringRange.between(builder.getStart(), builder.getInput().length()), string);
                ((SuggestionMixinAccess) suggestion).utility$markAsTexture();
                // Added to the result list directly so the marked object itself is kept.
                builderAccess.getResult().add(suggestion);
            }
        }

        return builder.buildFuture();
    }

    public static void loadAllCandidates(Collection<String> newCandidates) {

        CANDIDATES.clear();
        CANDIDATES.addAll(newCandidates);
    }
}
