package net.minecraft;

// Stand-in for Minecraft's net.minecraft.util.math.MathHelper.
public class class_3532 {
    public static float method_15374(float v) {
        return (float) Math.sin(v);
    }

    public static float method_15362(float v) {
        return (float) Math.cos(v);
    }

    public static int method_15357(double v) {
        return (int) Math.floor(v);
    }

    public static int method_15375(float v) {
        return (int) Math.floor(v);
    }

    public static int method_15386(float v) {
        return (int) Math.ceil(v);
    }

    public static int method_15340(int v, int min, int max) {
        return Math.min(Math.max(v, min), max);
    }

    public static float method_15363(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    public static double method_15350(double v, double min, double max) {
        return v < min ? min : Math.min(v, max);
    }

    public static double method_15338(double degrees) {
        double d = degrees % 360.0;
        if (d >= 180.0) d -= 360.0;
        if (d < -180.0) d += 360.0;
        return d;
    }

    public static float method_15393(float degrees) {
        float d = degrees % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }

    public static double method_15349(double y, double x) {
        return Math.atan2(y, x);
    }

    public static double method_15367(double a, double b) {
        return (a % b + b) % b;
    }

    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static double method_52468(double delta, double start, double end) {
        return start + delta * method_15338(end - start);
    }

    public static int method_17822(double v) {
        return v == 0.0 ? 0 : (v > 0.0 ? 1 : -1);
    }

    // Catmull-Rom spline through p1..p2 with p0 and p3 as the outer control points.
    public static float method_41303(float delta, float p0, float p1, float p2, float p3) {
        return 0.5F * (2.0F * p1 + (p2 - p0) * delta
                + (2.0F * p0 - 5.0F * p1 + 4.0F * p2 - p3) * delta * delta
                + (3.0F * p1 - p0 - 3.0F * p2 + p3) * delta * delta * delta);
    }
}
