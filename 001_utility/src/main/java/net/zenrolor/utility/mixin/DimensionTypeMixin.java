/*
 * Replaces the day-length constants that class_2874 uses in getSkyAngle (24000.0) and getMoonPhase
 * (24000) with the value of the DAY_LENGTH_GAMERULE. Both overloads share the same fallback rule.
 */
package net.zenrolor.utility.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.class_2874;
import net.zenrolor.utility.Utility;
import net.zenrolor.utility.gamerule.UtilityGamerules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_2874.class)
public class DimensionTypeMixin {

	@ModifyExpressionValue(method = "getSkyAngle", at = @At(value = "CONSTANT", args = "doubleValue=24000.0"))
	private double changeDayLength(double original) {
		// Without a running server or a non-null method_30002() result, the vanilla constant is
		// kept.
		if (Utility.SERVER != null && Utility.SERVER.method_30002() != null) {
			return Utility.SERVER.method_3767().method_8356(UtilityGamerules.DAY_LENGTH_GAMERULE);
		}
		return original;
	}

	@ModifyExpressionValue(method = "getMoonPhase", at = @At(value = "CONSTANT", args = "longValue=24000"))
	private long changeDayLength(long original) {
		if (Utility.SERVER != null && Utility.SERVER.method_30002() != null) {
			return Utility.SERVER.method_3767().method_8356(UtilityGamerules.DAY_LENGTH_GAMERULE);
		}
		return original;
	}

}
