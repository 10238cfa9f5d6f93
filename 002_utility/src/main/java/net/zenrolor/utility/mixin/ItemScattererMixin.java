/*
 * Cancels at HEAD every class_1264 method whose name starts with spawn while the BLOCK_DROPS rule
 * is false, so none of those methods run.
 */
package net.zenrolor.utility.mixin;

import net.minecraft.class_1264;
import net.zenrolor.utility.Utility;
import net.zenrolor.utility.gamerule.UtilityGamerules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1264.class)
public abstract class ItemScattererMixin {
	/**
	 * The wildcard target and the handler with no arguments let one hook match each spawn
	 * overload, whatever its parameters.
	 */
	@Inject(
		method = "spawn*",
		at = @At(
			value = "HEAD"
		),
		cancellable = true
	)
	private static void spawn(CallbackInfo ci) {
		// Reads the rule through the static Utility.SERVER, so that field must be set before any
		// scattering happens.
		if (!Utility.SERVER.method_3767().method_8355(UtilityGamerules.BLOCK_DROPS)) {
			ci.cancel();
		}
	}
}
