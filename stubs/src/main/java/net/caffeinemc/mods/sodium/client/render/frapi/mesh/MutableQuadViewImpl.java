package net.caffeinemc.mods.sodium.client.render.frapi.mesh;

import net.fabricmc.fabric.api.renderer.v1.material.RenderMaterial;
import net.fabricmc.fabric.api.renderer.v1.mesh.MutableQuadView;
import net.minecraft.class_2350;
import net.minecraft.class_777;

// Stand-in for Sodium's net.caffeinemc.mods.sodium.client.render.frapi.mesh.MutableQuadViewImpl: the
// quad being built by Sodium's renderer.
public abstract class MutableQuadViewImpl implements MutableQuadView {
	protected RenderMaterial material;
	protected class_2350 cullFace;
	protected class_777 source;

	/** fromVanilla: loads a vanilla baked quad with the given material and cull face. */
	public MutableQuadViewImpl fromVanilla(class_777 quad, RenderMaterial material, class_2350 cullFace) {
		this.source = quad;
		this.material = material;
		this.cullFace = cullFace;
		return this;
	}

	public RenderMaterial material() {
		return material;
	}

	public class_2350 cullFace() {
		return cullFace;
	}
}
