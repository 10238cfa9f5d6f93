/*
 * Registers an "inventory" command that sends each target's client a BooleanPayload named
 * "inventory". Its flag is true for OPEN and false for any other state, and one feedback message
 * then goes to the sender. Without a selector, the command acts on the executing source's own
 * player. With a selector, it acts on every resolved player. Both forms share the inventory
 * method.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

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

public class InventoryCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {

        dispatcher.register(LiteralArgumentBuilder.<class_2168>literal("inventory")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("switch", OpenCloseArgumentType.openCloseState())
                        .executes(ctx -> InventoryCommand.inventory(ctx.getSource(), Collections.singleton(ctx.getSource().method_9207()),
                                OpenCloseArgumentType.getOpenCloseState(ctx, "switch"))))
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                        .then(class_2170.method_9244("switch", OpenCloseArgumentType.openCloseState())
                                .executes(ctx -> InventoryCommand.inventory(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                        OpenCloseArgumentType.getOpenCloseState(ctx, "switch"))))));
    }

    /**
     * The wildcard type lets both the singleton set and the selector's collection be passed.
     */
    private static int inventory(class_2168 src, Collection<? extends class_3222> targets, OpenCloseState openClose) {
        for (class_3222 target : targets) {
            // Each send is queued through execute on that target's method_5682 result, so the
            // feedback below may be issued before the payloads go out.
            target.method_5682().execute(() -> {
                ServerPlayNetworking.send(target, new Payloads.BooleanPayload("inventory", openClose.equals(OpenCloseState.OPEN)));
            });
        }

        // Feedback is sent once per call, not per target. It is chosen by the same OPEN comparison
        // used for the payload flag.
        if (openClose.equals(OpenCloseState.OPEN)) {
            src.method_9226(() -> class_2561.method_43471("commands.inventory.open"), true);
        } else {
            src.method_9226(() -> class_2561.method_43471("commands.inventory.close"), true);
        }

        // Returns the target count, so the short form always returns 1.
        return targets.size();
    }
}
