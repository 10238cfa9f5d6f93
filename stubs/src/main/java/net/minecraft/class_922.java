package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.render.entity.LivingEntityRenderer.
public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> {
    /** render: the model, scaled, into the buffer of its render layer (the stand-in's models draw nothing into it). */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        this.method_4042(entity, matrices, tickDelta);
        vertexConsumers.getBuffer(this.method_24302(entity, true, false, false));
        matrices.method_22909();
    }

    /** scale: none unless a renderer sets one. */
    protected void method_4042(T entity, class_4587 matrices, float amount) {
    }

    /** getRenderLayer: one plain entity layer on the renderer's texture; the flags change nothing here. */
    public class_1921 method_24302(T entity, boolean showBody, boolean translucent, boolean showOutline) {
        class_2960 texture = this.method_3931(entity);
        return class_1921.method_24048("entity", class_290.field_1580, class_293.class_5596.field_27382, 1536,
                class_1921.class_4688.method_23598().method_34577(new class_4668.class_4683(texture, false, false)).method_23617(true));
    }
}
