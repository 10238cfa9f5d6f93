package net.fabricmc.fabric.impl.attachment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_2960;

// Stand-in for Fabric API's net.fabricmc.fabric.impl.attachment.AttachmentRegistryImpl.
public final class AttachmentRegistryImpl {
    private static final Map<class_2960, AttachmentType<?>> TYPES = new ConcurrentHashMap<>();

    private AttachmentRegistryImpl() {
    }

    public static <A> AttachmentType<A> register(class_2960 id, Codec<A> codec) {
        AttachmentType<A> type = new Type<>(id, codec);
        if (TYPES.putIfAbsent(id, type) != null) {
            throw new IllegalArgumentException("Attachment type " + id + " is already registered");
        }
        return type;
    }

    public static AttachmentType<?> get(class_2960 id) {
        return TYPES.get(id);
    }

    private record Type<A>(class_2960 identifier, Codec<A> persistenceCodec) implements AttachmentType<A> {
    }
}
