package net.minecraft;

import java.util.UUID;

// Stand-in for Minecraft's net.minecraft.world.entity.EntityLookup.
public interface class_5577<T> {
    T method_31804(int id);

    T method_31808(UUID uuid);

    Iterable<T> method_31803();
}
