package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.EntityDimensions (width, height, eye height, attachments, fixed).
public record class_4048(float comp_2185, float comp_2186, float comp_2187, class_9066 comp_2188, boolean comp_2189) {
    public static class_4048 method_18385(float width, float height) {
        return new class_4048(width, height, height * 0.85F, new class_9066(), true);
    }

    public static class_4048 method_18384(float width, float height) {
        return new class_4048(width, height, height * 0.85F, new class_9066(), false);
    }

    public class_4048 method_19539(float widthRatio, float heightRatio) {
        if (comp_2189 || (widthRatio == 1.0F && heightRatio == 1.0F)) return this;
        return new class_4048(comp_2185 * widthRatio, comp_2186 * heightRatio, comp_2187 * heightRatio, comp_2188, false);
    }

    public class_4048 method_55685(float eyeHeight) {
        return new class_4048(comp_2185, comp_2186, eyeHeight, comp_2188, comp_2189);
    }
}
