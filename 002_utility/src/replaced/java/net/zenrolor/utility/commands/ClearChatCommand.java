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

public class ClearChatCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // With no targets, the only target is the source's own player from method_9207.
        dispatcher.register(LiteralArgumentBuilder.<class_2168>literal("clearchat").requires((s) -> s.method_9259(2))
                .executes(ctx -> clearChat(ctx.getSource(), Collections.singleton(ctx.getSource().method_9207())))
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                        .executes(ctx -> clearChat(ctx.getSource(), class_2186.method_9312(ctx, "targets")))
                )
        );
    }

    private static int clearChat(class_2168 src, Collection<? extends class_3222> targets) {
        for (class_3222 player : targets) {
            // Each send is queued on that player's server through execute, not done inline.
            player.method_5682().execute(() -> ServerPlayNetworking.send(player, new Payloads.EmptyPayload("clearchat")));
        }
        // The feedback is sent once per run, even for an empty selection.
        src.method_9226(() -> class_2561.method_43471("commands.chatclear.success"), true);
        return targets.size();
    }
}
