/*
 * Extends the vanilla random command, after it is registered, with a seed branch taking either
 * 'seed <seed> range <min> <max> <input>' or 'seed <seed> <input>'. Both endpoints pass the seed
 * word and the greedy input string to RandomUtils.deterministicRandomInRange. Each reports the
 * result to the command source and returns it as the command result. The short form fixes the
 * range at 1 to 100.
 */
package net.zenrolor.utility.mixin.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_8602;
import net.zenrolor.utility.util.RandomUtils;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_8602.class)
public abstract class RandomCommandMixin {

    @Inject(method = "register", at = @At(value = "TAIL"))
    private static void utility$addSeed(CommandDispatcher<class_2168> dispatcher, CallbackInfo ci) {
        // The lookup runs after vanilla registration, so the node exists by then; if no literal
        // node named random is found, the command tree is left unchanged.
        CommandNode<class_2168> randomNode = dispatcher.getRoot().getChild("random");
        if (!(randomNode instanceof LiteralCommandNode<class_2168>))
            return;

        // The range branch and the short input branch are both children of the seed word argument,
        // so a seed value must be typed before either of them.
        LiteralArgumentBuilder<class_2168> seedBuilder =
                class_2170.method_9247("seed").then(
                        class_2170.method_9244("seed", StringArgumentType.word())
                                .then(class_2170.method_9247("range").then(class_2170.method_9244("min", IntegerArgumentType.integer()).then(
                                        class_2170.method_9244("max", IntegerArgumentType.integer()).then(
                                                class_2170.method_9244("input", StringArgumentType.greedyString()).executes(ctx -> {
                                                    String seed = StringArgumentType.getString(ctx, "seed");
                                                    int min = IntegerArgumentType.getInteger(ctx, "min");
                                                    int max = IntegerArgumentType.getInteger(ctx, "max");
                                                    String input = StringArgumentType.getString(ctx, "input");

                                                    int result = RandomUtils.deterministicRandomInRange(seed, input, min, max);

                                                    // The text is built lazily in a supplier; for seed
                                                    // a, input b, bounds 1 and 10 and result 7 it reads:
                                                    // Deterministic result for seed 'a' and input 'b' in
                                                    // [1..10]: 7.
                                                    ctx.getSource().method_9226(() -> class_2561.method_43470("Deterministic result for seed '" + seed + "' and input '" + input + "' in [" + min + ".." + max + "]: " + result), false);
                                                    // Brigadier uses the returned int as the command
                                                    // result, so the drawn number itself is returned,
                                                    // not a success count.
                                                    return result;
                                                })
                                        )
                                ))).then(
                                        class_2170.method_9244("input", StringArgumentType.greedyString()).executes(ctx -> {
                                            String seed = StringArgumentType.getString(ctx, "seed");
                                            String input = StringArgumentType.getString(ctx, "input");

                                            // Without the range literal the bounds are fixed at 1
                                            // and 100.
                                            int result = RandomUtils.deterministicRandomInRange(seed, input, 1, 100);

                                            ctx.getSource().method_9226(() -> class_2561.method_43470("Deterministic result for seed '" + seed + "' and input '" + input + "' in [1..100]: " + result), false);
                                            return result;
                                        })
                                )
                );

        // build turns the builder chain into a node and attaches it under random, beside vanilla's
        // existing children.
        randomNode.addChild(seedBuilder.build());
    }
}
