package net.fabricmc.fabric.api.resource;

// Stand-in for Fabric API's net.fabricmc.fabric.api.resource.ResourcePackActivationType.
public enum ResourcePackActivationType {
    NORMAL,
    DEFAULT_ENABLED,
    ALWAYS_ENABLED
}
