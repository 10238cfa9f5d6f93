/*
 * Registers a /mine command that sets the break progress stored for a block position through
 * BreakEffectManager. register builds the argument tree, and every branch ends in setBroken.
 * setBroken reads the stored state, scales it to a 0–1 fraction, applies the chosen Operation with
 * the given value, bounds and rescales the result, and writes it back with a hold duration and
 * break mode.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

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
        // The whole tree is gated by source.method_9259(2). floatArg limits value to 0..1.
        // holdDuration and the trailing mode literal are optional: leaving out holdDuration passes
        // 0, and leaving out the mode passes DESTROY, the same mode the explicit destroy literal
        // uses.
        dispatcher.register(LiteralArgumentBuilder.<class_2168>literal("mine").requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("pos", class_2262.method_9698())
                        .then(class_2170.method_9244("operation", OperationArgumentType.operation())
                                .then(class_2170.method_9244("value", FloatArgumentType.floatArg(0f, 1f))
                                        .executes(ctx -> MineCommand.setBroken(ctx.getSource(), class_2262.method_48299(ctx, "pos"), OperationArgumentType.getOperation(ctx, "operation"), FloatArgumentType.getFloat(ctx, "value"), 0, BreakEffectManager.BreakMode.DESTROY))
                                        .then(class_2170.method_9244("holdDuration", class_2245.method_9489())
                                                .executes(ctx -> MineCommand.setBroken(ctx.getSource(), class_2262.method_48299(ctx, "pos"), OperationArgumentType.getOperation(ctx, "operation"), FloatArgumentType.getFloat(ctx, "value"), IntegerArgumentType.getInteger(ctx, "holdDuration"), BreakEffectManager.BreakMode.DESTROY))
                                                .then(class_2170.method_9247("delete")
                                                        .executes(ctx -> MineCommand.setBroken(ctx.getSource(), class_2262.method_48299(ctx, "pos"), OperationArgumentType.getOperation(ctx, "operation"), FloatArgumentType.getFloat(ctx, "value"), IntegerArgumentType.getInteger(ctx, "holdDuration"), BreakEffectManager.BreakMode.DELETE)))
                                                .then(class_2170.method_9247("destroy")
                                                        .executes(ctx -> MineCommand.setBroken(ctx.getSource(), class_2262.method_48299(ctx, "pos"), OperationArgumentType.getOperation(ctx, "operation"), FloatArgumentType.getFloat(ctx, "value"), IntegerArgumentType.getInteger(ctx, "holdDuration"), BreakEffectManager.BreakMode.DESTROY)))
                                                .then(class_2170.method_9247("drop")
                                                        .executes(ctx -> MineCommand.setBroken(ctx.getSource(), class_2262.method_48299(ctx, "pos"), OperationArgumentType.getOperation(ctx, "operation"), FloatArgumentType.getFloat(ctx, "value"), IntegerArgumentType.getInteger(ctx, "holdDuration"), BreakEffectManager.BreakMode.DROP)))
                                        )
                                )
                        )
                )
        );
    }

    private static int setBroken(class_2168 src, class_2338 pos, Operation operation, float value, int duration, BreakEffectManager.BreakMode breakMode) {
        // Rejected values stop here with an error message and result 0, before any block state is
        // read or written.
        if (operation.isInvalid(value)) {
            src.method_9213(class_2561.method_43471("commands.fov.divisionbyzero"));
            return 0;
        }
        // Stored break states run on a 0–9 scale while Operation works on fractions, so the stored
        // value is divided by 9; for example, a stored 4.5 becomes 0.5 before the operation is
        // applied.
        float currentState = BreakEffectManager.getBreakState(src.method_9225(), pos) / 9f;
        // The Operation result goes through class_3532.method_15363 with bounds 0 and 1 and is
        // then multiplied by 9, so a result of 0.5 gives newState 4.5.
        float newState = class_3532.method_15363(operation.calulate(currentState, value), 0f, 1f) * 9f;
        BreakEffectManager.markBlockBreakState(src.method_9225(), pos, newState, duration, breakMode);
        // The command result is newState truncated toward zero, so 4.5 reports 4 and any state
        // below 1 reports 0, the same value the rejected case returns.
        return (int) newState;
    }
}
