/*
 * Command argument type for BlendMode: the private constructor hands BlendMode.CODEC and values()
 * to the class_7485 superclass, blendMode() is the way callers get an instance, and parse defers
 * to the superclass's method_44091.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
import net.minecraft.class_7485;

public class BlendModeArgumentType extends class_7485<BlendMode>
{

    private BlendModeArgumentType()
    {
        super(BlendMode.CODEC, BlendMode::values);
    }

    public static class_7485<BlendMode> blendMode()
    {
        return new BlendModeArgumentType();
    }

    /**
     * Reads the parsed value back from the context under the argument's name.
     */
    public static BlendMode getBlendMode(CommandContext<class_2168> context, String id)
    {
        return context.getArgument(id, BlendMode.class);
    }

    @Override
    public BlendMode parse(StringReader stringReader) throws CommandSyntaxException
    {
        return super.method_44091(stringReader);
    }
}
