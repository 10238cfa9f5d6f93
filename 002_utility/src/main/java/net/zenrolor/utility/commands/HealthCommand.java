/*
 * Registers a "health" command that writes a new float through method_6033 for every player
 * matched by a selector. It uses one of three literals. "set" writes the given amount, "add"
 * writes the method_6032 value plus the amount, and "remove" writes the method_6032 value minus
 * the amount. The tree runs from the literal to a selector argument, then an operation literal,
 * then an amount argument. Each leaf's executes lambda loops over the resolved players.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

public class HealthCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 commandRegistryAccess, class_2170.class_5364 environment) {

        // One requires check, which passes 2 to method_9259 on the source, sits at the root, so it
        // guards all three operations.
        dispatcher.register(class_2170.method_9247("health")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("selector", class_2186.method_9308())
                        .then(class_2170.method_9247("set")
                                .then(class_2170.method_9244("amount", FloatArgumentType.floatArg(0f))
                                        .executes(context -> {
                                            // method_9312 turns the parsed selector into the
                                            // collection of players at execution time, and each is
                                            // updated in turn.
                                            for (class_3222 player : class_2186.method_9312(context, "selector")) {
                                                // The same amount is read on every pass.
                                                // floatArg(0f) has already rejected negatives at
                                                // parse time, so it is zero or more.
                                                float amount = FloatArgumentType.getFloat(context, "amount");
                                                player.method_6033(amount);
                                            }
                                            // Returns 0 however many players were changed, unlike
                                            // the other commands here, which return the target
                                            // count.
                                            return 0;
                                        })
                                )
                        )
                        .then(class_2170.method_9247("add")
                                .then(class_2170.method_9244("amount", FloatArgumentType.floatArg(0f))
                                        .executes(context -> {
                                            for (class_3222 player : class_2186.method_9312(context, "selector")) {
                                                float amount = FloatArgumentType.getFloat(context, "amount");
                                                // Example: with method_6032 returning 12 and an
                                                // amount of 3, the value 15 is passed to
                                                // method_6033. No upper limit is applied in this
                                                // code.
                                                player.method_6033(player.method_6032() + amount);
                                            }
                                            return 0;
                                        })
                                )
                        )
                        .then(class_2170.method_9247("remove")
                                .then(class_2170.method_9244("amount", FloatArgumentType.floatArg(0f))
                                        .executes(context -> {
                                            for (class_3222 player : class_2186.method_9312(context, "selector")) {
                                                float amount = FloatArgumentType.getFloat(context, "amount");
                                                // Because amount is at least 0, remove never raises
                                                // the value. With 4 read and 6 given, -2 is passed
                                                // on, since nothing here clamps it.
                                                player.method_6033(player.method_6032() - amount);
                                            }
                                            return 0;
                                        })
                                )
                        )
                )
        );
    }
}
