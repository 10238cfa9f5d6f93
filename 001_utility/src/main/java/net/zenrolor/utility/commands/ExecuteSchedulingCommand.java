/*
 * Registers an "executeScheduling" command, offered only to sources for which method_9259(2) is
 * true, whose runAll and clear subcommands act on ServerScheduler.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.zenrolor.utility.ServerScheduler;

public class ExecuteSchedulingCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register((LiteralArgumentBuilder)class_2170
                .method_9247("executeScheduling")
                .requires((serverCommandSource) -> {
                    return serverCommandSource.method_9259(2);
                })
                .then(((LiteralArgumentBuilder)class_2170.method_9247("runAll")
                        .executes((ctx) -> {
                            // The count is read before the call, so the result is the number of
                            // tasks there were when the command ran, whatever runAll leaves
                            // behind; clear returns its count the same way.
                            int amount = ServerScheduler.tasksAmount();
                            ServerScheduler.runAll();
                            return amount;
                        })))

                .then(((LiteralArgumentBuilder) class_2170.method_9247("clear").executes((ctx) -> {
                    int amount = ServerScheduler.tasksAmount();
                    ServerScheduler.clear();
                    return amount;
                }))));
    }

}
