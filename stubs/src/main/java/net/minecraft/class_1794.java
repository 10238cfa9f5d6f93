package net.minecraft;

// Stand-in for Minecraft's net.minecraft.item.HoeItem.
public class class_1794 extends class_1831 {
    public class_1794(class_1832 material, class_1792.class_1793 settings) {
        super(material, settings);
    }
}
