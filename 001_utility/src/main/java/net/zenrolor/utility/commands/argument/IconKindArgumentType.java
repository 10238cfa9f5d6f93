/*
 * Accepts one unquoted word naming an icon kind from the fixed list 16x, 32x or macos, compared
 * without regard to case, and yields it lowercased as a String that getIconKind reads back from
 * the context.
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

public class IconKindArgumentType implements ArgumentType<String> {
    private static final List<String> ICON_KINDS = Arrays.asList("16x", "32x", "macos");

    public static IconKindArgumentType iconKind() {
        return new IconKindArgumentType();
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        String value = reader.readUnquotedString();
        // The check and the returned value both lowercase with Locale.ROOT, so MacOS is accepted
        // and stored as macos; an empty word fails.
        if (!ICON_KINDS.contains(value.toLowerCase(Locale.ROOT))) {
            throw new SimpleCommandExceptionType(() -> "Invalid icon kind: " + value).createWithContext(reader);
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
