/*
 * Parses a UV rectangle either from a preset name or from four floats x, y, width and height, each
 * followed by one separator character, and completes only preset names; getUv reads the parsed
 * value back by argument name.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2168;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.zenrolor.utility.data.Uv;

public class UvArgumentType implements ArgumentType<Uv> {

    private static final Collection<String> EXAMPLES = Arrays.asList("0 0 1 1", "FULL", "0.5 0.5 0.5 0.5", "0 0.5 0.75 0.5");
    public static final SimpleCommandExceptionType INVALID_EXCEPTION = new SimpleCommandExceptionType(class_2561.method_43471("argument.uv.invalid"));
    public static final SimpleCommandExceptionType INCOMPLETE_EXCEPTION = new SimpleCommandExceptionType(class_2561.method_43471("argument.uv.incomplete"));

    /**
     * Matched case-sensitively against the first word, so FULL is a preset while full goes on to
     * number parsing and fails.
     */
    private static final Map<String, Uv> PRESETS = new HashMap<>() {{
        put("FULL", Uv.FULL);
    }};

    public static UvArgumentType uv() {

        return new UvArgumentType();
    }

    public static Uv getUv(CommandContext<class_2168> context, String name) {

        return context.getArgument(name, Uv.class);
    }

    @Override
    public Uv parse(StringReader reader) throws CommandSyntaxException {

        int start = reader.getCursor();
        // Reading the first token as an unquoted word lets a preset name and a number share one
        // path.
        String word = reader.readUnquotedString();

        if (PRESETS.containsKey(word)) {
            return PRESETS.get(word);
        }

        try {
            // A word that is neither a preset nor a number throws NumberFormatException, caught
            // below.
            float x = Float.parseFloat(word);

            // Each value needs one more character after it, which skip consumes. Example: 0 0.5
            // reads x 0 and y 0.5, then fails as incomplete.
            if (!reader.canRead()) {
                throw INCOMPLETE_EXCEPTION.createWithContext(reader);
            }
            reader.skip();

            // readFloat reports its own CommandSyntaxException, which the catch below does not
            // intercept.
            float y = reader.readFloat();

            if (!reader.canRead()) {
                throw INCOMPLETE_EXCEPTION.createWithContext(reader);
            }
            reader.skip();

            float width = reader.readFloat();

            if (!reader.canRead()) {
                throw INCOMPLETE_EXCEPTION.createWithContext(reader);
            }
            reader.skip();

            float height = reader.readFloat();

            // Example: 0 0.5 0.75 0.5 gives x 0, y 0.5, width 0.75 and height 0.5.
            return new Uv(x, y, width, height);
        } catch (NumberFormatException exception) {
            // The cursor goes back to the word's start so the error points at the bad value.
            reader.setCursor(start);
            throw INVALID_EXCEPTION.createWithContext(reader);
        }
    }

    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {

        return class_2172.method_9265(PRESETS.keySet(), builder);
    }

    public Collection<String> getExamples() {

        return EXAMPLES;
    }
}
