/*
 * Extends the server player with per-tick custom statistics and with overrides driven by the
 * per-player state from DataManager. Each tick, onTick compares the current position with the one
 * stored on the previous tick and writes stats for signed movement per axis, rotation, ground or
 * air time, walking, riding, block position, day count and UUID hash. wantToMove and grounded are
 * set from outside through the ServerPlayerMixinAccess methods, and onTick reads them on the next
 * tick. Inherited hooks are overridden so that dismounting, body dimensions and fluid walking
 * follow the player's state. A game mode change also refreshes flight permission.
 */
package net.zenrolor.utility.mixin.entity;

import net.minecraft.class_1934;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3445;
import net.minecraft.class_3468;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_4048;
import net.minecraft.class_4050;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.PlayerData;
import net.zenrolor.utility.data.PlayerScaleData;
import net.zenrolor.utility.data.UtilityStats;
import net.zenrolor.utility.gamelimit.FlightLimit;
import net.zenrolor.utility.gamerule.UtilityGamerules;
import net.zenrolor.utility.interfaces.ServerPlayerMixinAccess;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public abstract class ServerPlayerEntityMixin extends PlayerEntityMixin implements ServerPlayerMixinAccess {

	@Override
	@Shadow public abstract void method_7266(class_3445<?> stat);

	@Override
	@Shadow public abstract void method_7342(class_3445<?> stat, int amount);

	/**
	 * Filled lazily by grabPlayerData and used only by changeFluidWalking; the other hooks look
	 * the state up again on every call.
	 */
	@Unique
	PlayerData playerData;

	@Inject(method = "changeGameMode", at = @At("RETURN"))
	public void changeGameMode(class_1934 gameMode, CallbackInfoReturnable<Boolean> cir) {
		// Runs after the vanilla change has returned and hands the new mode to FlightLimit.
		FlightLimit.updateCanFly((class_3222) (Object) this, gameMode);
	}

	@Unique
	private void grabPlayerData() {
		// Only the first call queries DataManager; later calls keep the reference stored here.
		if (playerData == null) {
			playerData = DataManager.getPlayerState((class_3222) (Object) this);
		}
	}

	@Override
	protected void onShouldDismount(CallbackInfoReturnable<Boolean> info) {
		// When the player is locked on a mount, shouldDismount is forced to false so the player
		// stays on; otherwise the vanilla answer is kept.
		if (DataManager.getPlayerState((class_3222) (Object) this).lockedOnMount) {
			info.setReturnValue(false);
		}
	}

	@Override
	protected void changeDimensions(class_4050 pose, CallbackInfoReturnable<class_4048> cir) {
		PlayerScaleData scaleData = DataManager.getPlayerState((class_3222) (Object) this).scaleData;
		class_4048 currDims = cir.getReturnValue();
		// Width and height are multiplied by the two components of boxScale, and eye height
		// becomes the unscaled eye height times the eyeHeight factor. For example, 0.6 by 1.8 with
		// scale (2, 0.5) gives 1.2 by 0.9, and eye height 1.62 with factor 0.5 gives 0.81.
		cir.setReturnValue(currDims
				.method_19539(scaleData.boxScale().field_1343, scaleData.boxScale().field_1342)
				.method_55685(currDims.comp_2187() * scaleData.eyeHeight())
		);
	}

	@Override
	protected void changeFluidWalking(class_3610 state, CallbackInfoReturnable<Boolean> info) {
		grabPlayerData();
		// The vanilla result is replaced only if either flag is set; then water counts only with
		// waterWalk, lava only with lavaWalk, and any other fluid gives false.
		if (playerData.waterWalk || playerData.lavaWalk) {
			info.setReturnValue((playerData.waterWalk && state.method_15772().method_15780(class_3612.field_15910)) || (playerData.lavaWalk && state.method_15772().method_15780(class_3612.field_15908)));
		}
	}

	/**
	 * Holds the previous tick's grounded value, so a landing is counted only on an air-to-ground
	 * change.
	 */
	@Unique
	boolean wasOnGround = true;

	// Resets the custom stat, then sets it to the given value
	@Unique
	private void setStatTo(class_2960 identifier, int magnitude) {
		class_3445<class_2960> stat = class_3468.field_15419.method_14956(identifier);
		method_7266(stat);
		method_7342(stat, magnitude);
	}

	@Override
	public void utility$setMoving(boolean moving) {
		wantToMove = moving;
	}

	@Override
	public void utility$setGrounded(boolean onGround) {
		this.grounded = onGround;
	}

	@Unique
	class_243 lastPos = null;
	@Unique
	boolean wantToMove = false;
	@Unique
	boolean grounded = true;

	@Inject(method = "tick", at = @At("HEAD"))
	private void onTick(CallbackInfo ci) {
		class_243 currentPos = this.method_19538();
		// On the first tick the previous position is the current one, so the computed velocity is
		// zero.
		if (lastPos == null) {
			lastPos = currentPos;
		}

		class_243 velocity = currentPos.method_1020(lastPos);

		// Moves under 0.001 blocks per tick count as still: the axis stat becomes 0 while the
		// LAST_ stat keeps the last direction. For example, x +0.2 gives 1 and 1, and a still tick
		// after it gives 0 and 1.
		if (Math.abs(velocity.field_1352) > 0.001) {
			if (velocity.field_1352 > 0) {
				setStatTo(UtilityStats.X_MOVEMENT_STAT, 1);
				setStatTo(UtilityStats.LAST_X_MOVEMENT_STAT, 1);
			}
			else {
				setStatTo(UtilityStats.X_MOVEMENT_STAT, -1);
				setStatTo(UtilityStats.LAST_X_MOVEMENT_STAT, -1);
			}
		} else {
			setStatTo(UtilityStats.X_MOVEMENT_STAT, 0);
		}

		if (Math.abs(velocity.field_1351) > 0.001) {
			if (velocity.field_1351 > 0) {
				setStatTo(UtilityStats.Y_MOVEMENT_STAT, 1);
				setStatTo(UtilityStats.LAST_Y_MOVEMENT_STAT, 1);
			}
			else {
				setStatTo(UtilityStats.Y_MOVEMENT_STAT, -1);
				setStatTo(UtilityStats.LAST_Y_MOVEMENT_STAT, -1);
			}
		} else {
			setStatTo(UtilityStats.Y_MOVEMENT_STAT, 0);
		}

		if (Math.abs(velocity.field_1350) > 0.001) {
			if (velocity.field_1350 > 0) {
				setStatTo(UtilityStats.Z_MOVEMENT_STAT, 1);
				setStatTo(UtilityStats.LAST_Z_MOVEMENT_STAT, 1);
			}
			else {
				setStatTo(UtilityStats.Z_MOVEMENT_STAT, -1);
				setStatTo(UtilityStats.LAST_Z_MOVEMENT_STAT, -1);
			}
		} else {
			setStatTo(UtilityStats.Z_MOVEMENT_STAT, 0);
		}

		// This is stored only after all three axes are read, so the next tick's difference spans
		// exactly one tick.
		lastPos = currentPos;

		class_3445<class_2960> yawStat = class_3468.field_15419.method_14956(UtilityStats.YAW_STAT);
		class_3445<class_2960> pitchStat = class_3468.field_15419.method_14956(UtilityStats.PITCH_STAT);

		method_7266(yawStat);
		method_7266(pitchStat);

		// The int cast truncates toward zero, so a yaw of -45.7 is stored as -45.
		method_7342(yawStat, (int) method_36454());
		method_7342(pitchStat, (int) method_36455());

		// ON_GROUND and IN_AIR each grow by one per tick, so they count ticks spent in each state
		// rather than holding a flag.
		if (this.grounded) {
			method_7281(UtilityStats.ON_GROUND_STAT);
			if (!wasOnGround) method_7281(UtilityStats.LANDINGS_STAT);
		}
		else {
			method_7281(UtilityStats.IN_AIR_STAT);
		}

		wasOnGround = this.grounded;

		if (wantToMove) {
			method_7281(UtilityStats.WALKING_STAT);
		}

		// The riding stat only stays set while the player has a vehicle
		method_7266(class_3468.field_15419.method_14956(UtilityStats.RIDING_STAT));

		if (method_5765()) {
			method_7281(UtilityStats.RIDING_STAT);
			method_7281(UtilityStats.RIDING_TICKS_STAT);
		}

		setStatTo(UtilityStats.X_POS_STAT, method_24515().method_10263());
		setStatTo(UtilityStats.Y_POS_STAT, method_24515().method_10264());
		setStatTo(UtilityStats.Z_POS_STAT, method_24515().method_10260());

		// The day count as /time query day gives it under the dayLength gamerule, and the UUID's hash.
		class_3218 world = ((class_3222) (Object) this).method_51469();
		// Long division truncates, so a time of day of 50000 with a day length of 24000 gives day
		// 2.
		setStatTo(UtilityStats.DAYS_COUNT_STAT, (int) (world.method_8532() / world.method_8450().method_8356(UtilityGamerules.DAY_LENGTH_GAMERULE)));
		setStatTo(UtilityStats.UUID_HASH_STAT, ((class_3222) (Object) this).method_5667().hashCode());

	}

}
