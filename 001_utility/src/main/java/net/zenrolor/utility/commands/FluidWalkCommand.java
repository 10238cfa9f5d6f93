/*
 * Registers the operator-only /fluidWalk command, which switches walking on water or on lava on or
 * off for the selected entities. Players keep the setting in their per-player server state and are
 * sent a boolean payload so the client learns it; any other entity stores it as a data attachment
 * instead. The water and lava handlers match except for the field, payload name and attachment
 * type they use.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;

import java.util.Collection;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_3222;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.attachment.UtilityAttachmentTypes;
import net.zenrolor.utility.data.DataManager;

public class FluidWalkCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("fluidWalk")
                .requires(commandSource -> commandSource.method_9259(2))
                .then(class_2170.method_9244("targets", class_2186.method_9306())
                        .then(class_2170.method_9247("water")
                                .then(class_2170.method_9244("canWalkOn", BoolArgumentType.bool()).executes(
                                        context -> setWaterWalk(context.getSource(), class_2186.method_9317(context, "targets"), BoolArgumentType.getBool(context, "canWalkOn")))))
                        .then(class_2170.method_9247("lava")
                                .then(class_2170.method_9244("canWalkOn", BoolArgumentType.bool()).executes(
                                        context -> setLavaWalk(context.getSource(), class_2186.method_9317(context, "targets"), BoolArgumentType.getBool(context, "canWalkOn")))))));
    }

    /**
     * Returns targets.size(), so every selected entity counts, player or not; e.g. two players and
     * a mob give 3.
     */
    private static int setWaterWalk(class_2168 source, Collection<? extends class_1297> targets, boolean walkOnWater) {
        var server = source.method_9211();
        var serverState = DataManager.getServerState(server);
        for (class_1297 entity : targets) {
            if (entity instanceof class_3222 player) {
                serverState.playerState(player).waterWalk = walkOnWater;
                // The send is queued with server.execute so it runs on the server thread, while
                // the state field above is already set when this line runs.
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.BooleanPayload("water_walk", walkOnWater)));
            } else {
                entity.setAttached(UtilityAttachmentTypes.WALK_ON_WATER, walkOnWater);
            }
        }
        return targets.size();
    }

    /**
     * Mirrors setWaterWalk: players get lavaWalk plus a lava_walk payload, and other entities get
     * the WALK_ON_LAVA attachment.
     */
    private static int setLavaWalk(class_2168 source, Collection<? extends class_1297> targets, boolean walkOnLava) {
        var server = source.method_9211();
        var serverState = DataManager.getServerState(server);
        for (class_1297 entity : targets) {
            if (entity instanceof class_3222 player) {
                serverState.playerState(player).lavaWalk = walkOnLava;
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.BooleanPayload("lava_walk", walkOnLava)));
            } else {
                entity.setAttached(UtilityAttachmentTypes.WALK_ON_LAVA, walkOnLava);
            }
        }
        return targets.size();
    }
}
