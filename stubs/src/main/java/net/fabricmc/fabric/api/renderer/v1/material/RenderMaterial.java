package net.fabricmc.fabric.api.renderer.v1.material;

import net.fabricmc.fabric.api.util.TriState;

// Stand-in for Fabric API's net.fabricmc.fabric.api.renderer.v1.material.RenderMaterial.
public interface RenderMaterial {
    BlendMode blendMode();

    boolean disableColorIndex();

    boolean emissive();

    TriState ambientOcclusion();

    ShadeMode shadeMode();
}
