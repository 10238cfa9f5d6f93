/*
 * Reads an angle and returns its size in radians as a non-negative float. The number comes from
 * readFloat or, when it starts with '%', from a text component handled by NumberTextFormatter,
 * which yields 0 at parse time and is stored in the context builder under the name set through
 * utility$$setCurrentArgName. A unit from UNITS must follow: 'deg' or none means degrees, 'rad'
 * means radians, and the value is divided by that unit's factor.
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

import it.unimi.dsi.fastutil.objects.Object2FloatMap;
import it.unimi.dsi.fastutil.objects.Object2FloatOpenHashMap;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2168;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_7225;
import net.zenrolor.utility.commands.UtilityCommands;
import net.zenrolor.utility.interfaces.ArgumentTypeMixinAccess;

public class RadiansArgumentType implements ArgumentType<Float>, ArgumentTypeMixinAccess {
    private class_7225.class_7874 registryLookup;
    public RadiansArgumentType() {
        this.registryLookup = UtilityCommands.commandRegistryAccess;
    }

    private static final Collection<String> EXAMPLES = Arrays.asList("0deg", "0rad", "90", "0");
    private static final SimpleCommandExceptionType INVALID_UNIT_EXCEPTION = new SimpleCommandExceptionType(class_2561.method_43471("argument.time.invalid_unit"));
    /**
     * Each factor is the divisor that turns input in that unit into radians, about 57.2958 for
     * degrees.
     */
    private static final Object2FloatMap<String> UNITS = new Object2FloatOpenHashMap<>();

    static {
        UNITS.put("deg", (float)Math.toDegrees(1.0));
        UNITS.put("rad", 1.0F);
        // The empty key makes a bare number count as degrees, so '90' gives about 1.5708.
        UNITS.put("", (float)Math.toDegrees(1.0));
    }

    public static RadiansArgumentType radians() {
        return new RadiansArgumentType();
    }

    @Override
    public Float parse(StringReader stringReader) throws CommandSyntaxException {
        float value = changeRadiansParsing(stringReader);
        // Reads the suffix right after the number, e.g. 'deg' in '90deg'; with no suffix it is
        // empty.
        String unit = stringReader.readUnquotedString();
        float factor = UNITS.getOrDefault(unit, 0.0F);
        // Unknown units get 0 from getOrDefault, which marks failure, e.g. '90grad'.
        if (factor == 0F) {
            throw INVALID_UNIT_EXCEPTION.createWithContext(stringReader);
        } else {
            // The sign is dropped, so '-90' and '90' both give about 1.5708.
            return Math.abs(value / factor);
        }
    }

    private float changeRadiansParsing(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (NumberTextFormatter.canParseText(reader)) {
            class_2561 text = NumberTextFormatter.parseArgument(reader, registryLookup);
            if (contextBuilder != null) {
                // Stored under the uncounted name; with no builder only the placeholder 0 remains.
                contextBuilder.withArgument(NumberTextFormatter.getTextArgName(name, false), new ParsedArgument<>(start, reader.getCursor(), text));
            }
            return 0;
        }
        return reader.readFloat();
    }

    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        StringReader stringReader = new StringReader(builder.getRemaining());

        try {
            stringReader.readFloat();
        } catch (CommandSyntaxException e) {
            return builder.buildFuture();
        }

        // Unit names, the empty one included, are suggested right after the number.
        return class_2172.method_9265(UNITS.keySet(), builder.createOffset(builder.getStart() + stringReader.getCursor()));
    }

    public Collection<String> getExamples() {
        return EXAMPLES;
    }

    String name = "";
    CommandContextBuilder<class_2168> contextBuilder = null;
    @Override
    public void utility$$setCurrentArgName(String name, CommandContextBuilder<class_2168> contextBuilder) {
        this.name = name;
        this.contextBuilder = contextBuilder;
    }
}
