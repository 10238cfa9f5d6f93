package net.zenrolor.utility.mixin.client.compat.indigo;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.impl.client.indigo.renderer.mesh.MutableQuadViewImpl;
import net.fabricmc.fabric.impl.client.indigo.renderer.render.AbstractRenderContext;
import net.minecraft.class_4588;
import net.zenrolor.utility.interfaces.AbstractRenderContextMixinAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

/**
 * Base of AbstractBlockRenderContextMixin: buffers the back side of a quad whose culling is
 * disabled.
 */
@Environment(EnvType.CLIENT)
@Mixin(value = AbstractRenderContext.class, remap = false)
public abstract class AbstractRenderContextMixin implements AbstractRenderContextMixinAccessor {

    @Shadow protected abstract void bufferQuad(MutableQuadViewImpl quad, class_4588 vertexConsumer);

    /**
     * Swapping vertices 1 and 3 reverses the winding, so the same quad is buffered facing the other
     * way. The swap is undone afterwards, leaving the quad as it was.
     */
    @Override
    public void utility$bufferQuadReverted(MutableQuadViewImpl quad, class_4588 buff) {
        utility$swapVertices(quad, 1, 3);
        bufferQuad(quad, buff);
        utility$swapVertices(quad, 1, 3);
    }

    @Unique
    private static void utility$swapVertices(MutableQuadViewImpl quad, int a, int b) {
        float x = quad.x(a), y = quad.y(a), z = quad.z(a), u = quad.u(a), v = quad.v(a);
        int color = quad.color(a), light = quad.lightmap(a);
        quad.pos(a, quad.x(b), quad.y(b), quad.z(b));
        quad.uv(a, quad.u(b), quad.v(b));
        quad.color(a, quad.color(b));
        quad.lightmap(a, quad.lightmap(b));
        quad.pos(b, x, y, z);
        quad.uv(b, u, v);
        quad.color(b, color);
        quad.lightmap(b, light);
        if (quad.hasNormal(a) && quad.hasNormal(b)) {
            float nx = quad.normalX(a), ny = quad.normalY(a), nz = quad.normalZ(a);
            quad.normal(a, quad.normalX(b), quad.normalY(b), quad.normalZ(b));
            quad.normal(b, nx, ny, nz);
        }
    }
}
