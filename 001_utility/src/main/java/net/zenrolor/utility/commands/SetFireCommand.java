/*
 * Registers a "setfire" command with an entity branch and a block branch. Both take a duration in
 * which -1 means infinite. The entity branch acts only on class_1309 targets: for -1 it calls
 * method_33572(true), and otherwise it passes the duration divided by 20 to method_5639. The block
 * branch picks a position, folds a field_10036 state through every direction's neighbour, and
 * places it. For a finite duration it also schedules a ServerScheduler task at an absolute time,
 * which clears that spot if field_10036 is still there.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2246;
import net.minecraft.class_2262;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5712;
import net.minecraft.class_7157;
import net.zenrolor.utility.ServerScheduler;
import net.zenrolor.utility.commands.argument.TimeOrInfiniteArgumentType;

public class SetFireCommand {
    /**
     * A single shared Random serves every call and picks among the valid neighbour positions when
     * the base position is rejected.
     */
    private static final Random RANDOM = new Random();

    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess) {
        dispatcher.register(class_2170.method_9247("setfire")
                .requires(source -> source.method_9259(2)) // Op level 2
                // For entities
                .then(class_2170.method_9247("entity")
                        .then(class_2170.method_9244("targets", class_2186.method_9306())
                                .then(class_2170.method_9244("duration", TimeOrInfiniteArgumentType.timeOrInfinite())
                                        .executes(context -> {
                                            // Targets that are not class_1309 instances are
                                            // skipped, but they are still counted in the returned
                                            // size.
                                            Collection<? extends class_1297> entities = class_2186.method_9317(context, "targets");
                                            int duration = (int) context.getArgument("duration", int.class);
                                            for (class_1297 entity : entities) {
                                                if (entity instanceof class_1309 living) {
                                                    // -1 takes the flag path. Any other value is divided
                                                    // by 20, so 100 gives 5.0 and 30 gives 1.5.
                                                    if (duration == -1) {
                                                        living.method_33572(true);
                                                    } else {
                                                        living.method_5639(duration / 20f);
                                                    }
                                                }
                                            }
                                            context.getSource().method_9226(() -> class_2561.method_43470("Set fire on entity/entities."), true);
                                            return entities.size();
                                        })
                                )
                        )
                )
                // For blocks
                .then(class_2170.method_9247("block")
                        .then(class_2170.method_9244("pos", class_2262.method_9698())
                                .then(class_2170.method_9244("duration", TimeOrInfiniteArgumentType.timeOrInfinite())
                                        .executes(context -> {
                                            class_3218 world = context.getSource().method_9225();
                                            class_2338 basePos = class_2262.method_48299(context, "pos");
                                            int duration = (int) context.getArgument("duration", int.class);

                                            // Try to choose a valid position for fire:
                                            // Prefer the specified position, but if it's not valid, pick a random adjacent position.
                                            class_2338 firePos = null;

                                            // The same two checks, method_22347 and method_26184
                                            // for the default field_10036 state, decide both the
                                            // base position and each candidate neighbour.
                                            if (world.method_22347(basePos) && class_2246.field_10036.method_9564().method_26184(world, basePos)) {
                                                firePos = basePos;
                                            } else {
                                                // Build list of possible adjacent positions that are air and can support fire
                                                List<class_2338> possible = new ArrayList<>();
                                                // Candidates come from class_2350.values() in enum
                                                // order. With three valid neighbours,
                                                // RANDOM.nextInt(3) picks index 0, 1 or 2 with equal
                                                // chance.
                                                for (class_2350 dir : class_2350.values()) {
                                                    class_2338 offset = basePos.method_10093(dir);
                                                    if (world.method_22347(offset) && class_2246.field_10036.method_9564().method_26184(world, offset)) {
                                                        possible.add(offset);
                                                    }
                                                }
                                                // If no neighbour passes, firePos stays null, so the
                                                // branch below sends an error message and returns 0.
                                                if (!possible.isEmpty()) {
                                                    firePos = possible.get(RANDOM.nextInt(possible.size()));
                                                }
                                            }

                                            if (firePos != null) {
                                                class_2680 state = class_2246.field_10036.method_9564();
                                                // Set proper neighbors for the fire (update fire block's state based on its surroundings)
                                                for (class_2350 dir : class_2350.values()) {
                                                    // The state is folded through method_26191 once per
                                                    // direction, and each step starts from the previous
                                                    // result, so the placed state reflects all
                                                    // neighbours read here.
                                                    class_2338 neighbor = firePos.method_10093(dir.method_10153());
                                                    class_2680 neighborState = world.method_8320(neighbor);
                                                    state = state.method_26191(dir, neighborState, world, firePos, neighbor);
                                                }
                                                // The block is placed only after every neighbour has
                                                // been applied. method_33596 is then called at the
                                                // same position with a null first argument.
                                                world.method_8501(firePos, state);
                                                world.method_33596(null, class_5712.field_28164, firePos);

                                                // This copy is effectively final, so the scheduled
                                                // task and the feedback lambda can capture it;
                                                // firePos itself is assigned in more than one place.
                                                class_2338 finalFirePos = firePos;
                                                // If duration is not infinite, put the fire out once it has passed
                                                if (duration != -1) {
                                                    // The deadline is absolute: the duration plus the
                                                    // current method_8510 value of the world from
                                                    // method_30002. For example, 200 at time 5000 gives
                                                    // 5200. When the task runs, it replaces the block
                                                    // only if it is still field_10036, so a spot that
                                                    // changed in the meantime is left as it is.
                                                    ServerScheduler.schedule(() -> {
                                                        if (world.method_8320(finalFirePos).method_26204() == class_2246.field_10036) world.method_8501(finalFirePos, class_2246.field_10124.method_9564());
                                                    }, duration + context.getSource().method_9211().method_30002().method_8510());
                                                }
                                                context.getSource().method_9226(() -> class_2561.method_43470("Placed fire at " + finalFirePos.method_23854()), true);
                                                // Returns 1 because exactly one position is set,
                                                // whichever way it was chosen.
                                                return 1;
                                            } else {
                                                context.getSource().method_9213(class_2561.method_43470("Cannot place fire: no valid location."));
                                                return 0;
                                            }
                                        })
                                )
                        )
                )
        );
    }
}
