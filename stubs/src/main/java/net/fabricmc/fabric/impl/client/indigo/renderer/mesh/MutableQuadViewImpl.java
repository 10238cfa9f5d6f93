package net.fabricmc.fabric.impl.client.indigo.renderer.mesh;

import net.fabricmc.fabric.api.renderer.v1.material.RenderMaterial;
import net.fabricmc.fabric.api.renderer.v1.mesh.MutableQuadView;
import net.minecraft.class_2350;
import net.minecraft.class_777;

// Stand-in for Fabric Indigo's net.fabricmc.fabric.impl.client.indigo.renderer.mesh.MutableQuadViewImpl:
// the quad being built by Indigo, four vertices of position, texture coordinates, color, light and
// an optional normal.
public abstract class MutableQuadViewImpl implements MutableQuadView {
	private final float[] x = new float[4], y = new float[4], z = new float[4];
	private final float[] u = new float[4], v = new float[4];
	private final int[] color = {-1, -1, -1, -1};
	private final int[] lightmap = new int[4];
	private final float[] normalX = new float[4], normalY = new float[4], normalZ = new float[4];
	private final boolean[] hasNormal = new boolean[4];
	protected RenderMaterial material;
	protected int colorIndex = -1;
	protected class_2350 cullFace;
	protected class_777 source;

	/** fromVanilla: loads a vanilla baked quad with the given material and cull face. */
	public MutableQuadViewImpl fromVanilla(class_777 quad, RenderMaterial material, class_2350 cullFace) {
		this.source = quad;
		this.material = material;
		this.cullFace = cullFace;
		return this;
	}

	public RenderMaterial material() { return material; }
	public int colorIndex() { return colorIndex; }
	public class_2350 cullFace() { return cullFace; }

	public float x(int vertex) { return x[vertex]; }
	public float y(int vertex) { return y[vertex]; }
	public float z(int vertex) { return z[vertex]; }
	public float u(int vertex) { return u[vertex]; }
	public float v(int vertex) { return v[vertex]; }
	public int color(int vertex) { return color[vertex]; }
	public int lightmap(int vertex) { return lightmap[vertex]; }
	public boolean hasNormal(int vertex) { return hasNormal[vertex]; }
	public float normalX(int vertex) { return hasNormal[vertex] ? normalX[vertex] : Float.NaN; }
	public float normalY(int vertex) { return hasNormal[vertex] ? normalY[vertex] : Float.NaN; }
	public float normalZ(int vertex) { return hasNormal[vertex] ? normalZ[vertex] : Float.NaN; }

	public MutableQuadViewImpl pos(int vertex, float x, float y, float z) {
		this.x[vertex] = x;
		this.y[vertex] = y;
		this.z[vertex] = z;
		return this;
	}

	public MutableQuadViewImpl uv(int vertex, float u, float v) {
		this.u[vertex] = u;
		this.v[vertex] = v;
		return this;
	}

	public MutableQuadViewImpl color(int vertex, int color) {
		this.color[vertex] = color;
		return this;
	}

	public MutableQuadViewImpl lightmap(int vertex, int lightmap) {
		this.lightmap[vertex] = lightmap;
		return this;
	}

	public MutableQuadViewImpl normal(int vertex, float x, float y, float z) {
		normalX[vertex] = x;
		normalY[vertex] = y;
		normalZ[vertex] = z;
		hasNormal[vertex] = true;
		return this;
	}
}
