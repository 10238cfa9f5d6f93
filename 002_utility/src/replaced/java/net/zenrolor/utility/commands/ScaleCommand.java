/*
 * Registers "scalePlayer", which requires method_9259(2) and stores a new PlayerScaleData in each
 * target's DataManager player state, then broadcasts it. Every executor builds the new value from
 * the current scaleData with withModelScale, withHitboxScale or withEyeHeight; reset uses
 * PlayerScaleData.DEFAULT instead. It stores the value, calls method_18382 in every case except a
 * model-scale change, then queues one ScaleDataPayload carrying the target's UUID for each online
 * player. Every recipient hears about every target, not only about itself. Each executor returns
 * the number of targets.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Collection;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.PlayerData;
import net.zenrolor.utility.data.PlayerScaleData;

public class ScaleCommand {
    /**
     * The hitbox and eyeHeight floats are parsed with floatArg(0), so negatives are rejected at
     * parse time. The playerModel x, y and z have no bounds, so zero or negative values reach
     * withModelScale unchanged.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                LiteralArgumentBuilder.<class_2168>literal("scalePlayer")
                        .requires(s -> s.method_9259(2))
                        .then(class_2170.method_9244("targets", class_2186.method_9308())
                                .then(class_2170.method_9247("playerModel")
                                        .then(class_2170.method_9244("x", FloatArgumentType.floatArg())
                                                .then(class_2170.method_9244("y", FloatArgumentType.floatArg())
                                                        .then(class_2170.method_9244("z", FloatArgumentType.floatArg())
                                                                .executes(ctx -> setModelScale(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                                        FloatArgumentType.getFloat(ctx, "x"), FloatArgumentType.getFloat(ctx, "y"), FloatArgumentType.getFloat(ctx, "z")))
                                                        )
                                                )
                                        )
                                )
                                .then(class_2170.method_9247("hitbox")
                                        .then(class_2170.method_9244("x", FloatArgumentType.floatArg(0))
                                                .then(class_2170.method_9244("y", FloatArgumentType.floatArg(0))
                                                        .executes(ctx -> setHitboxScale(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                                FloatArgumentType.getFloat(ctx, "x"), FloatArgumentType.getFloat(ctx, "y")))
                                                )
                                        )
                                )
                                .then(class_2170.method_9247("eyeHeight")
                                        .then(class_2170.method_9244("height", FloatArgumentType.floatArg(0))
                                                .executes(ctx -> setEyeHeight(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                        FloatArgumentType.getFloat(ctx, "height")))
                                        )
                                )
                                .then(class_2170.method_9247("reset")
                                        .executes(ctx -> reset(ctx.getSource(), class_2186.method_9312(ctx, "targets")))
                                )
                        )
        );
    }

    /**
     * Replaces the whole scaleData with DEFAULT, not one component at a time, so model, hitbox and
     * eye-height settings are all dropped together.
     */
    private static int reset(class_2168 source, Collection<class_3222> players) {
        MinecraftServer server = source.method_9211();
        for (class_3222 player : players) {
            PlayerData playerState = DataManager.getPlayerState(player);
            playerState.scaleData = PlayerScaleData.DEFAULT;
            UUID playerUuid = player.method_5667();
            player.method_18382();
            // N targets and M online players queue N×M tasks; for example, 3 targets and 10
            // players queue 30 sends. Each task reads playerState.scaleData when it runs, not when
            // it is queued, so a later change to the same player may be sent instead.
            for (class_3222 recipient : server.method_3760().method_14571())
                recipient.method_5682().execute(() -> ServerPlayNetworking.send(recipient, new Payloads.ScaleDataPayload(playerUuid, playerState.scaleData)));
        }

        return players.size();
    }

    /**
     * Derives the new value from the current scaleData, so components set by earlier commands are
     * kept as withModelScale returns them, rather than being reset to DEFAULT.
     */
    private static int setModelScale(class_2168 source, Collection<? extends class_3222> players, float x, float y, float z) {
        MinecraftServer server = source.method_9211();
        for (class_3222 player : players) {
            PlayerData playerState = DataManager.getPlayerState(player);
            playerState.scaleData = playerState.scaleData.withModelScale(new class_243(x, y, z));
            UUID playerUuid = player.method_5667();
            for (class_3222 recipient : server.method_3760().method_14571())
                recipient.method_5682().execute(() -> ServerPlayNetworking.send(recipient, new Payloads.ScaleDataPayload(playerUuid, playerState.scaleData)));
        }

        return players.size();
    }

    /**
     * The two hitbox floats are packed into a class_241 in x, y order before being passed to
     * withHitboxScale.
     */
    private static int setHitboxScale(class_2168 source, Collection<? extends class_3222> players, float x, float y) {
        MinecraftServer server = source.method_9211();
        for (class_3222 player : players) {
            PlayerData playerState = DataManager.getPlayerState(player);
            playerState.scaleData = playerState.scaleData.withHitboxScale(new class_241(x, y));
            UUID playerUuid = player.method_5667();
            // Called only after the new scaleData is stored. Hitbox and eye-height changes and reset
            // call method_18382, but model-scale changes do not.
            player.method_18382();
            for (class_3222 recipient : server.method_3760().method_14571())
                recipient.method_5682().execute(() -> ServerPlayNetworking.send(recipient, new Payloads.ScaleDataPayload(playerUuid, playerState.scaleData)));
        }

        return players.size();
    }

    /**
     * The eye height is a single float, at least 0, passed straight to withEyeHeight; a value of 0
     * is accepted.
     */
    private static int setEyeHeight(class_2168 source, Collection<? extends class_3222> players, float height) {
        MinecraftServer server = source.method_9211();
        for (class_3222 player : players) {
            PlayerData playerState = DataManager.getPlayerState(player);
            playerState.scaleData = playerState.scaleData.withEyeHeight(height);
            UUID playerUuid = player.method_5667();
            player.method_18382();
            for (class_3222 recipient : server.method_3760().method_14571())
                recipient.method_5682().execute(() -> ServerPlayNetworking.send(recipient, new Payloads.ScaleDataPayload(playerUuid, playerState.scaleData)));
        }

        return players.size();
    }

}
