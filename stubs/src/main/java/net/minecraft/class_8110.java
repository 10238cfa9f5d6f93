package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.damage.DamageType.
public record class_8110(String comp_1242, float comp_1244) {
}
