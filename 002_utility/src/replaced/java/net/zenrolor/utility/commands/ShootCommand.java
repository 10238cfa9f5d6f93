/*
 * Registers a "shoot" command that creates an entity from a chosen type plus optional NBT, places
 * it at a position, and launches it along a rotation at a given power. Brigadier parses the
 * arguments and each executing node calls shoot with defaults for any later arguments it lacks.
 * shoot builds the entity, spawns it into the source's world, and stores per-entity attachments
 * for the collision exclusions, an optional distance-selector entity, an optional maximum distance
 * and, when drag is off, a fixed motion vector. It then sends the collision exclusion list to
 * every online player so each client holds the same data for the new entity.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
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
import net.zenrolor.utility.networking.AttachmentSyncPayload;

/**
 * Holds no state; register and shoot are static, and shoot is also public so it can be called
 * directly with explicit values instead of parsed ones.
 */
public class ShootCommand {

	/**
	 * Each argument is optional from left to right, so the tree nests one node per argument, and
	 * every node has its own executes lambda that passes the parsed values and hard-coded defaults
	 * for the rest: power 1, noGravity false, hasDrag true, an empty exclusion list, all false,
	 * and null selector and distance.
	 */
	public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
		// The requires check at level 2 gates the whole tree; sources failing it cannot see or run
		// the command. With only "entity" given, position and rotation come from the source
		// itself.
		dispatcher.register(class_2170.method_9247("shoot")
				.requires((source) -> source.method_9259(2))
				.then(class_2170.method_9244("entity", class_7733.method_45603(registryAccess, class_7924.field_41266))
						.suggests(class_2321.field_10935)
						.executes(context -> shoot(context, new class_2487(), (context.getSource()).method_9222(), (context.getSource()).method_9210(), 1, false, true, new ArrayList<>(), false, null, null))
						.then(class_2170.method_9244("nbt", class_2179.method_9284())
								.executes(context -> shoot(context, class_2179.method_9285(context, "nbt"), (context.getSource()).method_9222(), (context.getSource()).method_9210(), 1, false, true, new ArrayList<>(), false, null, null))
								.then(class_2170.method_9244("pos", class_2277.method_9737())
										.executes(context -> shoot(context, class_2179.method_9285(context, "nbt"), class_2277.method_9736(context, "pos"),(context.getSource()).method_9210(), 1, false, true, new ArrayList<>(), false, null, null))
										.then(class_2170.method_9244("rotation", class_2270.method_9717())
												.executes(context -> shoot(context, class_2179.method_9285(context, "nbt"), class_2277.method_9736(context, "pos"), class_2270.method_9716(context, "rotation").method_9709(context.getSource()), 1, false, true, new ArrayList<>(), false, null, null))
												.then(class_2170.method_9244("power", FloatArgumentType.floatArg())
														.executes(context -> shoot(context, class_2179.method_9285(context, "nbt"), class_2277.method_9736(context, "pos"), class_2270.method_9716(context, "rotation").method_9709(context.getSource()), FloatArgumentType.getFloat(context, "power"), false, true, new ArrayList<>(), false, null, null))
														.then(class_2170.method_9244("noGravity", BoolArgumentType.bool())
																.executes(context -> shoot(context, class_2179.method_9285(context, "nbt"), class_2277.method_9736(context, "pos"), class_2270.method_9716(context, "rotation").method_9709(context.getSource()), FloatArgumentType.getFloat(context, "power"), BoolArgumentType.getBool(context, "noGravity"), true, new ArrayList<>(), false, null, null))
																.then(class_2170.method_9244("hasDrag", BoolArgumentType.bool())
																		.executes(context -> shoot(context, class_2179.method_9285(context, "nbt"), class_2277.method_9736(context, "pos"), class_2270.method_9716(context, "rotation").method_9709(context.getSource()), FloatArgumentType.getFloat(context, "power"), BoolArgumentType.getBool(context, "noGravity"), BoolArgumentType.getBool(context, "hasDrag"), new ArrayList<>(), false, null, null))
																		.then(class_2170.method_9247("NONE")
																				.executes(context -> shoot(context, class_2179.method_9285(context, "nbt"), class_2277.method_9736(context, "pos"), class_2270.method_9716(context, "rotation").method_9709(context.getSource()), FloatArgumentType.getFloat(context, "power"), BoolArgumentType.getBool(context, "noGravity"), BoolArgumentType.getBool(context, "hasDrag"), new ArrayList<>(), false, null, null)
																		)
																		.then(class_2170.method_9244("distanceSelector", class_2186.method_9309())
																				.then(class_2170.method_9244("distance", DoubleArgumentType.doubleArg())
																						.executes(context -> shoot(context, class_2179.method_9285(context, "nbt"), class_2277.method_9736(context, "pos"), class_2270.method_9716(context, "rotation").method_9709(context.getSource()), FloatArgumentType.getFloat(context, "power"), BoolArgumentType.getBool(context, "noGravity"), BoolArgumentType.getBool(context, "hasDrag"), new ArrayList<>(), false, class_2186.method_9313(context, "distanceSelector"), DoubleArgumentType.getDouble(context, "distance"))
																				)
																		)))
																		.then(class_2170.method_9247("*")
																				.executes(context -> shoot(context, class_2179.method_9285(context, "nbt"), class_2277.method_9736(context, "pos"), class_2270.method_9716(context, "rotation").method_9709(context.getSource()), FloatArgumentType.getFloat(context, "power"), BoolArgumentType.getBool(context, "noGravity"), BoolArgumentType.getBool(context, "hasDrag"), new ArrayList<>(), true, null, null))
																				.then(class_2170.method_9244("distanceSelector", class_2186.method_9309())
																						.then(class_2170.method_9244("distance", DoubleArgumentType.doubleArg())
																								.executes(context -> shoot(context, class_2179.method_9285(context, "nbt"), class_2277.method_9736(context, "pos"), class_2270.method_9716(context, "rotation").method_9709(context.getSource()), FloatArgumentType.getFloat(context, "power"), BoolArgumentType.getBool(context, "noGravity"), BoolArgumentType.getBool(context, "hasDrag"), new ArrayList<>(), true, class_2186.method_9313(context, "distanceSelector"), DoubleArgumentType.getDouble(context, "distance"))
																						)
																				)))
																		.then(class_2170.method_9244("doesntCollideWith", class_2186.method_9306())
																				.executes(context -> shoot(context, class_2179.method_9285(context, "nbt"), class_2277.method_9736(context, "pos"), class_2270.method_9716(context, "rotation").method_9709(context.getSource()), FloatArgumentType.getFloat(context, "power"), BoolArgumentType.getBool(context, "noGravity"), BoolArgumentType.getBool(context, "hasDrag"), class_2186.method_9317(context, "doesntCollideWith"), false, null, null))
																				.then(class_2170.method_9244("distanceSelector", class_2186.method_9309())
																						.then(class_2170.method_9244("distance", DoubleArgumentType.doubleArg())
																								.executes(context -> shoot(context, class_2179.method_9285(context, "nbt"), class_2277.method_9736(context, "pos"), class_2270.method_9716(context, "rotation").method_9709(context.getSource()), FloatArgumentType.getFloat(context, "power"), BoolArgumentType.getBool(context, "noGravity"), BoolArgumentType.getBool(context, "hasDrag"), class_2186.method_9317(context, "doesntCollideWith"), false, class_2186.method_9313(context, "distanceSelector"), DoubleArgumentType.getDouble(context, "distance"))
																						)
																			)))))))))));


    }
	/**
	 * Returns 0 when an entity was created and spawned, and 1 when creation produced null; the
	 * distanceSelector and distance pair are set together only by the branches that parse both,
	 * otherwise both are null.
	 */
	public static int shoot(CommandContext<class_2168> context, class_2487 nbt, class_243 pos, class_241 rotation, float power, boolean noGravity, boolean hasDrag, Collection<? extends class_1297> doesntCollideWith, boolean all, class_1297 distanceSelector, Double distance) throws CommandSyntaxException {
        // The entity type comes from the registry-backed "entity" argument; an unknown type makes
        // this throw CommandSyntaxException before anything is spawned.
        class_6880.class_6883<class_1299<?>> entityType = class_7733.method_45610(context, "entity");

		// Collects UUIDs, not entities, because the list is stored as an attachment and sent in
		// the network payload.
		List<UUID> notCollide = new ArrayList<>();

		// When no selector was given the collection is empty, so the list stays empty unless the
		// "*" branch set all.
		for (class_1297 entity: doesntCollideWith) {
			notCollide.add(entity.method_5667());
		}

		// Marker UUID meaning "collides with nothing"
		if (all) {
			// The marker goes after any real UUIDs, so both kinds can coexist in one list.
			notCollide.add(new UUID(0, 1));
		}

        // The parsed compound is not written to directly; "id" is set on the result of
        // method_10553 so the compound names the type to create.
        class_2487 nbtCompound = nbt.method_10553();
        // Whatever "id" the user put in the NBT is overwritten, so the "entity" argument always
        // decides the type.
        nbtCompound.method_10582("id", entityType.method_40237().method_29177().toString());
        class_2499 rotationNbt = new class_2499();
        rotationNbt.add(class_2494.method_23244(rotation.field_1342));
        rotationNbt.add(class_2494.method_23244(rotation.field_1343));


        class_3218 serverWorld = (context.getSource()).method_9225();
        // The callback moves the new entity to pos while passing back the angle values it already
        // has; the launch direction is applied separately below.
        class_1297 entity = class_1299.method_17842(nbtCompound, serverWorld, (spawned) -> {
            spawned.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, spawned.method_36454(), spawned.method_36455());
            return spawned;
        });
        // A null result means the compound could not produce an entity; nothing is spawned or sent
        // in that case.
        if (entity != null) {
            // The entity is added to the world before its gravity, rotation, attachments and
            // motion are set.
            serverWorld.method_8649(entity);
            entity.method_5875(noGravity);
			// Entities of type class_1676 skip this rotation call; every other type gets the
			// command's rotation applied with method_60608.
			if (!(entity instanceof class_1676)) {
				entity.method_60608(rotation.field_1342, rotation.field_1343);
			}

			// Stores only the selector entity's UUID, not the entity, so the attachment survives
			// that entity being removed.
			if (distanceSelector != null) {
				entity.setAttached(UtilityAttachmentTypes.DISTANCE_SELECTOR_UUID, distanceSelector.method_5667());
			}

			// A negative distance is ignored, while 0 is stored; for example distance -1 leaves
			// MAX_DISTANCE unset and distance 0 sets it to 0.
			if (distance != null &&  distance >= 0) {
				entity.setAttached(UtilityAttachmentTypes.MAX_DISTANCE, distance);
			}

			// Always attached, even when empty, so the attachment is present on every entity this
			// command spawns.
			entity.setAttached(UtilityAttachmentTypes.DOESNT_COLLIDE_WITH, notCollide);
			// The direction vector is derived from the rotation and then scaled by power, so power
			// 2 yields a vector twice as long as power 1 for the same rotation.
			class_243 motion = class_243.method_1034(rotation);
			entity.method_18799(motion.method_1021(power));

			entity.field_6037 = true;
			entity.field_6007 = true;

			// With drag disabled the same scaled vector is also kept as MOTION_VECTOR; with drag
			// enabled that attachment is never set.
			if (!hasDrag) {
				entity.setAttached(UtilityAttachmentTypes.MOTION_VECTOR, motion.method_1021(power));
			}

			// Every player in the server's player list receives the entity's UUID with its
			// exclusion list; the distance and motion attachments are not part of this payload.
			for (class_3222 player : serverWorld.method_8503().method_3760().method_14571()) {
				ServerPlayNetworking.send(player, new AttachmentSyncPayload(entity.method_5667(), notCollide));
			}


            return 0;
        } else {
            return 1;
        }

	}
}
