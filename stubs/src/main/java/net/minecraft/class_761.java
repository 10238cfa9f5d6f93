package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.render.WorldRenderer: renders nothing.
public class class_761 {
    private final class_4599 field_20951;

    public class_761(class_4599 bufferBuilders) {
        this.field_20951 = bufferBuilders;
    }

    private void method_22977(class_1297 entity, double cameraX, double cameraY, double cameraZ, float tickDelta,
                              class_4587 matrices, class_4597 vertexConsumers) {
    }

    public void method_8567(int eventId, class_2338 pos, int data) {
    }
}
