package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.render.BufferBuilder: counts vertices, stores nothing to draw.
public class class_287 implements class_4588 {
    private final class_9799 field_52071;
    private final class_293.class_5596 field_52073;
    private final class_293 field_1565;
    private int field_1554;
    private boolean field_1556 = true;

    public class_287(class_9799 allocator, class_293.class_5596 drawMode, class_293 format) {
        this.field_52071 = allocator;
        this.field_52073 = drawMode;
        this.field_1565 = format;
    }

    private void ensureBuilding() {
        if (!field_1556) throw new IllegalStateException("Not building!");
    }

    @Override
    public class_4588 method_22912(float x, float y, float z) {
        ensureBuilding();
        field_1554++;
        return this;
    }

    @Override
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        return this;
    }

    @Override
    public class_4588 method_60796(int u, int v) {
        return this;
    }

    @Override
    public class_4588 method_22921(int u, int v) {
        return this;
    }

    @Override
    public class_4588 method_22914(float x, float y, float z) {
        return this;
    }

    @Override
    public void method_23919(float x, float y, float z, int color, float u, float v, int overlay, int light,
                             float normalX, float normalY, float normalZ) {
        class_4588.super.method_23919(x, y, z, color, u, v, overlay, light, normalX, normalY, normalZ);
    }

    // Returns null when no vertex was added.
    public class_9801 method_60794() {
        ensureBuilding();
        field_1556 = false;
        return field_1554 == 0 ? null : new class_9801(field_52073, field_1565, field_1554);
    }

    public class_9801 method_60800() {
        class_9801 built = method_60794();
        if (built == null) throw new IllegalStateException("BufferBuilder was empty");
        return built;
    }
}
