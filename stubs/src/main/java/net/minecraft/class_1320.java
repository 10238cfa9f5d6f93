package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.attribute.EntityAttribute.
public class class_1320 {
    private final double fallback;

    public class_1320(String translationKey, double fallback) {
        this.fallback = fallback;
    }

    public double method_6169() { return fallback; }
}
