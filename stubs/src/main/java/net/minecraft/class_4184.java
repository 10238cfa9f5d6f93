package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

// Stand-in for Minecraft's net.minecraft.client.render.Camera: position, angles and orientation.
public class class_4184 {
    private static final Vector3f field_52123 = new Vector3f(0.0F, 0.0F, -1.0F);
    private static final Vector3f field_52124 = new Vector3f(0.0F, 1.0F, 0.0F);
    private static final Vector3f field_52125 = new Vector3f(-1.0F, 0.0F, 0.0F);

    private boolean field_18709;
    private class_1922 field_18710;
    private class_1297 field_18711;
    private class_243 field_18712 = class_243.field_1353;
    private final Vector3f field_18714 = new Vector3f(field_52123);
    private final Vector3f field_18715 = new Vector3f(field_52124);
    private final Vector3f field_18716 = new Vector3f(field_52125);
    private float field_18717;
    private float field_18718;
    private final Quaternionf field_21518 = new Quaternionf();
    private boolean field_18719;

    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        this.field_18709 = true;
        this.field_18710 = area;
        this.field_18711 = focusedEntity;
        this.field_18719 = thirdPerson;
        if (focusedEntity != null) {
            method_19325(focusedEntity.method_36454(), focusedEntity.method_36455());
            class_243 pos = focusedEntity.method_19538();
            method_19327(pos.field_1352, pos.field_1351, pos.field_1350);
        }
        if (thirdPerson) {
            method_19324(-method_19318(4.0F), 0.0F, 0.0F);
        }
    }

    protected void method_19325(float yaw, float pitch) {
        this.field_18718 = yaw;
        this.field_18717 = pitch;
        float rad = (float) (Math.PI / 180.0);
        this.field_21518.rotationYXZ((float) Math.PI - yaw * rad, -pitch * rad, 0.0F);
        field_52123.rotate(this.field_21518, this.field_18714);
        field_52124.rotate(this.field_21518, this.field_18715);
        field_52125.rotate(this.field_21518, this.field_18716);
    }

    // Moves along the camera's own axes: forward, up, sideways.
    protected void method_19324(float forward, float up, float side) {
        Vector3f offset = new Vector3f(side, up, -forward).rotate(this.field_21518);
        method_19327(field_18712.field_1352 + offset.x, field_18712.field_1351 + offset.y, field_18712.field_1350 + offset.z);
    }

    protected void method_19327(double x, double y, double z) {
        method_19322(new class_243(x, y, z));
    }

    protected void method_19322(class_243 pos) {
        this.field_18712 = pos;
    }

    // No block collision here: the requested distance is kept.
    protected float method_19318(float distance) {
        return distance;
    }

    public boolean method_19333() {
        return field_18719;
    }

    public class_1297 method_19331() {
        return field_18711;
    }

    public Quaternionf method_23767() {
        return field_21518;
    }

    public class_243 method_19326() {
        return field_18712;
    }

    public float method_19329() {
        return field_18717;
    }

    public float method_19330() {
        return field_18718;
    }
}
