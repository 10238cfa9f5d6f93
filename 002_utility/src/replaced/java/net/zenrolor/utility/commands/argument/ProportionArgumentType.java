/*
 * Reads a proportion as a float, either a number with an optional trailing '%' that divides it by
 * 100, or a '%'-wrapped text component through NumberTextFormatter, and passes the result with
 * bounds 0 and 1 to class_3532.method_15363. The text form yields 0 at parse time and is stored in
 * the context builder under this argument's name, so utility$$setCurrentArgName must run before
 * parse for the component to be kept. Suggestions offer the number bare or followed by '%'.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2168;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_3532;
import net.minecraft.class_7225;
import net.zenrolor.utility.commands.UtilityCommands;
import net.zenrolor.utility.interfaces.ArgumentTypeMixinAccess;

public class ProportionArgumentType implements ArgumentType<Float>, ArgumentTypeMixinAccess {
    /**
     * Taken from UtilityCommands.commandRegistryAccess when the instance is built; if that is null
     * then, every text form fails in parseArgument.
     */
    private class_7225.class_7874 registryLookup;
    public ProportionArgumentType() {
        this.registryLookup = UtilityCommands.commandRegistryAccess;
    }

    private static final Collection<String> EXAMPLES = Arrays.asList("0.25", "25%", "1", "0.7%");
    private static final SimpleCommandExceptionType INVALID_UNIT_EXCEPTION = new SimpleCommandExceptionType(class_2561.method_43471("argument.time.invalid_unit"));

    public static ProportionArgumentType proportion() {
        return new ProportionArgumentType();
    }

    @Override
    public Float parse(StringReader stringReader) throws CommandSyntaxException {
        float value = changeProportionParsing(stringReader);
        // '25%' reads 25 and becomes 0.25; '0.7%' becomes 0.007.
        if (stringReader.canRead() && stringReader.peek() == '%') {
            value /= 100;
            stringReader.skip();
        }
        return class_3532.method_15363(value, 0, 1);
    }

    private float changeProportionParsing(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (NumberTextFormatter.canParseText(reader)) {
            class_2561 text = NumberTextFormatter.parseArgument(reader, registryLookup);
            // Without a builder the text still parses, but its component is dropped and 0 stays
            // the value.
            if (contextBuilder != null) {
                // Uncounted name, so there is one entry per proportion argument.
                contextBuilder.withArgument(NumberTextFormatter.getTextArgName(name, false), new ParsedArgument<>(start, reader.getCursor(), text));
            }
            return 0;
        }
        return reader.readFloat();
    }
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // Suggestions start after a valid leading number; input that does not begin with one gets
        // none.
        StringReader stringReader = new StringReader(builder.getRemaining());

        try {
            stringReader.readFloat();
        } catch (CommandSyntaxException e) {
            return builder.buildFuture();
        }

        return class_2172.method_9253(new String[]{"", "%"}, builder.createOffset(builder.getStart() + stringReader.getCursor()));
    }
    public Collection<String> getExamples() {
        return EXAMPLES;
    }

    /**
     * Hold the last values passed through ArgumentTypeMixinAccess and are reused by every later
     * parse on this instance.
     */
    String name = "";
    CommandContextBuilder<class_2168> contextBuilder = null;
    @Override
    public void utility$$setCurrentArgName(String name, CommandContextBuilder<class_2168> contextBuilder) {
        this.name = name;
        this.contextBuilder = contextBuilder;
    }
}
