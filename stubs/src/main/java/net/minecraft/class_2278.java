package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

// Stand-in for Minecraft's net.minecraft.command.argument.CoordinateArgument: "~", "~1.5" or "3".
public class class_2278 {
    public static final SimpleCommandExceptionType field_10759 = new SimpleCommandExceptionType(class_2561.method_43471("argument.pos.missing.double"));
    static final SimpleCommandExceptionType MIXED = new SimpleCommandExceptionType(class_2561.method_43471("argument.pos.mixed"));

    private final boolean relative;
    private final double value;

    public class_2278(boolean relative, double value) {
        this.relative = relative;
        this.value = value;
    }

    public double method_9740(double offset) {
        return relative ? value + offset : value;
    }

    public boolean method_9741() {
        return relative;
    }

    public static boolean method_9742(StringReader reader) {
        if (reader.canRead() && reader.peek() == '~') {
            reader.skip();
            return true;
        }
        return false;
    }

    // An absolute integer given without a decimal point is moved to the block centre when centerIntegers is set.
    public static class_2278 method_9743(StringReader reader, boolean centerIntegers) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '^') throw MIXED.createWithContext(reader);
        if (!reader.canRead()) throw field_10759.createWithContext(reader);
        boolean relative = method_9742(reader);
        int start = reader.getCursor();
        double d = reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0.0;
        String s = reader.getString().substring(start, reader.getCursor());
        if (relative && s.isEmpty()) return new class_2278(true, 0.0);
        if (!s.contains(".") && !relative && centerIntegers) d += 0.5;
        return new class_2278(relative, d);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2278 c && c.relative == relative && Double.compare(c.value, value) == 0;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(relative) * 31 + Double.hashCode(value);
    }
}
