/*
 * Registers /hunger <targets> followed by foodLevel, saturationLevel or exhaustion and a value.
 * Each handler writes that value to every target player through the object returned by
 * method_7344(). Each handler returns the number of targets.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_3222;

/**
 * Hunger command.
 *
 */
public class HungerCommand {

    /**
     * The argument types enforce the ranges before any handler runs: food level must be an integer
     * from 0 to 20, while saturation and exhaustion must be floats of at least 0 with no upper
     * bound.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher){
        dispatcher.register(class_2170.method_9247("hunger").requires((s) ->
                s.method_9259(2)).then(class_2170.method_9244("targets", class_2186.method_9308()).then
                        (class_2170.method_9247("foodLevel").then(class_2170.method_9244("value", IntegerArgumentType.integer(0,
                                20)).executes(ctx -> setFoodLevel(ctx.getSource(), class_2186.method_9312(ctx, "targets"), IntegerArgumentType.getInteger(ctx, "value")))))
                        .then(class_2170.method_9247("saturationLevel").then(class_2170.method_9244("value", FloatArgumentType.floatArg(0)).executes(ctx ->
                                setSaturationLevel(ctx.getSource(), class_2186.method_9312(ctx, "targets"), FloatArgumentType.getFloat(ctx, "value")))))
                        .then(class_2170.method_9247("exhaustion").then(class_2170.method_9244("value", FloatArgumentType.floatArg(0)).executes(ctx ->
                                setExhaustion(ctx.getSource(), class_2186.method_9312(ctx, "targets"), FloatArgumentType.getFloat(ctx, "value"))))))
        );
    }


    /**
     * Every target gets the same saturation value. The result counts targets, not values that
     * actually changed.
     */
    private static int setSaturationLevel(class_2168 src, Collection<class_3222> targets, float saturationLevel) {
        for (class_3222 player : targets) {
            player.method_7344().method_7581(saturationLevel);
        }
        return targets.size();
    }

    /**
     * Writes the exhaustion value to each target through method_35218 and returns the target
     * count.
     */
    private static int setExhaustion(class_2168 src, Collection<class_3222> targets, float exhaustion) {
        for (class_3222 player : targets) {
            player.method_7344().method_35218(exhaustion);
        }
        return targets.size();
    }

    /**
     * Writes the food level, already limited to 0..20, to each target and returns the target
     * count.
     */
    private static int setFoodLevel(class_2168 src, Collection<class_3222> targets, int foodLevel) {
        for (class_3222 player : targets) {
            player.method_7344().method_7580(foodLevel);
        }
        return targets.size();
    }
}
