/*
 * Hooks the start of class_2700's searchAround with a cancellable injection. The handler body is
 * empty, so it neither cancels nor sets a return value, and the search runs as it would without
 * the hook.
 */
package net.zenrolor.utility.mixin;

import net.minecraft.class_2338;
import net.minecraft.class_2700;
import net.minecraft.class_4538;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2700.class)
public abstract class BlockPatternMixin {
	@Inject(
		method = "searchAround",
		at = @At(
			value = "HEAD"
		),
		cancellable = true
	)
	public void searchAround(class_4538 world, class_2338 pos, CallbackInfoReturnable<class_2700.class_2702> cir) {
	}
}
