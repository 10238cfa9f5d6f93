/*
 * Registers the "player" command tree, which requires method_9259(2) and has two branches. The
 * "fly" branch edits method_31549 flags on the selected players. The "entityXRay" branch edits
 * x-ray entries, either in each selected player's own EntityXRay or in the shared one under
 * playerCommandData. Each x-ray executor changes its EntityXRay first, then sends every online
 * player two NbtCompoundPayloads: the shared map tagged "syncEntityXray" and that recipient's own
 * map tagged "syncEntityPlayerXray". Every executor in this file returns 0, however many targets
 * it touched.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;

import java.util.Collection;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_3222;
import net.minecraft.class_7157;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.commands.argument.BoolOrResetArgumentType;
import net.zenrolor.utility.commands.argument.Lock;
import net.zenrolor.utility.commands.argument.LockArgumentType;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.playerdata.EntityXRay;

public class PlayerCommand {

	public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
		dispatcher.register(class_2170.method_9247("player")
			.requires(s -> s.method_9259(2))
			.then(class_2170.method_9247("fly")
				.then(class_2170.method_9244("selector", class_2186.method_9308())
					.then(class_2170.method_9247("on").executes(ctx -> {
						// "on" sets only field_7478 and leaves field_7479 as it was; method_7355
						// is called after each player's change.
						for (class_3222 serverPlayer : class_2186.method_9312(ctx, "selector")) {
							serverPlayer.method_31549().field_7478 = true;
							serverPlayer.method_7355();
						}
						return 0;
					}))
					.then(class_2170.method_9247("off").executes(ctx -> {
						for (class_3222 serverPlayerEntity : class_2186.method_9312(ctx, "selector")) {
							// Both flags are cleared, so a player is never left with field_7479
							// true while field_7478 is false.
							serverPlayerEntity.method_31549().field_7479 = false;
							serverPlayerEntity.method_31549().field_7478 = false;
							serverPlayerEntity.method_7355();
						}
						return 0;
					}))
					.then(class_2170.method_9247("toggle").executes(ctx -> {
						for (class_3222 serverPlayerEntity : class_2186.method_9312(ctx, "selector")) {
							// The toggle flips field_7478 and clears field_7479 only when the
							// result is false. For example, true/true becomes false/false, and
							// false/false becomes true/false.
							serverPlayerEntity.method_31549().field_7478 = !serverPlayerEntity.method_31549().field_7478;
							if (!serverPlayerEntity.method_31549().field_7478)
								serverPlayerEntity.method_31549().field_7479 = false;
							serverPlayerEntity.method_7355();
						}
						return 0;
					})))
			)
			.then(class_2170.method_9247("entityXRay")
				.then(class_2170.method_9247("player")
					.then(class_2170.method_9244("selector", class_2186.method_9308())
						.then(class_2170.method_9244("entity", class_2186.method_9306())
							.then(class_2170.method_9244("enabled", BoolOrResetArgumentType.boolOrReset())
								.executes(ctx -> setXrayEnabledForPlayer(ctx.getSource(), class_2186.method_9312(ctx, "selector"), class_2186.method_9317(ctx, "entity"), LockArgumentType.getLock(ctx, "enabled")))
							)
						)
						.then(class_2170.method_9247("*")
							.then(class_2170.method_9244("enabled", BoolOrResetArgumentType.boolOrReset())
								.executes(ctx -> setXrayEnabledForPlayerAll(ctx.getSource(), class_2186.method_9312(ctx, "selector"), LockArgumentType.getLock(ctx, "enabled")))
							)
						)
					)
				)
				.then(class_2170.method_9247("world")
					.then(class_2170.method_9244("entity", class_2186.method_9306())
						.then(class_2170.method_9244("enabled", BoolArgumentType.bool())
							.executes(ctx -> setXrayEnabledForWorld(ctx.getSource(), class_2186.method_9317(ctx, "entity"), BoolArgumentType.getBool(ctx, "enabled")))
						)
					)
					.then(class_2170.method_9247("*")
						.then(class_2170.method_9244("enabled", BoolArgumentType.bool())
							.executes(ctx -> setXrayEnabledForWorldAll(ctx.getSource(), BoolArgumentType.getBool(ctx, "enabled")))
						)
					)
				)
			));
	}

	/**
	 * Adds or removes each selected entity's UUID in the shared map. The world branch parses a
	 * plain bool, so unlike the player branch it has no reset case.
	 */
	public static int setXrayEnabledForWorld(class_2168 source, Collection<? extends class_1297> entities, boolean enable) {
		EntityXRay entityXray = DataManager.getServerState(source.method_9211()).playerCommandData.entityXRay;
		for (class_1297 entity : entities) {
			if (enable) {
				entityXray.enableXray(entity.method_5667());
			} else {
				entityXray.disableXray(entity.method_5667());
			}
		}
		// Only the shared map changed, but each recipient is also sent its own per-player map,
		// looked up through DataManager.getPlayerState, so both payloads always travel together.
		for (class_3222 player : source.method_9211().method_3760().method_14571()) {
			ServerPlayNetworking.send(player, new Payloads.NbtCompoundPayload("syncEntityXray", entityXray.getNbt()));
			ServerPlayNetworking.send(player, new Payloads.NbtCompoundPayload("syncEntityPlayerXray", DataManager.getPlayerState(player).entityXRay.getNbt()));
		}
		return 0;
	}

	/**
	 * Applies the Lock to every player and entity pair: DEFAULT calls resetXray, LOCKED calls
	 * disableXray, and UNLOCKED calls enableXray. For example, 2 players and 3 entities give 6
	 * calls. Each player's map is reached through serverState.playerState, while the sync loop
	 * below uses the static DataManager.getPlayerState.
	 */
	public static int setXrayEnabledForPlayer(class_2168 source, Collection<class_3222> players, Collection<? extends class_1297> entities, Lock lock) {
		DataManager serverState = DataManager.getServerState(source.method_9211());
		for (class_3222 player : players) {
			EntityXRay entityXray = serverState.playerState(player).entityXRay;
			for (class_1297 entity : entities) {
				switch (lock) {
					case DEFAULT -> entityXray.resetXray(entity.method_5667());
					case LOCKED -> entityXray.disableXray(entity.method_5667());
					case UNLOCKED -> entityXray.enableXray(entity.method_5667());
				}
			}
		}
		// The shared map is unchanged here but is sent again, so every recipient gets the same
		// two-payload pair as after a world change.
		for (class_3222 player : source.method_9211().method_3760().method_14571()) {
			ServerPlayNetworking.send(player, new Payloads.NbtCompoundPayload("syncEntityXray", serverState.playerCommandData.entityXRay.getNbt()));
			ServerPlayNetworking.send(player, new Payloads.NbtCompoundPayload("syncEntityPlayerXray", DataManager.getPlayerState(player).entityXRay.getNbt()));
		}
		return 0;
	}

	/**
	 * The "*" world form clears or fills the whole shared map with enableAll or disableAll,
	 * without touching any entity list.
	 */
	public static int setXrayEnabledForWorldAll(class_2168 source, boolean enable) {
		EntityXRay entityXray = DataManager.getServerState(source.method_9211()).playerCommandData.entityXRay;
		if (enable) {
			entityXray.enableAll();
		} else {
			entityXray.disableAll();
		}
		for (class_3222 player : source.method_9211().method_3760().method_14571()) {
			ServerPlayNetworking.send(player, new Payloads.NbtCompoundPayload("syncEntityXray", entityXray.getNbt()));
			ServerPlayNetworking.send(player, new Payloads.NbtCompoundPayload("syncEntityPlayerXray", DataManager.getPlayerState(player).entityXRay.getNbt()));
		}
		return 0;
	}

	/**
	 * The "*" player form applies resetAll, disableAll or enableAll to each selected player's own
	 * map, according to the Lock.
	 */
	public static int setXrayEnabledForPlayerAll(class_2168 source, Collection<class_3222> players, Lock lock) {
		DataManager serverState = DataManager.getServerState(source.method_9211());
		for (class_3222 player : players) {
			EntityXRay entityXray = serverState.playerState(player).entityXRay;
			switch (lock) {
				case DEFAULT -> entityXray.resetAll();
				case LOCKED -> entityXray.disableAll();
				case UNLOCKED -> entityXray.enableAll();
			}
		}
		for (class_3222 player : source.method_9211().method_3760().method_14571()) {
			ServerPlayNetworking.send(player, new Payloads.NbtCompoundPayload("syncEntityXray", serverState.playerCommandData.entityXRay.getNbt()));
			ServerPlayNetworking.send(player, new Payloads.NbtCompoundPayload("syncEntityPlayerXray", DataManager.getPlayerState(player).entityXRay.getNbt()));
		}
		return 0;
	}
}
