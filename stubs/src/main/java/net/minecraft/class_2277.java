package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

// Stand-in for Minecraft's net.minecraft.command.argument.Vec3ArgumentType.
public class class_2277 implements ArgumentType<class_2267> {
    private final boolean centerIntegers;

    public class_2277(boolean centerIntegers) {
        this.centerIntegers = centerIntegers;
    }

    public static class_2277 method_9737() {
        return new class_2277(true);
    }

    public static class_2277 method_9735(boolean centerIntegers) {
        return new class_2277(centerIntegers);
    }

    public static class_243 method_9736(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2267.class).method_9708(context.getSource());
    }

    public static class_2267 method_9734(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2267.class);
    }

    @Override
    public class_2267 parse(StringReader reader) throws CommandSyntaxException {
        return reader.canRead() && reader.peek() == '^' ? class_2268.method_9737(reader) : class_2280.method_9751(reader, centerIntegers);
    }
}
