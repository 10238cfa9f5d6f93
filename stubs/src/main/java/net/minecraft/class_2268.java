package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

// Stand-in for Minecraft's net.minecraft.command.argument.LookingPosArgument: "^left ^up ^forward" along the source's rotation.
public class class_2268 implements class_2267 {
    static final SimpleCommandExceptionType MIXED = new SimpleCommandExceptionType(class_2561.method_43471("argument.pos.mixed"));
    private final double x;
    private final double y;
    private final double z;
    // Under the game's names: the mod's accessor mixin reads them.
    private final double field_10714, field_10713, field_10712;

    public class_2268(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.field_10714 = x;
        this.field_10713 = y;
        this.field_10712 = z;
    }

    public static class_2268 method_9737(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        double x = readCoordinate(reader, start);
        if (!reader.canRead() || reader.peek() != ' ') {
            reader.setCursor(start);
            throw class_2280.INCOMPLETE.createWithContext(reader);
        }
        reader.skip();
        double y = readCoordinate(reader, start);
        if (!reader.canRead() || reader.peek() != ' ') {
            reader.setCursor(start);
            throw class_2280.INCOMPLETE.createWithContext(reader);
        }
        reader.skip();
        double z = readCoordinate(reader, start);
        return new class_2268(x, y, z);
    }

    private static double readCoordinate(StringReader reader, int start) throws CommandSyntaxException {
        if (!reader.canRead()) throw class_2278.field_10759.createWithContext(reader);
        if (reader.peek() != '^') {
            reader.setCursor(start);
            throw MIXED.createWithContext(reader);
        }
        reader.skip();
        return reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0.0;
    }

    @Override
    public class_243 method_9708(class_2168 source) {
        class_241 rot = source.method_9210();
        class_243 pos = source.method_9222();
        double rad = Math.PI / 180.0;
        double f = Math.cos((rot.field_1342 + 90.0F) * rad), g = Math.sin((rot.field_1342 + 90.0F) * rad);
        double h = Math.cos(-rot.field_1343 * rad), i = Math.sin(-rot.field_1343 * rad);
        double j = Math.cos((-rot.field_1343 + 90.0F) * rad), k = Math.sin((-rot.field_1343 + 90.0F) * rad);
        class_243 forward = new class_243(f * h, i, g * h);
        class_243 up = new class_243(f * j, k, g * j);
        // left = -(forward x up)
        class_243 left = new class_243(
                -(forward.field_1351 * up.field_1350 - forward.field_1350 * up.field_1351),
                -(forward.field_1350 * up.field_1352 - forward.field_1352 * up.field_1350),
                -(forward.field_1352 * up.field_1351 - forward.field_1351 * up.field_1352));
        return pos.method_1031(
                forward.field_1352 * z + up.field_1352 * y + left.field_1352 * x,
                forward.field_1351 * z + up.field_1351 * y + left.field_1351 * x,
                forward.field_1350 * z + up.field_1350 * y + left.field_1350 * x);
    }

    @Override
    public class_241 method_9709(class_2168 source) {
        return class_241.field_1340;
    }

    @Override
    public boolean method_9705() {
        return true;
    }

    @Override
    public boolean method_9706() {
        return true;
    }

    @Override
    public boolean method_9707() {
        return true;
    }
}
