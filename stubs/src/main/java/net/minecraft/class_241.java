package net.minecraft;

// Stand-in for Minecraft's net.minecraft.util.math.Vec2f.
public class class_241 {
    public static final class_241 field_1340 = new class_241(0.0F, 0.0F);
    public static final class_241 field_1336 = new class_241(0.0F, 1.0F);
    public static final class_241 field_1344 = new class_241(0.0F, -1.0F);
    public static final class_241 field_1341 = new class_241(1.0F, 0.0F);
    public static final class_241 field_1338 = new class_241(-1.0F, 0.0F);

    public final float field_1343;
    public final float field_1342;

    public class_241(float x, float y) {
        this.field_1343 = x;
        this.field_1342 = y;
    }

    public float method_35584() {
        return (float) Math.sqrt(field_1343 * field_1343 + field_1342 * field_1342);
    }

    public class_241 method_35581() {
        float l = method_35584();
        return l < 1.0E-4F ? field_1340 : new class_241(field_1343 / l, field_1342 / l);
    }

    public class_241 method_35586(class_241 v) {
        return new class_241(field_1343 + v.field_1343, field_1342 + v.field_1342);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_241 v && Float.compare(v.field_1343, field_1343) == 0 && Float.compare(v.field_1342, field_1342) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Float.hashCode(field_1343) + Float.hashCode(field_1342);
    }

    @Override
    public String toString() {
        return "(" + field_1343 + ", " + field_1342 + ")";
    }
}
