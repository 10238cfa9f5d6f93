/*
 * Command argument whose value is one of three State constants: set, add or remove. It is parsed
 * through the class_7485 base with a codec built from the constants and a lowercasing function.
 * get reads the parsed constant back by argument name.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;

import net.minecraft.class_2168;
import net.minecraft.class_3542;
import net.minecraft.class_7485;

public class SetAddOrRemoveArgumentType extends class_7485<SetAddOrRemoveArgumentType.State> {
    private SetAddOrRemoveArgumentType() {
        super((Codec) class_3542.method_49454(SetAddOrRemoveArgumentType.State::values, string -> string.toLowerCase()), SetAddOrRemoveArgumentType.State::values);
    }

    public static class_7485<SetAddOrRemoveArgumentType.State> setAddOrRemove() {
        return new SetAddOrRemoveArgumentType();
    }

    public static SetAddOrRemoveArgumentType.State get(CommandContext<class_2168> context, String id) {
        // Brigadier throws IllegalArgumentException if no argument with this id was parsed or it
        // holds another type.
        return context.getArgument(id, State.class);
    }

    @Override
    public State parse(StringReader reader) throws CommandSyntaxException {
        return super.method_44091(reader);
    }

    public enum State implements class_3542 {
        SET,
        ADD,
        REMOVE;

        public String method_15434() {
            // Each constant's string form is its lowercase name, for example ADD becomes "add".
            return this.name().toLowerCase();
        }
    }
}
