/*
 * Registers a "rotate" command that sends forced-rotation updates to selected players, either a
 * single yaw for the body or a full rotation argument for the head. Neither handler changes entity
 * state on the server; each only queues one ForceRotationPayload per target on the server's
 * executor. The payload's first field tells the modes apart: true for body, false for head.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Collection;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2267;
import net.minecraft.class_2270;
import net.minecraft.class_241;
import net.minecraft.class_3222;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.commands.argument.SingleAxisRotationArgumentType;

public class RotateCommand {
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("rotate")
                .requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                        .then(class_2170.method_9247("body")
                                .then(class_2170.method_9244("yaw", SingleAxisRotationArgumentType.rotation())
                                        .executes(context -> rotateBody(context.getSource(), class_2186.method_9312(context, "targets"), SingleAxisRotationArgumentType.getRotation(context, "yaw")))
                                )
                        )
                        .then(class_2170.method_9247("head")
                                .then(class_2170.method_9244("rotation", class_2270.method_9717())
                                        .executes(context -> rotateHead(context.getSource(), class_2186.method_9312(context, "targets"), class_2270.method_9716(context, "rotation")))
                                )
                        )
                )
        );
    }

    private static int rotateBody(class_2168 src, Collection<? extends class_3222> targets, float rotation) {
        for (class_3222 player : targets) {
            // Body mode always fills the middle payload field with 0 and puts the yaw last.
            src.method_9211().execute(() -> {
                ServerPlayNetworking.send(player, new Payloads.ForceRotationPayload(true, 0, rotation));
            });
        }

        return targets.size();
    }

    private static int rotateHead(class_2168 src, Collection<? extends class_3222> targets, class_2267 rotation) {
        // The rotation argument is resolved once against the command source, before the loop, so
        // every target receives the same pair of values.
        class_241 rot = rotation.method_9709(src);

        for (class_3222 player : targets) {
            src.method_9211().execute(() -> {
                // Head mode sends field_1343 and then field_1342 of the resolved pair, in that
                // order.
                ServerPlayNetworking.send(player, new Payloads.ForceRotationPayload(false, rot.field_1343, rot.field_1342));
            });
        }

        return targets.size();
    }
}
