package net.minecraft;

// Stand-in for Minecraft's net.minecraft.item.BlockItem.
public class class_1747 extends class_1792 {
    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        class_1792.field_8003.put(block, this);
    }
}
