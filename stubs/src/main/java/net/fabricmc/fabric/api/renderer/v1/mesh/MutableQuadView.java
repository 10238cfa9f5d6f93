package net.fabricmc.fabric.api.renderer.v1.mesh;

// Stand-in for Fabric API's net.fabricmc.fabric.api.renderer.v1.mesh.MutableQuadView.
public interface MutableQuadView {
}
