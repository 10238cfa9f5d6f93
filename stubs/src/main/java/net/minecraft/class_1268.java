package net.minecraft;

// Stand-in for Minecraft's net.minecraft.util.Hand.
public enum class_1268 {
    field_5808,
    field_5810
}
