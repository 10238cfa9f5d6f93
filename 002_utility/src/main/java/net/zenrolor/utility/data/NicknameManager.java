/*
 * Keeps the nickname values in two static maps, one keyed by player UUID and one by name string,
 * which set, remove and clear always change together. When a player leaves,
 * resetLeavingPlayerNickname drops both entries and then recomputes that player's name-length
 * stat. It then queues a RecordUsernamePayload with an empty Optional to every player in the
 * server's list. The name stat always reflects whatever name text is current at the moment
 * updateNicknameLength runs.
 */
package net.zenrolor.utility.data;

import java.util.HashMap;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3445;
import net.minecraft.class_3468;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.Payloads;

public class NicknameManager {
	private static final HashMap<UUID, class_2561> PLAYER_NAMES_UUID = new HashMap<>();
	/**
	 * Removal needs the same name string that was passed to setPlayerNickname, or this map keeps a
	 * stale entry.
	 */
	private static final HashMap<String, class_2561> PLAYER_NAMES_STRING = new HashMap<>();

	public static void setPlayerNickname(UUID playerId, String playerName, class_2561 playerNameText) {
		PLAYER_NAMES_UUID.put(playerId, playerNameText);
		PLAYER_NAMES_STRING.put(playerName, playerNameText);
	}

	public static boolean playerNicknameExists(UUID playerId) {
		return PLAYER_NAMES_UUID.containsKey(playerId);
	}

	public static boolean playerNicknameExists(String playerName) {
		return PLAYER_NAMES_STRING.containsKey(playerName);
	}

	/**
	 * Returns null when no nickname was set for this UUID.
	 */
	public static class_2561 getPlayerNickname(UUID playerId) {
		return PLAYER_NAMES_UUID.get(playerId);
	}

	public static class_2561 getPlayerNickname(String playerName) {
		return PLAYER_NAMES_STRING.get(playerName);
	}

	public static void removePlayerNickname(UUID playerId, String playerName) {
		PLAYER_NAMES_UUID.remove(playerId);
		PLAYER_NAMES_STRING.remove(playerName);
	}

	public static void clearPlayerNicknames() {
		PLAYER_NAMES_UUID.clear();
		PLAYER_NAMES_STRING.clear();
	}

	public static void resetLeavingPlayerNickname(class_3244 handler, MinecraftServer server) {
		final UUID playerUuid = handler.field_14140.method_5667();
		final String playerName = handler.field_14140.method_7334().getName();

		removePlayerNickname(playerUuid, playerName);

		// Runs after the removal, so the stat is measured on the fallback name rather than the old
		// nickname.
		updateNicknameLength(handler.field_14140);

		for (class_3222 player : server.method_3760().method_14571()) {
			// Each send is queued on the server thread, and the lambda captures its own player.
			server.execute(() -> ServerPlayNetworking.send(player, new Payloads.RecordUsernamePayload(Optional.empty(), playerUuid, playerName)));
		}
	}

	/**
	 * Uses the nickname if one is stored, else method_5476, else method_5477 when that is null; a
	 * name string "Alex" sets the stat to 4.
	 */
	public static void updateNicknameLength(class_3222 player) {
		class_2561 name = playerNicknameExists(player.method_5667()) ? getPlayerNickname(player.method_5667()) : player.method_5476();
		if (name == null) {
			name = player.method_5477();
		}
		class_3445<class_2960> stat = class_3468.field_15419.method_14956(UtilityStats.NAME_LENGTH_STAT);
		// Reset first so the stat holds exactly the current name length
		player.method_7266(stat);
		player.method_7342(stat, name.getString().length());
	}
}
