/*
 * Implements the operator-only /freeze command, which locks or releases a set of players by
 * rewriting their input override, velocity, several entity flags and camera axes in one pass.
 * playerSet loops over the players and calls applyFrozenPreset, which updates the input data and
 * then calls applyVelocityAndGravity and setCameraLocked. Each change is sent to the client as a
 * payload queued on the server thread. Three static concurrent collections keyed by player UUID
 * remember what a freeze created or replaced, so an unfreeze can restore the earlier velocity and
 * drop only the overrides the freeze itself added. They live in memory only and are lost when the
 * server stops.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.data.AnimationFlags;
import net.zenrolor.utility.data.CameraData;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.InputData;
import net.zenrolor.utility.data.PlayerData;

public class FreezeCommand {
    /**
     * Velocity each player had when first frozen, removed again on unfreeze.
     */
    private static final Map<UUID, class_243> SAVED_VELOCITIES = new ConcurrentHashMap<>();
    /**
     * UUIDs of players whose input override was created by a freeze, so an unfreeze knows to set
     * it back to null rather than just clear the flags.
     */
    private static final Set<UUID> CREATED_INPUT_OVERRIDE = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Same bookkeeping for the camera override created in setCameraLocked.
     */
    private static final Set<UUID> CREATED_CAMERA_OVERRIDE = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("freeze")
                .requires(cs -> cs.method_9259(2))
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                        .then(class_2170.method_9244("frozen", BoolArgumentType.bool()).executes(c -> {
                                    boolean frozen = BoolArgumentType.getBool(c, "frozen");
                                    Collection<class_3222> players = class_2186.method_9312(c, "targets");
                                    // The command always passes restoreVel as true, so an unfreeze
                                    // puts back the saved velocity.
                                    return playerSet(c.getSource(), players, frozen, true);
                                })
                        )));
    }

    private static int playerSet(class_2168 src, Collection<class_3222> players, boolean freeze, boolean restoreVel) {
        MinecraftServer server = src.method_9211();
        var dm = DataManager.getServerState(server);
        int count = 0;

        for (var p : players) {
            var pd = dm.playerState(p);
            // The default override is created here, before applyFrozenPreset runs, so the freeze
            // path there finds an override in place; hadNoOverride can only be true on an unfreeze
            // of a player who has none.
            if (freeze && pd.inputData == null) {
                pd.inputData = InputData.DEFAULT;
                CREATED_INPUT_OVERRIDE.add(p.method_5667());
            }

            applyFrozenPreset(server, dm, p, freeze, restoreVel);
            count++;
        }
        // Copied into a local variable that is never reassigned, because the feedback lambda
        // cannot capture the changing count.
        int total = count;
        src.method_9226(() -> class_2561.method_43470(freeze ? "Froze " + total + " player(s)." : "Unfroze " + total + " player(s)."), false);
        return total;
    }

    private static void applyFrozenPreset(MinecraftServer server, DataManager dm,
                                          class_3222 p, boolean freeze, boolean restoreVel) {
        PlayerData pd = dm.playerState(p);
        boolean hadNoOverride = pd.inputData == null;
        var in = hadNoOverride ? InputData.DEFAULT : pd.inputData;

        in = toggleAllActionFlags(in, freeze);
        in = forceAllDirs(in, freeze ? -1 : 0);
        pd.inputData = in;
        // An override that this command created is dropped entirely on unfreeze, and the player is
        // sent dm.inputData. A pre-existing override stays, with the flags cleared and the
        // directions set to 0.
        if (!freeze && (CREATED_INPUT_OVERRIDE.remove(p.method_5667()) || hadNoOverride)) {
            pd.inputData = null;
            AnimationFlags.syncPlayerData(null, p, server);
            // The player's own override is gone, so the client is sent the server-wide
            // dm.inputData to fall back to.
            server.execute(() -> ServerPlayNetworking.send(p, new Payloads.InputDataPayload(dm.inputData)));
        } else {
            AnimationFlags.syncPlayerData(pd.inputData, p, server);
            server.execute(() -> ServerPlayNetworking.send(p, new Payloads.InputDataPayload(pd.inputData)));
        }
        applyVelocityAndGravity(server, p, freeze, restoreVel);
        setCameraLocked(server, dm, p, freeze);
    }

    private static void applyVelocityAndGravity(MinecraftServer server, class_3222 p,
                                                boolean freeze, boolean restoreVel) {
        if (freeze) {
            // putIfAbsent keeps the velocity from the first freeze; freezing an already frozen
            // player would otherwise save the zero vector and lose the real one.
            SAVED_VELOCITIES.putIfAbsent(p.method_5667(), p.method_18798());
            var zero = class_243.field_1353;
            server.execute(() -> ServerPlayNetworking.send(p, new Payloads.Vec3dPayload("velocity_change", zero)));
            p.method_18799(zero);
            p.field_6037 = true;
            // field_6017 is set to 0 alongside zeroing the velocity; then method_5728 and
            // method_5660 get false and method_5875 gets true, and the unfreeze branch changes
            // only method_5875 back.
            p.field_6017 = 0f;

            p.method_5728(false);
            p.method_5660(false);
            p.method_5875(true);
        } else {
            p.method_5875(false);
            // The saved velocity is removed even when restoreVel is false, so it is discarded
            // rather than kept for a later unfreeze.
            var prev = SAVED_VELOCITIES.remove(p.method_5667());
            if (restoreVel && prev != null) {
                server.execute(() -> ServerPlayNetworking.send(p, new Payloads.Vec3dPayload("velocity_change", prev)));
                p.method_18799(prev);
                p.field_6037 = true;
            }
        }
    }

    private static void setCameraLocked(MinecraftServer server, DataManager dm, class_3222 p, boolean lock) {
        var data = dm.playerState(p);
        if (lock) {
            if (data.cameraData == null) {
                data.cameraData = CameraData.VANILLA;
                CREATED_CAMERA_OVERRIDE.add(p.method_5667());
            }
            data.cameraData = data.cameraData
                    .withAxisXlocked(true)
                    .withAxisYlocked(true);
            server.execute(() -> ServerPlayNetworking.send(p, new Payloads.CameraDataPayload(data.cameraData)));
        } else {
            // Unlock has three cases: an override created by the freeze is dropped and the global
            // dm.cameraData is sent; a pre-existing one only loses its axis locks; with neither,
            // nothing is sent.
            if (CREATED_CAMERA_OVERRIDE.remove(p.method_5667())) {
                data.cameraData = null;
                server.execute(() -> ServerPlayNetworking.send(p, new Payloads.CameraDataPayload(dm.cameraData)));
            } else if (data.cameraData != null) {
                data.cameraData = data.cameraData
                        .withAxisXlocked(false)
                        .withAxisYlocked(false);
                server.execute(() -> ServerPlayNetworking.send(p, new Payloads.CameraDataPayload(data.cameraData)));
            }
        }
    }

    private static InputData toggleAllActionFlags(InputData data, boolean freeze) {
        boolean block = freeze;
        // All ten flags get the same value, so an unfreeze also clears any of them that were
        // already set before the freeze.
        int flags = data.animationFlags();

        // action flag bits blocked while frozen
        flags = AnimationFlags.setFlag(flags, AnimationFlags.CANT_WALK_FLAG, block);
        flags = AnimationFlags.setFlag(flags, AnimationFlags.CANT_SNEAK_FLAG, block);
        flags = AnimationFlags.setFlag(flags, AnimationFlags.CANT_SPRINT_FLAG, block);
        flags = AnimationFlags.setFlag(flags, AnimationFlags.CANT_JUMP_FLAG, block);
        flags = AnimationFlags.setFlag(flags, AnimationFlags.CANT_CLIMB_FLAG, block);
        flags = AnimationFlags.setFlag(flags, AnimationFlags.CANT_SWIM_FLAG, block);
        flags = AnimationFlags.setFlag(flags, AnimationFlags.CANT_FALL_FLAG, block);
        flags = AnimationFlags.setFlag(flags, AnimationFlags.CANT_INTERACT_FLAG, block);
        flags = AnimationFlags.setFlag(flags, AnimationFlags.CANT_ATTACK_FLAG, block);
        flags = AnimationFlags.setFlag(flags, AnimationFlags.CANT_OPEN_INV_FLAG, block);

        return data.withAnimationFlags(flags);
    }

    /**
     * All four direction states get the same value: -1 (disabled) when frozen, 0 (normal) when released.
     */
    private static InputData forceAllDirs(InputData in, int state) {
        // Called with -1 on freeze and 0 on unfreeze, so a direction that was disabled before a
        // freeze comes back as 0 afterwards.
        return in.withForwardState(state)
                .withBackwardState(state)
                .withLeftState(state)
                .withRightState(state);
    }
}
