package net.minecraft;

import java.util.List;
import org.joml.Matrix4f;

// Stand-in for Minecraft's net.minecraft.client.render.WorldRenderer: hands the client world's entities to the entity
// render dispatcher; draws nothing itself.
public class class_761 {
    private final class_310 field_4088;
    private final class_898 field_4109;
    private final class_4599 field_20951;

    public class_761(class_310 client, class_898 entityRenderDispatcher, class_4599 bufferBuilders) {
        this.field_4088 = client;
        this.field_4109 = entityRenderDispatcher;
        this.field_20951 = bufferBuilders;
    }

    /** render: every entity of the client's world (the camera's own only in third person), then the layers they used. */
    public void method_22710(class_9779 tickCounter, boolean renderBlockOutline, class_4184 camera, class_757 gameRenderer,
                             class_765 lightmapTextureManager, Matrix4f positionMatrix, Matrix4f projectionMatrix) {
        class_243 pos = camera.method_19326();
        class_4587 matrices = new class_4587();
        class_4597.class_4598 immediate = field_20951.method_23000();
        for (class_1297 entity : field_4088.field_1687.method_18112()) {
            if (entity != camera.method_19331() || camera.method_19333()) {
                method_22977(entity, pos.field_1352, pos.field_1351, pos.field_1350, tickCounter.method_60637(false), matrices, immediate);
            }
        }
        for (class_1921 layer : List.copyOf(immediate.field_52157.keySet())) immediate.method_22994(layer);
    }

    /** renderEntity: the entity where it stands, relative to the camera, in full light. */
    private void method_22977(class_1297 entity, double cameraX, double cameraY, double cameraZ, float tickDelta,
                              class_4587 matrices, class_4597 vertexConsumers) {
        field_4109.method_3954(entity, entity.method_23317() - cameraX, entity.method_23318() - cameraY, entity.method_23321() - cameraZ,
                entity.method_36454(), tickDelta, matrices, vertexConsumers, 0xF000F0);
    }

    public void method_8567(int eventId, class_2338 pos, int data) {
    }
}
