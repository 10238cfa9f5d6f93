/*
 * Intercepts the damage method of class_1657 at its head and, for damage sources matching
 * class_8111.field_42345 on a class_3222, decides from stored per-player and per-server
 * FallDamageMode settings whether the call may proceed. The per-player mode is checked first; when
 * it is null or RESET, the server-wide mode decides. At that level, null, GAMERULE or RESET fall
 * back to a boolean read from the world's game rules. When the outcome is false the damage call is
 * cancelled and returns false; otherwise the original method runs unchanged.
 */
package net.zenrolor.utility.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_1657;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_8111;
import net.zenrolor.utility.commands.argument.FallDamageMode;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.gamelimit.FallDamageLimit;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public class PlayerFallDamageMixin {
	@Inject(method = "damage", at = @At("HEAD"), cancellable = true)
	private void utility$handleFallDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
		// Any other damage source passes straight through to the original method.
		if (!source.method_49708(class_8111.field_42345))
			return;

		if ((Object) this instanceof class_3222 player) {
			FallDamageLimit playerLimit = DataManager.getPlayerState(player).fallDamageLimit;
			FallDamageLimit worldLimit = DataManager.getServerState(player.method_5682()).gameLimits.fallDamageLimit;

			FallDamageMode playerSetting = playerLimit.getMode(player);
			FallDamageMode worldSetting = worldLimit.getWorldMode();

			class_1937 world = player.method_37908();
			// Read once up front so every GAMERULE branch and each null fallback uses the same
			// value.
			boolean gameruleResult = world.method_8450().method_8355(class_1928.field_20635);

			boolean allowFallDamage;
			// Example: a player mode of FALSE beats a world mode of TRUE, so the damage is
			// cancelled; a player mode of RESET with a world mode of FALSE also cancels it.
			if (playerSetting != null && playerSetting != FallDamageMode.RESET) {
				allowFallDamage = switch (playerSetting) {
					case TRUE -> true;
					case FALSE -> false;
					case GAMERULE -> gameruleResult;
					case RESET -> switch (worldSetting) {
                        case null -> gameruleResult;
                        case TRUE -> true;
                        case FALSE -> false;
                        case GAMERULE, RESET -> gameruleResult;
                    };
				};
			} else {
				allowFallDamage = switch (worldSetting) {
                    case null -> gameruleResult;
                    case TRUE -> true;
                    case FALSE -> false;
                    case GAMERULE, RESET -> gameruleResult;
                };
			}

			// Setting a return value cancels the original method, so no damage is applied; a true
			// outcome leaves the call untouched.
			if (!allowFallDamage)
				cir.setReturnValue(false);
		}
	}
}
