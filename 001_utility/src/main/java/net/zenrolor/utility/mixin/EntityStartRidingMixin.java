/*
 * Hooks both startRiding overloads of class_1297 at their start and makes them return false,
 * without mounting, when the ride rules forbid it. Both hooks call utility$shouldAllowRide. That
 * method reads the world ride limit and the player's own ride limit from DataManager. For the
 * vehicle's type, it uses the player's own answer when one is set and the world's answer
 * otherwise.
 */
package net.zenrolor.utility.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.GameLimits;
import net.zenrolor.utility.gamelimit.RideLimit;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class EntityStartRidingMixin {

	@Inject(method = "startRiding(Lnet/minecraft/entity/Entity;)Z", at = @At("HEAD"), cancellable = true)
	private void utility$gateRideOneArg(class_1297 vehicle, CallbackInfoReturnable<Boolean> cir) {
		if (!utility$shouldAllowRide((class_1297)(Object)this, vehicle)) cir.setReturnValue(false);
	}

	@Inject(method = "startRiding(Lnet/minecraft/entity/Entity;Z)Z", at = @At("HEAD"), cancellable = true)
	private void utility$gateRideTwoArg(class_1297 vehicle, boolean force, CallbackInfoReturnable<Boolean> cir) {
		if (!utility$shouldAllowRide((class_1297)(Object)this, vehicle)) cir.setReturnValue(false);
	}

	/**
	 * Returns true whenever the ride is not restricted; a false result makes the caller's
	 * startRiding return false.
	 */
	private static boolean utility$shouldAllowRide(class_1297 self, class_1297 vehicle) {
		// Entities that are not class_1657 are never restricted.
		if (!(self instanceof class_1657)) return true;

		// When method_8608() is true the ride is allowed here, so the rules and the cast to
		// class_3222 below only apply in the other case.
		if (self.method_37908().method_8608()) return true;

		class_3222 player = (class_3222) self;
		MinecraftServer server = player.method_5682();

		// With no server, there is no saved state to read, so the ride is allowed.
		if(server == null) return true;

		// Rules are keyed by the registry identifier of vehicle.method_5864(), so every vehicle
		// that shares that identifier gets the same answer.
		class_2960 vehicleId = class_7923.field_41177.method_10221(vehicle.method_5864());

		GameLimits gl = DataManager.getServerState(server).gameLimits;
		RideLimit worldRules = gl.rideLimit;

		RideLimit playerRules = DataManager.getPlayerState(player).rideLimit;

		// Player-specific rules take precedence over world rules when set
		boolean allowed;
		if (!playerRules.isPlayerRideUnset(player.method_5667(), vehicleId)) {
			allowed = playerRules.canRide(player.method_5667(), vehicleId);
		} else {
			allowed = worldRules.canRide(player.method_5667(), vehicleId);
		}
		return allowed;
	}

}
