/*
 * Parses one coordinate token, such as 0, ~ or ~5, into class_2280, using that single value for
 * both of its first two components and class_2278(true, 0.0) as the third. getRotationArg passes
 * the stored value through NumberTextFormatter.readPosArg, and getRotation resolves the result
 * against the command source and takes field_1342.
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

public class SingleAxisRotationArgumentType implements ArgumentType<class_2267> {

    private static final Collection<String> EXAMPLES = Arrays.asList("0", "~", "~5", "~-5");
    public static final SimpleCommandExceptionType INCOMPLETE_ROTATION_EXCEPTION = new SimpleCommandExceptionType(class_2561.method_43471("argument.pos1d.incomplete"));

    public static SingleAxisRotationArgumentType rotation() {

        return new SingleAxisRotationArgumentType();
    }

    public static class_2267 getRotationArg(CommandContext<class_2168> context, String name) {

        class_2267 pos = context.getArgument(name, class_2267.class);
        return NumberTextFormatter.readPosArg(pos, name, context);
    }

    public static float getRotation(CommandContext<class_2168> context, String name) {
        class_2267 pos = getRotationArg(context, name);
        return pos.method_9709((class_2168) context.getSource()).field_1342;
    }


    @Override
    public class_2267 parse(StringReader stringReader) throws CommandSyntaxException {

       // The NumberTextFormatter vector counter is reset at the start of every parse, even when
       // the input then turns out empty.
       NumberTextFormatter.resetVectorCounter();
        // Empty input fails here with the incomplete error before method_9743 is reached.
        if (!stringReader.canRead()) {
            throw INCOMPLETE_ROTATION_EXCEPTION.createWithContext(stringReader);
        }

        class_2278 coordinateArgument = class_2278.method_9743(stringReader, false);
        // The same coordinate object is passed twice, so both components share it.
        return new class_2280(coordinateArgument, coordinateArgument, new class_2278(true, 0.0));
    }

    public Collection<String> getExamples() {
        return EXAMPLES;
    }
}
