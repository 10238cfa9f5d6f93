/*
 * Brigadier argument type for ScaleClamp, built on class_7485 from the enum's codec and its
 * values; scaleClamp supplies instances when commands are declared, and getScaleClamp reads the
 * parsed constant back from a context.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
import net.minecraft.class_7485;

public class ScaleClampArgumentType extends class_7485<ScaleClamp> {

    private ScaleClampArgumentType() {

        super(ScaleClamp.CODEC, ScaleClamp::values);
    }

    public static class_7485<ScaleClamp> scaleClamp() {

        return new ScaleClampArgumentType();
    }

    public static ScaleClamp getScaleClamp(CommandContext<class_2168> context, String id) {

        // Throws if no argument was registered under id.
        return context.getArgument(id, ScaleClamp.class);
    }

    @Override
    public ScaleClamp parse(StringReader reader) throws CommandSyntaxException {

        return super.method_44091(reader);
    }
}
