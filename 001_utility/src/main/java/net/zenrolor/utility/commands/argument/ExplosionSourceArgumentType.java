/*
 * Command argument type whose values are the constants of class_1937.class_7867; the private
 * constructor passes that enum's field_51780 and its values() to class_7485, and parse hands the
 * reader to the superclass's method_44091.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_7485;

public class ExplosionSourceArgumentType extends class_7485<class_1937.class_7867> {

    private ExplosionSourceArgumentType() {
        super(class_1937.class_7867.field_51780, class_1937.class_7867::values);
    }

    public static class_7485<class_1937.class_7867> explosionSourceType() {
        return new ExplosionSourceArgumentType();
    }

    /**
     * Fetches the parsed constant from the context by argument name; getArgument throws if no
     * argument has that name or its value is of another class.
     */
    public static class_1937.class_7867 getExplosionSourceType(CommandContext<class_2168> context, String id) {
        return context.getArgument(id, class_1937.class_7867.class);
    }

    @Override
    public class_1937.class_7867 parse(StringReader stringReader) throws CommandSyntaxException {
        return super.method_44091(stringReader);
    }
}
