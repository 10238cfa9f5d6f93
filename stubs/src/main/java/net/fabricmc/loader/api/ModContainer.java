package net.fabricmc.loader.api;

import net.fabricmc.loader.api.metadata.ModMetadata;

// Stand-in for Fabric Loader's net.fabricmc.loader.api.ModContainer.
public interface ModContainer {
    ModMetadata getMetadata();
}
