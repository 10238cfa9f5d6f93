package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.passive.AnimalEntity.
public abstract class class_1429 extends class_1296 {
    protected class_1429(class_1299<? extends class_1429> type, class_1937 world) {
        super(type, world);
    }
}
