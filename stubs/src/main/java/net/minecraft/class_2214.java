package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

// Stand-in for Minecraft's net.minecraft.command.argument.ScoreboardObjectiveArgumentType.
public class class_2214 implements ArgumentType<String> {
    static final DynamicCommandExceptionType UNKNOWN_OBJECTIVE = new DynamicCommandExceptionType(n -> class_2561.method_54159("arguments.objective.notFound", n));

    public static class_2214 method_9391() {
        return new class_2214();
    }

    public static class_266 method_9395(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String objective = context.getArgument(name, String.class);
        class_266 o = context.getSource().method_9211().method_3845().method_1170(objective);
        if (o == null) throw UNKNOWN_OBJECTIVE.create(objective);
        return o;
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        return reader.readUnquotedString();
    }
}
