package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

// Stand-in for Minecraft's net.minecraft.command.argument.DefaultPosArgument: three absolute or ~relative coordinates.
public class class_2280 implements class_2267 {
    static final SimpleCommandExceptionType INCOMPLETE = new SimpleCommandExceptionType(class_2561.method_43471("argument.pos3d.incomplete"));
    private final class_2278 x;
    private final class_2278 y;
    private final class_2278 z;
    // Under the game's names: the mod's accessor mixin reads them.
    private final class_2278 field_10765, field_10764, field_10766;

    public class_2280(class_2278 x, class_2278 y, class_2278 z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.field_10765 = x;
        this.field_10764 = y;
        this.field_10766 = z;
    }

    public static class_2280 method_9751(StringReader reader, boolean centerIntegers) throws CommandSyntaxException {
        int start = reader.getCursor();
        class_2278 x = class_2278.method_9743(reader, centerIntegers);
        if (!reader.canRead() || reader.peek() != ' ') {
            reader.setCursor(start);
            throw INCOMPLETE.createWithContext(reader);
        }
        reader.skip();
        class_2278 y = class_2278.method_9743(reader, false);
        if (!reader.canRead() || reader.peek() != ' ') {
            reader.setCursor(start);
            throw INCOMPLETE.createWithContext(reader);
        }
        reader.skip();
        class_2278 z = class_2278.method_9743(reader, centerIntegers);
        return new class_2280(x, y, z);
    }

    @Override
    public class_243 method_9708(class_2168 source) {
        class_243 p = source.method_9222();
        return new class_243(x.method_9740(p.field_1352), y.method_9740(p.field_1351), z.method_9740(p.field_1350));
    }

    @Override
    public class_241 method_9709(class_2168 source) {
        class_241 r = source.method_9210();
        return new class_241((float) x.method_9740(r.field_1343), (float) y.method_9740(r.field_1342));
    }

    @Override
    public boolean method_9705() {
        return x.method_9741();
    }

    @Override
    public boolean method_9706() {
        return y.method_9741();
    }

    @Override
    public boolean method_9707() {
        return z.method_9741();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2280 d && d.x.equals(x) && d.y.equals(y) && d.z.equals(z);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(x, y, z);
    }
}
