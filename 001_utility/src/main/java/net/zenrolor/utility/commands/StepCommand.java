/*
 * Registers an operator-only /step command that changes the step-up and step-down values, either
 * for the whole world or for chosen players, and sends the result to clients as a StepDataPayload.
 * The world value lives on the server state from DataManager. Each player's own value lives on its
 * PlayerData, where a null stepData means the player follows the world value. Both setStep and
 * resetStep read null targets as world scope, and they queue every packet through server.execute.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;

import java.util.Collection;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.PlayerData;
import net.zenrolor.utility.data.StepData;

public class StepCommand {
	public static void register(CommandDispatcher<class_2168> dispatcher) {
		// Only sources with permission level 2 may run this. Each up or down value must be a float
		// of at least 0 and has no upper bound. The world branches pass null as targets, which
		// selects world scope further down.
		dispatcher.register(class_2170.method_9247("step").requires((s) -> s.method_9259(2))
			.then(
				class_2170.method_9247("player")
					.then(
						class_2170.method_9244("targets", class_2186.method_9308())
							.then(
								class_2170.method_9247("reset")
									.executes(ctx -> resetStep(ctx.getSource(), class_2186.method_9312(ctx, "targets")))
							).then(
								class_2170.method_9247("up")
									.then(
										class_2170.method_9244("value", FloatArgumentType.floatArg(0))
											.executes(ctx -> setStep(ctx.getSource(), class_2186.method_9312(ctx, "targets"), true, FloatArgumentType.getFloat(ctx, "value")))
									)
							).then(
								class_2170.method_9247("down")
									.then(
										class_2170.method_9244("value", FloatArgumentType.floatArg(0))
											.executes(ctx -> setStep(ctx.getSource(), class_2186.method_9312(ctx, "targets"), false, FloatArgumentType.getFloat(ctx, "value")))
									)
							)
					)
			).then(
				class_2170.method_9247("world")
					.then(
						class_2170.method_9247("reset")
							.executes(ctx -> resetStep(ctx.getSource(), null))
					).then(
						class_2170.method_9247("up")
							.then(
								class_2170.method_9244("value", FloatArgumentType.floatArg(0))
									.executes(ctx -> setStep(ctx.getSource(), null, true, FloatArgumentType.getFloat(ctx, "value")))
							)
					).then(
						class_2170.method_9247("down")
							.then(
								class_2170.method_9244("value", FloatArgumentType.floatArg(0))
									.executes(ctx -> setStep(ctx.getSource(), null, false, FloatArgumentType.getFloat(ctx, "value")))
							)
					)
			)
		);
	}

	private static int setStep(class_2168 src, Collection<class_3222> targets, boolean isStepUp, float value) {
		MinecraftServer server = src.method_9211();
		DataManager serverState = DataManager.getServerState(server);
		if (targets == null) {
			// The world record is swapped for a copy that holds the new value, and the other
			// direction is kept: "world down 0.5" leaves the current step-up as it is.
			serverState.stepData = isStepUp ? serverState.stepData.withStepUp(value) : serverState.stepData.withStepDown(value);

			for (class_3222 player : server.method_3760().method_14571()) {
				// Players with their own override keep it, so only online players who follow the
				// world value are sent the new world data.
				if (serverState.playerState(player).stepData == null)
					server.execute(() -> ServerPlayNetworking.send(player, new Payloads.StepDataPayload(serverState.stepData)));
			}

			// World scope reports 0, however many players were sent the update.
			return 0;
		}

		for (class_3222 target : targets) {
			PlayerData data = serverState.playerState(target);
			// A player with no override starts from DEFAULT, not from the world value. With a
			// world step-down of 0.5, "player X up 1" gives X DEFAULT's step-down and a step-up of
			// 1.
			if (data.stepData == null)
				data.stepData = StepData.DEFAULT;

			data.stepData = isStepUp ? data.stepData.withStepUp(value) : data.stepData.withStepDown(value);
			// The queued lambda reads data.stepData when the task runs, not when it is queued.
			server.execute(() -> ServerPlayNetworking.send(target, new Payloads.StepDataPayload(data.stepData)));
		}

		// Returns the number of selected players.
		return targets.size();
	}

	private static int resetStep(class_2168 src, Collection<class_3222> targets) {
		MinecraftServer server = src.method_9211();
		DataManager serverState = DataManager.getServerState(server);
		if (targets == null) {
			// World reset goes back to DEFAULT, and as in setStep only players without an override
			// are told.
			serverState.stepData = StepData.DEFAULT;

			for (class_3222 player : server.method_3760().method_14571()) {
				if (serverState.playerState(player).stepData == null)
					server.execute(() -> ServerPlayNetworking.send(player, new Payloads.StepDataPayload(serverState.stepData)));
			}

			return 0;
		}

		for (class_3222 target : targets) {
			PlayerData data = serverState.playerState(target);
			// Clearing the override makes the player follow the world value again, so they are
			// sent the current world data rather than DEFAULT.
			data.stepData = null;
			server.execute(() -> ServerPlayNetworking.send(target, new Payloads.StepDataPayload(serverState.stepData)));
		}

		return targets.size();
	}
}
