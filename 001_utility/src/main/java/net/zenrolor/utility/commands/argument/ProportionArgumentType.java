/*
 * Parses a proportion written as a float, optionally followed by % which divides it by 100, and
 * passes the result through class_3532.method_15363 with bounds 0F and 1F. The number can instead
 * be a %-delimited text component: it is stored in the context builder under the text key for the
 * current argument name, and parse yields 0 for it.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_3532;
import net.minecraft.class_7225;
import net.zenrolor.utility.commands.UtilityCommands;
import net.zenrolor.utility.interfaces.StringReaderExtender;

public class ProportionArgumentType implements ArgumentType<Float> {
    /**
     * Read from UtilityCommands when each instance is created, so an instance made while that
     * field is null makes any text input fail.
     */
    private class_7225.class_7874 registryLookup = UtilityCommands.commandRegistryAccess;

    private static final Collection<String> EXAMPLES = Arrays.asList("0.25", "25%", "1", "0.7%");

    private static final SimpleCommandExceptionType INVALID_UNIT_EXCEPTION = new SimpleCommandExceptionType(class_2561.method_43471("argument.time.invalid_unit"));

    /**
     * Gets an instance of {@link ProportionArgumentType}.
     *
     * @return an instance of {@link ProportionArgumentType}
     */
    public static ProportionArgumentType proportion() {
        return new ProportionArgumentType();
    }

    @Override
    public Float parse(StringReader stringReader) throws CommandSyntaxException {
        float proportion = changeProportionParsing(stringReader);
        // E.g. 25% reads 25 and becomes 0.25; after text input a following % divides 0 by 100,
        // still 0.
        if (stringReader.canRead() && stringReader.peek() == '%') {
            proportion /= 100F;
            stringReader.skip();
        }
        return class_3532.method_15363(proportion, 0F, 1F);
    }

    private float changeProportionParsing(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        float proportion;
        if (NumberTextFormatter.canParseText(reader))
        {
            class_2561 text = NumberTextFormatter.parseArgument(reader, registryLookup);
            StringReaderExtender extender = (StringReaderExtender) reader;
            // The reader is cast to StringReaderExtender for the builder and argument name; the
            // stored range runs from the opening % to just past the closing %.
            NumberTextFormatter.loadArgument(extender.utility$getCurrentContextBuilder(), NumberTextFormatter.getTextArgName(extender.utility$getCurrentArgName()), start, reader.getCursor(), text);
            // Parsing text yields 0 here; the component itself is kept only in the stored
            // argument.
            proportion = 0;
        }
        else
        {
            proportion = reader.readFloat();
        }
        return proportion;
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // Suggests only after a leading float reads: "" and % go to class_2172.method_9253 with
        // the builder offset to just past the number, e.g. remaining 25 gives offset 2. Input
        // starting with % fails readFloat and gets no suggestions.
        StringReader stringReader = new StringReader(builder.getRemaining());
        try
        {
            stringReader.readFloat();
        }
        catch (CommandSyntaxException exception)
        {
            return builder.buildFuture();
        }

        return class_2172.method_9253(new String[]{"", "%"}, builder.createOffset(builder.getStart() + stringReader.getCursor()));
    }

    @Override
    public Collection<String> getExamples() {
        return EXAMPLES;
    }
}
