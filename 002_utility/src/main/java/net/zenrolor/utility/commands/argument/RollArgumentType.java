/*
 * Parses a roll angle that is absolute or relative to the command source's camera roll, written
 * like '0', '~' or '~-5'. parse only records the number and whether it is relative in an immutable
 * Roll; the source is used later, when getRoll looks up the Roll by name and Roll.getRoll adds
 * Utility.getCameraRoll(source) to relative values before passing the total through
 * class_3532.method_15393.
 */
package net.zenrolor.utility.commands.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;
import java.util.Collection;

import net.minecraft.class_2168;
import net.minecraft.class_2278;
import net.minecraft.class_3532;
import net.minecraft.class_5473;
import net.zenrolor.utility.Utility;

public class RollArgumentType implements ArgumentType<RollArgumentType.Roll> {
    private static final Collection<String> EXAMPLES = Arrays.asList("0", "~", "~-5");

    public static RollArgumentType roll() {return new RollArgumentType();}

    public static float getRoll(CommandContext<class_2168> context, String name) {return (context.getArgument(name, RollArgumentType.Roll.class)).getRoll(context.getSource());}

    @Override
    public RollArgumentType.Roll parse(StringReader stringReader) throws CommandSyntaxException {
        // Empty input is an error, not zero.
        if (stringReader.canRead()) {
            boolean relative = class_2278.method_9742(stringReader);
            float value;
            // Nothing before a space or the end gives offset 0, so '~' alone keeps the current
            // camera roll.
            if (stringReader.canRead() && stringReader.peek() != ' ') {
                value = stringReader.readFloat();
            } else {
                value = 0.0F;
            }

            // Non-finite floats fail with field_27345 instead of producing a Roll.
            if (!Float.isNaN(value) && !Float.isInfinite(value)) {
                return new RollArgumentType.Roll(value, relative);
            } else {
                throw class_5473.field_27345.createWithContext(stringReader);
            }
        } else {
            throw class_5473.field_26368.createWithContext(stringReader);
        }
    }

    @Override
    public Collection<String> getExamples() {return EXAMPLES;}

    public static final class Roll {
        private final float roll;
        private final boolean relative;

        Roll(float roll, boolean relative) {
            this.roll = roll;
            this.relative = relative;
        }

        public float getRoll(class_2168 source) {
            return class_3532.method_15393(this.relative ? this.roll + Utility.getCameraRoll(source) : this.roll);
        }
    }
}
