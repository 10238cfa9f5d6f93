package net.minecraft;

// Stand-in for Minecraft's net.minecraft.block.TallPlantBlock.
public class class_2320 extends class_2248 {
    public class_2320(class_4970.class_2251 settings) {
        super(settings);
    }
}
