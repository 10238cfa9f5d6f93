/*
 * Reads a duration argument as one unquoted word. The word infinite, in any letter case, gives -1,
 * and any other word goes to class_2245.method_9489().method_9490.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2245;

public class TimeOrInfiniteArgumentType implements ArgumentType<Integer> {
    private static final List<String> EXAMPLES = List.of("s", "t", "d", "infinite");

    public static TimeOrInfiniteArgumentType timeOrInfinite() {
        return new TimeOrInfiniteArgumentType();
    }

    public Integer parse(StringReader reader) throws CommandSyntaxException {
        // The whole word, number and suffix together as in "10s", is consumed first, so errors
        // from the inner parse report positions within that word.
        String string = reader.readUnquotedString();

        if (string.equalsIgnoreCase("infinite")) {
            return -1;
        } else {
            return class_2245.method_9489().method_9490(new StringReader(string));
        }
    }

    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // Offers the same four strings without looking at what has been typed.
        return builder.suggest("infinite").suggest("s").suggest("t").suggest("d").buildFuture();
    }

    public Collection<String> getExamples() {
        return EXAMPLES;
    }
}
