/*
 * Parses a speed as a number plus an optional unit suffix and divides by the unit's factor, giving
 * the value in bpt, the unit with factor 1. The number may instead be text that
 * NumberTextFormatter can parse; that text is stored as an extra argument in the context builder
 * handed over by utility$$setCurrentArgName, and the numeric result is then zero. Completion
 * offers unit names once a number has been typed.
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

public class VelocityArgumentType implements ArgumentType<Float>, ArgumentTypeMixinAccess {

    private class_7225.class_7874 registryLookup;

    public VelocityArgumentType() {
        // Taken from UtilityCommands.commandRegistryAccess at construction and used only for
        // parsing text input.
        registryLookup = UtilityCommands.commandRegistryAccess;
    }

    private static final Collection<String> EXAMPLES = Arrays.asList("0bpt", "0bps", "0kmh", "0");
    private static final SimpleCommandExceptionType INVALID_UNIT_EXCEPTION = new SimpleCommandExceptionType(class_2561.method_43471("argument.time.invalid_unit"));
    private static final Object2FloatMap<String> UNITS = new Object2FloatOpenHashMap<>();

    static {
        // Example: 36kmh gives 36 / 72 = 0.5 and 10bps gives 10 / 20 = 0.5, both in bpt.
        UNITS.put("kmh", 72f);
        UNITS.put("bps", 20f);
        UNITS.put("bpt", 1f);
        UNITS.put("", 1f); // Default fallback unit if nothing was entered
    }

    public static VelocityArgumentType velocity() {

        return new VelocityArgumentType();
    }

    @Override
    public Float parse(StringReader stringReader) throws CommandSyntaxException {

        float value = changeVelocityParsing(stringReader);
        String unit = stringReader.readUnquotedString();
        // Unknown suffixes map to 0, treated as invalid, which also keeps the division below from
        // dividing by zero.
        float factor = UNITS.getOrDefault(unit, 0f);

        if (factor == 0) {
            throw INVALID_UNIT_EXCEPTION.createWithContext(stringReader);
        }

        return value / factor;
    }

    private float changeVelocityParsing(StringReader reader) throws CommandSyntaxException {

        int start = reader.getCursor();
        if (NumberTextFormatter.canParseText(reader)) {

            class_2561 text = NumberTextFormatter.parseArgument(reader, registryLookup);
            // contextBuilder stays null until utility$$setCurrentArgName supplies one; without it
            // the text is parsed but not recorded.
            if (contextBuilder != null) {
                // The key comes from getTextArgName with this argument's name, and the range
                // covers the text in the input.
                contextBuilder.withArgument(NumberTextFormatter.getTextArgName(name, false), new ParsedArgument<>(start, reader.getCursor(), text));
            }
            return 0f; // The text is kept as a separate argument; this value is a placeholder
        }
        return reader.readFloat();
    }


    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {

        // A fresh reader over the remaining text leaves the builder's position untouched.
        StringReader stringReader = new StringReader(builder.getRemaining());

        try {
            stringReader.readFloat();
        } catch (CommandSyntaxException commandSyntaxException) {
            // Without a leading number no units are offered.
            return builder.buildFuture();
        }

        // The offset builder starts just after the number, so units are completed as its suffix.
        return class_2172.method_9265(UNITS.keySet(), builder.createOffset(builder.getStart() + stringReader.getCursor()));
    }

    @Override
    public Collection<String> getExamples() {
        return EXAMPLES;
    }

    /**
     * Per-parse state written by utility$$setCurrentArgName and read by changeVelocityParsing.
     */
    String name = "";
    CommandContextBuilder<class_2168> contextBuilder = null;

    @Override
    public void utility$$setCurrentArgName(String name, CommandContextBuilder<class_2168> contextBuilder) {

        this.name = name;
        this.contextBuilder = contextBuilder;
    }
}
