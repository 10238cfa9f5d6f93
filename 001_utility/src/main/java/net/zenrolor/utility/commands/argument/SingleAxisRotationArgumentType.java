/*
 * Parses one coordinate-style value, plain or tilde-prefixed as the examples show, for a rotation
 * argument and stores it as a three-part class_2280, which the return type lets pass as a
 * class_2267. getRotationArg reads the stored value back through NumberTextFormatter.readPosArg,
 * and getRotation resolves it against the command source.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Arrays;
import java.util.Collection;

import net.minecraft.class_2168;
import net.minecraft.class_2267;
import net.minecraft.class_2278;
import net.minecraft.class_2280;
import net.minecraft.class_2561;
import net.zenrolor.utility.interfaces.StringReaderExtender;

public class SingleAxisRotationArgumentType implements ArgumentType<class_2267> {
    private static final Collection<String> EXAMPLES = Arrays.asList("0", "~", "~5", "~-5");
    public static final SimpleCommandExceptionType INCOMPLETE_ROTATION_EXCEPTION = new SimpleCommandExceptionType(class_2561.method_43471("argument.pos1d.incomplete"));

    public static SingleAxisRotationArgumentType rotation() {
        return new SingleAxisRotationArgumentType();
    }

    public static class_2267 getRotationArg(CommandContext<class_2168> context, String name) {
        // The raw argument passes through NumberTextFormatter.readPosArg with its name and context
        // before it is returned.
        return NumberTextFormatter.readPosArg(context.getArgument(name, class_2267.class), name, context);
    }

    public static float getRotation(CommandContext<class_2168> context, String name) {
        // Resolves the stored value with method_9709 against the command's source and returns
        // field_1342 of the result.
        return getRotationArg(context, name).method_9709(context.getSource()).field_1342;
    }

    public class_2267 parse(StringReader stringReader) throws CommandSyntaxException {
        ((StringReaderExtender)stringReader).utility$resetVectorCounter();
        // Empty input fails here with INCOMPLETE_ROTATION_EXCEPTION instead of reaching the
        // coordinate reader.
        if (!stringReader.canRead()) {
            throw INCOMPLETE_ROTATION_EXCEPTION.createWithContext(stringReader);
        } else {
            class_2278 coordinateArgument = class_2278.method_9743(stringReader, false);

            // The one parsed coordinate fills the first two slots, and the third is always new
            // class_2278(true, 0), so only the typed value varies.
            return (new class_2280(coordinateArgument, coordinateArgument, new class_2278(true, 0)));
        }
    }

    public Collection<String> getExamples() {
        return EXAMPLES;
    }
}
