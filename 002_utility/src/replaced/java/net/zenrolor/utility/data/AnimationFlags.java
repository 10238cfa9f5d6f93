/*
 * Keeps a restriction and pose bitmask for each player, plus a server-wide default, and pushes
 * changes to online clients. Server code loads values through the load or sync methods; the sync
 * methods also broadcast the effective value for the changed key to every online player as queued
 * server tasks. sendEverythingOnServerToOnePlayer replays the whole map to one player. Readers
 * call getPlayerFlags and test the result with the isX and canX helpers.
 */
package net.zenrolor.utility.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.Payloads;

public class AnimationFlags {
	// The null key holds the server-wide default flags
	private static final HashMap<UUID, Integer> PLAYER_ANIMATIONS = new HashMap<>(Collections.singletonMap(null, 0));

	/**
	 * Each flag is a distinct power of two, from bit 0 to bit 13, so flags combine with OR;
	 * SITTING_FLAG | CANT_JUMP_FLAG is 65.
	 */
	public static final int SITTING_FLAG = 1;
	public static final int SWIMMING_FLAG = 2;
	public static final int SLEEPING_FLAG = 4;
	public static final int CANT_WALK_FLAG = 8;
	public static final int CANT_SNEAK_FLAG = 16;
	public static final int CANT_SPRINT_FLAG = 32;
	public static final int CANT_JUMP_FLAG = 64;
	public static final int CANT_CLIMB_FLAG = 128;
	public static final int CANT_SWIM_FLAG = 256;
	public static final int CANT_FALL_FLAG = 512;
	public static final int CANT_INTERACT_FLAG = 1024;
	public static final int CANT_ATTACK_FLAG = 2048;
	public static final int ZOMBIE_POSE_FLAG = 4096;
	public static final int CANT_OPEN_INV_FLAG = 8192;

	/**
	 * A null flags value removes the entry instead of storing it, so that player falls back to the
	 * default; with a null uuid this removes the default itself, and lookups then fall back to 0.
	 */
	public static void setPlayerFlags(UUID uuid, Integer flags) {
		if (flags != null) {
			PLAYER_ANIMATIONS.put(uuid, flags);
		} else {
			PLAYER_ANIMATIONS.remove(uuid);
		}
	}

	public static int getPlayerFlags(UUID uuid) {
		// A player's own entry replaces the default instead of merging with it: with a default of
		// 8 and a player stored as 3, that player gets 3 and an unlisted player gets 8.
		return PLAYER_ANIMATIONS.getOrDefault(uuid, PLAYER_ANIMATIONS.getOrDefault(null, 0));
	}

	//========================================================================================
	// client-side methods
	//========================================================================================
	public static void clearPlayerFlagsClientSide() {
		// This also drops the null-key default, so every lookup returns 0 until new data arrives.
		PLAYER_ANIMATIONS.clear();
	}

	//========================================================================================
	// server side
	//========================================================================================
	public static void setPlayerFlagsServerSide(UUID uuid, Integer flags, MinecraftServer server) {
		setPlayerFlags(uuid, flags);
		sendPlayerFlagsToClients(uuid, server);
	}

	private static void sendPlayerFlagsToClients(UUID uuid, MinecraftServer server) {
		// The effective value is read once before the loop, so a removed player entry is broadcast
		// as the current default.
		int flags = getPlayerFlags(uuid);

		for (class_3222 player : server.method_3760().method_14571()) {
			server.execute(() -> ServerPlayNetworking.send(player, new Payloads.SendAnimtionPayload(uuid, flags)));
		}
	}

	public static void sendEverythingOnServerToOnePlayer(class_3222 player, MinecraftServer server) {
		// The loop includes the null-key default entry, so the receiving player also gets the
		// server-wide value.
		PLAYER_ANIMATIONS.forEach((uuid, flags) -> {
			server.execute(() -> ServerPlayNetworking.send(player, new Payloads.SendAnimtionPayload(uuid, flags)));
		});
	}

	public static void loadServerData(InputData inputData) {
		// Only the default entry changes here; per-player entries are left as they are.
		setPlayerFlags(null, inputData.animationFlags());
	}

	public static void syncServerData(InputData inputData, MinecraftServer server) {
		loadServerData(inputData);
		sendPlayerFlagsToClients(null, server);
	}

	public static void loadPlayerData(InputData inputData, UUID playerUuid) {
		// A null inputData clears the player's entry, which reverts that player to the default.
		if (inputData != null) {
			setPlayerFlags(playerUuid, inputData.animationFlags());
		} else {
			setPlayerFlags(playerUuid, null);
		}
	}

	public static void syncPlayerData(InputData inputData, class_3222 player, MinecraftServer server) {
		loadPlayerData(inputData, player.method_5667());
		sendPlayerFlagsToClients(player.method_5667(), server);
	}

	// --------------------------------------------------------------------------
	// static methods to use the flags in other classes
	public static boolean isFlagOn(int animation, int flag) {
		// This is true if any bit of flag is set, so a combined mask passes when at least one of
		// its flags is on: isFlagOn(5, 4) is true and isFlagOn(5, 2) is false.
		return (animation & flag) != 0;
	}

	public static boolean isSitting(int animation) {
		return isFlagOn(animation, SITTING_FLAG);
	}

	public static boolean isSwimming(int animation) {
		return isFlagOn(animation, SWIMMING_FLAG);
	}

	public static boolean isSleeping(int animation) {
		return isFlagOn(animation, SLEEPING_FLAG);
	}

	/**
	 * The canX helpers invert their bit, so a mask of 0 allows everything.
	 */
	public static boolean canWalk(int animation) {
		return !isFlagOn(animation, CANT_WALK_FLAG);
	}

	public static boolean canSneak(int animation) {
		return !isFlagOn(animation, CANT_SNEAK_FLAG);
	}

	public static boolean canSprint(int animation) {
		return !isFlagOn(animation, CANT_SPRINT_FLAG);
	}

	public static boolean canJump(int animation) {
		return !isFlagOn(animation, CANT_JUMP_FLAG);
	}

	public static boolean canClimb(int animation) {
		return !isFlagOn(animation, CANT_CLIMB_FLAG);
	}

	public static boolean canSwim(int animation) {
		return !isFlagOn(animation, CANT_SWIM_FLAG);
	}

	public static boolean canFall(int animation) {
		return !isFlagOn(animation, CANT_FALL_FLAG);
	}

	public static boolean canInteract(int animation) {
		return !isFlagOn(animation, CANT_INTERACT_FLAG);
	}

	public static boolean canAttack(int animation) {
		return !isFlagOn(animation, CANT_ATTACK_FLAG);
	}

	public static boolean isZombiePose(int animation) {
		return isFlagOn(animation, ZOMBIE_POSE_FLAG);
	}

	public static boolean canOpenInventory(int animation) {
		return !isFlagOn(animation, CANT_OPEN_INV_FLAG);
	}

	public static int setFlag(int animation, int flag, boolean flagOn) {
		// This sets or clears only the bits of flag and keeps all others: setFlag(1, 8, true)
		// gives 9, and setFlag(9, 1, false) gives 8.
		return flagOn ? animation | flag : animation & ~flag;
	}
}
