package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.Dynamic2CommandExceptionType;
import com.mojang.brigadier.exceptions.Dynamic3CommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.concurrent.CompletableFuture;

// Stand-in for Minecraft's net.minecraft.command.argument.RegistryEntryReferenceArgumentType: an id of a registered value.
public class class_7733<T> implements ArgumentType<class_6880.class_6883<T>> {
    public static final Dynamic2CommandExceptionType field_40401 = new Dynamic2CommandExceptionType((id, registry) -> class_2561.method_54159("argument.resource.not_found", id, registry));
    static final Dynamic3CommandExceptionType INVALID_TYPE = new Dynamic3CommandExceptionType((id, type, expected) -> class_2561.method_54159("argument.resource.invalid_type", id, type, expected));
    private final class_5321<? extends class_2378<T>> registryRef;

    public class_7733(class_7157 registryAccess, class_5321<? extends class_2378<T>> registryRef) {
        this.registryRef = registryRef;
    }

    public static <T> class_7733<T> method_45603(class_7157 registryAccess, class_5321<? extends class_2378<T>> registryRef) {
        return new class_7733<>(registryAccess, registryRef);
    }

    @SuppressWarnings("unchecked")
    public static <T> class_6880.class_6883<T> method_45602(CommandContext<class_2168> context, String name, class_5321<class_2378<T>> registryRef) throws CommandSyntaxException {
        class_6880.class_6883<T> ref = context.getArgument(name, class_6880.class_6883.class);
        class_5321<?> key = ref.method_40237();
        if (!key.method_41185().equals(registryRef.method_29177())) {
            throw INVALID_TYPE.create(key.method_29177(), key.method_41185(), registryRef.method_29177());
        }
        return ref;
    }

    public static class_6880.class_6883<class_1299<?>> method_45610(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return method_45602(context, name, class_7924.field_41266);
    }

    public static class_6880.class_6883<class_1887> method_45612(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return method_45602(context, name, class_7924.field_41265);
    }

    @Override
    public class_6880.class_6883<T> parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        class_2960 id = class_2960.method_12835(reader);
        class_2378<T> registry = class_7923.byKey(registryRef);
        var entry = registry == null ? java.util.Optional.<class_6880.class_6883<T>>empty() : registry.method_55841(id);
        if (entry.isEmpty()) {
            reader.setCursor(start);
            throw field_40401.createWithContext(reader, id, registryRef.method_29177());
        }
        return entry.get();
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        class_2378<T> registry = class_7923.byKey(registryRef);
        return registry == null ? builder.buildFuture() : class_2172.method_9270(registry.method_10235(), builder);
    }
}
