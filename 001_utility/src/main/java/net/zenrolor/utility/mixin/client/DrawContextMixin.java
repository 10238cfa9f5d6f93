/*
 * Makes two protected drawing methods of class_332 reachable through DrawContextExtension. Each
 * proxy forwards every argument unchanged to the matching shadowed method, so a class_332 instance
 * cast to DrawContextExtension can call them.
 */
package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_332;
import net.zenrolor.utility.client.tooltip.DrawContextExtension;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Environment(EnvType.CLIENT)
@Mixin(class_332.class)
public abstract class DrawContextMixin implements DrawContextExtension {
    /**
     * Shadow declarations bind to the target's own methods, so their parameter lists must match
     * the target's exactly or the mixin fails to apply.
     */
    @Shadow protected abstract void method_52712(class_1058 sprite, int x, int y, int z, int u, int v, int regionWidth, int regionHeight, int textureWidth, int textureHeight, int width, int height);

    @Shadow protected abstract void method_52711(class_1058 sprite, int width, int height, int u, int v, int x, int y, int z, int textureWidth, int textureHeight);

    @Override
    public void drawSpriteTiledProxy(class_1058 sprite, int x, int y, int z, int u, int v, int regionWidth, int regionHeight, int textureWidth, int textureHeight, int width, int height) {
        this.method_52712(sprite, x, y, z, u, v, regionWidth, regionHeight, textureWidth, textureHeight, width, height);
    }

    @Override
    public void drawSpriteProxy(class_1058 sprite, int width, int height, int u, int v, int x, int y, int z, int textureWidth, int textureHeight) {
        this.method_52711(sprite, width, height, u, v, x, y, z, textureWidth, textureHeight);
    }
}
