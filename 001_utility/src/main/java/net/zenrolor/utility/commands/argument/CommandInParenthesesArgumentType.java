package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;
import java.util.Collection;

public class CommandInParenthesesArgumentType implements ArgumentType<String> {
    private static final Collection<String> EXAMPLES = Arrays.asList("()", "(say \"hello!\")", "(at shooterPosition: summon pig)", "(as shooter, at hitPosition: tp @s ~ ~.3 ~)");

    /**
     * Gets an instance of {@link CommandInParenthesesArgumentType}.
     *
     * @return an instance of {@link CommandInParenthesesArgumentType}
     */
    public static CommandInParenthesesArgumentType command() {
        return new CommandInParenthesesArgumentType();
    }

    /**
     * Gets a command from a command context.
     * @param context The context for obtaining the command
     * @param name The name of the command allowed by this context
     * @return The text of the command without parentheses
     * @param <S> Command source type
     */
    public static <S> String getCommand(CommandContext<S> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        // Input must start with '('. That bracket counts as the first open one and is not kept in
        // the result.
        reader.expect('(');
        StringBuilder command = new StringBuilder();
        int openedParentheses = 1;
        while (reader.canRead()) {
            if (openedParentheses <= 0) {
                break;
            }
            char c = reader.read();

            // Nested brackets are kept in the text. Only the ')' that brings the depth to zero
            // ends the command. Example: "(say (hi)) x" yields "say (hi)" and leaves " x" unread.
            if (c == '(') {
                openedParentheses++;
            } else if (c == ')') {
                openedParentheses--;
                if (openedParentheses == 0) {
                    break;
                }
            }

            command.append(c);
        }
        // Input that ends before the matching ')' fails, reporting that ')' was expected.
        if (openedParentheses != 0)
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerExpectedSymbol().create(')');
        // Surrounding whitespace is dropped, so "()" and "(  )" both give an empty string.
        return command.toString().trim();
    }

    @Override
    public Collection<String> getExamples() {
        return EXAMPLES;
    }
}
