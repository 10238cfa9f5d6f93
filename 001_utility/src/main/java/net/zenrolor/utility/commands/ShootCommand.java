/*
 * Spawns an entity of a chosen type from a command and launches it along a rotation, with optional
 * NBT, position, power, gravity, drag, collision-exemption and distance settings. register builds
 * a chain of optional arguments where nearly every node runs shoot, so most prefixes of the chain
 * are complete commands. shoot reads each argument and falls back to a source-derived or fixed
 * default when it is absent. It then creates the entity from NBT, spawns it, stores the extra
 * settings as attachments from UtilityAttachmentTypes and sets its velocity. Last, it sends an
 * AttachmentSyncPayload for the entity to every player in the server list.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1676;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2179;
import net.minecraft.class_2186;
import net.minecraft.class_2245;
import net.minecraft.class_2270;
import net.minecraft.class_2277;
import net.minecraft.class_2321;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2494;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_6880;
import net.minecraft.class_7157;
import net.minecraft.class_7733;
import net.minecraft.class_7924;
import net.zenrolor.utility.attachment.UtilityAttachmentTypes;
import net.zenrolor.utility.commands.argument.NoneOrAllArgumentType;
import net.zenrolor.utility.networking.AttachmentSyncPayload;
import net.zenrolor.utility.util.UtilityEntity;

public class ShootCommand {
    /**
     * After hasDrag the tree forks: one branch takes noneOrAll, the other an entity selector
     * doesntCollideWith followed by an integer expiry of at least -1. Both branches can end in
     * distanceSelector, which has no executes of its own, so a distance must follow it.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
        dispatcher.register(class_2170.method_9247("shoot")
                .requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("entity", class_7733.method_45603(registryAccess, class_7924.field_41266))
                        .suggests(class_2321.field_10935)
                        .executes(ShootCommand::shoot)
                        .then(class_2170.method_9244("nbt", class_2179.method_9284())
                                .executes(ShootCommand::shoot)
                                .then(class_2170.method_9244("pos", class_2277.method_9737())
                                        .executes(ShootCommand::shoot)
                                        .then(class_2170.method_9244("rotation", class_2270.method_9717())
                                                .executes(ShootCommand::shoot)
                                                .then(class_2170.method_9244("power", FloatArgumentType.floatArg())
                                                        .executes(ShootCommand::shoot)
                                                        .then(class_2170.method_9244("hasGravity", BoolArgumentType.bool())
                                                                .executes(ShootCommand::shoot)
                                                                .then(class_2170.method_9244("hasDrag", BoolArgumentType.bool())
                                                                        .executes(ShootCommand::shoot)
                                                                        .then(class_2170.method_9244("noneOrAll", NoneOrAllArgumentType.noneOrAll())
                                                                                .executes(ShootCommand::shoot)
                                                                                .then(class_2170.method_9244("doesntCollideWithExpire", class_2245.method_9489())
                                                                                        .executes(ShootCommand::shoot)
                                                                                        .then(class_2170.method_9244("distanceSelector", class_2186.method_9309())
                                                                                                .then(class_2170.method_9244("distance", DoubleArgumentType.doubleArg())
                                                                                                        .executes(ShootCommand::shoot)
                                                                                                )
                                                                                        )
                                                                                )
                                                                        )
                                                                        .then(class_2170.method_9244("doesntCollideWith", class_2186.method_9306())
                                                                                .executes(ShootCommand::shoot)
                                                                                .then(class_2170.method_9244("doesntCollideWithExpire", IntegerArgumentType.integer(-1))
                                                                                        .executes(ShootCommand::shoot)
                                                                                        .then(class_2170.method_9244("distanceSelector", class_2186.method_9309())
                                                                                                .then(class_2170.method_9244("distance", DoubleArgumentType.doubleArg())
                                                                                                        .executes(ShootCommand::shoot)
                                                                                                )
                                                                                        )
                                                                                )
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                )
        );
    }

    /**
     * Brigadier's getters throw IllegalArgumentException when an argument was not given on the
     * matched path, so each try block with an empty catch keeps the default set just before it.
     * Returns 0 after spawning and 1 when entity creation yields null.
     */
    public static int shoot(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_6880.class_6883<class_1299<?>> entityType = class_7733.method_45610(context, "entity");
        // Without a pos argument the entity starts at the source's method_9222 position.
        class_243 pos = context.getSource().method_9222();
        try {
            pos = class_2277.method_9736(context, "pos");
        } catch (IllegalArgumentException e) {
        }
        class_241 rotation = context.getSource().method_9210();
        try {
            // A given rotation is resolved against the command source by method_9709 rather than
            // used raw; without it the source's own method_9210 rotation stays.
            rotation = class_2270.method_9716(context, "rotation").method_9709(context.getSource());
        } catch (IllegalArgumentException e) {
        }
        // Power later scales the launch vector; the default 1 leaves its length as method_1034
        // produces it.
        float power = 1;
        try {
            power = FloatArgumentType.getFloat(context, "power");
        } catch (IllegalArgumentException e) {
        }
        boolean hasGravity = true;
        try {
            hasGravity = BoolArgumentType.getBool(context, "hasGravity");
        } catch (IllegalArgumentException e) {
        }
        boolean hasDrag = true;
        try {
            hasDrag = BoolArgumentType.getBool(context, "hasDrag");
        } catch (IllegalArgumentException e) {
        }
        // Collects the UUID of every entity the doesntCollideWith selector matches; without that
        // argument the list starts empty.
        List<UUID> notCollide = new ArrayList<>();
        try {
            for (class_1297 entity : class_2186.method_9317(context, "doesntCollideWith")) {
                notCollide.add(entity.method_5667());
            }
        } catch (IllegalArgumentException e) {
        }
        try {
            NoneOrAllArgumentType.State noneOrAll = NoneOrAllArgumentType.get(context, "noneOrAll");
            if (noneOrAll == NoneOrAllArgumentType.State.ALL) {
                // With ALL, a fixed UUID built from 0 and 1 is appended as a marker, which also
                // makes the list non-empty for the expiry step further down.
                notCollide.add(new UUID(0, 1));
            }
        } catch (IllegalArgumentException e) {
        }
        class_2487 nbtCompound = new class_2487();
        try {
            // Supplied NBT is taken through method_10553 of the parsed compound; otherwise the
            // empty compound created above is used.
            nbtCompound = class_2179.method_9285(context, "nbt").method_10553();
        } catch (IllegalArgumentException e) {
        }
        // The "id" key is overwritten with the chosen type's registry id on every call, so an id
        // inside the supplied NBT has no effect on which type is created.
        nbtCompound.method_10582("id", entityType.method_40237().method_29177().toString());
        class_2499 rotationNbt = new class_2499();
        rotationNbt.add(class_2494.method_23244(rotation.field_1342));
        rotationNbt.add(class_2494.method_23244(rotation.field_1343));

        class_3218 serverWorld = context.getSource().method_9225();
        // The lambda below can only capture an effectively final local, and pos may have been
        // reassigned above, hence this copy.
        class_243 finalPos = pos;
        class_1297 entity = class_1299.method_17842(nbtCompound, serverWorld
                , e -> {
                    // Moves the created entity to the resolved position while passing back its
                    // current method_36454 and method_36455 values unchanged.
                    e.method_5808(finalPos.field_1352, finalPos.field_1351, finalPos.field_1350, e.method_36454(), e.method_36455());
                    return e;
                });

        // When method_17842 returns null nothing is spawned or attached and the method returns 1.
        if (entity != null) {
            serverWorld.method_8649(entity);
            // method_5875 receives the inverse of hasGravity, so the default true passes false.
            entity.method_5875(!hasGravity);
            ((UtilityEntity) entity).utility$setOwner(context.getSource().method_9228());

            // class_1676 instances skip method_60608 and keep the rotation they already had; all
            // other entities get the resolved rotation applied.
            if (!(entity instanceof class_1676)) {
                entity.method_60608(rotation.field_1342, rotation.field_1343);
            }

            // distanceSelector and distance only occur together in the tree, so either both are
            // read or the IllegalArgumentException skips the whole block. A negative distance such
            // as -1 stores only the selector's UUID and no MAX_DISTANCE.
            try {
                class_1297 distanceSelector = class_2186.method_9313(context, "distanceSelector");

                entity.setAttached(UtilityAttachmentTypes.DISTANCE_SELECTOR_UUID, distanceSelector.method_5667());

                double distance = DoubleArgumentType.getDouble(context, "distance");
                if (distance >= 0) {
                    entity.setAttached(UtilityAttachmentTypes.MAX_DISTANCE, distance);
                }

            } catch (IllegalArgumentException e) {
            }

            // The list is attached even when empty, so DOESNT_COLLIDE_WITH is set on every spawned
            // entity.
            entity.setAttached(UtilityAttachmentTypes.DOESNT_COLLIDE_WITH, notCollide);

            // The expiry is only looked up when the list has entries, from selected entities or
            // the ALL marker; with no expiry argument nothing is attached.
            if (!notCollide.isEmpty()) {
                try {
                    entity.setAttached(UtilityAttachmentTypes.DOESNT_COLLIDE_WITH_EXPIRE, IntegerArgumentType.getInteger(context, "doesntCollideWithExpire"));
                } catch (IllegalArgumentException e) {
                }
            }

            // The direction comes from method_1034 on the resolved rotation and is multiplied by
            // power, so power 2 doubles the velocity passed to method_18799 and power 0 gives a
            // zero vector.
            class_243 motion = class_243.method_1034(rotation);

            entity.method_18799(motion.method_1021(power));

            entity.field_6037 = true;
            entity.field_6007 = true;

            if (!hasDrag) {
                // Without drag the same scaled vector is also stored as MOTION_VECTOR; with drag
                // no such attachment is written.
                entity.setAttached(UtilityAttachmentTypes.MOTION_VECTOR, motion.method_1021(power));
            }

            // Every player in the server's method_14571 list is sent the payload, regardless of
            // their distance to the entity.
            for (class_3222 player : serverWorld.method_8503().method_3760().method_14571()) {
                ServerPlayNetworking.send(player, new AttachmentSyncPayload(entity));
            }

            return 0;
        }

        return 1;
    }
}
