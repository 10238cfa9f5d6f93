/*
 * Swaps the 24000 day-length constants in getSkyAngle and getMoonPhase for the DAY_LENGTH gamerule
 * of the current client world. This keeps sky angle and moon phase in step with a custom day
 * length, and the original constant is returned whenever no world is loaded.
 */
package net.zenrolor.utility.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2874;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.zenrolor.utility.gamerule.UtilityGamerules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Environment(EnvType.CLIENT)
@Mixin(value = class_2874.class, priority = 1001)
public class DimensionTypeMixin {
	/**
	 * Patches the double constant used by getSkyAngle; a gamerule of 48000 makes one sky cycle
	 * twice as long.
	 */
	@ModifyExpressionValue(method = "getSkyAngle", at = @At(value = "CONSTANT",
			args = "doubleValue=24000.0"))
	private double changeDayLength(double original){
		class_638 world = class_310.method_1551().field_1687;
		if(world != null)
			return world.method_8450().method_8356(UtilityGamerules.DAY_LENGTH_GAMERULE);
		return original;
	}
	/**
	 * Same substitution for the long constant in getMoonPhase, so moon phases advance once per
	 * custom day.
	 */
	@ModifyExpressionValue(method = "getMoonPhase", at = @At(value = "CONSTANT",
			args = "longValue=24000"))
	private long changeDayLength(long original){
		class_638 world = class_310.method_1551().field_1687;
		if(world != null)
			return world.method_8450().method_8356(UtilityGamerules.DAY_LENGTH_GAMERULE);
		return original;
	}
}
