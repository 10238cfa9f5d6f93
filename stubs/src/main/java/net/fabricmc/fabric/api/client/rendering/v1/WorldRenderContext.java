package net.fabricmc.fabric.api.client.rendering.v1;

import org.jetbrains.annotations.Nullable;

import net.minecraft.class_4587;
import net.minecraft.class_4597;

// Stand-in for Fabric API's net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext.
public interface WorldRenderContext {
    @Nullable
    class_4587 matrixStack();

    @Nullable
    class_4597 consumers();
}
