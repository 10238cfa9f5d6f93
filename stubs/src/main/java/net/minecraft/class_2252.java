package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Predicate;

// Stand-in for Minecraft's net.minecraft.command.argument.BlockPredicateArgumentType: a block id (block tags match nothing here).
public class class_2252 implements ArgumentType<class_2252.BlockPredicate> {
    public static class_2252 method_9645(class_7157 registryAccess) {
        return new class_2252();
    }

    public static Predicate<class_2694> method_9644(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, BlockPredicate.class);
    }

    @Override
    public BlockPredicate parse(StringReader reader) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '#') {
            reader.skip();
            class_2960.method_12835(reader);
            class_2257.skipProperties(reader);
            if (reader.canRead() && reader.peek() == '{') new class_2522(reader).method_10727();
            return pos -> false;
        }
        class_2248 block = class_2257.readBlock(reader);
        class_2257.skipProperties(reader);
        if (reader.canRead() && reader.peek() == '{') new class_2522(reader).method_10727();
        return pos -> {
            class_2680 state = pos.method_11681();
            return state != null && state.method_26204() == block;
        };
    }

    // Stand-in for Minecraft's net.minecraft.command.argument.BlockPredicateArgumentType$BlockPredicate.
    public interface BlockPredicate extends Predicate<class_2694> {
    }
}
