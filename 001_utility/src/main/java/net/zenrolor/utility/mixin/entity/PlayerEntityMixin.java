/*
 * Extends the living-entity hooks for players. It stores the hand passed to setCurrentHand so
 * LivingEntityMixin.onEatFood can charge durability to the matching slot. After every pose update
 * it forces the pose given by the player's AnimationFlags. The other injections here are empty and
 * leave jumping, dismounting, dimensions and swimming to vanilla.
 */
package net.zenrolor.utility.mixin.entity;

import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1656;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3445;
import net.minecraft.class_4048;
import net.minecraft.class_4050;
import net.zenrolor.utility.data.AnimationFlags;
import net.zenrolor.utility.entity.PlayerExtensions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin extends LivingEntityMixin implements PlayerExtensions {
	@Shadow protected int field_7489;

	/**
	 * Null until setCurrentHand first runs for this player; each later call overwrites it with the
	 * newest hand.
	 */
	@Unique private class_1268 currentUsed;

	@Shadow public abstract class_1656 method_31549();

	@Shadow public abstract void method_7322(float exhaustion);

	@Shadow public abstract void method_7281(class_2960 stat);

	@Shadow public abstract void method_7342(class_3445<?> stat, int amount);

	@Shadow public abstract void method_7266(class_3445<?> stat);

	@Shadow public abstract boolean method_5681();

	@Shadow protected abstract boolean method_52558(class_4050 pose);

	@Shadow public abstract void method_6043();

	@Shadow
	public abstract class_1799 method_6118(class_1304 slot);

	@Shadow public abstract boolean method_23668();

	@Shadow public abstract boolean method_29920();

	@Shadow public void method_6007() {}

	@Override
	public void setCurrentHand(class_1268 hand) {
		currentUsed = hand;
	}
	@Override
	public class_1268 getCurrentHand() {
		return currentUsed;
	}

	/**
	 * Empty head hook: jump runs unchanged unless an override cancels it.
	 */
	@Inject(at = @At("HEAD"), method = "jump()V", cancellable = true)
	protected void onJump(CallbackInfo ci) {

	}

	/**
	 * Empty, so shouldDismount keeps its vanilla result.
	 */
	@Inject(method = "shouldDismount", at = @At("RETURN"), cancellable = true)
	protected void onShouldDismount(CallbackInfoReturnable<Boolean> cir) {

	}

	@Inject(method = "updatePose", at = @At(value = "TAIL"))
	protected void onUpdatePose(CallbackInfo ci) {
		// Flags are fetched by the player's method_5667 value, so each player carries its own set.
		int animationFlags = AnimationFlags.getPlayerFlags(method_5667());
		if (AnimationFlags.isSwimming(animationFlags)) {
			this.method_18380(class_4050.field_18079);
		}
		// Checked after swimming, so when both flags are set the sleeping pose wins by being set
		// last; with neither set, the pose vanilla chose stays.
		if (AnimationFlags.isSleeping(animationFlags)) {
			this.method_18380(class_4050.field_18078);
		}
	}

	/**
	 * Empty, so base dimensions for every pose stay as vanilla returns them.
	 */
	@Inject(method = "getBaseDimensions", at = @At("RETURN"), cancellable = true)
	protected void changeDimensions(class_4050 pose, CallbackInfoReturnable<class_4048> cir) {

	}

	@Inject(method = "shouldSwimInFluids", at = @At("HEAD"), cancellable = true)
	protected void changeShouldSwim(CallbackInfoReturnable<Boolean> cir) {

	}
}
