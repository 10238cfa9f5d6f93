/*
 * Accepts one unquoted word that must be 16x, 32x, macos or all, ignoring case, and yields it
 * lowercased as a String that getIconKind reads back from the context.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class IconKindOrAllArgumentType implements ArgumentType<String> {
    /**
     * Serves both as the set of accepted words and as the examples, so a change here changes both.
     */
    private static final List<String> ICON_KINDS = Arrays.asList("16x", "32x", "macos", "all");

    public static IconKindOrAllArgumentType iconKindOrAll() {
        return new IconKindOrAllArgumentType();
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        String value = reader.readUnquotedString();
        if (!ICON_KINDS.contains(value.toLowerCase(Locale.ROOT))) {
            // The message quotes the word as typed, before lowercasing, e.g. Invalid icon kind or
            // 'all': ALL2.
            throw new SimpleCommandExceptionType(() -> "Invalid icon kind or 'all': " + value).createWithContext(reader);
        }
        return value.toLowerCase(Locale.ROOT);
    }

    @Override
    public Collection<String> getExamples() {
        return ICON_KINDS;
    }

    public static String getIconKind(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }
}
