package net.fabricmc.fabric.impl.attachment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_2960;

// Stand-in for Fabric API's net.fabricmc.fabric.impl.attachment.AttachmentRegistryImpl.
public final class AttachmentRegistryImpl {
    private static final Map<class_2960, AttachmentType<?>> TYPES = new ConcurrentHashMap<>();

    private AttachmentRegistryImpl() {
    }

    public static <A> AttachmentType<A> register(class_2960 id, Codec<A> codec, Supplier<A> initializer) {
        AttachmentType<A> type = new Type<>(id, codec, initializer);
        if (TYPES.putIfAbsent(id, type) != null) {
            throw new IllegalArgumentException("Attachment type " + id + " is already registered");
        }
        return type;
    }

    public static AttachmentType<?> get(class_2960 id) {
        return TYPES.get(id);
    }

    private record Type<A>(class_2960 identifier, Codec<A> persistenceCodec, Supplier<A> initializer) implements AttachmentType<A> {
    }
}
