/*
 * Registers a "clearchat" command that sends an empty payload tagged "clearchat" to each chosen
 * player and then reports success to the caller. With no argument, the caller's own method_9207()
 * result is the only target; the "targets" branch takes a player selector instead.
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

public class ClearChatCommand {
	
	public static void register(CommandDispatcher<class_2168> dispatcher) {
		dispatcher.register(
				class_2170.method_9247("clearchat")
						.requires(source -> source.method_9259(2))
						.executes(context -> clearChat(
								context.getSource(),
								Collections.singleton(context.getSource().method_9207())
						))
						.then(class_2170.method_9244("targets", class_2186.method_9308())
								.executes(context -> clearChat(
										context.getSource(),
										class_2186.method_9312(context, "targets")
								))
						)
		);
	}
	
	/**
	 * Each send is queued through that target's method_5682().execute instead of running inline.
	 * The success feedback goes out after the loop whatever the count, and the target count is
	 * returned as the command result.
	 */
	private static int clearChat(class_2168 source, Collection<? extends class_3222> targets) {
		for (class_3222 target : targets)
			target.method_5682().execute(() -> ServerPlayNetworking.send(target, new Payloads.EmptyPayload("clearchat")));
		
		source.method_9226(() -> class_2561.method_43471("commands.chatclear.success"), true);
		return targets.size();
	}
	
}
