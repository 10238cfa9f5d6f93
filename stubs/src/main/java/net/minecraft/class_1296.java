package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.passive.PassiveEntity.
public abstract class class_1296 extends class_1314 {
    protected class_1296(class_1299<? extends class_1296> type, class_1937 world) {
        super(type, world);
    }
}
