package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

// Stand-in for Minecraft's net.minecraft.command.argument.ParticleEffectArgumentType: a particle id (options are ignored).
public class class_2223 implements ArgumentType<class_2394> {
    public static class_2223 method_9417(class_7157 registryAccess) {
        return new class_2223();
    }

    public static class_2394 method_9421(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2394.class);
    }

    @Override
    public class_2394 parse(StringReader reader) throws CommandSyntaxException {
        class_2960 id = class_2960.method_12835(reader);
        if (reader.canRead() && reader.peek() == '{') new class_2522(reader).method_10727();
        return new class_2394.Simple(id);
    }
}
