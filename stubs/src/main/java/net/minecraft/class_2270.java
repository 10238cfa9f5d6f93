package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

// Stand-in for Minecraft's net.minecraft.command.argument.RotationArgumentType: "yaw pitch", each absolute or ~relative.
public class class_2270 implements ArgumentType<class_2267> {
    public static final SimpleCommandExceptionType field_10737 = new SimpleCommandExceptionType(class_2561.method_43471("argument.rotation.incomplete"));

    public static class_2270 method_9717() {
        return new class_2270();
    }

    public static class_2267 method_9716(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2267.class);
    }

    @Override
    public class_2267 parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (!reader.canRead()) throw field_10737.createWithContext(reader);
        class_2278 yaw = class_2278.method_9743(reader, false);
        if (!reader.canRead() || reader.peek() != ' ') {
            reader.setCursor(start);
            throw field_10737.createWithContext(reader);
        }
        reader.skip();
        class_2278 pitch = class_2278.method_9743(reader, false);
        return new class_2280(pitch, yaw, new class_2278(true, 0.0));
    }
}
