/*
 * Registers an "inventory" command that sends each target player a boolean "inventory" payload,
 * true for the open state and false for any other state, then reports one translated feedback
 * message. The command has two branches. With only a switch argument, the caller is the sole
 * target. With a targets argument before the switch, every selected player is a target. Both
 * branches end in inventory(), which returns the number of targets.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Collection;
import java.util.Collections;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.commands.argument.OpenCloseArgumentType;
import net.zenrolor.utility.commands.argument.OpenCloseState;

public class InventoryCommand
{
    public static void register(CommandDispatcher<class_2168> dispatcher)
    {
        dispatcher.register(class_2170.method_9247("inventory")
                .requires(s -> s.method_9259(2))
            .then(class_2170.method_9244("switch", OpenCloseArgumentType.openCloseState())
                .executes(ctx -> inventory(ctx.getSource(), Collections.singleton(ctx.getSource().method_9207()),
                    OpenCloseArgumentType.getOpenCloseState(ctx, "switch")))
            )
            .then(class_2170.method_9244("targets", class_2186.method_9308())
                .then(class_2170.method_9244("switch", OpenCloseArgumentType.openCloseState())
                    .executes(ctx -> inventory(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                        OpenCloseArgumentType.getOpenCloseState(ctx, "switch")))
                )
            )
        );
    }

    private static int inventory(class_2168 src, Collection<? extends class_3222> targets,
                                 OpenCloseState openClose)
    {
        for (class_3222 player : targets)
        {
            // Each send is handed as a task to execute on the player's method_5682() result
            // instead of being sent directly inside this loop.
            player.method_5682().execute(() ->
                ServerPlayNetworking.send(player, new Payloads.BooleanPayload("inventory", openClose.equals(OpenCloseState.OPEN)))
            );
        }
        // Feedback is sent once per command, not once per target, and its key follows the same
        // open test used for the payload.
        if (openClose.equals(OpenCloseState.OPEN))
        {
            src.method_9226(() -> class_2561.method_43471("commands.inventory.open"), true);
        }
        else
        {
            src.method_9226(() -> class_2561.method_43471("commands.inventory.close"), true);
        }
        // The result is the number of targets, so three selected players give 3, whether or not
        // the queued sends have run yet.
        return targets.size();
    }

}
