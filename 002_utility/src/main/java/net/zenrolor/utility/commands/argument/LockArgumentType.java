/*
 * Command argument for Lock, built on class_7485 from Lock.CODEC and every constant, DEFAULT
 * included; lock() creates it for a command tree and getLock reads the parsed Lock back from a
 * context by argument name.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.class_2168;
import net.minecraft.class_7485;

public class LockArgumentType extends class_7485<Lock> {
    private LockArgumentType(Codec<Lock> codec, Supplier<Lock[]> valueSupplier) {
        super(codec, valueSupplier);
    }

    public static class_7485<Lock> lock() {
        return new LockArgumentType(Lock.CODEC, Lock::values);
    }
    public static Lock getLock(CommandContext<class_2168> context, String id) {
        // Brigadier throws IllegalArgumentException if no argument by that name was parsed.
        return context.getArgument(id, Lock.class);
    }

    @Override
    public Lock parse(StringReader reader) throws CommandSyntaxException {
        return super.method_44091(reader);
    }
}
