/*
 * Registers a "hunger" command that writes one of three values on the object returned by
 * method_7344 for each selected player. Each literal maps to its own setter. "foodLevel" takes an
 * integer limited to 0 through 20, while "saturationLevel" and "exhaustion" take floats bounded
 * only below by 0. Each setter loops over the targets, calls one method on that object per player,
 * and returns the target count.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Collection;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_3222;

public class HungerCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {

        dispatcher.register(LiteralArgumentBuilder.<class_2168>literal("hunger")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                        .then(class_2170.method_9247("foodLevel")
                                .then(class_2170.method_9244("value", IntegerArgumentType.integer(0, 20))
                                        .executes(ctx -> setFoodLevel(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                IntegerArgumentType.getInteger(ctx, "value")))))
                        .then(class_2170.method_9247("saturationLevel")
                                .then(class_2170.method_9244("value", FloatArgumentType.floatArg(0f))
                                        .executes(ctx -> setSaturationLevel(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                FloatArgumentType.getFloat(ctx, "value")))))
                        .then(class_2170.method_9247("exhaustion")
                                .then(class_2170.method_9244("value", FloatArgumentType.floatArg(0f))
                                        .executes(ctx -> setExhaustion(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                FloatArgumentType.getFloat(ctx, "value")))))));
    }

    /**
     * Returns targets.size(), e.g. 2 for a selector matching two players, whether or not any value
     * actually changed.
     */
    private static int setSaturationLevel(class_2168 src, Collection<class_3222> targets, float saturationLevel) {
        for (class_3222 target : targets) {
            target.method_7344().method_7581(saturationLevel);
        }
        return targets.size();
    }

    /**
     * Same loop as setSaturationLevel, but passes the value to method_35218 instead of
     * method_7581.
     */
    private static int setExhaustion(class_2168 src, Collection<class_3222> targets, float exhaustion) {
        for (class_3222 target : targets) {
            target.method_7344().method_35218(exhaustion);
        }
        return targets.size();
    }

    /**
     * Receives a value already range-checked to 0 through 20 by the argument type, so no check is
     * repeated here.
     */
    private static int setFoodLevel(class_2168 src, Collection<class_3222> targets, int foodLevel) {
        for (class_3222 target : targets) {
            target.method_7344().method_7580(foodLevel);
        }
        return targets.size();
    }
}
