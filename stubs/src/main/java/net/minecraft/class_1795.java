package net.minecraft;

// Stand-in for Minecraft's net.minecraft.item.ItemFrameItem.
public class class_1795 extends class_1792 {
    public class_1795(class_1792.class_1793 settings) {
        super(settings);
    }
}
