/*
 * Tracks a flight lock per game mode, plus a null key for bedrock-style flight, at two levels: a
 * server-wide limit and a per-player limit. updateCanFly resolves a player's flight: the player's
 * entry wins unless it is unset, in which case the server's entry decides. It then writes the
 * result into the player's abilities and sends the bedrock result to the client. NBT round-trips
 * use each mode's name, with "bedrock" standing for the null key.
 */
package net.zenrolor.utility.gamelimit;

import java.util.HashMap;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1934;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.commands.argument.Lock;
import net.zenrolor.utility.data.DataManager;

public class FlightLimit {
	// The null key stands for bedrock-style flight
	private final HashMap<class_1934, Lock> modes = new HashMap<>();
	
	/**
	 * Server-wide defaults: field_9220 flight is unlocked, while field_9215, field_9216 and
	 * bedrock flight are locked.
	 */
	public FlightLimit() {
		this.modes.put(class_1934.field_9220,Lock.UNLOCKED);
		this.modes.put(class_1934.field_9215,Lock.LOCKED);
		this.modes.put(class_1934.field_9216,Lock.LOCKED);
		this.modes.put(null,Lock.LOCKED);
	}
	/**
	 * Every entry is DEFAULT, so each query in updateCanFly falls through to the server-wide limit
	 * until the player gets an explicit setting.
	 */
	public static FlightLimit newPlayerFlightLimit() {
		var limit = new FlightLimit();
		limit.resetFlight(class_1934.field_9220);
		limit.resetFlight(class_1934.field_9215);
		limit.resetFlight(class_1934.field_9216);
		limit.resetFlight(null);
		return limit;
	}
	
	public boolean canFly(class_1934 gameMode) {
		// field_9219 may always fly, whatever the map holds.
		if(class_1934.field_9219.equals(gameMode)) return true;
		System.out.println(modes.getOrDefault(gameMode,Lock.UNLOCKED));
		return !modes.getOrDefault(gameMode,Lock.UNLOCKED).equals(Lock.LOCKED);
	}
	public boolean canDoBedrockFlight() {
		return this.canFly(null);
	}
	
	public boolean isFlightUnset(class_1934 gameMode) {
		// Returning false for field_9219 makes updateCanFly use the player's own canFly, which is
		// true for that mode.
		if(class_1934.field_9219.equals(gameMode)) return false;
		return modes.getOrDefault(gameMode,Lock.DEFAULT).equals(Lock.DEFAULT);
	}
	
	public boolean isBedrockFlightUnset() {
		return this.isFlightUnset(null);
	}
	public void enableFlight(class_1934 gameMode) {
		modes.put(gameMode,Lock.UNLOCKED);
	}
	public void disableFlight(class_1934 gameMode) {
		modes.put(gameMode,Lock.LOCKED);
	}
	public void resetFlight(class_1934 gameMode) {
		modes.put(gameMode,Lock.DEFAULT);
	}
	
	public void enableBedrockFlight() {
		this.enableFlight(null);
	}
	public void disableBedrockFlight() {
		this.disableFlight(null);
	}
	public void resetBedrockFlight() {
		this.resetFlight(null);
	}
	
	public class_2487 getNbt() {
		var compound = new class_2487();
		for (var entry : modes.entrySet()) {
			// The null key cannot give a mode name, so it is stored as "bedrock".
			var key = entry.getKey()==null ? "bedrock" : entry.getKey().method_8381();
			compound.method_10569(key, entry.getValue().tag);
		}
		
		return compound;
	}
	
	public static FlightLimit createFromNbt(class_2487 compound) {
		return createFromNbt(compound,false);
	}
	
	public static FlightLimit createFromNbt(class_2487 compound, boolean defaultIsPlayerLimit) {
		// The compound overrides only the keys it contains; any other mode keeps the starting
		// value, which is DEFAULT for a player limit or the server defaults otherwise.
		var flightLimitRule = defaultIsPlayerLimit ? newPlayerFlightLimit() : new FlightLimit();
		for (var key : compound.method_10541()) {
			// Unknown keys such as "bedrock" map to null
			flightLimitRule.modes.put(class_1934.method_8378(key, null), Lock.fromId(compound.method_10550(key)));
		}
		return flightLimitRule;
	}
	
	public static void updateCanFly(class_3222 player) {
		updateCanFly(player,player.field_13974.method_14257());
	}
	
	/**
	 * Example: a player entry of DEFAULT with a server entry of LOCKED gives canFly false; a
	 * player entry of UNLOCKED gives true, whatever the server holds.
	 */
	public static void updateCanFly(class_3222 player, class_1934 gameMode) {
		var serverState = DataManager.getServerState(player.field_13995);
		var playerData = serverState.playerState(player);
		
		var canFly = playerData.flightLimit.isFlightUnset(gameMode)
				? serverState.gameLimits.flightLimit.canFly(gameMode)
				: playerData.flightLimit.canFly(gameMode);
		
		var bedrockFlight = playerData.flightLimit.isFlightUnset(null)
				? serverState.gameLimits.flightLimit.canDoBedrockFlight()
				: playerData.flightLimit.canDoBedrockFlight();
		
		// field_9219 forces field_7479 on, and a denied mode forces it off; an allowed mode leaves
		// its current value unchanged.
		if(gameMode.equals(class_1934.field_9219)) {
			player.method_31549().field_7479 = true;
		} else if(!canFly) {
			player.method_31549().field_7479 = false;
		}
		
		player.method_31549().field_7478 = canFly;
		player.method_7355();
		
		// Bedrock flight is resolved like canFly but with the null key, and is sent to the client
		// as a named boolean payload.
		ServerPlayNetworking.send(
				player,
				new Payloads.BooleanPayload("is_bedrock_flight",bedrockFlight)
		);
	}
}
