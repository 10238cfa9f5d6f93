package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

// Stand-in for Minecraft's net.minecraft.command.argument.NumberRangeArgumentType.
public interface class_2224<T> extends ArgumentType<T> {
    static class_2225 method_30918() {
        return new class_2225();
    }

    // Stand-in for Minecraft's net.minecraft.command.argument.NumberRangeArgumentType$FloatRangeArgumentType.
    class class_2225 implements class_2224<class_2096.class_2099> {
        public static class_2096.class_2099 method_35738(CommandContext<class_2168> context, String name) {
            return context.getArgument(name, class_2096.class_2099.class);
        }

        @Override
        public class_2096.class_2099 parse(StringReader reader) throws CommandSyntaxException {
            return class_2096.class_2099.parse(reader);
        }
    }
}
