package net.minecraft;

// Stand-in for Minecraft's net.minecraft.item.BoatItem.
public class class_1749 extends class_1792 {
    public class_1749(class_1792.class_1793 settings) {
        super(settings);
    }
}
