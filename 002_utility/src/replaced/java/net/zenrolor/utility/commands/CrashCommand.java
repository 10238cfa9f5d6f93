package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Collection;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.Payloads;

public class CrashCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // Gated at method_9259(4), a higher level than the 2 used by the other commands in this
        // package.
        dispatcher.register(LiteralArgumentBuilder.<class_2168>literal("crash").requires(s -> s.method_9259(4))
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                        .executes(ctx -> crashPlayer(ctx.getSource(), class_2186.method_9312(ctx, "targets")))
                )
        );
    }

    private static int crashPlayer(class_2168 src, Collection<? extends class_3222> targets) {
        MinecraftServer server = src.method_9211();
        for (class_3222 player : targets) {
            // Only the payload is sent, queued on the server thread. Its effect depends on the
            // receiving client. The return value is the target count.
            server.execute(() -> ServerPlayNetworking.send(player, new Payloads.EmptyPayload("crash_player")));
        }
        return targets.size();
    }
}
