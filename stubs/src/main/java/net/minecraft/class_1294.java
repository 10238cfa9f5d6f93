package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.effect.StatusEffects.
public class class_1294 {
    public static final class_6880<class_1291> field_5913 = class_6880.method_40223(new class_1291(0xFDFF84) { });
}
