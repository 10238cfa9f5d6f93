package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.render.entity.model.BipedEntityModel.
public class class_572<T extends class_1309> extends class_583<T> {
    public final class_630 field_3398;
    public final class_630 field_3391;
    public final class_630 field_3401;
    public final class_630 field_27433;
    public final class_630 field_3392;
    public final class_630 field_3397;

    public class_572(class_630 root) {
        this.field_3398 = root.method_32086("head");
        this.field_3391 = root.method_32086("body");
        this.field_3401 = root.method_32086("right_arm");
        this.field_27433 = root.method_32086("left_arm");
        this.field_3392 = root.method_32086("right_leg");
        this.field_3397 = root.method_32086("left_leg");
    }

    // Plain walk cycle: head follows the look angles, arms and legs swing with the limb angle.
    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        float rad = (float) (Math.PI / 180.0);
        field_3398.field_3675 = headYaw * rad;
        field_3398.field_3654 = headPitch * rad;
        float swing = (float) Math.cos(limbAngle * 0.6662F) * limbDistance;
        field_3401.field_3654 = swing;
        field_27433.field_3654 = -swing;
        field_3392.field_3654 = -swing * 1.4F;
        field_3397.field_3654 = swing * 1.4F;
    }
}
