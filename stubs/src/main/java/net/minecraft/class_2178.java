package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

// Stand-in for Minecraft's net.minecraft.command.argument.TextArgumentType: a text in the JSON text format.
public class class_2178 implements ArgumentType<class_2561> {
    public static final DynamicCommandExceptionType field_9842 = new DynamicCommandExceptionType(e -> class_2561.method_54159("argument.component.invalid", e));
    private final class_7225.class_7874 registries;

    private class_2178(class_7225.class_7874 registries) {
        this.registries = registries;
    }

    public static class_2178 method_9281(class_7157 registryAccess) {
        return new class_2178(registryAccess);
    }

    public static class_2561 method_9280(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2561.class);
    }

    @Override
    public class_2561 parse(StringReader reader) throws CommandSyntaxException {
        try {
            return class_9010.method_55377(registries, reader, class_8824.field_46597);
        } catch (RuntimeException e) {
            String message = e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
            throw field_9842.createWithContext(reader, message);
        }
    }
}
