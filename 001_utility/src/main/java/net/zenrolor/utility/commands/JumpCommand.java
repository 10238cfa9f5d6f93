/*
 * Registers a "jump" command with two branches: a "player" branch that edits each target's own
 * JumpData, and a "world" branch that edits the shared JumpData held by DataManager. Every setter
 * follows one pattern, and a null targets collection marks the world branch. In the world branch,
 * serverState.jumpData is replaced by the result of a with… call, resent only to online players
 * whose own jumpData is null, and 0 is returned. For a target list, a missing player JumpData is
 * seeded from JumpData.DEFAULT, modified, stored and sent to that player, and the target count is
 * returned. All payload sends are queued through execute.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.JumpData;
import net.zenrolor.utility.data.PlayerData;

public class JumpCommand
{

    public static void register(CommandDispatcher<class_2168> dispatcher)
    {
        dispatcher.register(class_2170.method_9247("jump")
            .requires(s -> s.method_9259(2))
            .then(class_2170.method_9247("player")
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                    .then(class_2170.method_9247("reset")
                        .executes(ctx -> resetJumpData(ctx.getSource(), class_2186.method_9312(ctx, "targets")))
                    )
                    .then(class_2170.method_9247("pressureSensitive")
                        .then(class_2170.method_9244("speed", FloatArgumentType.floatArg(0.01F))
                            .then(class_2170.method_9244("height", FloatArgumentType.floatArg(0.1F))
                                .executes(
                                    ctx -> setJumpPSJ(
                                        ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                        FloatArgumentType.getFloat(ctx, "speed"), FloatArgumentType.getFloat(ctx, "height"),
                                        true)
                                )
                            )
                        )
                    )
                    .then(class_2170.method_9247("singlePress")
                        .then(class_2170.method_9244("jumpPower", FloatArgumentType.floatArg(0, 1000))
                            .executes(ctx -> setJumpPower(ctx.getSource(), class_2186.method_9312(ctx, "targets"), FloatArgumentType.getFloat(ctx, "jumpPower"), true))
                        )
                    )
                    .then(class_2170.method_9247("jumpsAmount")
                        .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1))
                            .executes(ctx -> setJumpsAmount(ctx.getSource(), class_2186.method_9312(ctx, "targets"), IntegerArgumentType.getInteger(ctx, "amount")))
                        )
                    )
                    .then(class_2170.method_9247("inertia")
                        .then(class_2170.method_9244("inertia", FloatArgumentType.floatArg(0))
                            .executes(ctx -> setInertia(ctx.getSource(), class_2186.method_9312(ctx, "targets"), FloatArgumentType.getFloat(ctx, "inertia")))
                        )
                    )
                    .then(class_2170.method_9247("walkingInertia")
                        .then(class_2170.method_9244("inertia", FloatArgumentType.floatArg(0))
                            .executes(ctx -> setWalkingInertia(ctx.getSource(), class_2186.method_9312(ctx, "targets"), FloatArgumentType.getFloat(ctx, "inertia")))
                        )
                    )
                    .then(class_2170.method_9247("resetDoubleJumps")
                        .executes(ctx -> resetDoubleJumps(ctx.getSource(), class_2186.method_9312(ctx, "targets")))
                    )
                    .then(class_2170.method_9247("doubleJumps")
                        .then(class_2170.method_9247("pressureSensitive")
                            .then(class_2170.method_9244("speed", FloatArgumentType.floatArg(0.01F))
                                .then(class_2170.method_9244("height", FloatArgumentType.floatArg(0.1F))
                                    .executes(ctx -> setJumpPSJ(
                                        ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                        FloatArgumentType.getFloat(ctx, "speed"), FloatArgumentType.getFloat(ctx, "height"),
                                        false))
                                )
                            )
                        )
                        .then(class_2170.method_9247("singlePress")
                            .then(class_2170.method_9244("jumpPower", FloatArgumentType.floatArg(0, 1000))
                                .executes(ctx -> setJumpPower(ctx.getSource(), class_2186.method_9312(ctx, "targets"), FloatArgumentType.getFloat(ctx, "jumpPower"), false))
                            )
                        )
                    )
                )
            )
            .then(class_2170.method_9247("world")
                .then(class_2170.method_9247("reset")
                    .executes(ctx -> resetJumpData(ctx.getSource(), null))
                )
                .then(class_2170.method_9247("pressureSensitive")
                    .then(class_2170.method_9244("speed", FloatArgumentType.floatArg(0.01F))
                        .then(class_2170.method_9244("height", FloatArgumentType.floatArg(0.1F))
                            .executes(ctx -> setJumpPSJ(
                                ctx.getSource(), null,
                                FloatArgumentType.getFloat(ctx, "speed"), FloatArgumentType.getFloat(ctx, "height"),
                                true))
                        )
                    )
                )
                .then(class_2170.method_9247("singlePress")
                    .then(class_2170.method_9244("jumpPower", FloatArgumentType.floatArg(0, 1000))
                        .executes(ctx -> setJumpPower(ctx.getSource(), null, FloatArgumentType.getFloat(ctx, "jumpPower"), true))
                    )
                )
                .then(class_2170.method_9247("jumpsAmount")
                    .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1))
                        .executes(ctx -> setJumpsAmount(ctx.getSource(), null, IntegerArgumentType.getInteger(ctx, "amount")))
                    )
                )
                .then(class_2170.method_9247("inertia")
                    .then(class_2170.method_9244("inertia", FloatArgumentType.floatArg(0))
                        .executes(ctx -> setInertia(ctx.getSource(), null, FloatArgumentType.getFloat(ctx, "inertia")))
                    )
                )
                .then(class_2170.method_9247("walkingInertia")
                    .then(class_2170.method_9244("inertia", FloatArgumentType.floatArg(0))
                        .executes(ctx -> setWalkingInertia(ctx.getSource(), null, FloatArgumentType.getFloat(ctx, "inertia")))
                    )
                )
                .then(class_2170.method_9247("doubleJumps")
                    .then(class_2170.method_9247("pressureSensitive")
                        .then(class_2170.method_9244("speed", FloatArgumentType.floatArg(0.01F))
                            .then(class_2170.method_9244("height", FloatArgumentType.floatArg(0.1F))
                                .executes(ctx -> setJumpPSJ(
                                    ctx.getSource(), null,
                                    FloatArgumentType.getFloat(ctx, "speed"), FloatArgumentType.getFloat(ctx, "height"),
                                    false))
                            )
                        )
                    )
                    .then(class_2170.method_9247("singlePress")
                        .then(class_2170.method_9244("jumpPower", FloatArgumentType.floatArg(0, 1000))
                            .executes(ctx -> setJumpPower(ctx.getSource(), null, FloatArgumentType.getFloat(ctx, "jumpPower"), false))
                        )
                    )
                )
            )
        );
    }

    /**
     * Clears jump settings. With a target list, each player's own jumpData is set to null so the
     * player follows the world value again. With null, the world value is reset to DEFAULT.
     */
    private static int resetJumpData(class_2168 src, Collection<class_3222> targets)
    {
        MinecraftServer server = src.method_9211();
        DataManager serverState = DataManager.getServerState(server);
        // null targets: change the world defaults and update players without their own jump data
        if (targets == null)
        {
            // Replacing the field with DEFAULT drops every earlier world-level change at once;
            // players who hold their own jumpData keep it untouched.
            serverState.jumpData = JumpData.DEFAULT;
            for (class_3222 player : server.method_3760().method_14571())
            {
                // Only players without their own jumpData are sent anything, since the world value
                // is what applies to them.
                if (serverState.playerState(player).jumpData==null)
                {
                    // The lambda reads serverState.jumpData when the task runs, and the field
                    // already holds DEFAULT by then.
                    server.execute(() -> {
                        ServerPlayNetworking.send(player, new Payloads.JumpDataPayload(serverState.jumpData));
                    });
                }
            }
            // The world branch returns 0 however many online players were sent the new data.
            return 0;
        }
        for (class_3222 target : targets)
        {
            PlayerData data = serverState.playerState(target);
            // With jumpData null, this player is included in later world-branch broadcasts,
            // because those loops select on exactly this null check.
            data.jumpData = null;
            server.execute(() -> {
                // The player is sent the current world value, not their cleared settings, since
                // that is what now applies to them.
                ServerPlayNetworking.send(target, new Payloads.JumpDataPayload(serverState.jumpData));
            });
        }
        // Returns the number of targets whose own settings were cleared.
        return targets.size();
    }

    /**
     * Builds a pressure-sensitive phase from speed and height and stores it as the first jump
     * phase when firstJump is true, and as the phase for the later jumps otherwise.
     */
    private static int setJumpPSJ(class_2168 src, Collection<class_3222> targets, float speed, float height, boolean firstJump)
    {
        MinecraftServer server = src.method_9211();
        DataManager serverState = DataManager.getServerState(server);
        // One phase object is built and passed to every target.
        JumpData.Phase jumpPhase = JumpData.Phase.PSJphase(speed, height);
        if (targets == null)
        {
            if (firstJump) {
                serverState.jumpData = serverState.jumpData.withFirstJump(jumpPhase);
            } else  {
                serverState.jumpData = serverState.jumpData.withOtherJumps(jumpPhase);
            }
            // The loop runs after the field is updated, so every queued send carries the new world
            // value.
            for (class_3222 player : server.method_3760().method_14571())
            {
                if (serverState.playerState(player).jumpData==null)
                {
                    server.execute(() -> {
                        ServerPlayNetworking.send(player, new Payloads.JumpDataPayload(serverState.jumpData));
                    });
                }
            }
            return 0;
        }
        for (class_3222 target : targets)
        {
            PlayerData data = serverState.playerState(target);
            // A player without their own data is seeded from DEFAULT, not from
            // serverState.jumpData. For example, if the world jumpsAmount was set to 3 and a
            // player then gets a pressure-sensitive jump, that player's jumpsAmount comes from
            // DEFAULT.
            if (data.jumpData==null)
            {
                data.jumpData = JumpData.DEFAULT;
            }
            if (firstJump) {
                data.jumpData = data.jumpData.withFirstJump(jumpPhase);
            } else  {
                data.jumpData = data.jumpData.withOtherJumps(jumpPhase);
            }
            server.execute(() -> {
                // The lambda captures this player's PlayerData and reads its jumpData when the
                // task runs, after the new phase has been stored.
                ServerPlayNetworking.send(target, new Payloads.JumpDataPayload(data.jumpData));
            });
        }
        return targets.size();
    }

    /**
     * Same flow as setJumpPSJ, but the phase comes from PowerPhase with a single power value that
     * the parser has already bounded to 0–1000.
     */
    private static int setJumpPower(class_2168 src, Collection<class_3222> targets, float power, boolean firstJump)
    {
        MinecraftServer server = src.method_9211();
        DataManager serverState = DataManager.getServerState(server);
        JumpData.Phase jumpPhase = JumpData.Phase.PowerPhase(power);
        if (targets == null)
        {
            if (firstJump) {
                // For the world, only the first or the later-jump phase is replaced, chosen by
                // firstJump; the rest of the world JumpData is carried over by the with… call.
                serverState.jumpData = serverState.jumpData.withFirstJump(jumpPhase);
            } else  {
                serverState.jumpData = serverState.jumpData.withOtherJumps(jumpPhase);
            }
            for (class_3222 player : server.method_3760().method_14571())
            {
                if (serverState.playerState(player).jumpData==null)
                {
                    server.execute(() -> {
                        ServerPlayNetworking.send(player, new Payloads.JumpDataPayload(serverState.jumpData));
                    });
                }
            }
            return 0;
        }
        for (class_3222 target : targets)
        {
            PlayerData data = serverState.playerState(target);
            // As in the other per-player setters, a player with no own data starts from DEFAULT
            // before the power phase is applied.
            if (data.jumpData==null)
            {
                data.jumpData = JumpData.DEFAULT;
            }
            if (firstJump) {
                data.jumpData = data.jumpData.withFirstJump(jumpPhase);
            } else  {
                data.jumpData = data.jumpData.withOtherJumps(jumpPhase);
            }
            server.execute(() -> {
                ServerPlayNetworking.send(target, new Payloads.JumpDataPayload(data.jumpData));
            });
        }
        // Returns the number of targets, each of whom now holds their own jumpData and no longer
        // follows world-branch changes.
        return targets.size();
    }

    /**
     * Sets how many jumps are allowed, either on the world JumpData or on each target's own
     * JumpData; amount is at least 1 from the parser.
     */
    private static int setJumpsAmount(class_2168 src, Collection<class_3222> targets, int amount)
    {
        MinecraftServer server = src.method_9211();
        DataManager serverState = DataManager.getServerState(server);
        if (targets == null)
        {
            // withJumpsAmount returns the value that is stored back, and the world broadcast below
            // reads that stored field.
            serverState.jumpData = serverState.jumpData.withJumpsAmount(amount);
            for (class_3222 player : server.method_3760().method_14571())
            {
                if (serverState.playerState(player).jumpData==null)
                {
                    server.execute(() -> {
                        ServerPlayNetworking.send(player, new Payloads.JumpDataPayload(serverState.jumpData));
                    });
                }
            }
            return 0;
        }
        for (class_3222 target : targets)
        {
            PlayerData data = serverState.playerState(target);
            if (data.jumpData==null)
            {
                // Seeding from DEFAULT keeps the null check in the next line's call from failing
                // for players who never had their own settings.
                data.jumpData = JumpData.DEFAULT;
            }
            data.jumpData = data.jumpData.withJumpsAmount(amount);
            server.execute(() -> {
                ServerPlayNetworking.send(target, new Payloads.JumpDataPayload(data.jumpData));
            });
        }
        return targets.size();
    }

    /**
     * Sets the inertia factor through withInertiaFactor, following the same world versus
     * per-player split as the other setters; inertia is 0 or more.
     */
    private static int setInertia(class_2168 src, Collection<class_3222> targets, float inertia)
    {
        MinecraftServer server = src.method_9211();
        DataManager serverState = DataManager.getServerState(server);
        if (targets == null)
        {
            // Players who hold their own jumpData keep their own inertia factor and are not sent
            // this update.
            serverState.jumpData = serverState.jumpData.withInertiaFactor(inertia);
            for (class_3222 player : server.method_3760().method_14571())
            {
                if (serverState.playerState(player).jumpData==null)
                {
                    server.execute(() -> {
                        ServerPlayNetworking.send(player, new Payloads.JumpDataPayload(serverState.jumpData));
                    });
                }
            }
            return 0;
        }
        for (class_3222 target : targets)
        {
            PlayerData data = serverState.playerState(target);
            if (data.jumpData==null)
            {
                data.jumpData = JumpData.DEFAULT;
            }
            // Only the inertia factor changes here; the phases and jump count come from the
            // player's existing data, or from DEFAULT if the player had none.
            data.jumpData = data.jumpData.withInertiaFactor(inertia);
            server.execute(() -> {
                ServerPlayNetworking.send(target, new Payloads.JumpDataPayload(data.jumpData));
            });
        }
        return targets.size();
    }

    /**
     * Same as setInertia but changes the walking inertia factor through withWalkingInertiaFactor.
     */
    private static int setWalkingInertia(class_2168 src, Collection<class_3222> targets, float inertia)
    {
        MinecraftServer server = src.method_9211();
        DataManager serverState = DataManager.getServerState(server);
        if (targets == null)
        {
            // The world walking inertia is sent only to online players whose own jumpData is null.
            serverState.jumpData = serverState.jumpData.withWalkingInertiaFactor(inertia);
            for (class_3222 player : server.method_3760().method_14571())
            {
                if (serverState.playerState(player).jumpData==null)
                {
                    server.execute(() -> {
                        ServerPlayNetworking.send(player, new Payloads.JumpDataPayload(serverState.jumpData));
                    });
                }
            }
            return 0;
        }
        for (class_3222 target : targets)
        {
            PlayerData data = serverState.playerState(target);
            if (data.jumpData==null)
            {
                data.jumpData = JumpData.DEFAULT;
            }
            // Each target is sent their full JumpData, not just the changed factor.
            data.jumpData = data.jumpData.withWalkingInertiaFactor(inertia);
            server.execute(() -> {
                ServerPlayNetworking.send(target, new Payloads.JumpDataPayload(data.jumpData));
            });
        }
        return targets.size();
    }

    /**
     * Changes no stored data. It queues an EmptyPayload named "reset_doublejumps" for each target
     * through that player's method_5682().execute and then sends one success message.
     */
    private static int resetDoubleJumps(class_2168 src, Collection<? extends class_3222> targets)
    {
        for (class_3222 player : targets)
        {
            player.method_5682().execute(() ->
                ServerPlayNetworking.send(player, new Payloads.EmptyPayload("reset_doublejumps"))
            );
        }
        src.method_9226(() -> class_2561.method_43471("commands.resetDoubleJump.success"), true);
        // Returns the number of targets, in line with the per-player setters.
        return targets.size();
    }

}
