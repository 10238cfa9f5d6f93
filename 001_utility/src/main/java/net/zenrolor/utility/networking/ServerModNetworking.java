/*
 * Registers the server's packet handlers. Empty, boolean and int payloads are keyed by strId and
 * update the sender's statistics or mixin-held flags, and an RPG rotation payload is stored in the
 * player's DataManager state. During login the server sends a handshake carrying the version id
 * and custom content, and it disconnects a client that does not understand that channel. Two query
 * payloads look up a named player's stat or a scoreboard entry and, when one is found, send its
 * value back to the player who asked.
 */
package net.zenrolor.utility.networking;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerLoginConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerLoginNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_266;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3445;
import net.minecraft.class_3468;
import net.minecraft.class_9011;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.GravityChangerCompatibilityManager;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.Utility;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.UtilityStats;
import net.zenrolor.utility.interfaces.ServerPlayerMixinAccess;
import net.zenrolor.utility.mixin.StatTypeAccessor;

public class ServerModNetworking {
    public static void registerServerPackets() {
        // Receive a call from client without any associated information
        ServerPlayNetworking.registerGlobalReceiver(Payloads.EmptyPayload.ID, (payload, context) -> {
            // An unknown strId matches no case, but the gravity-changer check below still sees
            // every payload.
            switch (payload.strId()) {
                case "jump_record" -> context.player().method_7281(class_3468.field_15428);

                case "doublejump_record" -> context.player().method_7281(UtilityStats.DOUBLE_JUMP_STAT);

                case "singlejump_record" -> context.player().method_7281(UtilityStats.SINGLE_JUMP_STAT);

                case "failed_step_record" -> context.player().method_7281(UtilityStats.FAILED_STEPS_STAT);

                case "done_loading_record" -> context.player().method_7281(UtilityStats.DONE_LOADING_STAT);

                // Unlike the other cases, which pass only the stat to method_7281, this one passes
                // an explicit amount of -1 to method_7339.
                case "loaded_sound_record" -> context.player().method_7339(UtilityStats.SOUND_LOADING_STAT, -1);
            }


            //gravity changer compat
            if (Utility.gravityChangerInstalled) {
                // This runs after the switch for every id, including ids the switch already
                // handled.
                GravityChangerCompatibilityManager.processEmptyPayload(payload, context);
            }
        });

        // Receive a boolean with its associated id
        ServerPlayNetworking.registerGlobalReceiver(Payloads.BooleanPayload.ID, (payload, context) -> {
            switch (payload.strId()) {
                // The cast relies on the player class implementing ServerPlayerMixinAccess through
                // a mixin; otherwise it throws ClassCastException.
                case "grounded_record" -> ((ServerPlayerMixinAccess) context.player()).utility$setGrounded(payload.value());

                case "walking_record" -> ((ServerPlayerMixinAccess) context.player()).utility$setMoving(payload.value());

                case "skin_width_record" -> {
                    // The stat goes through method_7266 before method_7281 runs, and only when
                    // value is true, so a false value never adds to it.
                    context.player().method_7266(class_3468.field_15419.method_14956(UtilityStats.SKIN_SLIM_STAT));
                    if (payload.value()) {
                        context.player().method_7281(UtilityStats.SKIN_SLIM_STAT);
                    }
                }
            }
        });

        // Receive the player's RPG rotation
        ServerPlayNetworking.registerGlobalReceiver(Payloads.RpgRotationPayload.ID, ((payload, context) -> DataManager.getPlayerState(context.player()).rpgRotation = payload.rotation()));

        // Receive an integer with its associated id
        ServerPlayNetworking.registerGlobalReceiver(Payloads.IntPayload.ID, ((payload, context) -> {
            switch (payload.strId()) {
                case "perspective_data" -> {
                    class_3445<class_2960> stat = class_3468.field_15419.method_14956(UtilityStats.PERSPECTIVE_STAT);
                    // As in skin_width_record, method_7266 runs first and then method_7342 is
                    // given the received value, so the stat follows the latest value the client
                    // sent.
                    context.player().method_7266(stat);
                    context.player().method_7342(stat, payload.value());
                }
            }
        }));

        ServerLoginConnectionEvents.QUERY_START.register(((handler, server, sender, synchronizer) -> {
            // The buffer holds VERSION_ID first and then whatever CUSTOM_CONTENT_LOADER writes;
            // the reading side has to take them in that order.
            class_2540 buf = new class_2540(Unpooled.buffer());
            buf.method_10804(Utility.VERSION_ID);
            Utility.CUSTOM_CONTENT_LOADER.writeInBuf(buf);
            sender.sendPacket(Payloads.handshakeID, buf);
        }));

        ServerLoginNetworking.registerGlobalReceiver(Payloads.handshakeID, ((server, handler, understood, buf, synchronizer, responseSender) -> {
            // understood is false when the client did not answer this channel, so it is
            // disconnected with MOD_NOT_INSTALLED. When it is true the response buf is not read
            // here, so this handler does not compare versions.
            if (!understood) {
                handler.method_14380(Utility.getServerErrorMessage(Utility.ErrorReason.MOD_NOT_INSTALLED));
            }
        }));

        ServerPlayNetworking.registerGlobalReceiver(Payloads.AskForStatPayload.ID, (payload, context) -> {
            MinecraftServer server = context.server();
            // Online players are matched by exact, case-sensitive name equality and the first
            // match is used; with no match the request gets no reply.
            List<class_3222> players = server.method_3760().method_14571().stream().filter(plr -> plr.method_5820().equals(payload.playerName())).toList();
            if (players.isEmpty()) return;
            class_3222 player = players.getFirst();
            // Scans every id registered under the custom stat type for one equal to the requested
            // id; an unknown id also ends the request without a reply.
            List<class_2960> matchingIds = ((StatTypeAccessor)class_3468.field_15419).getStats().keySet().stream().filter(identifier -> identifier.equals(payload.stat())).toList();
            if (matchingIds.isEmpty()) return;
            // The value comes from the named player's stats, not the requester's. The reply in
            // server.execute goes to context.player(), the requester, who may be a different
            // player.
            int value = player.method_14248().method_15025(class_3468.field_15419.method_14956(matchingIds.getFirst()));
            server.execute(() -> ServerPlayNetworking.send(context.player(), new Payloads.ProvideStatPayload(payload.stat(), payload.playerName(), value)));
        });

        ServerPlayNetworking.registerGlobalReceiver(Payloads.AskForScorePayload.ID, (payload, context) -> {
            MinecraftServer server = context.server();
            class_266 objective = server.method_3845().method_1170(payload.scoreboard());
            // A missing objective ends the request silently, so the client gets no
            // ProvideScorePayload.
            if (objective == null) return;
            // Filters the objective's entries by an exact match on the entry name and replies with
            // the first one's value.
            List<class_9011> entries = server.method_3845().method_1184(objective).stream().filter(entry -> entry.comp_2127().equals(payload.entry())).toList();
            if (entries.isEmpty()) return;
            int value = entries.getFirst().comp_2128();
            server.execute(() -> ServerPlayNetworking.send(context.player(), new Payloads.ProvideScorePayload(payload.scoreboard(), payload.entry(), value)));
        });
    }
}
