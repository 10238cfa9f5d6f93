/*
 * Adds batch summoning to the summon command. While the command is registered, every
 * argument-builder call passes through argumentChange, and the one named nbt gets an amount child,
 * optionally followed by rangeX, rangeY, rangeZ and overSurface. Both endpoints call
 * executeMultiple. It runs vanilla's single-summon method amount times at random offsets around
 * the given center, counts the positive results and reports one total.
 */
package net.zenrolor.utility.mixin.command;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_1299;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2179;
import net.minecraft.class_2277;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3138;
import net.minecraft.class_3218;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_7733;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_3138.class)
public abstract class SummonCommandMixin {

    /**
     * Mixin binds this to the target class's own static method with the same signature, so the
     * calls below run vanilla's summon logic.
     */
    @Shadow
    private static int method_13694(class_2168 source, class_6880.class_6883<class_1299<?>> entityType, class_243 pos, class_2487 nbt, boolean initialize) throws CommandSyntaxException {
        return 0;
    }

    @WrapOperation(method = "register", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/command/CommandManager;argument(Ljava/lang/String;Lcom/mojang/brigadier/arguments/ArgumentType;)Lcom/mojang/brigadier/builder/RequiredArgumentBuilder;"))
    private static <T> RequiredArgumentBuilder<class_2168, T> argumentChange(String name, ArgumentType<T> type,
                                                                              Operation<RequiredArgumentBuilder<class_2168, T>> original){
        // The same builder object goes back to vanilla, so the children added here stay attached
        // to the nbt node.
        RequiredArgumentBuilder<class_2168, T> builder = original.call(name, type);
        // Only the nbt argument gets the new branch. amount must be at least 1 and each range at
        // least 0. The short form passes ranges of 0 and overSurface false, which places every
        // entity exactly at pos.
        if (name.equals("nbt"))
            builder.then(
                    class_2170.method_9244("amount", IntegerArgumentType.integer(1)).executes(context -> executeMultiple(
                            context.getSource(),
                            class_7733.method_45610(context, "entity"),
                            class_2277.method_9736(context, "pos"),
                            class_2179.method_9285(context, "nbt"),
                            false,
                            IntegerArgumentType.getInteger(context, "amount"),
                            0, 0, 0, false
                    )).then(
                    class_2170.method_9244("rangeX", IntegerArgumentType.integer(0)).then(
                            class_2170.method_9244("rangeY", IntegerArgumentType.integer(0)).then(
                                    class_2170.method_9244("rangeZ", IntegerArgumentType.integer(0)).then(
                                            class_2170.method_9244("overSurface", BoolArgumentType.bool()).executes(context -> executeMultiple(
                                                    context.getSource(),
                                                    class_7733.method_45610(context, "entity"),
                                                    class_2277.method_9736(context, "pos"),
                                                    class_2179.method_9285(context, "nbt"),
                                                    false,
                                                    IntegerArgumentType.getInteger(context, "amount"),
                                                    IntegerArgumentType.getInteger(context, "rangeX"),
                                                    IntegerArgumentType.getInteger(context, "rangeY"),
                                                    IntegerArgumentType.getInteger(context, "rangeZ"),
                                                    BoolArgumentType.getBool(context, "overSurface")
                                            ))
                    )))));
        return builder;

    }

    /**
     * If the vanilla helper throws, the loop stops and the exception propagates; entities already
     * summoned stay in place and no summary is sent.
     */
    @Unique
    private static int executeMultiple(class_2168 source, class_6880.class_6883<class_1299<?>> entityType,
                                       class_243 center, class_2487 nbt, boolean initialize, int amount,
                                       int rangeX, int rangeY, int rangeZ, boolean overSurface) throws CommandSyntaxException {
        int successCount = 0;
        class_3218 world = source.method_9225();
        class_5819 random = world.method_8409();

        for (int i = 0; i < amount; i++) {
            // For a draw r between 0 and 1, r*2-1 lies between -1 and 1 and is scaled by the
            // range: r = 0.75 with rangeX 4 gives center x + 2.
            double dx = center.field_1352 + (random.method_43058() * 2 - 1) * rangeX;
            double dy = center.field_1351 + (random.method_43058() * 2 - 1) * rangeY;
            double dz = center.field_1350 + (random.method_43058() * 2 - 1) * rangeZ;

            if (overSurface) {
                // The heightmap is sampled at the block that contains the random point, and dy
                // becomes that surface's y. In this mode the rangeY offset is discarded, while x
                // and z keep their fractional offsets.
                class_2338 surface = world.method_8598(class_2902.class_2903.field_13203, class_2338.method_49637(dx, dy, dz));
                dy = surface.method_10264();
            }

            class_243 pos = new class_243(dx, dy, dz);
            // Each summon uses the source's derived copy from method_9217, and this method sends
            // only the one summary below.
            class_2168 silentSource = source.method_9217();
            int result = method_13694(silentSource, entityType, pos, nbt, initialize);
            if (result > 0) {
                successCount++;
            }
        }

        // With no successes nothing is sent and 0 is returned.
        if (successCount > 0) {
            String name = entityType.comp_349().method_5897().getString();
            // A name already ending in s is kept; otherwise s is appended, so three summons of
            // Zombie read "Summoned 3 new Zombies".
            String plural = name.endsWith("s") ? name : name + "s";
            String message = "Summoned " + successCount + " new " + plural;

            source.method_9226(() -> class_2561.method_43470(message), false);
        }

        // The command result is the number of successful summons, which can be lower than amount.
        return successCount;
    }


}
