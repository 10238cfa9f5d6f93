/*
 * Command argument for OpenCloseState, built on class_7485 from OpenCloseState.CODEC and
 * OpenCloseState::values; openCloseState() creates it for a command tree, getOpenCloseState reads
 * the parsed value back from a context by argument name, and parse defers to method_44091.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
import net.minecraft.class_7485;

public class OpenCloseArgumentType extends class_7485<OpenCloseState> {
    private OpenCloseArgumentType() {
        super(OpenCloseState.CODEC, OpenCloseState::values);
    }

    public static class_7485<OpenCloseState> openCloseState() {
        return new OpenCloseArgumentType();
    }
    public static OpenCloseState getOpenCloseState(CommandContext<class_2168> context, String id) {
        return context.getArgument(id, OpenCloseState.class);
    }

    @Override
    public OpenCloseState parse(StringReader reader) throws CommandSyntaxException {
        return super.method_44091(reader);
    }
}
