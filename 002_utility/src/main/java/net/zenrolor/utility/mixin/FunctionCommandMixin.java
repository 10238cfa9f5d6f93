/*
 * Replaces the withMaxLevel call inside createFunctionCommandSource. The level that was passed and
 * the original operation are both ignored, and the source is sent to method_9206 with a fixed 4
 * instead.
 */
package net.zenrolor.utility.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.class_2168;
import net.minecraft.class_3062;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_3062.class)
public abstract class FunctionCommandMixin {
	@WrapOperation(
		method = "createFunctionCommandSource",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/server/command/ServerCommandSource;withMaxLevel(I)Lnet/minecraft/server/command/ServerCommandSource;"
		)
	)
	private static class_2168 changeCommandSourceMaxLevel(class_2168 source, int level, Operation<class_2168> original) {
		return source.method_9206(4);
	}
}
