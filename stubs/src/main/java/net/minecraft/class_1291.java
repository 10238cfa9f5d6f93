package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.effect.StatusEffect.
public class class_1291 {
    private final int color;

    protected class_1291(int color) {
        this.color = color;
    }

    public int method_5556() { return color; }
}
