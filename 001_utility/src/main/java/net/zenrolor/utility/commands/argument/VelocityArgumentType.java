/*
 * Reads a speed argument as a number with an optional unit suffix and converts it to the unit
 * keyed bpt by dividing by that unit's factor. The number comes from changeVelocityParsing, which
 * either reads a float or lets NumberTextFormatter record a text value in the current context
 * builder and counts the number as zero. listSuggestions offers the suffixes after a typed number,
 * and unlike RadiansArgumentType the sign is kept.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import it.unimi.dsi.fastutil.objects.Object2FloatMap;
import it.unimi.dsi.fastutil.objects.Object2FloatOpenHashMap;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_7225;
import net.zenrolor.utility.commands.UtilityCommands;
import net.zenrolor.utility.interfaces.StringReaderExtender;

public class VelocityArgumentType implements ArgumentType<Float> {
    /**
     * Copied from the static UtilityCommands.commandRegistryAccess when the instance is created.
     */
    private class_7225.class_7874 registryLookup = UtilityCommands.commandRegistryAccess;

    private static final Collection<String> EXAMPLES = Arrays.asList("0bpt", "0bps", "0kmh", "0");
    private static final SimpleCommandExceptionType INVALID_UNIT_EXCEPTION = new SimpleCommandExceptionType(class_2561.method_43471("argument.time.invalid_unit")
    );;
    private static final Object2FloatMap<String> UNITS;

    static {
        UNITS = new Object2FloatOpenHashMap<>();
        // kmh is 20 × 3.6 = 72, and mph divides that by 1.609344 for about 44.74. No factor is 0,
        // which parse relies on to spot an unknown suffix.
        UNITS.put("mph", 72.0f / 1.609344f);
        UNITS.put("kmh", 72.0f);
        UNITS.put("bps", 20);
        UNITS.put("bpt", 1);
        // A bare number reads the unit as the empty key and is taken as bpt.
        UNITS.put("", 1);
    }

    public static VelocityArgumentType velocity() {
        return new VelocityArgumentType();
    }

    public Float parse(StringReader stringReader) throws CommandSyntaxException {
        float value = this.changeVelocityParsing(stringReader);
        String unit = stringReader.readUnquotedString();
        float factor = UNITS.getOrDefault(unit, 0.0F);
        if (factor == 0.0F) {
            throw INVALID_UNIT_EXCEPTION.createWithContext(stringReader);
        } else {
            // For "40bps" this is 40 / 20 = 2.0, and for "72kmh" it is 72 / 72 = 1.0; an unknown
            // suffix such as "foo" never reaches this line.
            return value / factor;
        }
    }

    private float changeVelocityParsing(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // On the text path the reader must implement StringReaderExtender for the cast below, and
        // the recorded span runs from start to the cursor after parsing.
        if (NumberTextFormatter.canParseText(reader)) {
            class_2561 text = NumberTextFormatter.parseArgument(reader, registryLookup);

            StringReaderExtender stringReaderExtender = (StringReaderExtender) reader;
            NumberTextFormatter.loadArgument(stringReaderExtender.utility$getCurrentContextBuilder(), NumberTextFormatter.getTextArgName(stringReaderExtender.utility$getCurrentArgName()), start, reader.getCursor(), text);

            return 0f;
        } else {
            return reader.readFloat();
        }
    }

    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        StringReader stringReader = new StringReader(builder.getRemaining());

        try {
            // Only a readable number leads to unit suggestions, offset to begin right after the
            // digits.
            stringReader.readFloat();
        } catch (CommandSyntaxException exception) {
            return builder.buildFuture();
        }

        return class_2172.method_9265(UNITS.keySet(), builder.createOffset(builder.getStart() + stringReader.getCursor()));
    }

    public Collection<String> getExamples() {
        return EXAMPLES;
    }
}
