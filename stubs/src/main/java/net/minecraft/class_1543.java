package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.mob.IllagerEntity.
public abstract class class_1543 extends class_1588 {
    protected class_1543(class_1299<? extends class_1543> type, class_1937 world) {
        super(type, world);
    }
}
