package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.vehicle.VehicleEntity.
public abstract class class_8836 extends class_1297 {
    protected class_8836(class_1299<?> type, class_1937 world) {
        super(type, world);
    }
}
