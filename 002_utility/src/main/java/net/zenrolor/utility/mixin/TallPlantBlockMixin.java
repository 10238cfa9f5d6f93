/*
 * Cancels class_2320's static onBreakInCreative at HEAD while DO_BLOCK_UPDATES_GAMERULE is false,
 * so its whole body is skipped.
 */
package net.zenrolor.utility.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2320;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.zenrolor.utility.gamerule.UtilityGamerules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2320.class)
public abstract class TallPlantBlockMixin {
	/**
	 * Tied to the block-update rule rather than BLOCK_DROPS, the same rule that
	 * AbstractBlockStateMixin checks before cancelling neighbor updates.
	 */
	@Inject(at = @At(value = "HEAD"), method = "onBreakInCreative", cancellable = true)
	private static void onCreativeBreak(class_1937 world, class_2338 pos, class_2680 state, class_1657 player, CallbackInfo ci) {
		if (!world.method_8450().method_8355(UtilityGamerules.DO_BLOCK_UPDATES_GAMERULE))
			ci.cancel();
	}
}
