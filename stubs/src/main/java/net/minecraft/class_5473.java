package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

// Stand-in for Minecraft's net.minecraft.command.argument.AngleArgumentType.
public class class_5473 implements ArgumentType<class_2278> {
    public static final SimpleCommandExceptionType field_26368 = new SimpleCommandExceptionType(class_2561.method_43471("argument.angle.incomplete"));
    public static final SimpleCommandExceptionType field_27345 = new SimpleCommandExceptionType(class_2561.method_43471("argument.angle.invalid"));

    @Override
    public class_2278 parse(StringReader reader) throws CommandSyntaxException {
        if (!reader.canRead()) throw field_26368.createWithContext(reader);
        boolean relative = class_2278.method_9742(reader);
        float f = reader.canRead() && reader.peek() != ' ' ? reader.readFloat() : 0.0F;
        if (Float.isNaN(f) || Float.isInfinite(f)) throw field_27345.createWithContext(reader);
        return new class_2278(relative, f);
    }
}
