package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.passive.FishEntity.
public abstract class class_1422 extends class_1480 {
    protected class_1422(class_1299<? extends class_1422> type, class_1937 world) {
        super(type, world);
    }
}
