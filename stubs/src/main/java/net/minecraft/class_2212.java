package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

// Stand-in for Minecraft's net.minecraft.command.argument.NbtElementArgumentType: any SNBT value.
public class class_2212 implements ArgumentType<class_2520> {

    public static class_2520 method_9390(CommandContext<?> context, String name) {
        return context.getArgument(name, class_2520.class);
    }

    @Override
    public class_2520 parse(StringReader reader) throws CommandSyntaxException {
        return new class_2522(reader).method_10723();
    }
}
