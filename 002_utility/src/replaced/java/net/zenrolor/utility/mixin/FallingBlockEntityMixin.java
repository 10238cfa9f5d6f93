/*
 * Stops dropItem on class_1297 from producing an item entity while BLOCK_DROPS is false, but only
 * when the instance is a class_1540.
 */
package net.zenrolor.utility.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1540;
import net.minecraft.class_1542;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.zenrolor.utility.gamerule.UtilityGamerules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class FallingBlockEntityMixin {
	/**
	 * Shadowed world field, used to read the rule.
	 */
	@Shadow
	private class_1937 field_6002;

	@Inject(
		method = "dropItem(Lnet/minecraft/item/ItemConvertible;I)Lnet/minecraft/entity/ItemEntity;",
		at = @At(
			value = "HEAD"
		),
		cancellable = true
	)
	public void dropItem(class_1935 item, int yOffset, CallbackInfoReturnable<class_1542> cir) {
		// The instanceof check limits the effect to class_1540 instances; every other subclass
		// drops items as usual.
		if (((Object) this) instanceof class_1540 && !field_6002.method_8450().method_8355(UtilityGamerules.BLOCK_DROPS)) {
			// Returning null cancels dropItem, so callers receive null instead of an item entity.
			cir.setReturnValue(null);
		}
	}
}
