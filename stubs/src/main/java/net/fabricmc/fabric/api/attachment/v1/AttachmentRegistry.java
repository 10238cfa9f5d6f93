package net.fabricmc.fabric.api.attachment.v1;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.impl.attachment.AttachmentRegistryImpl;
import net.minecraft.class_2960;

// Stand-in for Fabric API's net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry.
public final class AttachmentRegistry {
    private AttachmentRegistry() {
    }

    public static <A> AttachmentType<A> create(class_2960 id) {
        return AttachmentRegistryImpl.register(id, null, null);
    }

    public static <A> AttachmentType<A> createDefaulted(class_2960 id, Supplier<A> initializer) {
        return AttachmentRegistryImpl.register(id, null, initializer);
    }

    public static <A> AttachmentType<A> createPersistent(class_2960 id, Codec<A> codec) {
        return AttachmentRegistryImpl.register(id, codec, null);
    }
}
