/*
 * Stops class_2276's spawnEntity from adding a pattern-built entity when the server's mob spawn
 * limit rejects that entity's type, by cancelling at HEAD before anything spawns.
 */
package net.zenrolor.utility.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2276;
import net.minecraft.class_2338;
import net.minecraft.class_2700;
import net.zenrolor.utility.data.DataManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2276.class)
public abstract class CarvedPumpkinBlockMixin {
	@Inject(
		method = "spawnEntity",
		at = @At(
			value = "HEAD"
		),
		cancellable = true
	)
	private static void spawnEntity(class_1937 world, class_2700.class_2702 patternResult, class_1297 entity, class_2338 pos, CallbackInfo ci) {
		// With no server there is no saved state to check, so the spawn goes ahead.
		if (world.method_8503() == null)
			return;

		// The type checked is whatever entity.method_5864 returns, looked up in the server state
		// from DataManager.
		if (!DataManager.getServerState(world.method_8503()).gameLimits.mobSpawnLimit.canMobSpawn(entity.method_5864())) {
			ci.cancel();
		}
	}
}
