/*
 * Extends the execute command tree with extra conditions, a scheduled instruction and an on
 * relation, by attaching new literal and argument nodes to builders passed in from outside. Each
 * condition chain ends in addConditionLogic, which hands the last argument node, the positive flag
 * and a boolean test to the accessor. The tests read the world, position and entity of the command
 * source from the context, and the chance test shares one static Random. The scheduled branch
 * stops the current run, reparses the text that follows its time argument, and runs it later
 * through ServerScheduler with the captured source.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2096;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2224;
import net.minecraft.class_2245;
import net.minecraft.class_2252;
import net.minecraft.class_2262;
import net.minecraft.class_2267;
import net.minecraft.class_2277;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2694;
import net.minecraft.class_3050;
import net.minecraft.class_3532;
import net.minecraft.class_3726;
import net.minecraft.class_3959;
import net.minecraft.class_7157;
import net.zenrolor.utility.ServerScheduler;
import net.zenrolor.utility.commands.argument.ProportionArgumentType;
import net.zenrolor.utility.mixin.command.ExecuteCommandAccessor;
import net.zenrolor.utility.util.UtilityEntity;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class ExecuteCommandExtended {
    /**
     * Forwards to the accessor's callAddConditionLogic, so every condition below is wired in
     * through this one path with the same root and positive flag as the caller supplied.
     */
    private static ArgumentBuilder<class_2168, ?> addConditionLogic(CommandNode<class_2168> root, ArgumentBuilder<class_2168, ?> builder, boolean positive, class_3050.class_3052 condition) {
        return ExecuteCommandAccessor.callAddConditionLogic(root, builder, positive, condition);
    }

    /**
     * A single generator shared by every evaluation of the chance condition.
     */
    private static final Random random = new Random();

    /**
     * Adds blockarea, canRaycastAt (entity, entityWithOffset, pos), entityarea (all, one),
     * gameValue, chance and isGrounded as children of argumentBuilder. In each chain the innermost
     * argument goes to addConditionLogic together with a lambda that reads the parsed arguments
     * back out of the context by their names and returns the test result. The argument names used
     * in each lambda must match the names given in its chain, or the lookup fails when the
     * condition runs.
     */
    public static void addMoreConditionArguments(
            CommandNode<class_2168> root,
            LiteralArgumentBuilder<class_2168> argumentBuilder,
            boolean positive,
            class_7157 commandRegistryAccess
    ) {
        // The canRaycastAt entity form passes a null offset, which testCanRaycastAtEntity treats
        // as field_1353. The entityarea all and one forms differ only in the requireAll flag they
        // pass to testEntitiesPos. isGrounded passes on the boolean that method_24828 returns for
        // its single target.
        argumentBuilder
                .then(
                        class_2170.method_9247("blockarea")
                                .then(
                                        class_2170.method_9244("pos1", class_2262.method_9698())
                                                .then(
                                                        class_2170.method_9244("pos2", class_2262.method_9698())
                                                                .then(
                                                                        addConditionLogic(
                                                                                root,
                                                                                class_2170.method_9244("block", class_2252.method_9645(commandRegistryAccess)),
                                                                                positive,
                                                                                (context) -> testForAllPositions(
                                                                                        context,
                                                                                        class_2252.method_9644(context, "block"),
                                                                                        class_2262.method_9696(context, "pos1"),
                                                                                        class_2262.method_9696(context, "pos2")
                                                                                )
                                                                        )
                                                                )
                                                )
                                )
                )
                .then(
                        class_2170.method_9247("canRaycastAt")
                                .then(
                                        class_2170.method_9247("entity")
                                                .then(
                                                        addConditionLogic(
                                                                root,
                                                                class_2170.method_9244("targets", class_2186.method_9306()),
                                                                positive,
                                                                (context) -> testCanRaycastAtEntity(
                                                                        context,
                                                                        class_2186.method_9317(context, "targets"),
                                                                        null)
                                                        )
                                                )
                                )
                                .then(
                                        class_2170.method_9247("entityWithOffset")
                                                .then(
                                                        class_2170.method_9244("targets", class_2186.method_9306())
                                                                .then(
                                                                        addConditionLogic(
                                                                                root,
                                                                                class_2170.method_9244("offset", class_2277.method_9735(false)),
                                                                                positive,
                                                                                (context) -> testCanRaycastAtEntity(
                                                                                        context,
                                                                                        class_2186.method_9317(context, "targets"),
                                                                                        class_2277.method_9734(context, "offset"))
                                                                        )
                                                                )
                                                )
                                )
                                .then(
                                        class_2170.method_9247("pos")
                                                .then(
                                                        addConditionLogic(
                                                                root,
                                                                class_2170.method_9244("pos", class_2277.method_9737()),
                                                                positive,
                                                                (context) -> testCanRaycastAtPosArg(
                                                                        context,
                                                                        class_2277.method_9734(context, "pos"))
                                                        )
                                                )
                                )
                )
                .then(
                        class_2170.method_9247("entityarea")
                                .then(
                                        class_2170.method_9244("pos1", class_2277.method_9735(false))
                                                .then(
                                                        class_2170.method_9244("pos2", class_2277.method_9735(false))
                                                                .then(
                                                                        class_2170.method_9247("all")
                                                                                .then(
                                                                                        addConditionLogic(
                                                                                                root,
                                                                                                class_2170.method_9244("entities", class_2186.method_9306()),
                                                                                                positive,
                                                                                                context -> testEntitiesPos(
                                                                                                        context,
                                                                                                        class_2186.method_9317(context, "entities"),
                                                                                                        class_2277.method_9736(context, "pos1"),
                                                                                                        class_2277.method_9736(context, "pos2"),
                                                                                                        true)
                                                                                        )
                                                                                )
                                                                )
                                                                .then(
                                                                        class_2170.method_9247("one")
                                                                                .then(
                                                                                        addConditionLogic(
                                                                                                root,
                                                                                                class_2170.method_9244("entities", class_2186.method_9306()),
                                                                                                positive,
                                                                                                context -> testEntitiesPos(
                                                                                                        context,
                                                                                                        class_2186.method_9317(context, "entities"),
                                                                                                        class_2277.method_9736(context, "pos1"),
                                                                                                        class_2277.method_9736(context, "pos2"),
                                                                                                        false)
                                                                                        )
                                                                                )
                                                                )
                                                )
                                )
                )
                .then(
                        class_2170.method_9247("gameValue")
                                .then(
                                        class_2170.method_9244("name", StringArgumentType.string())
                                                .then(
                                                        addConditionLogic(
                                                                root,
                                                                class_2170.method_9244("range", class_2224.method_30918()),
                                                                positive,
                                                                context -> testGameValue(
                                                                        context,
                                                                        StringArgumentType.getString(context, "name"),
                                                                        class_2224.class_2225.method_35738(context, "range")
                                                                )
                                                        )
                                                )
                                )
                )
                .then(
                        class_2170.method_9247("chance")
                                .then(
                                        addConditionLogic(
                                                root,
                                                class_2170.method_9244("chance", ProportionArgumentType.proportion()),
                                                positive,
                                                context -> {
                                                    // The proportion argument is read with getFloat and
                                                    // widened to double before the comparison.
                                                    double chance = FloatArgumentType.getFloat(context, "chance");
                                                    // nextFloat is uniform in [0, 1), so a chance of
                                                    // 0.25 passes about one evaluation in four, a value
                                                    // of 0 or less never passes, and 1 or more always
                                                    // passes.
                                                    return random.nextFloat() < chance;
                                                })
                                )
                )
                .then(
                        class_2170.method_9247("isGrounded")
                                .then(
                                        addConditionLogic(
                                                root,
                                                class_2170.method_9244("target", class_2186.method_9309()),
                                                positive,
                                                context -> class_2186.method_9313(context, "target").method_24828())
                                )
                );
    }

    /**
     * Resolves the optional offset once, then tries each target in turn and returns true on the
     * first whose point plus offset passes testCanRaycastAtPos. That point uses the target's x,
     * its method_23320 height and its z. An empty collection, or one holding only targets in other
     * worlds, gives false.
     */
    private static boolean testCanRaycastAtEntity(CommandContext<class_2168> context, Collection<? extends class_1297> targets, class_2267 offsetArg) {
        // The offset coordinates are resolved against a copy of the source moved to field_1353 via
        // method_9208, so relative parts such as ~ are measured from that vector and not from the
        // executor's own position.
        class_243 offset = offsetArg == null ? class_243.field_1353 : offsetArg.method_9708(context.getSource().method_9208(class_243.field_1353));
        for (class_1297 target : targets) {
            // Worlds are compared by reference, so a target in another world is skipped without
            // tracing.
            if (context.getSource().method_9225() == target.method_37908())
                if (testCanRaycastAtPos(context, new class_243(target.method_23317(), target.method_23320(), target.method_23321()).method_1019(offset)))
                    return true;
        }
        return false;
    }

    /**
     * Resolves the pos argument against the executor's own source, so relative coordinates are
     * measured from where the command runs.
     */
    private static boolean testCanRaycastAtPosArg(CommandContext<class_2168> context, class_2267 posArg) {
        return testCanRaycastAtPos(context, posArg.method_9708(context.getSource()));
    }

    /**
     * Traces from the source position to target using the entity's shape context when there is an
     * entity. It passes only when the hit result type equals field_1333.
     */
    private static boolean testCanRaycastAtPos(CommandContext<class_2168> context, class_243 target) {
        class_243 raycastSource = context.getSource().method_9222();
        class_1297 sourceEntity = context.getSource().method_9228();
        class_3726 sourceEntityShapeContext;
        // With an entity, only the Y of the start point is replaced, by the entity's method_23320
        // value on axis field_11052. X and Z stay at the source position.
        if (sourceEntity != null) {
            sourceEntityShapeContext = class_3726.method_16195(sourceEntity);
            raycastSource = raycastSource.method_38499(class_2350.class_2351.field_11052, sourceEntity.method_23320());
        } else {
            // A source with no entity falls back to the shape context from method_16194.
            sourceEntityShapeContext = class_3726.method_16194();
        }

        // Only targets whose method_1022 distance from the start is below 128 are traced. Any
        // other target returns false without touching the world.
        if (target.method_1022(raycastSource) < 128)
            return context.getSource().method_9225().method_17742(new class_3959(
                    raycastSource,
                    target,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348,
                    sourceEntityShapeContext
            )).method_17783() == class_239.class_240.field_1333;
        return false;
    }

    /**
     * Normalizes the two corners into an inclusive box and walks it x first, then y, then z. It
     * returns true at the first position whose block passes the predicate, and false only after
     * every position fails. Corner order does not matter: pos1 (2,5,0) and pos2 (0,4,1) both give
     * x 0..2, y 4..5 and z 0..1, which is 3·2·2 = 12 positions.
     */
    private static boolean testForAllPositions(CommandContext<class_2168> context, Predicate<class_2694> predicate, class_2338 pos1, class_2338 pos2) {
        int minX = Math.min(pos1.method_10263(), pos2.method_10263());
        int maxX = Math.max(pos1.method_10263(), pos2.method_10263());
        int minY = Math.min(pos1.method_10264(), pos2.method_10264());
        int maxY = Math.max(pos1.method_10264(), pos2.method_10264());
        int minZ = Math.min(pos1.method_10260(), pos2.method_10260());
        int maxZ = Math.max(pos1.method_10260(), pos2.method_10260());

        // The work grows with the box volume, because positions are visited one by one until a
        // match is found.
        for (int i = minX; i <= maxX; i++) {
            for (int j = minY; j <= maxY; j++) {
                for (int k = minZ; k <= maxZ; k++) {
                    class_2338 blockPos = new class_2338(i, j, k);
                    // Each position gets a new class_2694, built from the source's world, the
                    // position and the flag true, and this is what the block predicate inspects.
                    class_2694 testPos = new class_2694(context.getSource().method_9225(), blockPos, true);
                    if (predicate.test(testPos)) return true;
                }
            }
        }

        return false;
    }

    /**
     * Builds one box from pos1 and pos2 and checks each target's method_19538 position against its
     * six bounds, in one of two modes.
     */
    private static boolean testEntitiesPos(CommandContext<class_2168> context, Collection<? extends class_1297> targets, class_243 pos1, class_243 pos2, boolean requireAll) {
        class_238 area = new class_238(pos1, pos2);
        // All mode fails on the first target in another world or outside the box, and a point on a
        // face counts as inside. An empty collection passes.
        if (requireAll) {
            for (class_1297 target : targets) {
                if (!target.method_37908().equals(context.getSource().method_9225()))
                    return false;
                class_243 pos = target.method_19538();
                if (pos.field_1352 < area.field_1323 || pos.field_1352 > area.field_1320
                        || pos.field_1351 < area.field_1322 || pos.field_1351 > area.field_1325
                        || pos.field_1350 < area.field_1321 || pos.field_1350 > area.field_1324)
                    return false;
            }
            return true;
        } else {
            // One mode passes on the first same-world target strictly inside the box, so a point
            // exactly on a face does not count. An empty collection fails. For a box spanning x 0
            // to 10, a target at x = 10 (with y and z inside) satisfies all but not one.
            for (class_1297 target : targets) {
                if (target.method_37908().equals(context.getSource().method_9225())) {
                    class_243 pos = target.method_19538();
                    if (pos.field_1352 > area.field_1323 && pos.field_1352 < area.field_1320
                            && pos.field_1351 > area.field_1322 && pos.field_1351 < area.field_1325
                            && pos.field_1350 > area.field_1321 && pos.field_1350 < area.field_1324)
                        return true;
                }
            }
            return false;
        }
    }

    /**
     * An id for which GamevalueCommand.getVal gives null always fails, whatever the range.
     */
    private static boolean testGameValue(CommandContext<class_2168> context, String id, class_2096.class_2099 range) {
        // The name is resolved through GamevalueCommand.getVal each time the condition is
        // evaluated.
        Double value = GamevalueCommand.getVal(id);
        if (value == null) return false;

        // comp_1805 acts as the minimum and comp_1806 as the maximum here. For example, a range
        // written as 5 has both bounds at 5 and becomes 5 − ulp(5) to 5 + ulp(5), about ±8.9e-16,
        // so a value of exactly 5.0 still matches.
        if (range.comp_1806().isPresent() && range.comp_1805().isPresent() && range.comp_1806().get() <= range.comp_1805().get()) {
            // A single-value or inverted range is replaced by the values one ulp around its maximum.
            range = class_2096.class_2099.method_35285(
                    range.comp_1806().get() - Math.ulp(range.comp_1806().get()),
                    range.comp_1806().get() + Math.ulp(range.comp_1806().get()));
        }
        return range.method_9047(value);
    }

    /**
     * Builds a perspective projection matrix based on a provided field of view (in radians, on each axis) and near/far planes,
     * looking from the source along the rotation vector.
     * <p>
     * Aspect ratio is calculated as tan(fovX/2)/tan(fovY/2),
     * which seems to be a reasonable approximation.
     * <p>
     * Near/far plane values are clamped between 0.1 and 128.
     */
    private static Matrix4f buildProjMatrixForRaycast(CommandContext<class_2168> context, class_243 source, class_243 rotation) {
        // fovX, fovY and range are looked up by name, so this only works in a context whose chain
        // defines those arguments. Brigadier throws IllegalArgumentException for a name that is
        // absent.
        float fovX = FloatArgumentType.getFloat(context, "fovX");
        float fovY = FloatArgumentType.getFloat(context, "fovY");
        // For example, fovX 2 rad and fovY 1 rad give tan(1)/tan(0.5) ≈ 1.557/0.546 ≈ 2.85, while
        // equal angles give 1.
        float aspectRatio = (float) (Math.tan(fovX / 2f) / Math.tan(fovY / 2f));
        // The range minimum becomes the near plane and its maximum the far plane. Each falls back
        // to its default when that side of the range is open.
        class_2096.class_2099 nearFarDistances = class_2224.class_2225.method_35738(context, "range");

        // setPerspective takes fovY as the vertical angle. lookAt then aims from source toward
        // source plus rotation with world Y as up, so rotation supplies only a direction.
        return new Matrix4f()
                .setPerspective(fovY, aspectRatio,
                        class_3532.method_15363(nearFarDistances.comp_1805().orElse(0.1d).floatValue(), 0.1f, 128f),
                        class_3532.method_15363(nearFarDistances.comp_1806().orElse(128d).floatValue(), 0.1f, 128f))
                .lookAt(
                        source.method_46409(),
                        source.method_1019(rotation).method_46409(),
                        new Vector3f(0f, 1f, 0f)
                );
    }

    /**
     * Returns true if a point is inside the given frustum and has an unobstructed line of sight from the source.
     */
    private static boolean canSeePos(class_1937 world, FrustumIntersection frustum, class_243 source, class_243 target, class_3726 sourceEntityShapeContext) {
        // The frustum check comes first, so the world raycast runs only for points inside the view
        // volume. The point is tested as a float vector from method_46409.
        if (frustum.testPoint(target.method_46409()))
            return world.method_17742(
                    new class_3959(
                            source,
                            target,
                            class_3959.class_3960.field_17558,
                            class_3959.class_242.field_1348,
                            sourceEntityShapeContext
                    )
            ).method_17783() == class_239.class_240.field_1333;
        return false;
    }

    private static boolean testCanSeeEntity(CommandContext<class_2168> context, Collection<? extends class_1297> targets) {
        // A source without an entity has no position or facing to build the frustum from, so the
        // test fails at once.
        if (context.getSource().method_9228() == null) return false;

        class_1937 world = context.getSource().method_9225();
        class_1297 source = context.getSource().method_9228();
        // The entity's method_33571 position serves as both the frustum origin and the start of
        // each ray, and method_5720 gives the look direction.
        class_243 sourcePos = source.method_33571();
        Matrix4f frustumMatrix = buildProjMatrixForRaycast(context, source.method_33571(), source.method_5720());
        FrustumIntersection frustum = new FrustumIntersection(frustumMatrix);
        class_3726 sourceEntityShapeContext = class_3726.method_16195(source);

        for (class_1297 target : targets) {
            // Targets in another world are skipped. For each remaining target its method_19538
            // position is tested, and the first visible one ends the loop with true.
            if (source.method_37908() == target.method_37908()) {
                class_243 targetPos = target.method_19538();
                if (canSeePos(world, frustum, sourcePos, targetPos, sourceEntityShapeContext)) return true;
            }
        }

        return false;
    }

    /**
     * Adds scheduled <time> under builder. fork sends each current source through reschedule and
     * on to noop. Since reschedule returns an empty list, nothing continues now, and the rest of
     * the command runs later from its reparsed text.
     */
    public static ArgumentBuilder<class_2168, ?> addMoreInstructionArguments(ArgumentBuilder<class_2168, ?> builder, LiteralCommandNode<class_2168> noop) {
        return builder
                .then(
                        class_2170.method_9247("scheduled")
                                .then(class_2170.method_9244("time", class_2245.method_9489())
                                        .fork(noop, ExecuteCommandExtended::reschedule)));
    }

    /**
     * No extra "positioned" forms: the builder is returned unchanged.
     */
    public static LiteralArgumentBuilder<class_2168> addMorePositionedArguments(LiteralArgumentBuilder<class_2168> builder, LiteralCommandNode<class_2168> node) {
        return builder;
    }

    /**
     * Adds the relation "on last_collided": the entity that each source entity last collided
     * with. Like the built-in relations, a source without one is dropped.
     */
    public static void addMoreOnArguments(CommandNode<class_2168> node, LiteralArgumentBuilder<class_2168> builder) {
        // The cast requires every entity reaching this modifier to implement UtilityEntity, and
        // ofNullable turns a null last-collided entity into an empty result.
        builder.then(class_2170.method_9247("last_collided")
                .fork(node, ExecuteCommandAccessor.callCreateEntityModifier(entity -> Optional.ofNullable(((UtilityEntity) entity).getLastCollidedEntity()))));
    }

    /**
     * Called once per source that reaches scheduled, so a command run for several entities queues
     * one deferred copy for each, each with its own captured source.
     */
    private static List<class_2168> reschedule(CommandContext<class_2168> context) {
        class_2168 src = context.getSource();
        // The lazy pattern drops everything up to and including the first "scheduled <time> ". For
        // example, "execute as @a scheduled 20 run say hi" becomes "execute run say hi". The
        // modifiers before scheduled are not repeated, because src already carries their effect.
        String command = "execute " + context.getInput().replaceFirst(".*?scheduled \\S+ ", "");
        int delay = IntegerArgumentType.getInteger(context, "time");
        // Parsing happens only when the action fires, so parse errors surface then and not when
        // scheduling. The run is skipped when the source has an entity for which method_31481
        // returns true.
        Runnable action = () -> {
            class_2170 commands = src.method_9211().method_3734();
            if (src.method_9228() == null || !src.method_9228().method_31481()) {
                commands.method_9249(commands.method_9235().parse(command, src), command);
            }
        };
        // A delay of 0 or less runs the action immediately inside the current execution instead of
        // going through the scheduler.
        if (delay <= 0) {
            action.run();
        } else {
            // The due time is absolute: the delay plus method_8510 of the method_30002 world. For
            // example, a delay of 20 at time 1000 schedules for 1020.
            ServerScheduler.schedule(action, delay + src.method_9211().method_30002().method_8510());
        }
        return List.of();
    }

}
