/*
 * Registers a "scalePlayer" command that edits a player's stored scale data and shares it with
 * everyone in the player list. Each handler loads the target's PlayerData through DataManager and
 * assigns a new scaleData. For reset the new value is PlayerScaleData.DEFAULT; for the other
 * handlers it is the result of a with... call on the current value. Each handler then queues a
 * ScaleDataPayload with the target's UUID for every listed player. The hitbox, eye height and
 * reset handlers also call method_18382 on the target after the assignment; setModelScale does
 * not.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;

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
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Model scale axes accept any float, including zero and negative values. Hitbox x and y
        // and eye height are built with floatArg(0f), so Brigadier rejects values below 0 before
        // any handler runs.
        dispatcher.register(class_2170.method_9247("scalePlayer")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                        .then(class_2170.method_9247("playerModel")
                                .then(class_2170.method_9244("x", FloatArgumentType.floatArg()).then(class_2170.method_9244("y", FloatArgumentType.floatArg()).then(class_2170.method_9244("z", FloatArgumentType.floatArg())
                                        .executes(context -> setModelScale(context.getSource(), class_2186.method_9312(context, "targets"), FloatArgumentType.getFloat(context, "x"), FloatArgumentType.getFloat(context, "y"), FloatArgumentType.getFloat(context, "z")))))))
                        .then(class_2170.method_9247("hitbox")
                                .then(class_2170.method_9244("x", FloatArgumentType.floatArg(0f))
                                        .then(class_2170.method_9244("y", FloatArgumentType.floatArg(0f))
                                                .executes(context -> setHitboxScale(context.getSource(), class_2186.method_9312(context, "targets"), FloatArgumentType.getFloat(context, "x"), FloatArgumentType.getFloat(context, "y")))))
                        )
                        .then(class_2170.method_9247("eyeHeight")
                                .then(class_2170.method_9244("height", FloatArgumentType.floatArg(0f))
                                        .executes(context -> setEyeHeight(context.getSource(), class_2186.method_9312(context, "targets"), FloatArgumentType.getFloat(context, "height")))))
                        .then(class_2170.method_9247("reset")
                                .executes(context -> reset(context.getSource(), class_2186.method_9312(context, "targets"))))
                )
        );
    }

    private static int reset(class_2168 src, Collection<class_3222> targets) {
        MinecraftServer server = src.method_9211();
        for (class_3222 target : targets) {
            PlayerData data = DataManager.getPlayerState(target);
            // Reset assigns the shared DEFAULT instance itself, so every reset player's data
            // refers to the same object.
            data.scaleData = PlayerScaleData.DEFAULT;
            UUID targetUuid = target.method_5667();
            target.method_18382();

            for (class_3222 player : server.method_3760().method_14571()) {
                player.method_5682().execute(() -> {
                    // The lambda reads data.scaleData when it runs, not when it is queued. Since
                    // the assignment above happens first, each player receives the updated value.
                    ServerPlayNetworking.send(player, new Payloads.ScaleDataPayload(targetUuid, data.scaleData));
                });
            }
        }
        return targets.size();
    }

    private static int setModelScale(class_2168 src, Collection<? extends class_3222> targets, float x, float y, float z) {
        MinecraftServer server = src.method_9211();
        for (class_3222 target : targets) {
            PlayerData data = DataManager.getPlayerState(target);
            // The new value is derived from the target's current scaleData, not from DEFAULT, so
            // each branch builds on whatever the earlier branches stored.
            data.scaleData = data.scaleData.withModelScale(new class_243(x, y, z));
            UUID targetUuid = target.method_5667();

            // Each target is broadcast to every player in the list. For example, 3 targets and 10
            // listed players give 30 queued sends.
            for (class_3222 player : server.method_3760().method_14571()) {
                player.method_5682().execute(() -> {
                    ServerPlayNetworking.send(player, new Payloads.ScaleDataPayload(targetUuid, data.scaleData));
                });
            }
        }
        return targets.size();
    }

    private static int setHitboxScale(class_2168 src, Collection<? extends class_3222> targets, float x, float y) {
        MinecraftServer server = src.method_9211();
        for (class_3222 target : targets) {
            PlayerData data = DataManager.getPlayerState(target);
            // The two hitbox values are packed into a class_241 in argument order, x then y.
            data.scaleData = data.scaleData.withHitboxScale(new class_241(x, y));
            UUID targetUuid = target.method_5667();
            // This call follows the new hitbox data being stored, the same order that reset and
            // setEyeHeight use.
            target.method_18382();

            for (class_3222 player : server.method_3760().method_14571()) {
                player.method_5682().execute(() -> {
                    ServerPlayNetworking.send(player, new Payloads.ScaleDataPayload(targetUuid, data.scaleData));
                });
            }
        }
        return targets.size();
    }

    private static int setEyeHeight(class_2168 src, Collection<? extends class_3222> targets, float height) {
        MinecraftServer server = src.method_9211();
        for (class_3222 target : targets) {
            PlayerData data = DataManager.getPlayerState(target);
            // The height passes through withEyeHeight on the current data. The argument's floor
            // makes 0 the smallest accepted value.
            data.scaleData = data.scaleData.withEyeHeight(height);
            UUID targetUuid = target.method_5667();
            target.method_18382();

            for (class_3222 player : server.method_3760().method_14571()) {
                player.method_5682().execute(() -> {
                    ServerPlayNetworking.send(player, new Payloads.ScaleDataPayload(targetUuid, data.scaleData));
                });
            }
        }
        return targets.size();
    }
}
