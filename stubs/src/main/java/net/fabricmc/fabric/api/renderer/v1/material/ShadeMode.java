package net.fabricmc.fabric.api.renderer.v1.material;

// Stand-in for Fabric API's net.fabricmc.fabric.api.renderer.v1.material.ShadeMode.
public enum ShadeMode {
    ENHANCED,
    VANILLA
}
