/*
 * Registers the client's handlers for two server payloads: one attaches a no-collision UUID list
 * to the matching entity, the other replaces the client copies of the action-limit and x-ray
 * tables from NBT.
 */
package net.zenrolor.utility.networking;

import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.Utility;
import net.zenrolor.utility.attachment.UtilityAttachmentTypes;
import net.zenrolor.utility.gamelimit.ActionLimit;
import net.zenrolor.utility.playerdata.EntityXRay;

@Environment(EnvType.CLIENT)
public class ClientModNetworking {
	public static void registerClientPackets() {
		ClientPlayNetworking.registerGlobalReceiver(AttachmentSyncPayload.ID, (data, context) -> {
			class_310 client = context.client();
			UUID entity = data.getEntity();
			List<UUID> doesntCollideWith = data.getDoesntCollideWith();

			// If client.field_1687 is null there is nothing to search, so the update is dropped;
			// it is also dropped silently when no entity has the UUID.
			if (client.field_1687 == null) return;
			for (class_1297 e : client.field_1687.method_18112()) {
				if (e.method_5667().equals(entity)) {
					e.setAttached(UtilityAttachmentTypes.DOESNT_COLLIDE_WITH, doesntCollideWith);
					break;
				}
			}
		});

		ClientPlayNetworking.registerGlobalReceiver(Payloads.NbtCompoundPayload.ID, (payload, context) -> {
			// Each case builds a fresh object and overwrites the static field wholesale; strIds
			// not listed fall through and are ignored.
			switch (payload.strId()) {
				case "syncActionLimit" -> Utility.actionLimitClient = ActionLimit.createFromNbt(payload.value());
				case "syncActionPlayerLimit" ->
						Utility.actionLimitPlayerClient = ActionLimit.createFromNbt(payload.value());
				case "syncEntityXray" -> Utility.entityXrayClient = EntityXRay.createFromNbt(payload.value());
				case "syncEntityPlayerXray" ->
						Utility.entityXrayPlayerClient = EntityXRay.createFromNbt(payload.value());
			}
		});
	}
}
