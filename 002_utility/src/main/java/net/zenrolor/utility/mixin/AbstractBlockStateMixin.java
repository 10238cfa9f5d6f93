/*
 * Suppresses block updates while the DO_BLOCK_UPDATES_GAMERULE value read from the world is false,
 * by hooking three methods of the mixed-in state class. The getStateForNeighborUpdate hook runs at
 * RETURN and swaps the computed result for what the shadowed method_26233 returns. The
 * neighborUpdate and updateNeighbors hooks run at HEAD and cancel before the original body starts.
 * Each hook reads the rule again on every call, so changing the rule takes effect at once.
 */
package net.zenrolor.utility.mixin;

import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.zenrolor.utility.gamerule.UtilityGamerules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4970.class_4971.class)
public abstract class AbstractBlockStateMixin {
	/**
	 * Shadowed so the RETURN hook can call method_26233 on the mixed-in instance.
	 */
	@Shadow
	protected abstract class_2680 method_26233();

	// Change getStateForNeighborUpdate
	@Inject(
		method = "getStateForNeighborUpdate",
		at = @At(value = "RETURN"),
		cancellable = true
	)
	private void changeStateForNeighborUpdate(class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos, CallbackInfoReturnable<class_2680> cir) {
		// If block updates are disabled, keep the current state
		if (!world.method_8401().method_146().method_8355(UtilityGamerules.DO_BLOCK_UPDATES_GAMERULE)) {
			cir.setReturnValue(this.method_26233());
		}
	}

	/**
	 * Cancelling at HEAD skips the whole neighborUpdate body while the rule is false; this hook
	 * reads the rule through method_8450, not method_8401 as the other two do.
	 */
	@Inject(at = @At("HEAD"), method = "neighborUpdate", cancellable = true)
	private void onNeighborUpdate(class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify, CallbackInfo ci) {
		if (!world.method_8450().method_8355(UtilityGamerules.DO_BLOCK_UPDATES_GAMERULE))
			ci.cancel();
	}

	/**
	 * Only the four-argument updateNeighbors overload named in this descriptor is hooked; any
	 * other overload runs unchanged.
	 */
	@Inject(at = @At("HEAD"), method = "updateNeighbors(Lnet/minecraft/world/WorldAccess;Lnet/minecraft/util/math/BlockPos;II)V", cancellable = true)
	private void onUpdateNeighbors(class_1936 world, class_2338 pos, int flags, int maxUpdateDepth, CallbackInfo ci) {
		if (!world.method_8401().method_146().method_8355(UtilityGamerules.DO_BLOCK_UPDATES_GAMERULE))
			ci.cancel();
	}
}
