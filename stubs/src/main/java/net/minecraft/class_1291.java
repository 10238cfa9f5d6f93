package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.effect.StatusEffect.
public class class_1291 {
    protected class_1291(int color) {
    }
}
