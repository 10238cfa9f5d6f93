/*
 * Hooks the start of Sodium's static NormalAttribute.set so the packed normal it is about to write
 * can be replaced through its argument.
 */
package net.zenrolor.utility.mixin.client.compat.sodium;

import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.ref.LocalIntRef;

import net.caffeinemc.mods.sodium.api.vertex.attributes.common.NormalAttribute;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.zenrolor.utility.UtilityClient;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Pseudo
@Mixin(value = NormalAttribute.class, remap = false)
public class NormalAttributeMixin {
	// Sodium normal attributes: zeroes the normal while lighting is disabled.

	@Inject(method = "set", at = @At("HEAD"))
	private static void changeNormals(long ptr, int normal, CallbackInfo ci, @Local(ordinal = 0, argsOnly = true) LocalIntRef nRef) {
		// The static flag is read on every call, so vertices written after it flips follow the new
		// state; when false the caller's normal passes through unchanged.
		if (UtilityClient.lightDisabled) {
			nRef.set(0);
		}
	}
}
