package net.minecraft;

// Stand-in for Minecraft's net.minecraft.inventory.EnderChestInventory.
public class class_1730 extends class_1277 {
    public class_1730() {
        super(27);
    }
}
