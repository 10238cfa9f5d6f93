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

/**
 * Accepts the same words as FallDamageModeArgumentType with allowReset true, so reset is always
 * accepted here.
 */
public class FallDamageOrResetArgumentType implements ArgumentType<FallDamageMode> {
    private static final Collection<String> EXAMPLES = Arrays.asList("true", "false", "gamerule", "reset");

    /**
     * Gets an instance of {@link FallDamageOrResetArgumentType}.
     *
     * @return an instance of {@link FallDamageOrResetArgumentType}
     */
    public static FallDamageOrResetArgumentType fallDamageOrReset() {
        return new FallDamageOrResetArgumentType();
    }

    /**
     * Gets an {@link FallDamageMode} from a command context, or throws an {@link IllegalArgumentException} if invalid.
     * @param context The context for obtaining arguments from
     * @param name The name of the argument allowed by this context
     * @return The parsed argument
     */
    public static FallDamageMode getFallDamageMode(CommandContext<?> context, String name) {
        return context.getArgument(name, FallDamageMode.class);
    }

    @Override
    public FallDamageMode parse(StringReader reader) throws CommandSyntaxException {
        // Lowercased with Locale.ROOT so matching does not depend on the default locale. An empty
        // token reaches the default error.
        String input = reader.readUnquotedString().toLowerCase(Locale.ROOT);
        FallDamageMode mode;
        switch (input) {
            case "true" -> mode = FallDamageMode.TRUE;
            case "false" -> mode = FallDamageMode.FALSE;
            case "gamerule" -> mode = FallDamageMode.GAMERULE;
            case "reset" -> mode = FallDamageMode.RESET;
            default -> throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.literalIncorrect().createWithContext(reader, "Expected true, false, gamerule, or reset");
        }
        return mode;
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        return class_2172.method_9265(EXAMPLES, builder);
    }

    @Override
    public Collection<String> getExamples() {
        return EXAMPLES;
    }
}
