package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

// Stand-in for Minecraft's net.minecraft.command.argument.ColorArgumentType: a colour name.
public class class_2177 implements ArgumentType<class_124> {
    public static final DynamicCommandExceptionType field_9840 = new DynamicCommandExceptionType(c -> class_2561.method_54159("argument.color.invalid", c));

    @Override
    public class_124 parse(StringReader reader) throws CommandSyntaxException {
        String s = reader.readUnquotedString();
        class_124 f = class_124.byName(s);
        if (f == null || !f.isColor()) throw field_9840.createWithContext(reader, s);
        return f;
    }
}
