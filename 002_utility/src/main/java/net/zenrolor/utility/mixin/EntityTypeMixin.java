/*
 * Blocks calls to the three-argument spawn method when the server's mob spawn limit rejects this
 * entity type. Seven spawn reasons are exempt, so the limit cannot stop those spawns through this
 * hook.
 */
package net.zenrolor.utility.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.zenrolor.utility.data.DataManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1299.class)
public abstract class EntityTypeMixin {
	@Inject(
		method = "spawn(Lnet/minecraft/server/world/ServerWorld;Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/entity/SpawnReason;)Lnet/minecraft/entity/Entity;",
		at = @At(
			value = "HEAD"
		),
		cancellable = true
	)
	public void spawn(class_3218 world, class_2338 pos, class_3730 reason, CallbackInfoReturnable<class_1297> cir) {
		// The cast through Object lets the mixin pass itself as the target class_1299 instance.
		boolean canSpawn = DataManager
			.getServerState(world.method_8503())
			.gameLimits
			.mobSpawnLimit
			.canMobSpawn((class_1299<?>) (Object) this);

		// The limit is checked before the reason filter, so canMobSpawn runs even for exempt
		// reasons. A rejected type spawned for one of the seven listed reasons still goes through.
		if (!canSpawn && !reason.equals(class_3730.field_16465) &&
			!reason.equals(class_3730.field_16466) && !reason.equals(class_3730.field_16471) &&
			!reason.equals(class_3730.field_16473) && !reason.equals(class_3730.field_16462) &&
			!reason.equals(class_3730.field_16470) && !reason.equals(class_3730.field_16467)
		) {
			// Setting null at HEAD cancels spawn, so the caller gets null instead of an entity.
			cir.setReturnValue(null);
		}
	}
}
