/*
 * Registers an operator command tree that changes input settings, either for chosen players or for
 * the whole world, and pushes the result to clients as network payloads. The settings are
 * direction-key states, key rebinds and action/animation flags, kept as InputData values in
 * DataManager. Each subcommand appears twice: under "player <targets>", which passes the selected
 * players, and under "world", which passes null targets. Every handler reads null as "edit the
 * shared world InputData and resend it to each listed player whose own InputData is null", since a
 * null per-player slot means that player follows the world data. Sends are queued with
 * server.execute, so each payload is built when its task runs and carries the value held at that
 * moment.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;
import java.util.Iterator;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2245;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.commands.argument.Direction;
import net.zenrolor.utility.commands.argument.DirectionArgumentType;
import net.zenrolor.utility.data.AnimationFlags;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.InputData;
import net.zenrolor.utility.data.PlayerData;

/**
 * Stateless holder of static handlers; all settings live in DataManager's server state and in each
 * player's PlayerData, and this class only reads, replaces and resends them.
 */
public class ControlCommand {
    /**
     * Builds one Brigadier tree under the literal "control", with its requires predicate applied
     * to the root so every subcommand is gated by the same check. The "player" branch reads its
     * targets with class_2186.method_9312 at run time and hands the collection to a handler; the
     * "world" branch calls the same handlers with null, so each handler must treat null as the
     * world case. Each executes lambda returns the handler's int: the number of targets for a
     * player command, 0 for a world command.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Under "toggle action", the bool is negated before it reaches toggleAnimation because
        // every flag there is a CANT_ flag: "toggle action walking false" passes force=true and
        // sets CANT_WALK_FLAG, while "true" clears it. Under "animations" the bool is passed
        // unchanged, so "animations sitting true" sets SITTING_FLAG; "swimming" occurs in both
        // groups but maps to CANT_SWIM_FLAG in one and SWIMMING_FLAG in the other. The action
        // subcommands send -1 as time when no time argument is given. For "rebind", the key
        // argument uses direction() and may be ALL, the target uses directionWithoutAll(), and
        // "rebind reset" passes null for both.
        dispatcher.register(class_2170.method_9247("control").requires(s -> s.method_9259(2))
                .then(class_2170.method_9247("player")
                        .then(class_2170.method_9244("targets", class_2186.method_9308())
                                .then(class_2170.method_9247("reset").executes(ctx ->
                                        resetData(ctx.getSource(), class_2186.method_9312(ctx, "targets"))))
                                .then(class_2170.method_9247("force")
                                        .then(class_2170.method_9244("direction", DirectionArgumentType.direction())
                                                .then(class_2170.method_9244("force", BoolArgumentType.bool())
                                                        .executes(ctx -> forceDir(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                        DirectionArgumentType.getDirection(ctx, "direction"), BoolArgumentType.getBool(ctx, "force"))))))
                                .then(class_2170.method_9247("toggle")
                                        .then(class_2170.method_9247("direction")
                                                .then(class_2170.method_9244("direction", DirectionArgumentType.direction())
                                                        .then(class_2170.method_9244("toggle", BoolArgumentType.bool())
                                                                .executes(ctx -> toggleDir(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                                DirectionArgumentType.getDirection(ctx, "direction"), BoolArgumentType.getBool(ctx, "toggle"))))))
                                        .then(class_2170.method_9247("action")
                                                .then(class_2170.method_9247("walking")
                                                        .then(class_2170.method_9244("toggle", BoolArgumentType.bool())
                                                                .executes(ctx -> toggleAnimation(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                                !BoolArgumentType.getBool(ctx, "toggle"), AnimationFlags.CANT_WALK_FLAG))))
                                                .then(class_2170.method_9247("sneaking")
                                                        .then(class_2170.method_9244("toggle", BoolArgumentType.bool())
                                                                .executes(ctx -> toggleAnimation(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                                !BoolArgumentType.getBool(ctx, "toggle"), AnimationFlags.CANT_SNEAK_FLAG))))
                                                .then(class_2170.method_9247("sprinting")
                                                        .then(class_2170.method_9244("toggle", BoolArgumentType.bool())
                                                                .executes(ctx -> toggleAnimation(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                                !BoolArgumentType.getBool(ctx, "toggle"), AnimationFlags.CANT_SPRINT_FLAG))))
                                                .then(class_2170.method_9247("jumping")
                                                        .then(class_2170.method_9244("toggle", BoolArgumentType.bool())
                                                                .executes(ctx -> toggleAnimation(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                                !BoolArgumentType.getBool(ctx, "toggle"), AnimationFlags.CANT_JUMP_FLAG))))
                                                .then(class_2170.method_9247("climbing")
                                                        .then(class_2170.method_9244("toggle", BoolArgumentType.bool())
                                                                .executes(ctx -> toggleAnimation(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                                !BoolArgumentType.getBool(ctx, "toggle"), AnimationFlags.CANT_CLIMB_FLAG))))
                                                .then(class_2170.method_9247("swimming")
                                                        .then(class_2170.method_9244("toggle", BoolArgumentType.bool())
                                                                .executes(ctx -> toggleAnimation(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                                !BoolArgumentType.getBool(ctx, "toggle"), AnimationFlags.CANT_SWIM_FLAG))))
                                                .then(class_2170.method_9247("falling")
                                                        .then(class_2170.method_9244("toggle", BoolArgumentType.bool())
                                                                .executes(ctx -> toggleAnimation(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                                !BoolArgumentType.getBool(ctx, "toggle"), AnimationFlags.CANT_FALL_FLAG))))
                                                .then(class_2170.method_9247("interacting")
                                                        .then(class_2170.method_9244("toggle", BoolArgumentType.bool())
                                                                .executes(ctx -> toggleAnimation(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                                !BoolArgumentType.getBool(ctx, "toggle"), AnimationFlags.CANT_INTERACT_FLAG))))
                                                .then(class_2170.method_9247("attacking")
                                                        .then(class_2170.method_9244("toggle", BoolArgumentType.bool())
                                                                .executes(ctx -> toggleAnimation(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                                !BoolArgumentType.getBool(ctx, "toggle"), AnimationFlags.CANT_ATTACK_FLAG))))
                                                .then(class_2170.method_9247("openInventory")
                                                        .then(class_2170.method_9244("toggle", BoolArgumentType.bool())
                                                                .executes(ctx -> toggleAnimation(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                                !BoolArgumentType.getBool(ctx, "toggle"), AnimationFlags.CANT_OPEN_INV_FLAG))))))
                                .then(class_2170.method_9247("rebind")
                                        .then(class_2170.method_9244("input", DirectionArgumentType.direction())
                                                .then(class_2170.method_9244("direction", DirectionArgumentType.directionWithoutAll())
                                                        .executes(ctx -> rebind(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                        DirectionArgumentType.getDirection(ctx, "input"), DirectionArgumentType.getDirection(ctx, "direction")))))
                                        .then(class_2170.method_9247("reset")
                                                .executes(ctx -> rebind(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                null, null)))
                                        .then(class_2170.method_9247("info")
                                                .executes(ctx -> rebindInfo(ctx.getSource(), class_2186.method_9312(ctx, "targets")))))
                                .then(class_2170.method_9247("sprint")
                                        .executes(ctx -> sendAction(ctx.getSource(), class_2186.method_9312(ctx, "targets"), -1, "control_sprint"))
                                        .then(class_2170.method_9244("time", class_2245.method_9489())
                                                .executes(ctx -> sendAction(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                IntegerArgumentType.getInteger(ctx, "time"), "control_sprint"))))
                                .then(class_2170.method_9247("sneak")
                                        .executes(ctx -> sendAction(ctx.getSource(), class_2186.method_9312(ctx, "targets"), -1, "control_sneak"))
                                        .then(class_2170.method_9244("time", class_2245.method_9489())
                                                .executes(ctx -> sendAction(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                IntegerArgumentType.getInteger(ctx, "time"), "control_sneak"))))
                                .then(class_2170.method_9247("jump")
                                        .executes(ctx -> sendAction(ctx.getSource(), class_2186.method_9312(ctx, "targets"), -1, "control_jump"))
                                        .then(class_2170.method_9244("time", class_2245.method_9489())
                                                .executes(ctx -> sendAction(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                IntegerArgumentType.getInteger(ctx, "time"), "control_jump"))))
                                .then(class_2170.method_9247("punch")
                                        .executes(ctx -> sendAction(ctx.getSource(), class_2186.method_9312(ctx, "targets"), -1, "control_punch"))
                                        .then(class_2170.method_9244("time", class_2245.method_9489())
                                                .executes(ctx -> sendAction(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                IntegerArgumentType.getInteger(ctx, "time"), "control_punch"))))
                                .then(class_2170.method_9247("interact")
                                        .executes(ctx -> sendAction(ctx.getSource(), class_2186.method_9312(ctx, "targets"), -1, "control_interact"))
                                        .then(class_2170.method_9244("time", class_2245.method_9489())
                                                .executes(ctx -> sendAction(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                IntegerArgumentType.getInteger(ctx, "time"), "control_interact"))))
                                .then(class_2170.method_9247("animations")
                                        .then(class_2170.method_9247("sitting")
                                                .then(class_2170.method_9244("force", BoolArgumentType.bool())
                                                        .executes(ctx -> toggleAnimation(ctx.getSource(), class_2186.method_9312(ctx, "targets"), BoolArgumentType.getBool(ctx, "force"), AnimationFlags.SITTING_FLAG))))
                                        .then(class_2170.method_9247("swimming")
                                                .then(class_2170.method_9244("force", BoolArgumentType.bool())
                                                        .executes(ctx -> toggleAnimation(ctx.getSource(), class_2186.method_9312(ctx, "targets"), BoolArgumentType.getBool(ctx, "force"), AnimationFlags.SWIMMING_FLAG))))
                                        .then(class_2170.method_9247("sleeping")
                                                .then(class_2170.method_9244("force", BoolArgumentType.bool())
                                                        .executes(ctx -> toggleAnimation(ctx.getSource(), class_2186.method_9312(ctx, "targets"), BoolArgumentType.getBool(ctx, "force"), AnimationFlags.SLEEPING_FLAG))))
                                        .then(class_2170.method_9247("zombiePose")
                                                .then(class_2170.method_9244("force", BoolArgumentType.bool())
                                                        .executes(ctx -> toggleAnimation(ctx.getSource(), class_2186.method_9312(ctx, "targets"), BoolArgumentType.getBool(ctx, "force"), AnimationFlags.ZOMBIE_POSE_FLAG))))
                                        .then(class_2170.method_9247("shaking")
                                                .then(class_2170.method_9244("force", BoolArgumentType.bool())
                                                        .executes(ctx -> toggleAnimation(ctx.getSource(), class_2186.method_9312(ctx, "targets"), BoolArgumentType.getBool(ctx, "force"), AnimationFlags.SHAKING_FLAG))))
                                )))
                .then(class_2170.method_9247("world")
                        .then(class_2170.method_9247("reset").executes(ctx -> resetData(ctx.getSource(), null)))
                        .then(class_2170.method_9247("force")
                                .then(class_2170.method_9244("direction", DirectionArgumentType.direction())
                                        .then(class_2170.method_9244("force", BoolArgumentType.bool())
                                                .executes(ctx -> forceDir(ctx.getSource(), null,
                                                DirectionArgumentType.getDirection(ctx, "direction"), BoolArgumentType.getBool(ctx, "force"))))))
                        .then(class_2170.method_9247("toggle")
                                .then(class_2170.method_9247("direction")
                                        .then(class_2170.method_9244("direction", DirectionArgumentType.direction())
                                                .then(class_2170.method_9244("toggle", BoolArgumentType.bool())
                                                        .executes(ctx -> toggleDir(ctx.getSource(), null,
                                                        DirectionArgumentType.getDirection(ctx, "direction"), BoolArgumentType.getBool(ctx, "toggle"))))))
                                .then(class_2170.method_9247("action")
                                        .then(class_2170.method_9247("walking")
                                                .then(class_2170.method_9244("toggle", BoolArgumentType.bool())
                                                        .executes(ctx -> toggleAnimation(ctx.getSource(), null,
                                                        !BoolArgumentType.getBool(ctx, "toggle"), AnimationFlags.CANT_WALK_FLAG))))
                                        .then(class_2170.method_9247("sneaking")
                                                .then(class_2170.method_9244("toggle", BoolArgumentType.bool())
                                                        .executes(ctx -> toggleAnimation(ctx.getSource(), null,
                                                        !BoolArgumentType.getBool(ctx, "toggle"), AnimationFlags.CANT_SNEAK_FLAG))))
                                        .then(class_2170.method_9247("sprinting")
                                                .then(class_2170.method_9244("toggle", BoolArgumentType.bool())
                                                        .executes(ctx -> toggleAnimation(ctx.getSource(), null,
                                                        !BoolArgumentType.getBool(ctx, "toggle"), AnimationFlags.CANT_SPRINT_FLAG))))
                                        .then(class_2170.method_9247("jumping")
                                                .then(class_2170.method_9244("toggle", BoolArgumentType.bool())
                                                        .executes(ctx -> toggleAnimation(ctx.getSource(), null,
                                                        !BoolArgumentType.getBool(ctx, "toggle"), AnimationFlags.CANT_JUMP_FLAG))))
                                        .then(class_2170.method_9247("climbing")
                                                .then(class_2170.method_9244("toggle", BoolArgumentType.bool())
                                                        .executes(ctx -> toggleAnimation(ctx.getSource(), null,
                                                        !BoolArgumentType.getBool(ctx, "toggle"), AnimationFlags.CANT_CLIMB_FLAG))))
                                        .then(class_2170.method_9247("swimming")
                                                .then(class_2170.method_9244("toggle", BoolArgumentType.bool())
                                                        .executes(ctx -> toggleAnimation(ctx.getSource(), null,
                                                        !BoolArgumentType.getBool(ctx, "toggle"), AnimationFlags.CANT_SWIM_FLAG))))
                                        .then(class_2170.method_9247("falling")
                                                .then(class_2170.method_9244("toggle", BoolArgumentType.bool())
                                                        .executes(ctx -> toggleAnimation(ctx.getSource(), null,
                                                        !BoolArgumentType.getBool(ctx, "toggle"), AnimationFlags.CANT_FALL_FLAG))))
                                        .then(class_2170.method_9247("interacting")
                                                .then(class_2170.method_9244("toggle", BoolArgumentType.bool())
                                                        .executes(ctx -> toggleAnimation(ctx.getSource(), null,
                                                        !BoolArgumentType.getBool(ctx, "toggle"), AnimationFlags.CANT_INTERACT_FLAG))))
                                        .then(class_2170.method_9247("attacking")
                                                .then(class_2170.method_9244("toggle", BoolArgumentType.bool())
                                                        .executes(ctx -> toggleAnimation(ctx.getSource(), null,
                                                        !BoolArgumentType.getBool(ctx, "toggle"), AnimationFlags.CANT_ATTACK_FLAG))))
                                        .then(class_2170.method_9247("openInventory")
                                                .then(class_2170.method_9244("toggle", BoolArgumentType.bool())
                                                        .executes(ctx -> toggleAnimation(ctx.getSource(), null,
                                                        !BoolArgumentType.getBool(ctx, "toggle"), AnimationFlags.CANT_OPEN_INV_FLAG))))))
                        .then(class_2170.method_9247("rebind")
                                .then(class_2170.method_9244("input", DirectionArgumentType.direction())
                                        .then(class_2170.method_9244("direction", DirectionArgumentType.directionWithoutAll())
                                                .executes(ctx -> rebind(ctx.getSource(), null,
                                                DirectionArgumentType.getDirection(ctx, "input"), DirectionArgumentType.getDirection(ctx, "direction")))))
                                .then(class_2170.method_9247("reset")
                                        .executes(ctx -> rebind(ctx.getSource(), null, null, null)))
                                .then(class_2170.method_9247("info")
                                        .executes(ctx -> rebindInfo(ctx.getSource(), null))))
                        .then(class_2170.method_9247("sprint")
                                .executes(ctx -> sendAction(ctx.getSource(), null, -1, "control_sprint"))
                                .then(class_2170.method_9244("time", class_2245.method_9489())
                                        .executes(ctx -> sendAction(ctx.getSource(), null,
                                        IntegerArgumentType.getInteger(ctx, "time"), "control_sprint"))))
                        .then(class_2170.method_9247("sneak")
                                .executes(ctx -> sendAction(ctx.getSource(), null, -1, "control_sneak"))
                                .then(class_2170.method_9244("time", class_2245.method_9489())
                                        .executes(ctx -> sendAction(ctx.getSource(), null,
                                        IntegerArgumentType.getInteger(ctx, "time"), "control_sneak"))))
                        .then(class_2170.method_9247("jump")
                                .executes(ctx -> sendAction(ctx.getSource(), null, -1, "control_jump"))
                                .then(class_2170.method_9244("time", class_2245.method_9489())
                                        .executes(ctx -> sendAction(ctx.getSource(), null,
                                        IntegerArgumentType.getInteger(ctx, "time"), "control_jump"))))
                        .then(class_2170.method_9247("punch")
                                .executes(ctx -> sendAction(ctx.getSource(), null, -1, "control_punch"))
                                .then(class_2170.method_9244("time", class_2245.method_9489())
                                        .executes(ctx -> sendAction(ctx.getSource(), null,
                                        IntegerArgumentType.getInteger(ctx, "time"), "control_punch"))))
                        .then(class_2170.method_9247("interact")
                                .executes(ctx -> sendAction(ctx.getSource(), null, -1, "control_interact"))
                                .then(class_2170.method_9244("time", class_2245.method_9489())
                                        .executes(ctx -> sendAction(ctx.getSource(), null,
                                        IntegerArgumentType.getInteger(ctx, "time"), "control_interact"))))
                        .then(class_2170.method_9247("animations")
                                .then(class_2170.method_9247("sitting")
                                        .then(class_2170.method_9244("force", BoolArgumentType.bool())
                                                .executes(ctx -> toggleAnimation(ctx.getSource(), null, BoolArgumentType.getBool(ctx, "force"), AnimationFlags.SITTING_FLAG))))
                                .then(class_2170.method_9247("swimming")
                                        .then(class_2170.method_9244("force", BoolArgumentType.bool())
                                                .executes(ctx -> toggleAnimation(ctx.getSource(), null, BoolArgumentType.getBool(ctx, "force"), AnimationFlags.SWIMMING_FLAG))))
                                .then(class_2170.method_9247("sleeping")
                                        .then(class_2170.method_9244("force", BoolArgumentType.bool())
                                                .executes(ctx -> toggleAnimation(ctx.getSource(), null, BoolArgumentType.getBool(ctx, "force"), AnimationFlags.SLEEPING_FLAG))))
                                .then(class_2170.method_9247("zombiePose")
                                        .then(class_2170.method_9244("force", BoolArgumentType.bool())
                                                .executes(ctx -> toggleAnimation(ctx.getSource(), null, BoolArgumentType.getBool(ctx, "force"), AnimationFlags.ZOMBIE_POSE_FLAG))))
                                .then(class_2170.method_9247("shaking")
                                        .then(class_2170.method_9244("force", BoolArgumentType.bool())
                                                .executes(ctx -> toggleAnimation(ctx.getSource(), null, BoolArgumentType.getBool(ctx, "force"), AnimationFlags.SHAKING_FLAG)))))
                )
        );
    }

    /**
     * Two outcomes depending on targets. With null, the world InputData is replaced wholesale by
     * InputData.DEFAULT, which resets states, rebinds and flags together, and is then resent to
     * players that follow it. With targets, each player's own slot is cleared to null so they
     * follow the world again, and the current world data is sent to them.
     */
    private static int resetData(class_2168 src, Collection<class_3222> targets) {
        MinecraftServer server = src.method_9211();
        DataManager serverState = DataManager.getServerState(server);
        Iterator<class_3222> it;
        // Null targets only come from the "world reset" literal; a player selector supplies a
        // collection.
        if (targets == null) {
            serverState.inputData = InputData.DEFAULT;
            // Runs after the assignment so AnimationFlags.syncServerData receives the new DEFAULT
            // value rather than the replaced one.
            AnimationFlags.syncServerData(serverState.inputData, server);
            it = server.method_3760().method_14571().iterator();
            while (it.hasNext()) {
                class_3222 player = it.next();
                // Players holding their own InputData are skipped, because world edits do not
                // apply to them; only players whose slot is null receive the world payload.
                if (serverState.playerState(player).inputData == null) {
                    // The lambda reads serverState.inputData when the queued task runs, not when
                    // it is queued, so a later world edit in the same tick is what gets sent.
                    server.execute(() -> ServerPlayNetworking.send(player, new Payloads.InputDataPayload(serverState.inputData)));
                }
            }
            // World commands report 0 however many players were updated.
            return 0;
        }
        it = targets.iterator();
        while (it.hasNext()) {
            class_3222 target = it.next();
            PlayerData data = serverState.playerState(target);
            // Clearing to null is what makes the player fall back to the world data; later
            // handlers and rebindInfo check this null to decide which data applies.
            data.inputData = null;
            // Passes null to match the slot just cleared, so the animation sync reflects a player
            // with no data of their own.
            AnimationFlags.syncPlayerData(null, target, server);
            // Sends the world data rather than null, so the client ends up holding exactly what
            // the player now follows.
            server.execute(() -> ServerPlayNetworking.send(target, new Payloads.InputDataPayload(serverState.inputData)));
        }
        // Reports how many targets the selector produced.
        return targets.size();
    }


    /**
     * Writes a direction state of 1 when force is true and 0 when it is false, to the world data
     * or to each target's own data. The chosen Direction picks one of the four states, or all four
     * for ALL, and each with...State call returns a value that must be assigned back, since
     * nothing is changed in place.
     */
    private static int forceDir(class_2168 src, Collection<class_3222> targets, Direction direction, boolean force) {
        MinecraftServer server = src.method_9211();
        DataManager serverState = DataManager.getServerState(server);
        // toggleDir writes 0 for "true" and -1 for "false" to the same fields, so the states are
        // -1, 0 and 1 and the two commands overwrite each other. For example, "force forward true"
        // stores 1, then "toggle direction forward false" stores -1, and either "force forward
        // false" or "toggle direction forward true" brings it back to 0.
        int newState = force ? 1 : 0;
        Iterator<class_3222> it;
        // World case: only the shared InputData changes, and players with their own data keep
        // theirs.
        if (targets == null) {
            switch (direction) {
                case FORWARD -> serverState.inputData = serverState.inputData.withForwardState(newState);
                case BACKWARD -> serverState.inputData = serverState.inputData.withBackwardState(newState);
                case LEFT -> serverState.inputData = serverState.inputData.withLeftState(newState);
                case RIGHT -> serverState.inputData = serverState.inputData.withRightState(newState);
                // ALL chains the four calls and assigns once, so all four directions receive the
                // same state in one step.
                case ALL -> serverState.inputData = serverState.inputData.withForwardState(newState).withBackwardState(newState)
                        .withLeftState(newState).withRightState(newState);
            }
            it = server.method_3760().method_14571().iterator();
            while (it.hasNext()) {
                class_3222 player = it.next();
                // Same filter as resetData: only players following the world data are sent the new
                // world value.
                if (serverState.playerState(player).inputData == null) {
                    server.execute(() -> ServerPlayNetworking.send(player, new Payloads.InputDataPayload(serverState.inputData)));
                }
            }
            // World commands report 0.
            return 0;
        }
        it = targets.iterator();
        while (it.hasNext()) {
            class_3222 target = it.next();
            PlayerData data = serverState.playerState(target);
            // A player's first edit starts from InputData.DEFAULT, not from a copy of the world
            // data. For example, if the world has forward set to 1 and a player with no data
            // receives "force left true", that player's data becomes DEFAULT with left set to 1,
            // and forward takes DEFAULT's value.
            if (data.inputData == null) {
                data.inputData = InputData.DEFAULT;
            }
            // The switch writes into the player's own slot, which from now on is sent instead of
            // the world data and is skipped by world commands.
            switch (direction) {
                case FORWARD -> data.inputData = data.inputData.withForwardState(newState);
                case BACKWARD -> data.inputData = data.inputData.withBackwardState(newState);
                case LEFT -> data.inputData = data.inputData.withLeftState(newState);
                case RIGHT -> data.inputData = data.inputData.withRightState(newState);
                case ALL -> data.inputData = data.inputData.withForwardState(newState).withBackwardState(newState)
                        .withLeftState(newState).withRightState(newState);
            }
            // The lambda captures the PlayerData object and reads data.inputData when the task
            // runs, so if another command changes the same player before then, the newer value is
            // sent.
            server.execute(() -> ServerPlayNetworking.send(target, new Payloads.InputDataPayload(data.inputData)));
        }
        // Reports the number of targets, each of which now has its own non-null InputData.
        return targets.size();

    }

    /**
     * Enables or disables direction keys by writing 0 (toggle true) or -1 (toggle false) into the
     * selected states, using the same structure and fields as forceDir. A state left at 1 by
     * forceDir is overwritten by either value.
     */
    private static int toggleDir(class_2168 src, Collection<class_3222> targets, Direction direction, boolean toggle) {
        MinecraftServer server = src.method_9211();
        DataManager serverState = DataManager.getServerState(server);
        // Example: "toggle direction all false" sets all four states to -1; "toggle direction all
        // true" sets them all to 0, which also clears any forcing.
        int newState = toggle ? 0 : -1;
        Iterator<class_3222> it;
        // World case: edits the shared data and resends it to players that follow it.
        if (targets == null) {
            switch (direction) {
                case FORWARD -> serverState.inputData = serverState.inputData.withForwardState(newState);
                case BACKWARD -> serverState.inputData = serverState.inputData.withBackwardState(newState);
                case LEFT -> serverState.inputData = serverState.inputData.withLeftState(newState);
                case RIGHT -> serverState.inputData = serverState.inputData.withRightState(newState);
                case ALL -> serverState.inputData = serverState.inputData.withForwardState(newState).withBackwardState(newState)
                        .withLeftState(newState).withRightState(newState);
            }
            // Players with their own data are not sent anything here, because their own slot still
            // applies to them.
            it = server.method_3760().method_14571().iterator();
            while (it.hasNext()) {
                class_3222 player = it.next();
                if (serverState.playerState(player).inputData == null) {
                    server.execute(() -> ServerPlayNetworking.send(player, new Payloads.InputDataPayload(serverState.inputData)));
                }
            }
            // World commands report 0.
            return 0;
        }
        it = targets.iterator();
        while (it.hasNext()) {
            class_3222 target = it.next();
            PlayerData data = serverState.playerState(target);
            // As in forceDir, an empty slot is filled with DEFAULT before the edit, so world
            // settings are not carried into the player's data.
            if (data.inputData == null) {
                data.inputData = InputData.DEFAULT;
            }
            // Only the named direction changes; the other three keep their current states.
            switch (direction) {
                case FORWARD -> data.inputData = data.inputData.withForwardState(newState);
                case BACKWARD -> data.inputData = data.inputData.withBackwardState(newState);
                case LEFT -> data.inputData = data.inputData.withLeftState(newState);
                case RIGHT -> data.inputData = data.inputData.withRightState(newState);
                case ALL -> data.inputData = data.inputData.withForwardState(newState).withBackwardState(newState)
                        .withLeftState(newState).withRightState(newState);
            }
            // Sends the player's own data, read when the queued task runs.
            server.execute(() -> ServerPlayNetworking.send(target, new Payloads.InputDataPayload(data.inputData)));
        }
        // Reports the number of targets.
        return targets.size();

    }

    /**
     * Sets which direction each key triggers: input names the key (or ALL for every key) and
     * direction names the movement it will produce. When both are null, as only "rebind reset"
     * passes them, the mapping goes back to forward to FORWARD, backward to BACKWARD, left to LEFT
     * and right to RIGHT. Direction states and animation flags are not touched, unlike resetData,
     * which replaces the whole record.
     */
    private static int rebind(class_2168 src, Collection<class_3222> targets, Direction input, Direction direction) {
        MinecraftServer server = src.method_9211();
        DataManager serverState = DataManager.getServerState(server);
        Iterator<class_3222> it;
        if (targets == null) {
            // The other rebind command always supplies both arguments, so the mixed case of one
            // null and one set never comes from the shown tree.
            if (direction == null && input == null) {
                serverState.inputData = serverState.inputData.withForwardInput(Direction.FORWARD).withBackwardInput(Direction.BACKWARD)
                        .withLeftInput(Direction.LEFT).withRightInput(Direction.RIGHT);
            } else {
                // Example: "rebind forward backward" makes the forward key trigger BACKWARD and
                // leaves the other keys alone; "rebind all left" points all four keys at LEFT.
                switch (input) {
                    case FORWARD -> serverState.inputData = serverState.inputData.withForwardInput(direction);
                    case BACKWARD -> serverState.inputData = serverState.inputData.withBackwardInput(direction);
                    case LEFT -> serverState.inputData = serverState.inputData.withLeftInput(direction);
                    case RIGHT -> serverState.inputData = serverState.inputData.withRightInput(direction);
                    case ALL -> serverState.inputData = serverState.inputData.withForwardInput(direction).withBackwardInput(direction)
                            .withLeftInput(direction).withRightInput(direction);
                }
            }
            // This world path does not call AnimationFlags.syncServerData as resetData and
            // toggleAnimation do; the change reaches clients only through the payloads queued
            // below.
            it = server.method_3760().method_14571().iterator();
            while (it.hasNext()) {
                class_3222 player = it.next();
                // Only players that follow the world data get the new mapping.
                if (serverState.playerState(player).inputData == null) {
                    server.execute(() -> ServerPlayNetworking.send(player, new Payloads.InputDataPayload(serverState.inputData)));
                }
            }

            // World commands report 0.
            return 0;
        }
        it = targets.iterator();
        while (it.hasNext()) {
            class_3222 target = it.next();
            PlayerData data = serverState.playerState(target);
            // A first rebind for a player starts from DEFAULT, so the player's states and flags
            // come from DEFAULT rather than from the world.
            if (data.inputData == null) {
                data.inputData = InputData.DEFAULT;
            }
            // Per-player reset restores the identity mapping inside the player's own data; it does
            // not clear the slot to null the way "player reset" does, so the player keeps their
            // own data.
            if (direction == null && input == null) {
                data.inputData = data.inputData.withForwardInput(Direction.FORWARD).withBackwardInput(Direction.BACKWARD)
                        .withLeftInput(Direction.LEFT).withRightInput(Direction.RIGHT);
            } else {
                // Each case rebinds only the key named by input, or all four keys for ALL. Keys
                // not named keep their current targets.
                switch (input) {
                    case FORWARD -> data.inputData = data.inputData.withForwardInput(direction);
                    case BACKWARD -> data.inputData = data.inputData.withBackwardInput(direction);
                    case LEFT -> data.inputData = data.inputData.withLeftInput(direction);
                    case RIGHT -> data.inputData = data.inputData.withRightInput(direction);
                    case ALL -> data.inputData = data.inputData.withForwardInput(direction).withBackwardInput(direction)
                            .withLeftInput(direction).withRightInput(direction);
                }
            }
            // Sends the player's own data, read when the task runs.
            server.execute(() -> ServerPlayNetworking.send(target, new Payloads.InputDataPayload(data.inputData)));
        }
        // Reports the number of targets.
        return targets.size();
    }

    /**
     * Sends a one-shot action to clients as an IntPayload that carries the action id and a time,
     * where -1 means no time was given. No DataManager state is read or written, so nothing
     * persists and a later reset does not undo the action.
     */
    private static int sendAction(class_2168 src, Collection<class_3222> targets, int time, String id) {
        MinecraftServer server = src.method_9211();
        Iterator<class_3222> it;
        // Unlike the other world handlers, this one sends to every listed player, including those
        // with their own InputData, because there is no world setting to follow.
        if (targets == null) {
            it = server.method_3760().method_14571().iterator();
            while (it.hasNext()) {
                class_3222 player = it.next();
                // Each player gets their own queued send, built with the same id and time.
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.IntPayload(id, time)));
            }
            // World commands report 0.
            return 0;
        }
        it = targets.iterator();
        while (it.hasNext()) {
            class_3222 target = it.next();
            // The payload is built when the queued task runs; id and time are fixed values
            // captured from the call.
            server.execute(() -> ServerPlayNetworking.send(target, new Payloads.IntPayload(id, time)));
        }
        // Reports the number of targets.
        return targets.size();
    }

    /**
     * Sets or clears one bit in animationFlags through AnimationFlags.setFlag(current, flag,
     * force), where force true sets it and false clears it. Serves both the CANT_ action flags
     * (with the command's bool negated by the caller) and the pose flags. After the edit, the
     * matching AnimationFlags sync runs right away and the payload send is queued.
     */
    private static int toggleAnimation(class_2168 src, Collection<class_3222> targets, boolean force, int flag) {
        MinecraftServer server = src.method_9211();
        DataManager serverState = DataManager.getServerState(server);
        Iterator<class_3222> it;
        if (targets == null) {
            // Only the chosen flag changes; the other bits are read from the current
            // animationFlags and kept.
            serverState.inputData = serverState.inputData.withAnimationFlags(
                    AnimationFlags.setFlag(serverState.inputData.animationFlags(), flag, force));
            // Syncs the world flags immediately after the assignment, before any payload task
            // runs.
            AnimationFlags.syncServerData(serverState.inputData, server);
            it = server.method_3760().method_14571().iterator();
            while (it.hasNext()) {
                class_3222 player = it.next();
                // Same filter as the other world handlers: only players with no data of their own
                // are sent the world value.
                if (serverState.playerState(player).inputData == null) {
                    server.execute(() -> ServerPlayNetworking.send(player, new Payloads.InputDataPayload(serverState.inputData)));
                }
            }

            // World commands report 0.
            return 0;
        }
        it = targets.iterator();
        while (it.hasNext()) {
            class_3222 target = it.next();
            PlayerData data = serverState.playerState(target);
            // An empty slot becomes DEFAULT first, so the player's other flags, states and rebinds
            // come from DEFAULT rather than from the world data.
            if (data.inputData == null) {
                data.inputData = InputData.DEFAULT;
            }
            // Example: "player <p> toggle action jumping false" reaches this line with force=true
            // and flag CANT_JUMP_FLAG, so that bit is set and the rest of the player's flags are
            // kept.
            data.inputData = data.inputData.withAnimationFlags(
                    AnimationFlags.setFlag(data.inputData.animationFlags(), flag, force));
            // Passes the updated record, so the sync sees the new flag; resetData calls the same
            // method with null after clearing a slot.
            AnimationFlags.syncPlayerData(data.inputData, target, server);
            // Sends the player's own data, read when the queued task runs.
            server.execute(() -> ServerPlayNetworking.send(target, new Payloads.InputDataPayload(data.inputData)));
        }
        // Reports the number of targets.
        return targets.size();
    }

    /**
     * Reports the key-to-direction mapping as feedback to the command source without changing any
     * data. The world case prints the shared data labelled "the world"; for each target it prints
     * that player's own data, or a note that they use the world data when their slot is null.
     */
    private static int rebindInfo(class_2168 src, Collection<class_3222> targets) {
        MinecraftServer server = src.method_9211();
        DataManager serverState = DataManager.getServerState(server);
        Iterator<class_3222> it;
        if (targets == null) {
            // The feedback is passed as a supplier, so printBindData builds the text only when the
            // supplier is called.
            src.method_9226(() -> printBindData(serverState.inputData, class_2561.method_43470("the world")), false);
            // World queries report 0.
            return 0;
        }
        it = targets.iterator();
        while (it.hasNext()) {
            class_3222 target = it.next();
            PlayerData data = serverState.playerState(target);
            // data.inputData may be null here; printBindData turns that into the "uses the world
            // input data" line instead of a mapping.
            src.method_9226(() -> printBindData(data.inputData, target.method_5477()), false);
        }
        // Reports the number of targets, with one feedback message sent for each.
        return targets.size();
    }

    /**
     * Builds the feedback text. A null record yields a single styled line naming the source.
     * Otherwise it yields a styled title followed by one line per key, each giving the key's fixed
     * name and the id of the direction it currently triggers.
     */
    private static class_2561 printBindData(InputData data, class_2561 srcName) {
        // Null means a player with no data of their own; the world record passed by rebindInfo
        // always comes from serverState.inputData.
        if (data == null) {
            return class_2561.method_43469("%s uses the world input data.", srcName)
                    .method_27694(style -> style.method_10977(class_124.field_1061));
        }
        // Each part ends with "\n" except the last, so the appended parts stack into separate
        // lines with no blank line at the end.
        class_5250 title = class_2561.method_43469("Rebind data for %s:\n", srcName)
                .method_27694(style -> style.method_10982(true).method_10977(class_124.field_1075));
        // The first %s is always the key's own id (Direction.FORWARD.id) and the second is the
        // record's current target. After "rebind forward backward", this line shows FORWARD's id
        // as the key and BACKWARD's id as the direction.
        class_5250 forward = class_2561.method_43469("The %s key triggers the %s direction\n",
                class_2561.method_43470(Direction.FORWARD.id).method_27694(style -> style
                .method_10977(class_124.field_1061)), class_2561.method_43470(data.forwardInput().id).method_27694(style -> style
                .method_10977(class_124.field_1060)));
        class_5250 backward = class_2561.method_43469("The %s key triggers the %s direction\n",
                class_2561.method_43470(Direction.BACKWARD.id).method_27694(style -> style
                .method_10977(class_124.field_1061)), class_2561.method_43470(data.backwardInput().id).method_27694(style -> style
                .method_10977(class_124.field_1060)));
        class_5250 left = class_2561.method_43469("The %s key triggers the %s direction\n",
                class_2561.method_43470(Direction.LEFT.id).method_27694(style -> style
                .method_10977(class_124.field_1061)), class_2561.method_43470(data.leftInput().id).method_27694(style -> style
                .method_10977(class_124.field_1060)));
        // The right-key line has no trailing newline because it is the last line of the message.
        class_5250 right = class_2561.method_43469("The %s key triggers the %s direction",
                class_2561.method_43470(Direction.RIGHT.id).method_27694(style -> style
                .method_10977(class_124.field_1061)), class_2561.method_43470(data.rightInput().id).method_27694(style -> style
                .method_10977(class_124.field_1060)));
        // All five parts are appended to a new empty literal rather than to title, so they become
        // siblings under one root and the feedback goes out as a single message.
        return class_2561.method_43470("").method_10852(title).method_10852(forward).method_10852(backward).method_10852(left).method_10852(right);
    }
}
