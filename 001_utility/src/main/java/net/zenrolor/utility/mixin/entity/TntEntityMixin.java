/*
 * Runs the shared EntityMixin per-tick logic for this entity class, placed at the end of tick so
 * it follows the vanilla work of that tick.
 */
package net.zenrolor.utility.mixin.entity;

import net.minecraft.class_1541;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1541.class)
public abstract class TntEntityMixin extends EntityMixin {
	@Inject(at = @At("TAIL"), method = "tick")
	public void tickInjected(CallbackInfo cir) {
		super.injectTick(cir);
	}
}
