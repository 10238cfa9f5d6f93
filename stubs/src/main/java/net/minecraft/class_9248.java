package net.minecraft;

import com.mojang.serialization.Lifecycle;
import java.util.Optional;

// Stand-in for Minecraft's net.minecraft.registry.entry.RegistryEntryInfo.
public record class_9248(Optional<class_9226> comp_2377, Lifecycle comp_2378) {
    public static final class_9248 field_49136 = new class_9248(Optional.empty(), Lifecycle.stable());
}
