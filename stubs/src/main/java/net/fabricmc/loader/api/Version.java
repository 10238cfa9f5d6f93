package net.fabricmc.loader.api;

// Stand-in for Fabric Loader's net.fabricmc.loader.api.Version.
public interface Version {
    String getFriendlyString();
}
