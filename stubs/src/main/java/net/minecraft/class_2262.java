package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

// Stand-in for Minecraft's net.minecraft.command.argument.BlockPosArgumentType.
public class class_2262 implements ArgumentType<class_2267> {
    public static class_2262 method_9698() {
        return new class_2262();
    }

    public static class_2338 method_48299(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2267.class).method_9704(context.getSource());
    }

    // Every position counts as loaded here.
    public static class_2338 method_9696(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return method_48299(context, name);
    }

    @Override
    public class_2267 parse(StringReader reader) throws CommandSyntaxException {
        return reader.canRead() && reader.peek() == '^' ? class_2268.method_9737(reader) : class_2280.method_9751(reader, false);
    }
}
