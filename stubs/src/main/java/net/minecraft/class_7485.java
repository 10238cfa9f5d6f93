package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.google.gson.JsonPrimitive;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

// Stand-in for Minecraft's net.minecraft.command.argument.EnumArgumentType: one of an enum's string ids, read with its codec.
// The game's parse(StringReader) returns the enum through a bridge (method_44091 is the typed one).
public class class_7485<T extends Enum<T> & class_3542> implements ArgumentType<T> {
    private static final DynamicCommandExceptionType INVALID_ENUM = new DynamicCommandExceptionType(v -> class_2561.method_54159("argument.enum.invalid", v));
    private final Codec<T> codec;
    private final Supplier<T[]> valuesSupplier;

    protected class_7485(Codec<T> codec, Supplier<T[]> valuesSupplier) {
        this.codec = codec;
        this.valuesSupplier = valuesSupplier;
    }

    public T method_44091(StringReader reader) throws CommandSyntaxException {
        String s = reader.readUnquotedString();
        return codec.parse(JsonOps.INSTANCE, new JsonPrimitive(s)).result()
                .orElseThrow(() -> INVALID_ENUM.createWithContext(reader, s));
    }

    @Override
    public T parse(StringReader reader) throws CommandSyntaxException {
        return method_44091(reader);
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        return class_2172.method_9264(Arrays.stream(valuesSupplier.get()).map(class_3542::method_15434), builder);
    }
}
