package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.Dynamic2CommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

// Stand-in for Minecraft's net.minecraft.command.argument.TimeArgumentType: a duration in ticks ("5", "2s", "1d").
public class class_2245 implements ArgumentType<Integer> {
    static final SimpleCommandExceptionType INVALID_UNIT = new SimpleCommandExceptionType(class_2561.method_43471("argument.time.invalid_unit"));
    static final Dynamic2CommandExceptionType TICK_COUNT_TOO_LOW = new Dynamic2CommandExceptionType((v, min) -> class_2561.method_54159("argument.time.tick_count_too_low", min, v));
    final int field_41858;

    private class_2245(int minimum) {
        this.field_41858 = minimum;
    }

    public static class_2245 method_9489() {
        return new class_2245(0);
    }

    public static class_2245 method_48287(int minimum) {
        return new class_2245(minimum);
    }

    public Integer method_9490(StringReader reader) throws CommandSyntaxException {
        return parse(reader);
    }

    // The game reads the number first with readFloat (the mod's TimeArgumentTypeMixin wraps that call), then the unit.
    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        float f = reader.readFloat();
        String unit = reader.readUnquotedString();
        int factor = switch (unit) {
            case "", "t" -> 1;
            case "s" -> 20;
            case "d" -> 24000;
            default -> throw INVALID_UNIT.createWithContext(reader);
        };
        int ticks = Math.round(f * factor);
        if (ticks < field_41858) throw TICK_COUNT_TOO_LOW.createWithContext(reader, ticks, field_41858);
        return ticks;
    }
}
