package net.zenrolor.utility.mixin;

import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5819;
import net.zenrolor.utility.gamerule.UtilityGamerules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2346.class)
public abstract class FallingBlockMixin {
	// With blockGravity off, a gravity block stays where it is
	@Inject(at = @At("HEAD"), method = "scheduledTick", cancellable = true)
	private void onScheduledTick(class_2680 state, class_3218 world, class_2338 pos, class_5819 random, CallbackInfo ci) {
		if (!world.method_8450().method_8355(UtilityGamerules.BLOCK_GRAVITY))
			ci.cancel();
	}
}
