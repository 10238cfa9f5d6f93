package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

// Stand-in for Minecraft's net.minecraft.command.argument.NbtCompoundArgumentType: an SNBT compound.
public class class_2179 implements ArgumentType<class_2487> {
    public static class_2179 method_9284() {
        return new class_2179();
    }

    public static class_2487 method_9285(CommandContext<?> context, String name) {
        return context.getArgument(name, class_2487.class);
    }

    @Override
    public class_2487 parse(StringReader reader) throws CommandSyntaxException {
        return new class_2522(reader).method_10727();
    }
}
