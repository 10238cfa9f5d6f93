package net.fabricmc.api;

// Stand-in for Fabric Loader's net.fabricmc.api.ModInitializer.
@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
