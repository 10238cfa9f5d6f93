package net.fabricmc.fabric.impl.client.indigo.renderer.render;

import net.fabricmc.fabric.impl.client.indigo.renderer.mesh.MutableQuadViewImpl;
import net.minecraft.class_4588;

// Stand-in for Fabric Indigo's net.fabricmc.fabric.impl.client.indigo.renderer.render.AbstractRenderContext.
public abstract class AbstractRenderContext {
	/** bufferQuad: nothing is drawn here. */
	protected void bufferQuad(MutableQuadViewImpl quad, class_4588 vertexConsumer) {
	}
}
