/*
 * Replaces the dimensions that the inherited changeDimensions callback returns with values built
 * from this entity's scale data, so hitbox and eye height follow UtilityClient.PLAYER_SCALES. The
 * callback is declared in the PlayerEntityMixin superclass and overridden here.
 */
package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4048;
import net.minecraft.class_4050;
import net.minecraft.class_742;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.data.PlayerScaleData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Changes client-side players' hitbox and eye height depending on their scale data
 */
@Environment(EnvType.CLIENT)
@Mixin(class_742.class)
public abstract class AbstractClientPlayerEntityMixin extends net.zenrolor.utility.mixin.entity.PlayerEntityMixin {
	@Shadow
	public abstract boolean method_7325();

	@Override
	protected void changeDimensions(class_4050 pose, CallbackInfoReturnable<class_4048> cir) {
		// Entities without an entry fall back to PlayerScaleData.DEFAULT.
		PlayerScaleData scaleData = UtilityClient.PLAYER_SCALES.getOrDefault(method_5667(), PlayerScaleData.DEFAULT);
		class_4048 currDims = cir.getReturnValue();
		// The dimensions already computed are the base: boxScale's field_1343 and field_1342 go to
		// method_19539, and comp_2187 is multiplied by eyeHeight, e.g. 1.6 with factor 0.5 gives
		// 0.8.
		cir.setReturnValue(currDims
				.method_19539(
					scaleData.boxScale().field_1343,
					scaleData.boxScale().field_1342)
				.method_55685(currDims.comp_2187() * scaleData.eyeHeight())); // eye height
	}
}
