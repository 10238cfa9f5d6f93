/*
 * Registers a permission-gated movement command that sets movement types for single players or as
 * the world default, and sends rpg rotations to players. A player's own movementType in PlayerData
 * overrides the world default in DataManager when it is non-null, and null means the player
 * follows the world. Changes are stored first and then delivered to clients as payloads queued
 * with server.execute. setRpgRotation sends only to players whose effective type is rpg.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2267;
import net.minecraft.class_2270;
import net.minecraft.class_2280;
import net.minecraft.class_241;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.MovementType;
import net.zenrolor.utility.data.PlayerData;
import net.zenrolor.utility.mixin.command.DefaultPosArgumentAccessor;

public class MovementCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The type ids passed to setMovementType are -1 for reset, 0 default, 1 allForward, 2 rpg
        // and 3 tile; the world branch passes null targets and has no reset. Player rpg and tile
        // values must be non-negative and tile takes an integer, while the world variants accept
        // any float.
        dispatcher.register(class_2170.method_9247("movement").requires(s -> s.method_9259(2))
                .then(class_2170.method_9247("player")
                        .then(class_2170.method_9244("targets", class_2186.method_9308())
                                .then(class_2170.method_9247("reset")
                                        .executes(ctx -> MovementCommand.setMovementType(ctx.getSource(), class_2186.method_9312(ctx, "targets"), -1, 0))
                                )
                                .then(class_2170.method_9247("default")
                                        .executes(ctx -> setMovementType(ctx.getSource(), class_2186.method_9312(ctx, "targets"), 0, 0))
                                )
                                .then(class_2170.method_9247("allForward")
                                        .executes(ctx -> setMovementType(ctx.getSource(), class_2186.method_9312(ctx, "targets"), 1, 0))
                                )
                                .then(class_2170.method_9247("rpg")
                                        .then(class_2170.method_9244("value", FloatArgumentType.floatArg(0f))
                                                .executes(ctx -> setMovementType(ctx.getSource(), class_2186.method_9312(ctx, "targets"), 2, FloatArgumentType.getFloat(ctx, "value")))
                                        )
                                        .then(class_2170.method_9247("rotate")
                                                .then(class_2170.method_9244("rotation", class_2270.method_9717())
                                                        .executes(ctx -> setRpgRotation(ctx.getSource(), class_2186.method_9312(ctx, "targets"), class_2270.method_9716(ctx, "rotation"), false))
                                                        .then(class_2170.method_9244("smooth", BoolArgumentType.bool())
                                                                .executes(ctx -> setRpgRotation(ctx.getSource(), class_2186.method_9312(ctx, "targets"), class_2270.method_9716(ctx, "rotation"), BoolArgumentType.getBool(ctx, "smooth")))
                                                        )
                                                )
                                        )
                                )
                                .then(class_2170.method_9247("tile")
                                        .then(class_2170.method_9244("value", IntegerArgumentType.integer(0))
                                                .executes(ctx -> setMovementType(ctx.getSource(), class_2186.method_9312(ctx, "targets"), 3, IntegerArgumentType.getInteger(ctx, "value")))
                                        )
                                )
                        )
                )
                .then(class_2170.method_9247("world")
                        .then(class_2170.method_9247("default")
                                .executes(ctx -> setMovementType(ctx.getSource(), null, 0, 0))
                        )
                        .then(class_2170.method_9247("allForward")
                                .executes(ctx -> setMovementType(ctx.getSource(), null, 1, 0))
                        )
                        .then(class_2170.method_9247("rpg")
                                .then(class_2170.method_9244("value", FloatArgumentType.floatArg())
                                        .executes(ctx -> setMovementType(ctx.getSource(), null, 2, FloatArgumentType.getFloat(ctx, "value")))
                                )
                        )
                        .then(class_2170.method_9247("tile")
                                .then(class_2170.method_9244("value", FloatArgumentType.floatArg())
                                        .executes(ctx -> setMovementType(ctx.getSource(), null, 3, FloatArgumentType.getFloat(ctx, "value")))
                                )
                        )
                )
        );
    }
    /**
     * Returns the number of targets for the player branch and 0 for the world branch.
     */
    private static int setMovementType(class_2168 src, Collection<class_3222> targets, int typeId, float value) {
        MinecraftServer server = src.method_9211();
        DataManager serverState = DataManager.getServerState(server);
        // Ids 0 and -1 both leave DEFAULT here; -1 is only told apart below, where it clears the
        // override instead of storing DEFAULT.
        MovementType movementType = MovementType.DEFAULT;
        if (typeId == 1) movementType = MovementType.ALL_FORWARD;
        if (typeId == 2) movementType = MovementType.getRpg(value);
        if (typeId == 3) movementType = MovementType.getTile(value);

        // Null targets mean a world change: the default is stored, and only online players with no
        // override of their own are notified, since the others keep their own type.
        if (targets == null) {
            serverState.movementType = movementType;

            for (class_3222 player : server.method_3760().method_14571()) {
                // The queued lambda reads serverState.movementType when it runs, not when it is
                // queued.
                if (serverState.playerState(player).movementType == null) server.execute(() -> ServerPlayNetworking.send(player, new Payloads.MovementTypePayload(serverState.movementType)));
            }

            return 0;
        }

        for (class_3222 target : targets) {
            PlayerData data = serverState.playerState(target);

            // Reset removes the override so that the player falls back to the world default.
            if (typeId == -1) data.movementType = null;
            else data.movementType = movementType;

            // The payload carries the effective type, so a player who was reset is sent the
            // current world default rather than null.
            MovementType toSend = data.movementType == null ? serverState.movementType : data.movementType;
            server.execute(() -> ServerPlayNetworking.send(target, new Payloads.MovementTypePayload(toSend)));
        }

        return targets.size();
    }
    /**
     * Resolves the rotation for the source, possibly re-based on the source's rpg rotation, then
     * sends it to each target whose effective type is rpg. Targets not in rpg are skipped but
     * still counted in the returned size.
     */
    private static int setRpgRotation(class_2168 src, Collection<class_3222> targets, class_2267 rotation, boolean smooth) {
        MinecraftServer server = src.method_9211();
        DataManager serverState = DataManager.getServerState(server);

        class_241 rot = rotation.method_9709(src);

        //fix relative rotation arg
        if (src.method_44023() != null && rotation instanceof class_2280 rotArg) {
            PlayerData srcData = serverState.playerState(src.method_44023());
            // The effective type is the player's override when it is set and otherwise the world
            // default; the same test is repeated for each target below.
            if ((srcData.movementType == null && serverState.movementType.isRpg()) || (srcData.movementType != null && srcData.movementType.isRpg()))  {
                // In that case each component of the rotation argument is resolved against the
                // source's stored rpgRotation (field_1343 for the first, field_1342 for the
                // second) instead of the value method_9709 gave, so relative components build on
                // the rpg rotation.
                DefaultPosArgumentAccessor rotArgAccessor = (DefaultPosArgumentAccessor) rotArg;
                rot = new class_241(
                        (float) rotArgAccessor.getX().method_9740(srcData.rpgRotation.field_1343), (float) rotArgAccessor.getY().method_9740(srcData.rpgRotation.field_1342)
                );
            }
        }

        // A final copy is needed because rot may be reassigned above, and the lambda below can
        // only capture an effectively final variable.
        final class_241 finalRot = rot;

        for (class_3222 target : targets) {
            PlayerData data = serverState.playerState(target);

            if ((data.movementType == null && serverState.movementType.isRpg()) || (data.movementType != null && data.movementType.isRpg()))
                server.execute(() -> ServerPlayNetworking.send(target, new Payloads.RpgRotationPayload(finalRot, smooth)));
        }

        return targets.size();
    }
}
