package net.fabricmc.fabric.api.item.v1;

// Stand-in for Fabric API's net.fabricmc.fabric.api.item.v1.FabricItemStack (interface injected into ItemStack).
public interface FabricItemStack {
}
