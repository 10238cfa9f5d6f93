package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.render.item.HeldItemRenderer: keeps the held stacks, draws nothing.
public class class_759 {
    private class_1799 field_4047;
    private class_1799 field_4048;

    private void method_3228(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress,
                             class_1799 item, float equipProgress, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }
}
