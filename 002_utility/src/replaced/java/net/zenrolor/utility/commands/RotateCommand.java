/*
 * Registers "rotate", which requires method_9259(2) and sends a Payloads.ForceRotationPayload to
 * each selected player. "body" takes one yaw from SingleAxisRotationArgumentType and sends (true,
 * 0, yaw). "head" resolves a class_2270 argument against the source and sends (false, field_1343,
 * field_1342). The server changes no player state itself; it only queues the packets. Both
 * executors return the target count.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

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
		dispatcher.register(
				LiteralArgumentBuilder.<class_2168>literal("rotate")
						.requires(s -> s.method_9259(2))
						.then(class_2170.method_9244("targets", class_2186.method_9308())
								.then(class_2170.method_9247("body")
										.then(class_2170.method_9244("yaw", SingleAxisRotationArgumentType.rotation())
												.executes(ctx -> rotateBody(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
														SingleAxisRotationArgumentType.getRotation(ctx, "yaw")))
										)
								)
								.then(class_2170.method_9247("head")
										.then(class_2170.method_9244("rotation", class_2270.method_9717())
												.executes(ctx -> rotateHead(ctx.getSource(), class_2186.method_9312(ctx, "targets"),
														class_2270.method_9716(ctx, "rotation")))
										)
								)
						)
		);
	}

	private static int rotateBody(class_2168 source, Collection<? extends class_3222> targets, float yaw) {
		for (class_3222 player : targets) {
			// The send is queued through method_9211().execute instead of being sent inline, so it
			// may run after this method has already returned targets.size().
			source.method_9211().execute(() -> ServerPlayNetworking.send(player, new Payloads.ForceRotationPayload(true, 0, yaw)));
		}
		return targets.size();
	}

	private static int rotateHead(class_2168 source, Collection<? extends class_3222> targets, class_2267 rotation) {
		// The rotation is resolved once against the command source, so every target receives the
		// same pair of values.
		class_241 vec2f = rotation.method_9709(source);
		for (class_3222 player : targets) {
			source.method_9211().execute(() -> ServerPlayNetworking.send(player, new Payloads.ForceRotationPayload(false, vec2f.field_1343, vec2f.field_1342)));
		}
		return targets.size();
	}
}
