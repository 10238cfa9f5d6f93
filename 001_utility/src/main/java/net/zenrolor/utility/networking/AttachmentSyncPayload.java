package net.zenrolor.utility.networking;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_2540;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.class_9145;
import net.zenrolor.utility.attachment.UtilityAttachmentTypes;

/**
 * Carries one entity's two attachments to the client. A null collision list is not sent; the
 * texture is not sent unless textureSent, where null means it was cleared.
 */
public class AttachmentSyncPayload implements class_8710, class_2596<class_2602> {
    private UUID entity;
    private List<UUID> doesntCollideWith;
    private class_2960 texture;
    private boolean textureSent;
    /**
     * Sender and receiver must both register this exact id for the payload to be matched.
     */
    public static final class_8710.class_9154<AttachmentSyncPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("utility", "attachment_sync"));
    public static final class_9139<class_9129, AttachmentSyncPayload> PACKET_CODEC = new class_9139<>() {
        @Override
        public AttachmentSyncPayload decode(class_9129 buf) {
            // Reads in the order encode writes: entity UUID, int flag and UUID list, then int flag
            // and texture id. Any flag other than 1 leaves the field null; a texture flag of 2 says
            // the texture was cleared.
            AttachmentSyncPayload p = new AttachmentSyncPayload();
            p.entity = buf.method_10790();
            if (buf.readInt() == 1) {
                p.doesntCollideWith = buf.method_34066((byteBuf) -> class_2540.method_56344((ByteBuf) byteBuf));
            }
            int textureFlag = buf.readInt();
            if (textureFlag == 1) {
                p.texture = buf.method_10810();
            }
            p.textureSent = textureFlag != 0;
            return p;
        }

        @Override
        public void encode(class_9129 buf, AttachmentSyncPayload value) {
            buf.method_10797(value.entity);
            if (value.doesntCollideWith != null) {
                buf.method_53002(1);
                buf.method_34062(value.doesntCollideWith, (byteBuf, uuid) -> class_2540.method_56337((ByteBuf)byteBuf, uuid));
            } else {
                buf.method_53002(0);
            }
            if (value.texture != null) {
                buf.method_53002(1);
                buf.method_10812(value.texture);
            } else {
                buf.method_53002(value.textureSent ? 2 : 0);
            }
        }
    };

    /**
     * Used by the decoder, which fills the fields itself.
     */
    public AttachmentSyncPayload() {}

    /**
     * Sends only the collision list; the texture stays null, so the client keeps its own.
     */
    public AttachmentSyncPayload(UUID entity, List<UUID> doesntCollideWith) {
        this.entity = entity;
        this.doesntCollideWith = doesntCollideWith;
    }

    public AttachmentSyncPayload(class_1297 entity) {
        this.entity = entity.method_5667();
        // Either attachment may be unset: a null list is flagged 0, a null texture 2 (cleared).
        this.doesntCollideWith = entity.getAttached(UtilityAttachmentTypes.DOESNT_COLLIDE_WITH);
        this.texture = entity.getAttached(UtilityAttachmentTypes.TEXTURE);
        this.textureSent = true;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    public UUID getEntity() {
        return entity;
    }
    public List<UUID> getDoesntCollideWith() {
        return doesntCollideWith;
    }
    public class_2960 getTexture() {
        return texture;
    }
    public boolean isTextureSent() {
        return textureSent;
    }

    @Override
    public class_9145<? extends class_2596<class_2602>> method_55846() {
        return null;
    }

    @Override
    public void method_11054(class_2602 listener) {
    }
}
