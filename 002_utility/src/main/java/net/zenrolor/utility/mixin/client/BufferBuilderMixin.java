/*
 * Zeroes the normal passed to class_287's normal method and to its eleven-argument vertex overload
 * while UtilityClient.lightDisabled is set. It does this by rewriting the arguments at the method
 * head, before the original body reads them. The two handlers share the name changeNormals but
 * have different signatures.
 */
package net.zenrolor.utility.mixin.client;

import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.ref.LocalFloatRef;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_287;
import net.minecraft.class_4588;
import net.zenrolor.utility.UtilityClient;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Sets the normals of vertices to 0, 0, 0 instead of their proper direction while lighting is disabled
 */
@Environment(EnvType.CLIENT)
@Mixin(value = class_287.class, priority = 1500)
public abstract class BufferBuilderMixin {
	/**
	 * With argsOnly, each LocalFloatRef writes back into the argument itself. Float ordinals 0 to
	 * 2 are x, y and z.
	 */
	@Inject(method = "normal", at = @At(value = "HEAD"))
	private void changeNormals(float x, float y, float z, CallbackInfoReturnable<class_4588> cir, @Local(ordinal = 0, argsOnly = true) LocalFloatRef normalXRef, @Local(ordinal = 1, argsOnly = true) LocalFloatRef normalYRef, @Local(ordinal = 2, argsOnly = true) LocalFloatRef normalZRef) {
		// When the flag is false, the arguments pass through unchanged.
		if (UtilityClient.lightDisabled) {
			normalXRef.set(0);
			normalYRef.set(0);
			normalZRef.set(0);
		}
	}

	/**
	 * Float ordinals count every float parameter in order: x, y and z are 0 to 2, u and v are 3
	 * and 4, so normalX, normalY and normalZ are 5, 6 and 7.
	 */
	@Inject(method = "vertex(FFFIFFIIFFF)V", at = @At(value = "HEAD"))
	private void changeNormals(float x, float y, float z, int color, float u, float v, int overlay, int light, float normalX, float normalY, float normalZ, CallbackInfo ci, @Local(ordinal = 5, argsOnly = true) LocalFloatRef normalXRef, @Local(ordinal = 6, argsOnly = true) LocalFloatRef normalYRef, @Local(ordinal = 7, argsOnly = true) LocalFloatRef normalZRef) {
		if (UtilityClient.lightDisabled) {
			normalXRef.set(0);
			normalYRef.set(0);
			normalZRef.set(0);
		}
	}
}
