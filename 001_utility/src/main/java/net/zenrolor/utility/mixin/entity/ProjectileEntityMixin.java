/*
 * Adds per-entity rules to projectiles. Hit tests defer to EntityMixin's
 * utility$collidesWithEntity, and collisions of one hit type trigger the ON_HIT_BLOCK commands.
 */
package net.zenrolor.utility.mixin.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1676;
import net.minecraft.class_239;
import net.zenrolor.utility.util.WhenToRunCommand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1676.class)
public abstract class ProjectileEntityMixin extends EntityMixin {

	@Inject(method = "canHit(Lnet/minecraft/entity/Entity;)Z", at = @At("RETURN"), cancellable = true)
	private void canHitWith(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
		// Can only narrow the vanilla answer: the helper receives it, a false from the helper
		// forces false, and a true leaves the vanilla result as it was.
		if (!utility$collidesWithEntity(entity, cir.getReturnValue())) cir.setReturnValue(false);
	}

	@Inject(method = "onCollision", at = @At(value = "RETURN"), cancellable = true)
	protected void onCollision(class_239 hitResult, CallbackInfo ci) {
		class_239.class_240 type = hitResult.method_17783();
		// Other hit types run no commands here.
		if (type == class_239.class_240.field_1332) runCommands(WhenToRunCommand.ON_HIT_BLOCK);
	}

}
