package net.fabricmc.api;

// Stand-in for Fabric Loader's net.fabricmc.api.EnvType.
public enum EnvType {
    CLIENT,
    SERVER
}
