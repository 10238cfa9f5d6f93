/*
 * Registers a permission-gated mine command that sets a block's break progress at a position by
 * applying an operation and a value in 0..1 to the current progress, with an optional hold
 * duration and a mode of delete, destroy or drop. setBroken reads BreakEffectManager's stored
 * state on a 0..9 scale, converts it to 0..1, applies the operation, clamps the result, scales it
 * back and stores it with the duration and mode.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2245;
import net.minecraft.class_2262;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3532;
import net.zenrolor.utility.BreakEffectManager;
import net.zenrolor.utility.commands.argument.Operation;
import net.zenrolor.utility.commands.argument.OperationArgumentType;

public class MineCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Without holdDuration the duration is 0. Both the short form and holdDuration without a
        // mode literal use BreakMode.DESTROY, and the parser limits value to 0..1.
        dispatcher.register(class_2170.method_9247("mine").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("pos", class_2262.method_9698())
                        .then(class_2170.method_9244("operation", OperationArgumentType.operation())
                                .then(class_2170.method_9244("value", FloatArgumentType.floatArg(0f, 1f))
                                        .executes(ctx -> setBroken(ctx.getSource(), class_2262.method_48299(ctx, "pos"), OperationArgumentType.getOperation(ctx, "operation"), FloatArgumentType.getFloat(ctx, "value"), 0, BreakEffectManager.BreakMode.DESTROY))
                                        .then(class_2170.method_9244("holdDuration", class_2245.method_9489())
                                                .executes(ctx -> setBroken(ctx.getSource(), class_2262.method_48299(ctx, "pos"), OperationArgumentType.getOperation(ctx, "operation"), FloatArgumentType.getFloat(ctx, "value"), IntegerArgumentType.getInteger(ctx, "holdDuration"), BreakEffectManager.BreakMode.DESTROY))
                                                .then(class_2170.method_9247("delete")
                                                        .executes(ctx -> setBroken(ctx.getSource(), class_2262.method_48299(ctx, "pos"), OperationArgumentType.getOperation(ctx, "operation"), FloatArgumentType.getFloat(ctx, "value"), IntegerArgumentType.getInteger(ctx, "holdDuration"), BreakEffectManager.BreakMode.DELETE))
                                                )
                                                .then(class_2170.method_9247("destroy")
                                                        .executes(ctx -> setBroken(ctx.getSource(), class_2262.method_48299(ctx, "pos"), OperationArgumentType.getOperation(ctx, "operation"), FloatArgumentType.getFloat(ctx, "value"), IntegerArgumentType.getInteger(ctx, "holdDuration"), BreakEffectManager.BreakMode.DESTROY))
                                                )
                                                .then(class_2170.method_9247("drop")
                                                        .executes(ctx -> setBroken(ctx.getSource(), class_2262.method_48299(ctx, "pos"), OperationArgumentType.getOperation(ctx, "operation"), FloatArgumentType.getFloat(ctx, "value"), IntegerArgumentType.getInteger(ctx, "holdDuration"), BreakEffectManager.BreakMode.DROP))
                                                )
                                        )
                                )
                        )
                )
        );
    }
    private static int setBroken(class_2168 src, class_2338 pos, Operation operation, float value, int duration, BreakEffectManager.BreakMode breakMode) {
        // An operation that rejects the value, reported with a division-by-zero message key, stops
        // before any state is read or written and returns 0.
        if (operation.isInvalid(value)) {
            src.method_9213(class_2561.method_43471("commands.fov.divisionbyzero"));
            return 0;
        }
        // Stored states run from 0 to 9, so dividing by 9 puts the current state on the same 0..1
        // scale as value.
        float currentState = BreakEffectManager.getBreakState(src.method_9225(), pos) / 9f;
        // The result is clamped to 0..1 before scaling back, so results out of range saturate: a
        // stored 4.5 becomes 0.5, and if the operation then yields 0.75 the new state is 6.75.
        float newState = class_3532.method_15363(operation.calulate(currentState, value), 0.0f, 1.0f) * 9f;
        BreakEffectManager.markBlockBreakState(src.method_9225(), pos, newState, duration, breakMode);
        // The command result is the new state truncated toward zero, so 6.75 returns 6 and a state
        // cleared to 0 returns 0.
        return (int) newState;
    }
}
