package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

// Stand-in for Minecraft's net.minecraft.command.argument.BlockStateArgumentType: "id", "id[props]" and "id{nbt}";
// properties are read but not applied (the block's default state is used).
public class class_2257 implements ArgumentType<class_2247> {
    static final DynamicCommandExceptionType INVALID_BLOCK = new DynamicCommandExceptionType(id -> class_2561.method_54159("argument.block.id.invalid", id));

    public static class_2257 method_9653(class_7157 registryAccess) {
        return new class_2257();
    }

    public static class_2247 method_9655(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2247.class);
    }

    @Override
    public class_2247 parse(StringReader reader) throws CommandSyntaxException {
        class_2248 block = readBlock(reader);
        skipProperties(reader);
        class_2487 nbt = reader.canRead() && reader.peek() == '{' ? new class_2522(reader).method_10727() : null;
        return new class_2247(block.method_9564(), nbt);
    }

    static class_2248 readBlock(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        class_2960 id = class_2960.method_12835(reader);
        var entry = class_7923.field_41175.method_55841(id);
        if (entry.isEmpty()) {
            reader.setCursor(start);
            throw INVALID_BLOCK.createWithContext(reader, id);
        }
        return entry.get().comp_349();
    }

    static void skipProperties(StringReader reader) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '[') {
            while (reader.canRead() && reader.peek() != ']') reader.skip();
            reader.expect(']');
        }
    }
}
