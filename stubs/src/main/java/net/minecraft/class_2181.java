package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

// Stand-in for Minecraft's net.minecraft.command.argument.DimensionArgumentType: a world's id, e.g. minecraft:overworld.
public class class_2181 implements ArgumentType<class_2960> {
    static final DynamicCommandExceptionType INVALID_DIMENSION = new DynamicCommandExceptionType(id -> class_2561.method_54159("argument.dimension.invalid", id));

    public static class_2181 method_9288() {
        return new class_2181();
    }

    public static class_3218 method_9289(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        class_2960 id = context.getArgument(name, class_2960.class);
        for (class_3218 world : context.getSource().method_9211().method_3738()) {
            if (world.method_27983().method_29177().equals(id)) return world;
        }
        throw INVALID_DIMENSION.create(id);
    }

    @Override
    public class_2960 parse(StringReader reader) throws CommandSyntaxException {
        return class_2960.method_12835(reader);
    }
}
