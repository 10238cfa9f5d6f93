/*
 * Command argument for LoopMode, built on class_7485 from LoopMode.CODEC and LoopMode::values;
 * loopMode() is the only way to get an instance, getLoopMode reads the parsed value back from a
 * context by argument name, and parse hands the reader to method_44091.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
import net.minecraft.class_7485;
import net.zenrolor.utility.data.LoopMode;

public class LoopModeArgumentType extends class_7485<LoopMode> {
    private LoopModeArgumentType() {
        super(LoopMode.CODEC, LoopMode::values);
    }

    public static class_7485<LoopMode> loopMode() {
        return new LoopModeArgumentType();
    }
    public static LoopMode getLoopMode(CommandContext<class_2168> context, String id) {
        return context.getArgument(id, LoopMode.class);
    }

    @Override
    public LoopMode parse(StringReader reader) throws CommandSyntaxException {
        return super.method_44091(reader);
    }
}
