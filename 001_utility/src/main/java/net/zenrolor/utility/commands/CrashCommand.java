/*
 * Registers a "crash" command that sends an empty payload tagged "crash_player" to each player in
 * "targets". It is gated by method_9259(4) rather than the 2 that the other commands here pass.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;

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
		dispatcher.register(
				class_2170.method_9247("crash")
						.requires(source -> source.method_9259(4))
						.then(class_2170.method_9244("targets", class_2186.method_9308())
								.executes(context -> crashPlayer(
										context.getSource(),
										class_2186.method_9312(context, "targets")
								)))
		);
	}
	
	/**
	 * Sends are scheduled on the server taken from the source, not on each player's method_5682().
	 * The target count is returned, and no feedback is sent.
	 */
	private static int crashPlayer(class_2168 source, Collection<? extends class_3222> targets) {
		MinecraftServer server = source.method_9211();
		
		for (class_3222 target : targets)
			server.execute(() -> ServerPlayNetworking.send(target, new Payloads.EmptyPayload("crash_player")));
		
		return targets.size();
	}
	
}
