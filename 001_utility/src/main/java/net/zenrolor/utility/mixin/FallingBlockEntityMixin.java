/*
 * Adds a countdown to class_1540 that holds off landing. At the start of each tick the timer drops
 * by one while it is positive. The redirected method_24828() check inside tick reports ground
 * contact only when the timer is at zero or below. The timer is saved to and loaded from the
 * entity's NBT under "timer".
 */
package net.zenrolor.utility.mixin;

import net.minecraft.class_1540;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1540.class)
public abstract class FallingBlockEntityMixin {
	/**
	 * A value of -1 means no delay, and it stays -1 unless NBT supplies another value.
	 */
	@Unique
	private int timer = -1;

	@Inject(at = @At("HEAD"), method = "readCustomDataFromNbt")
	public void injectedReadNbt(class_2487 nbt, CallbackInfo cir) {
		// A missing key leaves the current value unchanged.
		if(nbt.method_10545("timer")){
			this.timer = nbt.method_10550("timer");
		}
	}

	@Inject(at = @At("HEAD"), method = "writeCustomDataToNbt")
	public void injectedWriteNbt(class_2487 nbt, CallbackInfo cir) {
		nbt.method_10569("timer", this.timer);
	}

	@Inject(at = @At(value = "HEAD"), method = "tick")
	public void injected(CallbackInfo cir) {
		// The timer stops at 0; it never goes negative through ticking, so -1 only comes from the
		// default or from NBT.
		if(this.timer > 0){
			this.timer --;
		}
	}

	// The block only counts as landed once the timer has run out
	@Redirect(at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/FallingBlockEntity;isOnGround()Z"), method = "tick")
	public boolean redirectIsOnGround(class_1540 instance) {
		return instance.method_24828() && this.timer <= 0;
	}
}
