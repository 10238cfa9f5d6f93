package net.minecraft;

// Stand-in for Minecraft's net.minecraft.registry.VersionedIdentifier.
public record class_9226(String comp_2329, String comp_2330, String comp_2331) {
}
