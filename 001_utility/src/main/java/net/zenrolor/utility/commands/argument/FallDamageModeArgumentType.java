/*
 * Parses one unquoted word into a FallDamageMode, with a per-instance flag deciding whether RESET
 * is accepted. The same flag picks the example list that feeds both tab suggestions and
 * getExamples, so suggestions offer reset only where parse accepts it. getFallDamageMode reads the
 * parsed value back from the command context.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2172;

public class FallDamageModeArgumentType implements ArgumentType<FallDamageMode> {
    /**
     * When false, the word reset is an error instead of RESET and is left out of suggestions and
     * examples.
     */
    private final boolean allowReset;
    private static final Collection<String> BASE_EXAMPLES = Arrays.asList("true", "false", "gamerule");
    private static final Collection<String> ALL_EXAMPLES = Arrays.asList("true", "false", "gamerule", "reset");

    public FallDamageModeArgumentType(boolean allowReset) {
        this.allowReset = allowReset;
    }

    public static FallDamageModeArgumentType fallDamageMode(boolean allowReset) {
        return new FallDamageModeArgumentType(allowReset);
    }

    public static FallDamageMode getFallDamageMode(CommandContext<?> context, String name) {
        return context.getArgument(name, FallDamageMode.class);
    }

    @Override
    public FallDamageMode parse(StringReader reader) throws CommandSyntaxException {
        // Lowercasing with Locale.ROOT makes matching case-insensitive, so TRUE or Gamerule also
        // match.
        String input = reader.readUnquotedString().toLowerCase(Locale.ROOT);
        FallDamageMode mode;
        switch (input) {
            case "true" -> mode = FallDamageMode.TRUE;
            case "false" -> mode = FallDamageMode.FALSE;
            case "gamerule" -> mode = FallDamageMode.GAMERULE;
            case "reset" -> {
                if (allowReset) {
                    mode = FallDamageMode.RESET;
                } else {
                    throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.literalIncorrect().createWithContext(reader, "reset not allowed here");
                }
            }
            // Any other word fails here, including an empty one when no unquoted characters
            // follow; the message lists reset only when it is allowed.
            default -> throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.literalIncorrect().createWithContext(reader,
                    "Expected true, false, or gamerule" + (allowReset ? ", or reset" : ""));
        }
        return mode;
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        return class_2172.method_9265(allowReset ? ALL_EXAMPLES : BASE_EXAMPLES, builder);
    }

    @Override
    public Collection<String> getExamples() {
        return allowReset ? ALL_EXAMPLES : BASE_EXAMPLES;
    }
}
