/*
 * Adds TAIL hooks to class_2960's two character checks, isCharValid and isPathCharacterValid.
 */
package net.zenrolor.utility.mixin;

import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2960.class)
public class IdentifierMixin {
	/**
	 * Neither handler reads the character or touches cir, so both checks keep the results they
	 * compute themselves.
	 */
	@Inject(at = @At("TAIL"), method = "isCharValid", cancellable = true)
	private static void onValidateChar(char c, CallbackInfoReturnable<Boolean> cir) {
	}

	@Inject(at = @At("TAIL"), method = "isPathCharacterValid", cancellable = true)
	private static void onValidatePathCharacter(char character, CallbackInfoReturnable<Boolean> cir) {
	}
}
