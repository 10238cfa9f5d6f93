package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ai.pathing.EntityNavigation: moves the mob straight toward
// its target position, a step per tick (no path finding).
public class class_1408 {
    protected final class_1308 field_6684;
    protected final class_1937 field_6677;
    private class_243 targetPos;
    private class_1297 targetEntity;
    private double speed;

    public class_1408(class_1308 entity, class_1937 world) {
        this.field_6684 = entity;
        this.field_6677 = world;
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        this.targetPos = new class_243(x, y, z);
        this.targetEntity = null;
        this.speed = speed;
        return true;
    }

    public boolean method_6335(class_1297 entity, double speed) {
        this.targetEntity = entity;
        this.targetPos = entity.method_19538();
        this.speed = speed;
        return true;
    }

    public boolean method_6357() { return targetPos == null; }

    public void method_6340() {
        targetPos = null;
        targetEntity = null;
    }

    void tick() {
        if (targetEntity != null) targetPos = targetEntity.method_19538();
        if (targetPos == null) return;
        class_243 delta = targetPos.method_1020(field_6684.method_19538());
        double length = delta.method_1033();
        double step = 0.2 * speed;
        if (length <= step) {
            field_6684.method_33574(targetPos);
            method_6340();
        } else {
            field_6684.method_33574(field_6684.method_19538().method_1019(delta.method_1021(step / length)));
        }
    }
}
