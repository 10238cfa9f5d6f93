package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.impl.attachment.AttachmentRegistryImpl;
import net.minecraft.class_2960;

// Stand-in for Fabric API's net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry.
public final class AttachmentRegistry {
    private AttachmentRegistry() {
    }

    public static <A> AttachmentType<A> create(class_2960 id) {
        return AttachmentRegistryImpl.register(id, null);
    }

    /** The values are saved with the codec in the target's NBT. */
    public static <A> AttachmentType<A> createPersistent(class_2960 id, Codec<A> codec) {
        return AttachmentRegistryImpl.register(id, codec);
    }
}
