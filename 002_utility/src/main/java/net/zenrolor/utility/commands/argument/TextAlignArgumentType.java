/*
 * Brigadier argument type for TextAlign, built on class_7485 from the enum's codec and values;
 * textAlign supplies instances for command declarations, and getTextAlign reads the parsed
 * constant back by name.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
import net.minecraft.class_7485;

public class TextAlignArgumentType extends class_7485<TextAlign> {

    /**
     * Private, so instances come only from textAlign.
     */
    private TextAlignArgumentType() {

        super(TextAlign.CODEC, TextAlign::values);
    }

    public static class_7485<TextAlign> textAlign() {

        return new TextAlignArgumentType();
    }

    public static TextAlign getTextAlign(CommandContext<class_2168> context, String id) {

        return context.getArgument(id, TextAlign.class);
    }

    @Override
    public TextAlign parse(StringReader reader) throws CommandSyntaxException {

        return super.method_44091(reader);
    }
}
