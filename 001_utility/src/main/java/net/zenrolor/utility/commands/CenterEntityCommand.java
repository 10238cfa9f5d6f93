/*
 * Registers centerEntity with a targets argument and an x or y keyword, then handles each target
 * in turn: players are sent a BooleanPayload named center_player carrying the chosen flag, while
 * other entities are repositioned on the server with method_33574.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;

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
        dispatcher.register(class_2170.method_9247("centerEntity")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("targets", class_2186.method_9306())
                        .then(class_2170.method_9247("x")
                                .executes(ctx -> centerEntity(ctx.getSource(), class_2186.method_9317(ctx, "targets"), false)))
                        .then(class_2170.method_9247("y")
                                .executes(ctx -> centerEntity(ctx.getSource(), class_2186.method_9317(ctx, "targets"), true))))
        );
    }

    private static int centerEntity(class_2168 source, Collection<? extends class_1297> targets, boolean centerY) {
        MinecraftServer server = source.method_9211();
        for (class_1297 entity : targets) {
            // Player moves are left to the receiving side; the send is queued through
            // server.execute.
            if (entity instanceof class_3222 player) {
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.BooleanPayload("center_player", centerY)));
            } else if (centerY) {
                // With the y keyword, method_19538() is kept except its field_11052 coordinate,
                // which becomes method_31478().
                entity.method_33574(entity.method_19538().method_38499(class_2350.class_2351.field_11052, entity.method_31478()));
            } else {
                // With the x keyword, method_24515().method_46558() is used, with its field_11052
                // coordinate put back to method_23318().
                entity.method_33574(entity.method_24515().method_46558().method_38499(class_2350.class_2351.field_11052, entity.method_23318()));
            }
        }
        // Counts every target, players included, whether or not anything moved.
        return targets.size();
    }
}
