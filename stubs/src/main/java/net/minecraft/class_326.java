package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.color.item.ItemColorProvider.
@FunctionalInterface
public interface class_326 {
    int getColor(class_1799 stack, int tintIndex);
}
