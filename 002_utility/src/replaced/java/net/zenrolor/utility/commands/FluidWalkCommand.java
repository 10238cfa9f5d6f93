/*
 * Registers fluidWalk <targets> water|lava <canWalkOn> behind a requires check of method_9259(2),
 * and sets a walk-on-water or walk-on-lava flag for each target. A class_3222 target keeps the
 * flag in its per-player state from DataManager and is also sent a BooleanPayload carrying the new
 * value. Any other entity stores the flag as a Fabric data attachment instead. The two setters
 * follow the same path and differ only in state field, payload key and attachment type.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Collection;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.attachment.UtilityAttachmentTypes;
import net.zenrolor.utility.data.DataManager;

public class FluidWalkCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                LiteralArgumentBuilder.<class_2168>literal("fluidWalk").requires((s) -> s.method_9259(2))
                        .then(
                                class_2170.method_9244("targets", class_2186.method_9306())
                                        .then(
                                                class_2170.method_9247("water")
                                                        .then(
                                                                class_2170.method_9244("canWalkOn", BoolArgumentType.bool())
                                                                        .executes(
                                                                                context -> setWaterWalk(
                                                                                        context.getSource(),
                                                                                        class_2186.method_9317(context, "targets"),
                                                                                        BoolArgumentType.getBool(context, "canWalkOn")
                                                                                )
                                                                        )
                                                        )
                                        )
                                        .then(
                                                class_2170.method_9247("lava")
                                                        .then(
                                                                class_2170.method_9244("canWalkOn", BoolArgumentType.bool())
                                                                        .executes(
                                                                                context -> setLavaWalk(
                                                                                        context.getSource(),
                                                                                        class_2186.method_9317(context, "targets"),
                                                                                        BoolArgumentType.getBool(context, "canWalkOn")
                                                                                )
                                                                        )
                                                        )
                                        )
                        )
        );
    }

    /**
     * Every target is updated, and the command result is the number of targets given.
     */
    private static int setWaterWalk(class_2168 src, Collection<? extends class_1297> targets, boolean bool) {
        MinecraftServer server = src.method_9211();
        DataManager serverState = DataManager.getServerState(server);

        for (class_1297 target : targets) {
            if (target instanceof class_3222 player) {
                // The state write happens inline, before the payload is queued.
                serverState.playerState(player).waterWalk = bool;
                // The send is handed to server.execute instead of being done directly inside the
                // command.
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.BooleanPayload("water_walk", bool)));
            } else {
                // Entities other than class_3222 get the WALK_ON_WATER attachment instead of saved
                // player state.
                target.setAttached(UtilityAttachmentTypes.WALK_ON_WATER, bool);
            }
        }
        return targets.size();
    }

    /**
     * Mirrors setWaterWalk, using the lavaWalk field, the lava_walk key and the WALK_ON_LAVA
     * attachment.
     */
    private static int setLavaWalk(class_2168 src, Collection<? extends class_1297> targets, boolean bool) {
        MinecraftServer server = src.method_9211();
        DataManager serverState = DataManager.getServerState(server);

        for (class_1297 target : targets) {
            if (target instanceof class_3222 player) {
                serverState.playerState(player).lavaWalk = bool;
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.BooleanPayload("lava_walk", bool)));
            } else {
                target.setAttached(UtilityAttachmentTypes.WALK_ON_LAVA, bool);
            }
        }
        // As with water, the result counts every target given, both players and other entities.
        return targets.size();
    }
}
