package net.minecraft;

// Stand-in for Minecraft's net.minecraft.item.Equipment.
public interface class_5151 {
    class_1304 method_7685();
}
