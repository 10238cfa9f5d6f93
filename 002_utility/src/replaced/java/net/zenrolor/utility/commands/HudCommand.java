/*
 * Registers a "hideHud" command that tells each selected player's client to show or hide one named
 * HUD element. The tree is the literal, a targets selector, one of eight element literals, then a
 * boolean "hidden" argument. Every leaf calls setHud with the element name as a plain string.
 * setHud changes no server-side state. It only queues a HudTogglePayload carrying that name and
 * the flag for each target, then reports how many targets there were.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Collection;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_3222;
import net.zenrolor.utility.Payloads;

public class HudCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {

        // Built with LiteralArgumentBuilder.literal instead of method_9247, but it yields the same
        // kind of root literal node. The level-2 requires check on it covers every element branch
        // below.
        dispatcher.register(LiteralArgumentBuilder.<class_2168>literal("hideHud")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                        .then(class_2170.method_9247("bubbles")
                                .then(class_2170.method_9244("hidden", BoolArgumentType.bool())
                                        .executes(ctx -> setHud(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                BoolArgumentType.getBool(ctx, "hidden"),
                                                "bubbles")))
                        ).then(class_2170.method_9247("armor")
                                .then(class_2170.method_9244("hidden", BoolArgumentType.bool())
                                        .executes(ctx -> setHud(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                BoolArgumentType.getBool(ctx, "hidden"),
                                                "armor")))
                        ).then(class_2170.method_9247("crosshair")
                                .then(class_2170.method_9244("hidden", BoolArgumentType.bool())
                                        .executes(ctx -> setHud(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                BoolArgumentType.getBool(ctx, "hidden"),
                                                "crosshair")))
                        ).then(class_2170.method_9247("health")
                                .then(class_2170.method_9244("hidden", BoolArgumentType.bool())
                                        .executes(ctx -> setHud(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                BoolArgumentType.getBool(ctx, "hidden"),
                                                "health")))
                        ).then(class_2170.method_9247("mountHealth")
                                .then(class_2170.method_9244("hidden", BoolArgumentType.bool())
                                        .executes(ctx -> setHud(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                BoolArgumentType.getBool(ctx, "hidden"),
                                                "mountHealth")))
                        ).then(class_2170.method_9247("hunger")
                                .then(class_2170.method_9244("hidden", BoolArgumentType.bool())
                                        .executes(ctx -> setHud(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                BoolArgumentType.getBool(ctx, "hidden"),
                                                "hunger")))
                        ).then(class_2170.method_9247("xpBar")
                                .then(class_2170.method_9244("hidden", BoolArgumentType.bool())
                                        .executes(ctx -> setHud(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                BoolArgumentType.getBool(ctx, "hidden"),
                                                "xpBar")))
                        ).then(class_2170.method_9247("hotbar")
                                .then(class_2170.method_9244("hidden", BoolArgumentType.bool())
                                        .executes(ctx -> setHud(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
                                                BoolArgumentType.getBool(ctx, "hidden"),
                                                "hotbar"))))
                ));
    }

    /**
     * Takes the resolved targets, the flag as typed and the element string. It returns the number
     * of targets as the command result.
     */
    private static int setHud(class_2168 src, Collection<class_3222> targets, boolean hidden, String element) {
        // An empty collection sends nothing and yields 0.
        for (class_3222 target : targets) {
            // Each send is submitted through execute on the object from method_9211 rather than
            // run inline. The sends therefore happen as queued tasks after this loop. Each lambda
            // captures its own target, so every task sends to its own player.
            src.method_9211().execute(() -> {
                ServerPlayNetworking.send(target, new Payloads.HudTogglePayload(element, hidden));
            });
        }
        // A selector matching three players returns 3, even though the payloads may not have been
        // sent yet at this point.
        return targets.size();
    }
}
