package net.minecraft;

import java.util.LinkedHashMap;

// Stand-in for Minecraft's net.minecraft.client.render.BufferBuilderStorage.
public class class_4599 {
    private final class_4597.class_4598 entityVertexConsumers = new class_4597.class_4598(null, new LinkedHashMap<>());

    public class_4599() {
    }

    public class_4599(int threads) {
    }

    public class_4597.class_4598 method_23000() {
        return entityVertexConsumers;
    }
}
