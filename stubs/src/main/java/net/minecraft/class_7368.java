package net.minecraft;

// Stand-in for Minecraft's net.minecraft.resource.metadata.ResourceMetadata.
public interface class_7368 {
    class_7368 field_38688 = new class_7368() {
    };
}
