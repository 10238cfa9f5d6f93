/*
 * Registers the server's receivers for client-sent payloads, each dispatching on a string id to
 * update a player's statistics or mixin-backed state, plus a login-time handshake. Payload ids not
 * matched by a switch do nothing in that switch. The handshake runs in two steps: QUERY_START
 * sends the version id, and the matching login receiver disconnects clients that report the query
 * as not understood.
 */
package net.zenrolor.utility.networking;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.networking.v1.ServerLoginConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerLoginNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3445;
import net.minecraft.class_3468;
import net.zenrolor.utility.GravityChangerCompatibilityManager;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.Utility;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.UtilityStats;
import net.zenrolor.utility.interfaces.ServerPlayerMixinAccess;

public class ServerModNetworking {
	public static void registerServerPackets() {
		ServerPlayNetworking.registerGlobalReceiver(Payloads.EmptyPayload.ID, (payload, context) -> {
			switch (payload.strId()) {
				case "jump_record" -> context.player().method_7281(class_3468.field_15428);
				case "doublejump_record" -> context.player().method_7281(UtilityStats.DOUBLE_JUMP_STAT);
				case "singlejump_record" -> context.player().method_7281(UtilityStats.SINGLE_JUMP_STAT);
				case "failed_step_record" -> context.player().method_7281(UtilityStats.FAILED_STEPS_STAT);
				case "done_loading_record" -> context.player().method_7281(UtilityStats.DONE_LOADING_STAT);
				// Unlike the other cases, this one calls method_7339 with a fixed -1 instead of
				// method_7281.
				case "loaded_sound_record" -> context.player().method_7339(UtilityStats.SOUND_LOADING_STAT, -1);
			}

			// Runs for every empty payload, whether or not a case above matched.
			if (Utility.gravityChangerInstalled) GravityChangerCompatibilityManager.processEmptyPayload(payload, context);
		});

		ServerPlayNetworking.registerGlobalReceiver(Payloads.BooleanPayload.ID, (payload, context) -> {
			switch (payload.strId()) {
				case "grounded_record" -> ((ServerPlayerMixinAccess) context.player()).utility$setGrounded(payload.value());
				case "walking_record" -> ((ServerPlayerMixinAccess) context.player()).utility$setMoving(payload.value());
				// method_7266 is called on the slim-skin stat first and method_7281 follows only
				// for true, so a false value performs just the first call.
				case "skin_width_record" -> {
					context.player().method_7266(class_3468.field_15419.method_14956(UtilityStats.SKIN_SLIM_STAT));
					if (payload.value()) context.player().method_7281(UtilityStats.SKIN_SLIM_STAT);
				}
			}
		});

		ServerPlayNetworking.registerGlobalReceiver(Payloads.RpgRotationPayload.ID, (payload, context) -> {
			DataManager.getPlayerState(context.player()).rpgRotation = payload.rotation();
		});

		ServerPlayNetworking.registerGlobalReceiver(Payloads.IntPayload.ID, (payload, context) -> {
			switch (payload.strId()) {
				case "perspective_data" -> {
					// Same pattern as skin width: method_7266 on the stat, then method_7342 with
					// the sent integer.
					class_3445<class_2960> stat = class_3468.field_15419.method_14956(UtilityStats.PERSPECTIVE_STAT);
					context.player().method_7266(stat);
					context.player().method_7342(stat, payload.value());
				}
			}
		});

		// Prevents players from joining without the mod installed
		ServerLoginConnectionEvents.QUERY_START.register((handler, server, sender, synchronizer) -> {
			// Unpooled.buffer(5) sets only the initial capacity; the Netty buffer grows if the
			// written integer needs more room.
			class_2540 buf = new class_2540(Unpooled.buffer(5));
			buf.method_10804(Utility.VERSION_ID);
			sender.sendPacket(Payloads.handshakeID, buf);
		});
		ServerLoginNetworking.registerGlobalReceiver(Payloads.handshakeID, (server, handler, understood, buf, synchronizer, sender) -> {
			if (!understood) {
				handler.method_14380(Utility.getServerErrorMessage(Utility.ErrorReason.MOD_NOT_INSTALLED));
			}
		});
	}
}
