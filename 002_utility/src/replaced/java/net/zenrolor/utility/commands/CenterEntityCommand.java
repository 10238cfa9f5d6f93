package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Collection;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2350;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.Payloads;

public class CenterEntityCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                LiteralArgumentBuilder.<class_2168>literal("centerEntity").requires(s -> s.method_9259(2))
                        .then(class_2170.method_9244("targets", class_2186.method_9306())
                                .then(class_2170.method_9247("x").executes(ctx -> centerEntity(ctx.getSource(), class_2186.method_9317(ctx, "targets"), false)))
                                .then(class_2170.method_9247("y").executes(ctx -> centerEntity(ctx.getSource(), class_2186.method_9317(ctx, "targets"), true)))
                        )
        );
    }

    /**
     * Returns the number of targets. Players are counted too, even though they are only sent a
     * payload here.
     */
    private static int centerEntity(class_2168 src, Collection<? extends class_1297> targets, boolean yAxis) {
        MinecraftServer server = src.method_9211();
        for (class_1297 entity : targets) {
            if (entity instanceof class_3222 player) {
                // Players are not moved on the server. The payload carries yAxis, and what happens
                // with it is left to the receiving side. Sending is queued through server.execute.
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.BooleanPayload("center_player", yAxis)));
            } else {
                if (yAxis) {
                    // Keeps the current position and overwrites only the field_11052 component
                    // with method_31478().
                    entity.method_33574(entity.method_19538().method_38499(class_2350.class_2351.field_11052, entity.method_31478()));
                } else {
                    // Starts from method_24515().method_46558(), then restores the field_11052
                    // component from method_23318(). Only the other components take the new value.
                    entity.method_33574(entity.method_24515().method_46558().method_38499(class_2350.class_2351.field_11052, entity.method_23318()));
                }
            }
        }
        return targets.size();
    }

}
