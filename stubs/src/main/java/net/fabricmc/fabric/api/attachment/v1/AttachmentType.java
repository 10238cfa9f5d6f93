package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import org.jetbrains.annotations.Nullable;

import net.minecraft.class_2960;

// Stand-in for Fabric API's net.fabricmc.fabric.api.attachment.v1.AttachmentType.
public interface AttachmentType<A> {
    class_2960 identifier();

    /** The codec used to save the value in the target's NBT, or null if not persistent. */
    @Nullable
    Codec<A> persistenceCodec();

    default boolean isPersistent() {
        return persistenceCodec() != null;
    }
}
