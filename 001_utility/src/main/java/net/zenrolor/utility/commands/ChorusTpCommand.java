/*
 * Registers chorusTp, which tries to move each target entity to a random nearby spot that has a
 * solid floor and two air blocks above it, playing an optional sound and particle effect at both
 * the start and the end. Each entity gets up to checks random attempts; an attempt picks a point
 * within the given x, y and z ranges and then searches a small block of candidates at and below
 * it. The first match ends that entity's attempts, and the command's result is the number of
 * entities that were moved.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2223;
import net.minecraft.class_2338;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_7157;
import net.minecraft.class_7733;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class ChorusTpCommand {
    /**
     * The tree ends at checks or continues with a sound and then a particle, where either can be
     * replaced by the literal NONE. Leaving out sound or particle uses
     * class_7923.field_41172.method_47983(class_3417.field_14890) and class_2398.field_11214,
     * while NONE passes null. So checks alone gives both defaults, checks NONE gives the default
     * particle with no sound, and sound NONE gives that sound with no particles.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess) {
        // floatArg(0) and integer(1) keep the ranges at zero or more and checks at one or more, so
        // every entity gets at least one attempt.
        dispatcher.register(class_2170.method_9247("chorusTp")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                        .then(class_2170.method_9244("rangeX", FloatArgumentType.floatArg(0))
                                .then(class_2170.method_9244("rangeY", FloatArgumentType.floatArg(0))
                                        .then(class_2170.method_9244("rangeZ", FloatArgumentType.floatArg(0))
                                                .then(class_2170.method_9244("checks", IntegerArgumentType.integer(1))
                                                        .executes(ctx -> chorusTp(
                                                                class_2186.method_9312(ctx, "targets"),
                                                                FloatArgumentType.getFloat(ctx, "rangeX"),
                                                                FloatArgumentType.getFloat(ctx, "rangeY"),
                                                                FloatArgumentType.getFloat(ctx, "rangeZ"),
                                                                IntegerArgumentType.getInteger(ctx, "checks"),
                                                                class_7923.field_41172.method_47983(class_3417.field_14890),
                                                                class_2398.field_11214))
                                                        .then(class_2170.method_9244("sound", class_7733.method_45603(registryAccess, class_7924.field_41225))
                                                                .executes(ctx -> chorusTp(
                                                                        class_2186.method_9312(ctx, "targets"),
                                                                        FloatArgumentType.getFloat(ctx, "rangeX"),
                                                                        FloatArgumentType.getFloat(ctx, "rangeY"),
                                                                        FloatArgumentType.getFloat(ctx, "rangeZ"),
                                                                        IntegerArgumentType.getInteger(ctx, "checks"),
                                                                        class_7733.method_45602(ctx, "sound", class_7924.field_41225),
                                                                        class_2398.field_11214))
                                                                .then(class_2170.method_9244("particle", class_2223.method_9417(registryAccess))
                                                                        .executes(ctx -> chorusTp(
                                                                                class_2186.method_9312(ctx, "targets"),
                                                                                FloatArgumentType.getFloat(ctx, "rangeX"),
                                                                                FloatArgumentType.getFloat(ctx, "rangeY"),
                                                                                FloatArgumentType.getFloat(ctx, "rangeZ"),
                                                                                IntegerArgumentType.getInteger(ctx, "checks"),
                                                                                class_7733.method_45602(ctx, "sound", class_7924.field_41225),
                                                                                class_2223.method_9421(ctx, "particle"))))
                                                                .then(class_2170.method_9247("NONE")
                                                                        .executes(ctx -> chorusTp(
                                                                                class_2186.method_9312(ctx, "targets"),
                                                                                FloatArgumentType.getFloat(ctx, "rangeX"),
                                                                                FloatArgumentType.getFloat(ctx, "rangeY"),
                                                                                FloatArgumentType.getFloat(ctx, "rangeZ"),
                                                                                IntegerArgumentType.getInteger(ctx, "checks"),
                                                                                class_7733.method_45602(ctx, "sound", class_7924.field_41225),
                                                                                null))))
                                                        .then(class_2170.method_9247("NONE")
                                                                .executes(ctx -> chorusTp(
                                                                        class_2186.method_9312(ctx, "targets"),
                                                                        FloatArgumentType.getFloat(ctx, "rangeX"),
                                                                        FloatArgumentType.getFloat(ctx, "rangeY"),
                                                                        FloatArgumentType.getFloat(ctx, "rangeZ"),
                                                                        IntegerArgumentType.getInteger(ctx, "checks"),
                                                                        null,
                                                                        class_2398.field_11214))
                                                                .then(class_2170.method_9244("particle", class_2223.method_9417(registryAccess))
                                                                        .executes(ctx -> chorusTp(
                                                                                class_2186.method_9312(ctx, "targets"),
                                                                                FloatArgumentType.getFloat(ctx, "rangeX"),
                                                                                FloatArgumentType.getFloat(ctx, "rangeY"),
                                                                                FloatArgumentType.getFloat(ctx, "rangeZ"),
                                                                                IntegerArgumentType.getInteger(ctx, "checks"),
                                                                                null,
                                                                                class_2223.method_9421(ctx, "particle"))))
                                                                .then(class_2170.method_9247("NONE")
                                                                        .executes(ctx -> chorusTp(
                                                                                class_2186.method_9312(ctx, "targets"),
                                                                                FloatArgumentType.getFloat(ctx, "rangeX"),
                                                                                FloatArgumentType.getFloat(ctx, "rangeY"),
                                                                                FloatArgumentType.getFloat(ctx, "rangeZ"),
                                                                                IntegerArgumentType.getInteger(ctx, "checks"),
                                                                                null,
                                                                                null)))))))))
        );
    }

    /**
     * Returns how many entities were moved, not how many attempts were made; an entity with no
     * valid spot after all checks stays where it is and is not counted.
     */
    private static int chorusTp(Collection<? extends class_1297> targets, float rangeX, float rangeY, float rangeZ, int checks, class_6880<class_3414> sound, class_2394 particleEffect) {
        int teleported = 0;

        // checks caps the attempts for one entity: with checks 5, an entity stops at the first of
        // up to five random points that yields a spot.
        for (class_1297 entity : targets) {
            class_1937 world = entity.method_37908();
            // Entities whose world is not a class_3218 are skipped, since the random source and
            // the particle and sound calls below come from that type.
            if (!(world instanceof class_3218 serverWorld)) {
                continue;
            }

            // The world's own method_8409() source is reused for every attempt of this entity.
            class_5819 random = serverWorld.method_8409();
            for (int i = 0; i < checks; i++) {
                // Horizontal offsets scale a draw from method_43058 around 0.5: a draw of 0.75
                // with rangeX 4 gives (0.75 - 0.5) * 4 * 2 = +2 on x, and z works the same way
                // with rangeZ.
                double x = entity.method_23317() + (random.method_43058() - 0.5D) * rangeX * 2.0D;
                // method_43048 gets the bound (int)(rangeY * 2 + 1) and rangeY is subtracted from
                // its result, so rangeY 2 gives bound 5 and rangeY 0 gives bound 1; the sum is
                // then passed to class_3532.method_15350 with world.method_31607() and
                // world.method_31600() - 1.
                double y = class_3532.method_15350(entity.method_23318() + (random.method_43048((int)(rangeY * 2.0f + 1.0f)) - rangeY), world.method_31607(), world.method_31600() - 1);
                double z = entity.method_23321() + (random.method_43058() - 0.5D) * rangeZ * 2.0D;
                // The three doubles become the class_2338 that every candidate below is offset
                // from.
                class_2338 targetPos = class_2338.method_49637(x, y, z);
                // Stays null when no candidate qualifies, which moves on to the next check.
                class_2338 finalPos = null;

                // Look up to 3 blocks down around the random point for a solid floor with two air blocks above
                offsetLoop:
                for (int yOffset = 0; yOffset <= 3; yOffset++) {
                    // Depth is the outer loop, so every column at one yOffset is tried before
                    // going a block lower; within a level x runs from -1 to 1 and then z, giving
                    // at most 4 × 9 = 36 candidates per check, and the first one found wins.
                    for (int xOffset = -1; xOffset <= 1; xOffset++) {
                        for (int zOffset = -1; zOffset <= 1; zOffset++) {
                            // method_10069 takes -yOffset, so each level lies at or below the
                            // random point, never above it.
                            class_2338 candidate = targetPos.method_10069(xOffset, -yOffset, zOffset);
                            class_2338 below = candidate.method_10074();
                            if (world.method_8320(below).method_26212(world, below) && world.method_22347(candidate) && world.method_22347(candidate.method_10084())) {
                                finalPos = candidate;
                                break offsetLoop;
                            }
                        }
                    }
                }

                // Effects play first at the entity's current position and again at the destination
                // after the move, so both ends of the jump show them.
                if (finalPos != null) {
                    // A null particleEffect, from the NONE literal, skips particles at both ends
                    // while the entity still moves; a null sound does the same for sounds.
                    if (particleEffect != null) {
                        serverWorld.method_14199(particleEffect, entity.method_23317(), entity.method_23318(), entity.method_23321(), 20, 0.5D, 1.0D, 0.5D, 0.0D);
                    }
                    if (sound != null) {
                        serverWorld.method_8396(null, entity.method_24515(), sound.comp_349(), entity.method_5634(), 1.0F, 1.0F);
                    }
                    // Adding 0.5 to the integer x and z of finalPos puts the entity in the middle
                    // of that block column, at the candidate's own y directly above the floor
                    // block that was tested.
                    entity.method_5859(finalPos.method_10263() + 0.5D, finalPos.method_10264(), finalPos.method_10260() + 0.5D);
                    if (particleEffect != null) {
                        serverWorld.method_14199(particleEffect, finalPos.method_10263() + 0.5D, finalPos.method_10264(), finalPos.method_10260() + 0.5D, 20, 0.5D, 1.0D, 0.5D, 0.0D);
                    }
                    if (sound != null) {
                        serverWorld.method_8396(null, finalPos, sound.comp_349(), entity.method_5634(), 1.0F, 1.0F);
                    }
                    teleported++;
                    // The break leaves the checks loop, so a moved entity gets no further attempts
                    // and is counted once.
                    break;
                }
            }
        }

        return teleported;
    }
}
