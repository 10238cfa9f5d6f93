package net.fabricmc.fabric.impl.client.indigo.renderer.render;

import net.fabricmc.fabric.api.renderer.v1.material.BlendMode;
import net.minecraft.class_1921;

// Stand-in for Fabric Indigo's net.fabricmc.fabric.impl.client.indigo.renderer.render.BlockRenderInfo:
// what Indigo knows about the block being rendered.
public class BlockRenderInfo {
	private boolean useAo;
	private boolean defaultAo;
	private class_1921 defaultLayer;

	public void prepareForBlock(class_1921 defaultLayer, boolean useAo, boolean defaultAo) {
		this.defaultLayer = defaultLayer;
		this.useAo = useAo;
		this.defaultAo = defaultAo;
	}

	/** effectiveRenderLayer: the block's own layer (the blend mode picks among layers nothing defines here). */
	class_1921 effectiveRenderLayer(BlendMode blendMode) {
		return defaultLayer;
	}
}
