/*
 * Command argument for MarginType, built on class_7485 from MarginType.CODEC and
 * MarginType::values; the private constructor leaves marginType() as the only way to get an
 * instance, and getMargin reads the parsed value back from a context by argument name.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
import net.minecraft.class_7485;
import net.zenrolor.utility.data.MarginType;

public class MarginTypeArgumentType extends class_7485<MarginType> {
    private MarginTypeArgumentType() {
        super(MarginType.CODEC, MarginType::values);
    }

    public static class_7485<MarginType> marginType() {
        return new MarginTypeArgumentType();
    }
    public static MarginType getMargin(CommandContext<class_2168> context, String id) {
        return context.getArgument(id, MarginType.class);
    }

    @Override
    public MarginType parse(StringReader reader) throws CommandSyntaxException {
        return super.method_44091(reader);
    }
}
