/*
 * Lets a numeric command argument be written as a text component between two '%' characters and
 * turned into a number only when the command runs. While parsing, an argument type checks
 * canParseText, calls parseArgument and stores the component in the context under a name from
 * getTextArgName; at execution readText resolves it against the source, and readPosArg uses such
 * entries to rebuild a position argument. The static vecCounter is shared by every caller, so each
 * counted naming sequence must start with resetVectorCounter.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;

import net.minecraft.class_2168;
import net.minecraft.class_2178;
import net.minecraft.class_2267;
import net.minecraft.class_2268;
import net.minecraft.class_2278;
import net.minecraft.class_2280;
import net.minecraft.class_2561;
import net.minecraft.class_2564;
import net.minecraft.class_7225;
import net.minecraft.class_8824;
import net.minecraft.class_9010;
import net.zenrolor.utility.commands.UtilityCommands;
import net.zenrolor.utility.mixin.command.CommandContextAccessor;
import net.zenrolor.utility.mixin.command.DefaultPosArgumentAccessor;
import net.zenrolor.utility.mixin.command.LookingPosArgumentAccessor;

public class NumberTextFormatter {
    /**
     * Appended so the stored entry cannot clash with the visible argument, e.g. 'pos' gives
     * 'pos$$utilityParsedText'.
     */
    private static final String TEXT_ARG_SUFFIX = "$$utilityParsedText";

    public static class_2561 parseArgument(StringReader reader, class_7225.class_7874 registryLookup) throws CommandSyntaxException {
        int start = reader.getCursor();
        // A null registry lookup fails here, before any input is consumed.
        if (registryLookup == null) {throw UtilityCommands.REGISTRY_NULL_EXCEPTION.createWithContext(reader);}
        // Skips the opening '%' that canParseText confirmed; without that check any first
        // character would be dropped.
        reader.skip();
        class_2561 text;
        try {
            text = class_9010.method_55377(registryLookup, reader, class_8824.field_46597);
        } catch (Exception e) {
            // The cause's message, when there is one, is what the user sees.
            String string = (e.getCause() != null) ? e.getCause().getMessage() : e.getMessage();
            throw class_2178.field_9842.createWithContext(reader, string);
        }
        // The closing '%' must follow the component at once; otherwise the cursor returns to the
        // opening '%' so the error points where the text began.
        if (reader.canRead() && reader.read() == '%') {
            return text;
        } else {
            reader.setCursor(start);
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerExpectedEndOfQuote().createWithContext(reader);
        }
    }

    public static boolean canParseText(StringReader reader) {
        return reader.canRead() && reader.peek() == '%';
    }

    public static String readText(CommandContext<?> context, class_2561 text) {
        // Only class_2168 sources are resolved; a resolution error is swallowed and the unresolved
        // component's string is used.
        if (context.getSource() instanceof class_2168 source) {
            try {
                text = class_2564.method_10881(source, text, source.method_9228(), 0);
            } catch (CommandSyntaxException ignored) {}
        }
        return text.getString();
    }

    private static int vecCounter = 0;
    public static void resetVectorCounter() {
        vecCounter = 0;
    }
    /**
     * After a reset, three counted calls for 'pos' end in -0, -1 and -2, which readPosArg takes as
     * x, y and z.
     */
    public static String getTextArgName(String sourceName, boolean countVector) {
        String finalName = sourceName + TEXT_ARG_SUFFIX;
        if (countVector) {
            finalName += "-" + vecCounter;
            vecCounter++;
        }
        return finalName;
    }

    public static class_2267 readPosArg(class_2267 argument, String name, CommandContext<class_2168> context) {
        class_2267 result = argument;
        NumberTextFormatter.resetVectorCounter();
        Map<String, ParsedArgument<class_2168, ?>> argumentMap = ((CommandContextAccessor)context).getArguments();
        double[] vec = new double[3];
        for (int i = 0; i < 3; i++) {
            String textArg = NumberTextFormatter.getTextArgName(name, true);
            if (argumentMap.containsKey(textArg)) {
                try {
                    // Text that is not a valid double leaves this axis at 0, not at the argument's
                    // own coordinate.
                    vec[i] = Double.parseDouble(NumberTextFormatter.readText(context, context.getArgument(textArg, class_2561.class)));
                } catch (NumberFormatException ignored) {}
            } else if (result instanceof LookingPosArgumentAccessor lArgument) {
                vec[i] = switch (i) {
                    case 0 -> lArgument.getX();
                    case 1 -> lArgument.getY();
                    case 2 -> lArgument.getZ();
                    default -> throw new IllegalStateException("Unexpected value: " + i);
                };
            } else if (result instanceof DefaultPosArgumentAccessor dArgument) {
                vec[i] = switch (i) {
                    case 0 -> dArgument.getX().method_9740(0);
                    case 1 -> dArgument.getY().method_9740(0);
                    case 2 -> dArgument.getZ().method_9740(0);
                    default -> throw new IllegalStateException("Unexpected value: " + i);
                };
            }
        }
        // Rebuilds the same kind of argument, each class_2278 keeping its method_9741 flag; other
        // argument kinds come back unchanged and the values read for them are discarded.
        if (result instanceof LookingPosArgumentAccessor) {
            result = new class_2268(vec[0], vec[1], vec[2]);
        } else if (result instanceof DefaultPosArgumentAccessor dArgument) {
            result = new class_2280(
                    new class_2278(dArgument.getX().method_9741(), vec[0]),
                    new class_2278(dArgument.getY().method_9741(), vec[1]),
                    new class_2278(dArgument.getZ().method_9741(), vec[2])
            );
        }
        return result;
    }
}
