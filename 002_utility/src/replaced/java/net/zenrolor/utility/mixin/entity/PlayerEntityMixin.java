/*
 * Declares shadowed player members and injection hooks on the player class for subclasses such as
 * ServerPlayerEntityMixin to use and override. The shadows let subclass code call player methods
 * directly, such as incrementing or resetting stats. The hooks for jumping, dismounting, base
 * dimensions and fluid swimming are left empty here, so on their own they change nothing.
 * onUpdatePose is the only hook with behaviour of its own.
 */
package net.zenrolor.utility.mixin.entity;

import net.minecraft.class_1304;
import net.minecraft.class_1656;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3445;
import net.minecraft.class_4048;
import net.minecraft.class_4050;
import net.zenrolor.utility.data.AnimationFlags;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin extends LivingEntityMixin {
	@Shadow protected int field_7489;
	@Shadow public abstract class_1656 method_31549();
	@Shadow public abstract void method_7322(float amount);
	@Shadow public abstract void method_7281(class_2960 stat);
	@Shadow public abstract void method_7342(class_3445<?> stat, int amount);
	@Shadow public abstract void method_7266(class_3445<?> stat);
	@Shadow public abstract boolean method_5681();
	@Shadow protected abstract boolean method_52558(class_4050 pose);
	@Shadow public abstract void method_6043();
	@Shadow public abstract class_1799 method_6118(class_1304 slot);
	@Shadow public abstract boolean method_23668();
	@Shadow public abstract boolean method_29920();
	@Shadow public void method_6007() {}
	
	/**
	 * This injects at HEAD and is cancellable, so an override can stop the jump before vanilla
	 * code runs.
	 */
	@Inject(
			at = {
					@At("HEAD")
			},
			method = "jump()V",
			cancellable = true
	)
	protected void onJump(CallbackInfo ci) {

	}

	/**
	 * This injects at RETURN, so an override sees the vanilla answer and may replace it.
	 */
	@Inject(
			method = "shouldDismount",
			at = {
					@At("RETURN")
			},
			cancellable = true
	)
	protected void onShouldDismount(CallbackInfoReturnable<Boolean> info) {

	}

	@Inject(
			method = "updatePose",
			at = {
					@At("TAIL")
			}
	)
	protected void onUpdatePose(CallbackInfo ci) {

		// This runs at TAIL, after vanilla has chosen the pose, so the flags looked up by UUID
		// take priority over it.
		int animationFlags = AnimationFlags.getPlayerFlags(method_5667());

		if (AnimationFlags.isSwimming(animationFlags)) method_18380(class_4050.field_18079);
		// If both the swimming and sleeping flags are set, sleeping wins because it is applied
		// second.
		if (AnimationFlags.isSleeping(animationFlags)) method_18380(class_4050.field_18078);
	}

	@Inject(
			method = "getBaseDimensions",
			at = {
					@At("RETURN")
			},
			cancellable = true
	)
	protected void changeDimensions(class_4050 pose, CallbackInfoReturnable<class_4048> cir) {

	}

	/**
	 * This injects at HEAD, so an override that sets a value skips the vanilla check entirely.
	 */
	@Inject(
			method = "shouldSwimInFluids",
			at = {
					@At("HEAD")
			},
			cancellable = true
	)
	protected void changeShouldSwim(CallbackInfoReturnable<Boolean> cir) {

	}

}
