/*
 * Replaces the 24000 constant in the debug HUD's getLeftText with the DAY_LENGTH gamerule value
 * while a client world exists, so the time shown on that screen follows the configured day length.
 */
package net.zenrolor.utility.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_340;
import net.minecraft.class_638;
import net.zenrolor.utility.gamerule.UtilityGamerules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Environment(EnvType.CLIENT)
@Mixin(class_340.class)
public class DebugHudMixin {
	@ModifyExpressionValue(method = "getLeftText", at = @At(value = "CONSTANT",
			args = "longValue=24000"))
	private long changeDayLength(long original) {
		// Before a world is loaded, the original 24000 is kept.
		class_638 world = class_310.method_1551().field_1687;
		if (world != null) {
			return world.method_8450().method_8356(UtilityGamerules.DAY_LENGTH_GAMERULE);
		}
		return original;
	}
}
