/*
 * Registers a /model command that drives animation data stored on the item in one slot of each
 * targeted entity. Per-slot animation is a single MODEL_ANIMATION_COMPONENT value, while the
 * coreAnimation branch keeps a map from name to ModelAnimationData in
 * MODEL_CORE_ANIMATIONS_COMPONENT, and the only key this tree uses is dissolve.
 * buildAnimationManager attaches the shared subcommands to a literal node from one callback per
 * action. Each handler reads the slot's stack, edits its component using the world time as the
 * reference point, and stores the stack back in the slot, then returns the number of targets
 * whether or not any slot changed.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2240;
import net.minecraft.class_2245;
import net.minecraft.class_5630;
import net.zenrolor.utility.commands.argument.LoopModeArgumentType;
import net.zenrolor.utility.data.LoopMode;
import net.zenrolor.utility.data.ModelAnimationData;
import net.zenrolor.utility.item.component.UtilityComponents;

public class ModelCommand {
    /**
     * Builds model entity <targets> <slot>, followed by either animation, whose subcommands all
     * come from buildAnimationManager with the top-level handlers, or coreAnimation dissolve,
     * whose handlers are Core methods bound to the key dissolve.
     */
    @SuppressWarnings("unchecked")
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The root requires source.method_9259(2), which covers every branch. On the dissolve
        // branch play is passed as null, because the shared play takes an animation word; dissolve
        // instead gets its own play node with an optional loopMode (default LoopMode.HOLD) and an
        // optional speed (default 1f). setLoopMode exists only on this branch.
        dispatcher.register(LiteralArgumentBuilder.<class_2168>literal("model").requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("entity")
                        .then(class_2170.method_9244("targets", class_2186.method_9306())
                                .then(class_2170.method_9244("slot", class_2240.method_9473())
                                        .then(buildAnimationManager(class_2170.method_9247("animation"),
                                                    ModelCommand::playAnimation,
                                                    ModelCommand::pauseAnimation,
                                                    ModelCommand::stopAnimation,
                                                    ModelCommand::resumeAnimation,
                                                    ModelCommand::setTimeAnimation,
                                                    ModelCommand::setSpeedAnimation,
                                                    ModelCommand::reverseAnimation))
                                        .then(class_2170.method_9247("coreAnimation")
                                                .then(buildAnimationManager(class_2170.method_9247("dissolve"),
                                                            null,
                                                            (src, targets, slot) -> Core.pauseAnimation(src, targets, slot, "dissolve"),
                                                            (src, targets, slot) -> Core.stopAnimation(src, targets, slot, "dissolve"),
                                                            (src, targets, slot) -> Core.resumeAnimation(src, targets, slot, "dissolve"),
                                                            (src, targets, slot, value) -> Core.setTimeAnimation(src, targets, slot, value, "dissolve"),
                                                            (src, targets, slot, value) -> Core.setSpeedAnimation(src, targets, slot, value, "dissolve"),
                                                            (src, targets, slot) -> Core.reverseAnimation(src, targets, slot, "dissolve"))
                                                        .then(class_2170.method_9247("play")
                                                                .executes(ctx -> Core.playAnimation(ctx.getSource(), class_2186.method_9317(ctx, "targets"), class_2240.method_9469(ctx, "slot"), LoopMode.HOLD, 1f, "dissolve"))
                                                                .then(class_2170.method_9244("loopMode", LoopModeArgumentType.loopMode())
                                                                        .executes(ctx -> Core.playAnimation(ctx.getSource(), class_2186.method_9317(ctx, "targets"), class_2240.method_9469(ctx, "slot"), LoopModeArgumentType.getLoopMode(ctx, "loopMode"), 1f, "dissolve"))
                                                                        .then(class_2170.method_9244("speed", FloatArgumentType.floatArg())
                                                                                .executes(ctx -> Core.playAnimation(ctx.getSource(), class_2186.method_9317(ctx, "targets"), class_2240.method_9469(ctx, "slot"), LoopModeArgumentType.getLoopMode(ctx, "loopMode"), FloatArgumentType.getFloat(ctx, "speed"), "dissolve")))
                                                                )
                                                        )
                                                        .then(class_2170.method_9247("setLoopMode")
                                                                .then(class_2170.method_9244("loopMode", LoopModeArgumentType.loopMode())
                                                                        .executes(ctx -> Core.setLoopMode(ctx.getSource(), class_2186.method_9317(ctx, "targets"), class_2240.method_9469(ctx, "slot"), LoopModeArgumentType.getLoopMode(ctx, "loopMode"), "dissolve")))
                                                        )
                                                )
                                        )
                                )
                        )
                )
        );
    }

    /**
     * Attaches one subcommand per non-null callback to node and returns that same node, so the
     * caller can keep chaining then calls. Every executor reads the targets and slot arguments
     * from the context, so node must sit below nodes named targets and slot. play takes a word as
     * the animation name plus an optional speed defaulting to 1f; setTime and setSpeed take one
     * argument each.
     */
    private static LiteralArgumentBuilder<class_2168> buildAnimationManager(LiteralArgumentBuilder<class_2168> node, StringAction play, GenericAction pause, GenericAction stop, GenericAction resume, IntAction setTime, FloatAction setSpeed, GenericAction reverse) {
        if (play != null) {
            node.then(class_2170.method_9247("play")
                    .then(class_2170.method_9244("animation", StringArgumentType.word())
                            .executes(ctx -> play.call(ctx.getSource(), class_2186.method_9317(ctx, "targets"), class_2240.method_9469(ctx, "slot"), StringArgumentType.getString(ctx, "animation"), 1f))
                            .then(class_2170.method_9244("speed", FloatArgumentType.floatArg())
                                    .executes(ctx -> play.call(ctx.getSource(), class_2186.method_9317(ctx, "targets"), class_2240.method_9469(ctx, "slot"), StringArgumentType.getString(ctx, "animation"), FloatArgumentType.getFloat(ctx, "speed")))
                            )
                    )
            );
        }
        // A null callback leaves its subcommand out entirely, so a caller turns an action off by
        // passing null.
        if (pause != null) {
            node.then(class_2170.method_9247("pause")
                    .executes(ctx -> pause.call(ctx.getSource(), class_2186.method_9317(ctx, "targets"), class_2240.method_9469(ctx, "slot")))
            );
        }
        if (stop != null) {
            node.then(class_2170.method_9247("stop")
                    .executes(ctx -> stop.call(ctx.getSource(), class_2186.method_9317(ctx, "targets"), class_2240.method_9469(ctx, "slot")))
            );
        }
        if (resume != null) {
            node.then(class_2170.method_9247("resume")
                    .executes(ctx -> resume.call(ctx.getSource(), class_2186.method_9317(ctx, "targets"), class_2240.method_9469(ctx, "slot")))
            );
        }
        // time is parsed with class_2245.method_9489 and read back from the context as an integer.
        if (setTime != null) {
            node.then(class_2170.method_9247("setTime")
                    .then(class_2170.method_9244("time", class_2245.method_9489())
                            .executes(ctx -> setTime.call(ctx.getSource(), class_2186.method_9317(ctx, "targets"), class_2240.method_9469(ctx, "slot"), IntegerArgumentType.getInteger(ctx, "time")))
                    )
            );
        }
        if (setSpeed != null) {
            node.then(class_2170.method_9247("setSpeed")
                    .then(class_2170.method_9244("speed", FloatArgumentType.floatArg())
                            .executes(ctx -> setSpeed.call(ctx.getSource(), class_2186.method_9317(ctx, "targets"), class_2240.method_9469(ctx, "slot"), FloatArgumentType.getFloat(ctx, "speed")))
                    )
            );
        }
        if (reverse != null) {
            node.then(class_2170.method_9247("reverse")
                    .executes(ctx -> reverse.call(ctx.getSource(), class_2186.method_9317(ctx, "targets"), class_2240.method_9469(ctx, "slot")))
            );
        }
        // reset is added only when setTime is given, because it is setTime with the time fixed at
        // 0.
        if (setTime != null) {
            node.then(class_2170.method_9247("reset")
                    .executes(ctx -> setTime.call(ctx.getSource(), class_2186.method_9317(ctx, "targets"), class_2240.method_9469(ctx, "slot"), 0))
            );
        }
        return node;
    }

    /**
     * Puts fresh ModelAnimationData into the slot's animation component, naming the animation,
     * starting at currentTime and using the given speed. Any earlier data, paused or not, is
     * overwritten, and unlike the other handlers this one does not need the component to exist
     * first.
     */
    private static int playAnimation(class_2168 src, Collection<? extends class_1297> targets, int slot, String animation, float speed) {
        long currentTime = src.method_9225().method_8510();
        for (class_1297 target : targets) {
            class_5630 stackReference = target.method_32318(slot);
            // The stack is taken through method_7972 and edited, and the slot changes only through
            // the later method_32332 call that stores it back.
            class_1799 stack = stackReference.method_32327().method_7972();
            // Slots where method_7960 is true are skipped but still counted in the returned size.
            if (!stack.method_7960()) {
                stack.method_57379(UtilityComponents.MODEL_ANIMATION_COMPONENT, new ModelAnimationData(animation, currentTime, speed));
                stackReference.method_32332(stack);
            }
        }
        // The result counts targets, not changed stacks: with three targets of which one has an
        // empty slot, the command still returns 3.
        return targets.size();
    }

    /**
     * Stores data.paused(currentTime) in place of the existing data; slots without the component
     * are left alone.
     */
    private static int pauseAnimation(class_2168 src, Collection<? extends class_1297> targets, int slot) {
        long currentTime = src.method_9225().method_8510();
        for (class_1297 target : targets) {
            class_5630 stackReference = target.method_32318(slot);
            class_1799 stack = stackReference.method_32327().method_7972();
            if (!stack.method_7960() && stack.method_57826(UtilityComponents.MODEL_ANIMATION_COMPONENT)) {
                stack.method_57379(UtilityComponents.MODEL_ANIMATION_COMPONENT, stack.method_57824(UtilityComponents.MODEL_ANIMATION_COMPONENT).paused(currentTime));
                stackReference.method_32332(stack);
            }
        }
        return targets.size();
    }

    /**
     * Follows pauseAnimation, storing resumed(currentTime) with the same presence check on the
     * component.
     */
    private static int resumeAnimation(class_2168 src, Collection<? extends class_1297> targets, int slot) {
        long currentTime = src.method_9225().method_8510();
        for (class_1297 target : targets) {
            class_5630 stackReference = target.method_32318(slot);
            class_1799 stack = stackReference.method_32327().method_7972();
            if (!stack.method_7960() && stack.method_57826(UtilityComponents.MODEL_ANIMATION_COMPONENT)) {
                stack.method_57379(UtilityComponents.MODEL_ANIMATION_COMPONENT, stack.method_57824(UtilityComponents.MODEL_ANIMATION_COMPONENT).resumed(currentTime));
                stackReference.method_32332(stack);
            }
        }
        return targets.size();
    }

    /**
     * Removes the component with method_57381 instead of storing a changed value, so stopping
     * discards speed and timing together; no world time is needed.
     */
    private static int stopAnimation(class_2168 src, Collection<? extends class_1297> targets, int slot) {
        for (class_1297 target : targets) {
            class_5630 stackReference = target.method_32318(slot);
            class_1799 stack = stackReference.method_32327().method_7972();
            if (!stack.method_7960() && stack.method_57826(UtilityComponents.MODEL_ANIMATION_COMPONENT)) {
                stack.method_57381(UtilityComponents.MODEL_ANIMATION_COMPONENT);
                stackReference.method_32332(stack);
            }
        }
        return targets.size();
    }

    /**
     * Passes both currentTime and the requested time to withTime, so the stored data is
     * re-anchored at the present tick. The reset subcommand reaches this method with time 0.
     */
    private static int setTimeAnimation(class_2168 src, Collection<? extends class_1297> targets, int slot, int time) {
        long currentTime = src.method_9225().method_8510();
        for (class_1297 target : targets) {
            class_5630 stackReference = target.method_32318(slot);
            class_1799 stack = stackReference.method_32327().method_7972();
            if (!stack.method_7960() && stack.method_57826(UtilityComponents.MODEL_ANIMATION_COMPONENT)) {
                stack.method_57379(UtilityComponents.MODEL_ANIMATION_COMPONENT, stack.method_57824(UtilityComponents.MODEL_ANIMATION_COMPONENT).withTime(currentTime, time));
                stackReference.method_32332(stack);
            }
        }
        return targets.size();
    }

    /**
     * Changes speed through withSpeed(currentTime, speed), which also receives the present tick.
     * floatArg puts no bounds on speed, so zero or negative values arrive unchanged.
     */
    private static int setSpeedAnimation(class_2168 src, Collection<? extends class_1297> targets, int slot, float speed) {
        long currentTime = src.method_9225().method_8510();
        for (class_1297 target : targets) {
            class_5630 stackReference = target.method_32318(slot);
            class_1799 stack = stackReference.method_32327().method_7972();
            if (!stack.method_7960() && stack.method_57826(UtilityComponents.MODEL_ANIMATION_COMPONENT)) {
                stack.method_57379(UtilityComponents.MODEL_ANIMATION_COMPONENT, stack.method_57824(UtilityComponents.MODEL_ANIMATION_COMPONENT).withSpeed(currentTime, speed));
                stackReference.method_32332(stack);
            }
        }
        return targets.size();
    }

    /**
     * Stores reversed(currentTime) in place of the existing data when the component is present.
     */
    private static int reverseAnimation(class_2168 src, Collection<? extends class_1297> targets, int slot) {
        long currentTime = src.method_9225().method_8510();
        for (class_1297 target : targets) {
            class_5630 stackReference = target.method_32318(slot);
            class_1799 stack = stackReference.method_32327().method_7972();
            if (!stack.method_7960() && stack.method_57826(UtilityComponents.MODEL_ANIMATION_COMPONENT)) {
                stack.method_57379(UtilityComponents.MODEL_ANIMATION_COMPONENT, stack.method_57824(UtilityComponents.MODEL_ANIMATION_COMPONENT).reversed(currentTime));
                stackReference.method_32332(stack);
            }
        }
        return targets.size();
    }

    /**
     * Handlers for named animations kept in the map component. Each takes the animation key as its
     * last argument, which register binds to dissolve, and each updates only the entry under that
     * key, leaving other entries in the map untouched.
     */
    private static class Core {
        /**
         * Returns a mutable HashMap: a new empty map when the stack has no
         * MODEL_CORE_ANIMATIONS_COMPONENT, otherwise a new HashMap filled from the stored one, so
         * later edits do not act on the stored map. The map is set on the stack before returning,
         * so the edited stack carries the component even if the caller makes no change; it reaches
         * the slot only if the caller stores the stack back.
         */
        private static Map<String, ModelAnimationData> grabAnimationsMap(class_1799 stack) {
            Map<String, ModelAnimationData> map = stack.method_57825(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT, null);
            map = (map == null) ? new HashMap<>() : new HashMap<>(map);
            stack.method_57379(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT, map);
            return map;
        }

        /**
         * Unlike the top-level play, this inserts or overwrites only the entry for animation. The
         * first value given to ModelAnimationData is loopMode.method_15434() rather than a name,
         * because the name here is the map key.
         */
        private static int playAnimation(class_2168 src, Collection<? extends class_1297> targets, int slot, LoopMode loopMode, float speed, String animation) {
            long currentTime = src.method_9225().method_8510();
            for (class_1297 target : targets) {
                class_5630 stackReference = target.method_32318(slot);
                class_1799 stack = stackReference.method_32327().method_7972();
                if (!stack.method_7960()) {
                    Map<String, ModelAnimationData> map = grabAnimationsMap(stack);
                    map.put(animation, new ModelAnimationData(loopMode.method_15434(), currentTime, speed));
                    // The map is set again after editing so the stack holds the edited map before
                    // it is stored in the slot.
                    stack.method_57379(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT, map);
                    stackReference.method_32332(stack);
                }
            }
            return targets.size();
        }

        /**
         * When the map has no entry for animation, nothing is stored back in the slot, so a
         * missing key leaves the entity unchanged even though grabAnimationsMap added the
         * component to the edited stack.
         */
        private static int pauseAnimation(class_2168 src, Collection<? extends class_1297> targets, int slot, String animation) {
            long currentTime = src.method_9225().method_8510();
            for (class_1297 target : targets) {
                class_5630 stackReference = target.method_32318(slot);
                class_1799 stack = stackReference.method_32327().method_7972();
                if (!stack.method_7960()) {
                    Map<String, ModelAnimationData> map = grabAnimationsMap(stack);
                    ModelAnimationData data = map.getOrDefault(animation, null);
                    if (data != null) {
                        map.put(animation, data.paused(currentTime));
                        stack.method_57379(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT, map);
                        stackReference.method_32332(stack);
                    }
                }
            }
            return targets.size();
        }

        /**
         * Follows the same lookup and store-back rules as pauseAnimation, storing
         * data.resumed(currentTime).
         */
        private static int resumeAnimation(class_2168 src, Collection<? extends class_1297> targets, int slot, String animation) {
            long currentTime = src.method_9225().method_8510();
            for (class_1297 target : targets) {
                class_5630 stackReference = target.method_32318(slot);
                class_1799 stack = stackReference.method_32327().method_7972();
                if (!stack.method_7960()) {
                    Map<String, ModelAnimationData> map = grabAnimationsMap(stack);
                    ModelAnimationData data = map.getOrDefault(animation, null);
                    if (data != null) {
                        map.put(animation, data.resumed(currentTime));
                        stack.method_57379(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT, map);
                        stackReference.method_32332(stack);
                    }
                }
            }
            return targets.size();
        }

        /**
         * Removing a missing key is harmless for the map, but unlike the other Core handlers this
         * one stores the stack back regardless. Any non-empty slot therefore ends up carrying the
         * map component, which may be empty.
         */
        private static int stopAnimation(class_2168 src, Collection<? extends class_1297> targets, int slot, String animation) {
            for (class_1297 target : targets) {
                class_5630 stackReference = target.method_32318(slot);
                class_1799 stack = stackReference.method_32327().method_7972();
                if (!stack.method_7960()) {
                    Map<String, ModelAnimationData> map = grabAnimationsMap(stack);
                    map.remove(animation);
                    stack.method_57379(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT, map);
                    stackReference.method_32332(stack);
                }
            }
            return targets.size();
        }

        /**
         * Re-anchors an existing entry with withTime(currentTime, time); reset on the dissolve
         * branch passes time 0.
         */
        private static int setTimeAnimation(class_2168 src, Collection<? extends class_1297> targets, int slot, int time, String animation) {
            long currentTime = src.method_9225().method_8510();
            for (class_1297 target : targets) {
                class_5630 stackReference = target.method_32318(slot);
                class_1799 stack = stackReference.method_32327().method_7972();
                if (!stack.method_7960()) {
                    Map<String, ModelAnimationData> map = grabAnimationsMap(stack);
                    ModelAnimationData data = map.getOrDefault(animation, null);
                    if (data != null) {
                        map.put(animation, data.withTime(currentTime, time));
                        stack.method_57379(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT, map);
                        stackReference.method_32332(stack);
                    }
                }
            }
            return targets.size();
        }

        /**
         * Applies withSpeed(currentTime, speed) to the entry when it exists; the argument type
         * puts no bounds on speed.
         */
        private static int setSpeedAnimation(class_2168 src, Collection<? extends class_1297> targets, int slot, float speed, String animation) {
            long currentTime = src.method_9225().method_8510();
            for (class_1297 target : targets) {
                class_5630 stackReference = target.method_32318(slot);
                class_1799 stack = stackReference.method_32327().method_7972();
                if (!stack.method_7960()) {
                    Map<String, ModelAnimationData> map = grabAnimationsMap(stack);
                    ModelAnimationData data = map.getOrDefault(animation, null);
                    if (data != null) {
                        map.put(animation, data.withSpeed(currentTime, speed));
                        stack.method_57379(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT, map);
                        stackReference.method_32332(stack);
                    }
                }
            }
            return targets.size();
        }

        /**
         * Applies reversed(currentTime) to the entry when it exists, with the same missing-key
         * rule as pauseAnimation.
         */
        private static int reverseAnimation(class_2168 src, Collection<? extends class_1297> targets, int slot, String animation) {
            long currentTime = src.method_9225().method_8510();
            for (class_1297 target : targets) {
                class_5630 stackReference = target.method_32318(slot);
                class_1799 stack = stackReference.method_32327().method_7972();
                if (!stack.method_7960()) {
                    Map<String, ModelAnimationData> map = grabAnimationsMap(stack);
                    ModelAnimationData data = map.getOrDefault(animation, null);
                    if (data != null) {
                        map.put(animation, data.reversed(currentTime));
                        stack.method_57379(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT, map);
                        stackReference.method_32332(stack);
                    }
                }
            }
            return targets.size();
        }

        /**
         * Changes only the loop value, through withAnimation(loopMode.method_15434()). It reads no
         * world time, so the timing fields are whatever withAnimation keeps.
         */
        private static int setLoopMode(class_2168 src, Collection<? extends class_1297> targets, int slot, LoopMode loopMode, String animation) {
            for (class_1297 target : targets) {
                class_5630 stackReference = target.method_32318(slot);
                class_1799 stack = stackReference.method_32327().method_7972();
                if (!stack.method_7960()) {
                    Map<String, ModelAnimationData> map = grabAnimationsMap(stack);
                    ModelAnimationData data = map.getOrDefault(animation, null);
                    if (data != null) {
                        map.put(animation, data.withAnimation(loopMode.method_15434()));
                        stack.method_57379(UtilityComponents.MODEL_CORE_ANIMATIONS_COMPONENT, map);
                        stackReference.method_32332(stack);
                    }
                }
            }
            return targets.size();
        }
    }

    /**
     * Callback shape for actions that need only targets and slot: pause, stop, resume and reverse.
     */
    @FunctionalInterface
    private interface GenericAction {
        int call(class_2168 src, Collection<? extends class_1297> targets, int slot);
    }

    /**
     * Callback for play, carrying the animation name and a speed that is 1f when the speed
     * argument is left out.
     */
    @FunctionalInterface
    private interface StringAction {
        int call(class_2168 src, Collection<? extends class_1297> targets, int slot, String str, float speed);
    }

    /**
     * Callback for setTime, also used by reset with the time fixed at 0.
     */
    @FunctionalInterface
    private interface IntAction {
        int call(class_2168 src, Collection<? extends class_1297> targets, int slot, int time);
    }

    /**
     * Callback for setSpeed, receiving the parsed speed unchanged.
     */
    @FunctionalInterface
    private interface FloatAction {
        int call(class_2168 src, Collection<? extends class_1297> targets, int slot, float speed);
    }
}
