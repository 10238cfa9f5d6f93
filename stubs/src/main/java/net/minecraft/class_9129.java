package net.minecraft;

import io.netty.buffer.ByteBuf;

// Stand-in for Minecraft's net.minecraft.network.RegistryByteBuf.
public class class_9129 extends class_2540 {
    private final class_5455 registryManager;

    public class_9129(ByteBuf buf, class_5455 registryManager) {
        super(buf);
        this.registryManager = registryManager;
    }
}
