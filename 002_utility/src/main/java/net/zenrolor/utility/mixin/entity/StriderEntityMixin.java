/*
 * Lets attachments on a strider override which fluids it can walk on, starting from the vanilla
 * canWalkOnFluid answer.
 */
package net.zenrolor.utility.mixin.entity;

import net.minecraft.class_1309;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_4985;
import net.zenrolor.utility.attachment.UtilityAttachmentTypes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_4985.class)
public abstract class StriderEntityMixin {

	@Inject(
			method = "canWalkOnFluid",
			at = {
					@At("RETURN")
			},
			cancellable = true
	)
	protected void changeFluidWalking(class_3610 state, CallbackInfoReturnable<Boolean> info) {

		class_1309 thisAsEntity = (class_1309) (Object) this;

		boolean ableToWalk = info.getReturnValue();
		boolean onWater = state.method_15772().method_15780(class_3612.field_15910);
		boolean onLava = state.method_15772().method_15780(class_3612.field_15908);

		// Each fallback is the vanilla answer for that fluid, so a strider with no attachment
		// behaves as before. An attached value replaces it: WALK_ON_WATER true makes water
		// walkable, and WALK_ON_LAVA false blocks lava.
		boolean waterWalk = thisAsEntity.getAttachedOrElse(UtilityAttachmentTypes.WALK_ON_WATER, onWater && ableToWalk);
		boolean lavaWalk = thisAsEntity.getAttachedOrElse(UtilityAttachmentTypes.WALK_ON_LAVA, onLava && ableToWalk);

		// A fluid that is neither water nor lava always gives false here.
		info.setReturnValue((waterWalk && onWater) || (lavaWalk && onLava));
	}
}
