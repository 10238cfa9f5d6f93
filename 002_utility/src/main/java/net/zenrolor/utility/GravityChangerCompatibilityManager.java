/*
 * Links this mod's gamerules to the Gravity Changer API. It registers two gamerules, sends their
 * values to a joining player as payloads keyed by channel name, and copies the timer value into
 * the gravity plating reset time. grabGamerulePackage maps a gamerule name from a command to the
 * channel and value type used to sync it. For the timer rule it also applies the command's "value"
 * argument at once. A reset payload from a client sets that player's base gravity to one fixed
 * direction.
 */
package net.zenrolor.utility;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import gravity_changer.api.GravityChangerAPI;
import gravity_changer.plating.GravityPlatingBlockEntity;

import net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1928;
import net.minecraft.class_2168;
import net.minecraft.class_2350;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class GravityChangerCompatibilityManager {

	public static final String GRAVITY_CHANGE_ON = "gravity_change_on";
	public static final String GRAVITY_TIMER = "gravity_timer";
	public static final String RESET_GRAVITY = "reset_gravity";

	/**
	 * Registered when the class loads; boolean rule defaulting to true.
	 */
	public static final class_1928.class_4313<class_1928.class_4310> ALLOW_GRAVITY_CHANGE_GAMERULE = GameRuleRegistry.register(
		"allowGravityChange",
		class_1928.class_5198.field_24100,
		GameRuleFactory.createBooleanRule(true)
	);

	/**
	 * Int rule with default 0 and minimum 0.
	 */
	public static final class_1928.class_4313<class_1928.class_4312> GRAVITY_TIMER_GAMERULE = GameRuleRegistry.register(
		"gravityTimer",
		class_1928.class_5198.field_24100,
		GameRuleFactory.createIntRule(0, 0)
	);


	public static void init() {
		Utility.LOGGER.info("GravityChanger installed. Loading compatibility manager...");
	}

	public static void processEmptyPayload(Payloads.EmptyPayload payload, ServerPlayNetworking.Context context) {
		if (payload.strId().equals(RESET_GRAVITY)) {
			GravityChangerAPI.setBaseGravityDirection(context.player(), class_2350.field_11033);
		}
	}

	/**
	 * Writes a static field, so the time applies to all plating block entities at once, not per
	 * block.
	 */
	public static void applyGravityPlateResetTime(int time) {
		GravityPlatingBlockEntity.resetTime = time;
	}

	/**
	 * Any other name returns INVALID, so callers must check validGamerule before using channel or
	 * target.
	 */
	public static GamerulePackage grabGamerulePackage(String gameruleName, CommandContext<class_2168> context) {
		if (gameruleName.equals(ALLOW_GRAVITY_CHANGE_GAMERULE.method_20771())) {
			return new GamerulePackage(
				true,
				GRAVITY_CHANGE_ON,
				GameruleType.BOOLEAN
			);
		} else if (gameruleName.equals(GRAVITY_TIMER_GAMERULE.method_20771())) {
			GravityChangerCompatibilityManager.applyGravityPlateResetTime(
				IntegerArgumentType.getInteger(context, "value")
			);
			return new GamerulePackage(
				true,
				GRAVITY_TIMER,
				GameruleType.INTEGER
			);
		}

		return GamerulePackage.INVALID;
	}

	public static void processJoinServer(class_3222 player, MinecraftServer server) {
		boolean allowGravityChange = server.method_3767().method_8355(GravityChangerCompatibilityManager.ALLOW_GRAVITY_CHANGE_GAMERULE);
		int gravityTimer = server.method_3767().method_8356(GravityChangerCompatibilityManager.GRAVITY_TIMER_GAMERULE);

		// Values are read now, while sending is queued on the server thread; the plating time
		// below is set before the queued sends run.
		server.execute(() -> {
			ServerPlayNetworking.send(
					player,
					new Payloads.BooleanPayload(
							GravityChangerCompatibilityManager.GRAVITY_CHANGE_ON,
							allowGravityChange
					)
			);
			ServerPlayNetworking.send(
					player,
					new Payloads.IntPayload(
							GravityChangerCompatibilityManager.GRAVITY_TIMER,
							gravityTimer
					)
			);
		});

		GravityChangerCompatibilityManager.applyGravityPlateResetTime(gravityTimer);
	}

	public record GamerulePackage(boolean validGamerule, String channel, GameruleType target) {
		/**
		 * INVALID has an empty channel and a null target.
		 */
		public static final GamerulePackage INVALID = new GamerulePackage(false, "", null);
	}
}
