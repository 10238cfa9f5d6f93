package net.fabricmc.fabric.impl.client.indigo.renderer.render;

import net.fabricmc.fabric.impl.client.indigo.renderer.mesh.MutableQuadViewImpl;
import net.minecraft.class_1921;
import net.minecraft.class_4588;

// Stand-in for Fabric Indigo's net.fabricmc.fabric.impl.client.indigo.renderer.render.AbstractBlockRenderContext:
// colors, shades and buffers the quads of one block.
public abstract class AbstractBlockRenderContext extends AbstractRenderContext {
	protected final BlockRenderInfo blockInfo = new BlockRenderInfo();

	protected abstract class_4588 getVertexConsumer(class_1921 renderLayer);

	protected void renderQuad(MutableQuadViewImpl quad) {
		bufferQuad(quad, getVertexConsumer(null));
	}

	protected void colorizeQuad(MutableQuadViewImpl quad, int colorIndex) {
	}

	protected void shadeQuad(MutableQuadViewImpl quad, boolean ao, boolean emissive, boolean vanillaShade) {
	}
}
