package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;

import java.util.Collection;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.commands.argument.Lock;
import net.zenrolor.utility.commands.argument.LockArgumentType;
import net.zenrolor.utility.commands.argument.PerspectiveArgumentType;
import net.zenrolor.utility.commands.argument.PlayerPerspective;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.PlayerData;

public class PerspectiveCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The "lock world" branch maps a boolean to LOCKED or UNLOCKED, so it can never set
        // DEFAULT. It passes null targets, which setPerspectiveLock reads as the world-wide case.
        // The "lock player" branch accepts any Lock value.
        dispatcher.register(class_2170.method_9247("perspective")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("set")
                        .then(class_2170.method_9244("targets", class_2186.method_9308())
                                .then(class_2170.method_9244("perspective", PerspectiveArgumentType.playerPerspective())
                                        .executes(context -> setPerspective(context.getSource(), class_2186.method_9312(context, "targets"), PerspectiveArgumentType.getPlayerPerspective(context, "perspective")))))
                )
                .then(class_2170.method_9247("lock")
                                .then(class_2170.method_9247("player")
                                        .then(class_2170.method_9244("targets", class_2186.method_9308())
                                                .then(class_2170.method_9244("locked",LockArgumentType.lock())
                                                        .executes(context -> setPerspectiveLock(context.getSource(), class_2186.method_9312(context, "targets"), LockArgumentType.getLock(context, "locked")))
                                                )
                                        )
                                )
                        .then(class_2170.method_9247("world")
                                .then(class_2170.method_9244("locked", BoolArgumentType.bool())
                                        .executes(context -> setPerspectiveLock(context.getSource(), null, BoolArgumentType.getBool(context, "locked") ? Lock.LOCKED : Lock.UNLOCKED))
                                )
                        )
                )
        );
    }

    private static int setPerspective(class_2168 src, Collection<? extends class_3222> targets, PlayerPerspective perspective) {
        for (class_3222 player : targets) {
            // The perspective's tag is sent to each target as an IntPayload named
            // "perspective_data", and the send is queued on that player's server. Nothing is
            // stored here, unlike the lock branch.
            player.method_5682().execute(() -> {
                        ServerPlayNetworking.send(player, new Payloads.IntPayload("perspective_data", perspective.tag));
                    }
            );
        }
        src.method_9226(() -> class_2561.method_43471("commands.perspective.success"), true);
        return targets.size();
    }

    /**
     * Locks live in the DataManager state for this server: one world-wide field, plus one field in
     * each player's PlayerData.
     */
    private static int setPerspectiveLock(class_2168 src, Collection<class_3222> targets, Lock lock) {
        MinecraftServer server = src.method_9211();
        DataManager serverState = DataManager.getServerState(server);

        // World-wide case. The new lock is stored first, then only players whose own lock is
        // DEFAULT are told, because a player's own LOCKED or UNLOCKED value is left as it is. The
        // method returns 0 because no targets were given.
        if (targets == null) {
            serverState.perspectiveLock = lock;

            for (class_3222 player : server.method_3760().method_14571()) {
                if (serverState.playerState(player).perspectiveLock == Lock.DEFAULT) {
                    server.execute(() -> {
                        // The lambda reads serverState.perspectiveLock when it runs, not when it
                        // was queued, so it sends the value assigned above.
                        ServerPlayNetworking.send(player, new Payloads.BooleanPayload("perspectivelocked_on", serverState.perspectiveLock == Lock.LOCKED));
                    });
                }
            }

            return 0;
        }

        for (class_3222 target : targets) {
            PlayerData data = serverState.playerState(target);
            // The player's own lock is written before the send is queued. The client then gets
            // Lock.isLocked over the world lock and this value, so the result depends on both, not
            // just on the value set here.
            data.perspectiveLock = lock;

            server.execute(() -> {
                ServerPlayNetworking.send(target, new Payloads.BooleanPayload("perspectivelocked_on", Lock.isLocked(serverState.perspectiveLock, data.perspectiveLock)));
            });
        }

        return targets.size();
    }
}
