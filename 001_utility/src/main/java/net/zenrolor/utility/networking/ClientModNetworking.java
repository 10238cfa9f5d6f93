/*
 * Registers the client's handlers for two payload types. Attachment syncs are matched to a loaded
 * entity by UUID and copied onto it. String-keyed NBT payloads either replace the client copies of
 * action-limit and entity-xray data or apply custom block texture overrides. The handlers share no
 * state with each other; they write into static fields on Utility and UtilityClient, where other
 * client code reads them.
 */
package net.zenrolor.utility.networking;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2509;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7923;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.Utility;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.attachment.UtilityAttachmentTypes;
import net.zenrolor.utility.gamelimit.ActionLimit;
import net.zenrolor.utility.playerdata.EntityXRay;

@Environment(EnvType.CLIENT)
public class ClientModNetworking {
    public static void registerClientPackets() {
        // Receive attachment
        ClientPlayNetworking.registerGlobalReceiver(AttachmentSyncPayload.ID, (data, context) -> {
            class_310 client = context.client();
            UUID entity = data.getEntity();
            // When field_1687 is null the payload is dropped, not queued, so an attachment sync
            // that arrives before it is set is lost.
            if (client.field_1687 != null) {
                // Linear search over every entity, ending at the first UUID match; if no entity
                // matches, nothing is applied.
                for (class_1297 e : client.field_1687.method_18112()) {
                    if (e.method_5667().equals(entity)) {
                        // Only the fields sent are applied, so an attachment left out of the
                        // payload keeps its current client value; a texture sent as null clears it.
                        if (data.getDoesntCollideWith() != null) {
                            e.setAttached(UtilityAttachmentTypes.DOESNT_COLLIDE_WITH, data.getDoesntCollideWith());
                        }
                        if (data.isTextureSent()) {
                            e.setAttached(UtilityAttachmentTypes.TEXTURE, data.getTexture());
                        }
                        // The return leaves the lambda after the first match, so the payload is
                        // applied to at most one entity.
                        return;
                    }
                }
            }
        });

        // misc data internet
        ClientPlayNetworking.registerGlobalReceiver(Payloads.NbtCompoundPayload.ID, (payload, context) -> {
            // An strId that matches no case falls out of the switch and the payload is ignored.
            switch (payload.strId()) {
                // Each sync case replaces the whole client object with one rebuilt from the NBT,
                // so no earlier client value is merged in.
                case "syncActionLimit" -> Utility.actionLimitClient = ActionLimit.createFromNbt(payload.value());

                case "syncActionPlayerLimit" ->
                        Utility.actionLimitPlayerClient = ActionLimit.createFromNbt(payload.value());

                case "syncEntityXray" -> Utility.entityXrayClient = EntityXRay.createFromNbt(payload.value());

                case "syncEntityPlayerXray" ->
                        Utility.entityXrayPlayerClient = EntityXRay.createFromNbt(payload.value());

                // textureId is always read, but texture stays null unless the "texture" key is
                // present, and that null is passed on to the override calls. The blockId and
                // blockState keys are checked independently, so one payload can apply both
                // overrides.
                case "setTexture" -> {
                    class_2487 nbt = payload.value();
                    String textureId = nbt.method_10558("textureId");
                    class_2960 texture = null;
                    if (nbt.method_10545("texture")) {
                        texture = class_2960.method_60654(nbt.method_10558("texture"));
                    }
                    if (nbt.method_10545("blockId")) {
                        UtilityClient.customTextures.overrideAllStatesBlockTexture(class_7923.field_41175.method_10223(class_2960.method_60654(nbt.method_10558("blockId"))), textureId, texture);
                    }
                    if (nbt.method_10545("blockState")) {
                        // The state is decoded from NBT with the class_2680 codec; getOrThrow
                        // throws on a bad state, which ends the handler before the "pos" step.
                        UtilityClient.customTextures.overrideBlockTexture(class_2680.field_24734.decode(class_2509.field_11560, nbt.method_10580("blockState")).getOrThrow().getFirst(), textureId, texture);
                    }
                    if (nbt.method_10545("pos")) {
                        // The position arrives packed into a long. The call on field_1687 is
                        // scheduled through method_18859, so field_1687 is read when the task
                        // runs, not when the packet is handled.
                        class_2338 pos = class_2338.method_10092(nbt.method_10537("pos"));
                        context.client().method_18859(() -> context.client().field_1687.method_8413(pos, null, null, 8));
                    }
                }
            }
        });
    }
}
