package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.vehicle.TntMinecartEntity.
public class class_1701 extends class_8836 {
    public class_1701(class_1299<? extends class_1701> type, class_1937 world) {
        super(type, world);
    }
}
