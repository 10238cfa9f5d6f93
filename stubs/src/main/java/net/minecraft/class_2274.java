package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

// Stand-in for Minecraft's net.minecraft.command.argument.Vec2ArgumentType: "x z".
public class class_2274 implements ArgumentType<class_2267> {

    public static class_241 method_9724(CommandContext<class_2168> context, String name) {
        class_243 v = context.getArgument(name, class_2267.class).method_9708(context.getSource());
        return new class_241((float) v.field_1352, (float) v.field_1350);
    }

    @Override
    public class_2267 parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        class_2278 x = class_2278.method_9743(reader, true);
        if (!reader.canRead() || reader.peek() != ' ') {
            reader.setCursor(start);
            throw class_2280.INCOMPLETE.createWithContext(reader);
        }
        reader.skip();
        class_2278 z = class_2278.method_9743(reader, true);
        return new class_2280(x, new class_2278(true, 0.0), z);
    }
}
