/*
 * Command argument for Operation, built on class_7485 from Operation.CODEC and Operation::values;
 * operation() is the only way to get an instance, and getOperation reads the parsed value back
 * from a context by the argument's name.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
import net.minecraft.class_7485;

public class OperationArgumentType extends class_7485<Operation> {
    private OperationArgumentType() {
        super(Operation.CODEC, Operation::values);
    }

    public static class_7485<Operation> operation() {
        return new OperationArgumentType();
    }
    public static Operation getOperation(CommandContext<class_2168> context, String id) {
        return context.getArgument(id, Operation.class);
    }

    @Override
    public Operation parse(StringReader reader) throws CommandSyntaxException {
        return super.method_44091(reader);
    }
}
