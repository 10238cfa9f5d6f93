package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

// Stand-in for Minecraft's net.minecraft.command.argument.ItemStackArgumentType.
public class class_2287 implements ArgumentType<class_2290> {
    private final class_2291 field_48954;

    public class_2287(class_7157 registryAccess) {
        this.field_48954 = new class_2291(registryAccess);
    }

    public static class_2287 method_9776(class_7157 registryAccess) {
        return new class_2287(registryAccess);
    }

    public static class_2290 method_9777(CommandContext<?> context, String name) {
        return context.getArgument(name, class_2290.class);
    }

    @Override
    public class_2290 parse(StringReader reader) throws CommandSyntaxException {
        class_2291.class_7215 result = field_48954.method_9789(reader);
        return new class_2290(result.comp_628(), result.comp_2439());
    }
}
