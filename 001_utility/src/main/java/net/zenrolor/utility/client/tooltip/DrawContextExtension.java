package net.zenrolor.utility.client.tooltip;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;

/**
 * Implemented on class_332 by DrawContextMixin, to reach its two protected sprite drawing methods.
 */
@Environment(EnvType.CLIENT)
public interface DrawContextExtension {
    void drawSpriteTiledProxy(class_1058 sprite, int x, int y, int z, int u, int v, int regionWidth, int regionHeight, int textureWidth, int textureHeight, int width, int height);

    void drawSpriteProxy(class_1058 sprite, int width, int height, int u, int v, int x, int y, int z, int textureWidth, int textureHeight);
}
