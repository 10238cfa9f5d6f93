package net.minecraft;

// Stand-in for Minecraft's net.minecraft.entity.ai.control.LookControl: turns the mob toward what it looks at.
public class class_1333 {
    protected final class_1308 field_6361;

    public class_1333(class_1308 entity) {
        this.field_6361 = entity;
    }

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
        class_243 d = entity.method_33571().method_1020(field_6361.method_33571());
        double horizontal = Math.sqrt(d.field_1352 * d.field_1352 + d.field_1350 * d.field_1350);
        field_6361.method_36456((float) (Math.toDegrees(Math.atan2(d.field_1350, d.field_1352)) - 90.0));
        field_6361.method_36457((float) -Math.toDegrees(Math.atan2(d.field_1351, horizontal)));
    }
}
