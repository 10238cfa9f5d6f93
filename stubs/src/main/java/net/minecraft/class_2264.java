package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

// Stand-in for Minecraft's net.minecraft.command.argument.ColumnPosArgumentType: "x z" in blocks.
public class class_2264 implements ArgumentType<class_2267> {
    @Override
    public class_2267 parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        class_2278 x = class_2278.method_9743(reader, false);
        if (!reader.canRead() || reader.peek() != ' ') {
            reader.setCursor(start);
            throw class_2280.INCOMPLETE.createWithContext(reader);
        }
        reader.skip();
        class_2278 z = class_2278.method_9743(reader, false);
        return new class_2280(x, new class_2278(true, 0.0), z);
    }
}
