package net.fabricmc.fabric.api.attachment.v1;

import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;

import net.fabricmc.fabric.impl.attachment.AttachmentStore;

// Stand-in for Fabric API's net.fabricmc.fabric.api.attachment.v1.AttachmentTarget.
// Implemented by Entity; the values live in AttachmentStore (a weak identity map per target).
public interface AttachmentTarget {
    String NBT_ATTACHMENT_KEY = "fabric:attachments";

    @Nullable
    default <A> A getAttached(AttachmentType<A> type) {
        return AttachmentStore.get(this, type);
    }

    default <A> A getAttachedOrCreate(AttachmentType<A> type, Supplier<A> initializer) {
        A value = getAttached(type);
        if (value == null) {
            value = initializer.get();
            setAttached(type, value);
        }
        return value;
    }

    default <A> A getAttachedOrElse(AttachmentType<A> type, @Nullable A defaultValue) {
        A value = getAttached(type);
        return value != null ? value : defaultValue;
    }

    /** Sets the value (null removes it) and returns the previous one. */
    @Nullable
    default <A> A setAttached(AttachmentType<A> type, @Nullable A value) {
        return AttachmentStore.set(this, type, value);
    }

    default boolean hasAttached(AttachmentType<?> type) {
        return getAttached(type) != null;
    }
}
