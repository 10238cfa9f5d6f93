package net.minecraft;

import com.mojang.serialization.DataResult;

// Stand-in for Minecraft's net.minecraft.text.TextColor.
public final class class_5251 {
    private final int rgb;
    private final String name;

    private class_5251(int rgb, String name) {
        this.rgb = rgb & 0xFFFFFF;
        this.name = name;
    }

    public static class_5251 method_27717(int rgb) {
        return new class_5251(rgb, null);
    }

    public static class_5251 method_27718(class_124 formatting) {
        Integer c = formatting.colorValue();
        return c == null || c < 0 ? null : new class_5251(c, formatting.getName());
    }

    public int method_27716() {
        return rgb;
    }

    // "#RRGGBB" or a colour name such as "red".
    public static DataResult<class_5251> method_27719(String s) {
        if (s.startsWith("#")) {
            try {
                return DataResult.success(method_27717(Integer.parseInt(s.substring(1), 16)));
            } catch (NumberFormatException e) {
                return DataResult.error(() -> "Invalid color value: " + s);
            }
        }
        class_124 f = class_124.byName(s);
        class_5251 c = f == null ? null : method_27718(f);
        return c != null ? DataResult.success(c) : DataResult.error(() -> "Invalid color name: " + s);
    }

    public String asString() {
        return name != null ? name : String.format("#%06X", rgb);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5251 c && c.rgb == rgb && java.util.Objects.equals(c.name, name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(rgb, name);
    }

    @Override
    public String toString() {
        return asString();
    }
}
