/*
 * After class_591 finishes setting its part angles, this re-poses field_27433 and field_3401 for
 * entities whose animation flags request the zombie pose, then passes them to field_3484 and
 * field_3486. The flags are looked up by the entity's method_5667() value, and entities without
 * that flag keep the pose the original method gave them.
 */
package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_4896;
import net.minecraft.class_572;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.zenrolor.utility.data.AnimationFlags;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_591.class)
public abstract class PlayerEntityModelMixin<T extends class_1309> extends class_572<T> {
	@Shadow
	@Final
	public class_630 field_3484;
	@Shadow
	@Final
	public class_630 field_3486;

	/**
	 * Injecting at the tail means this runs after the original angles are set, so its changes take
	 * effect for that frame.
	 */
	@Inject(method = "setAngles(Lnet/minecraft/entity/LivingEntity;FFFFF)V", at = @At("TAIL"))
	private void onSetPose(T livingEntity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
		var poseFlags = AnimationFlags.getPlayerFlags(livingEntity.method_5667());
		if (AnimationFlags.isZombiePose(poseFlags)) {
			class_4896.method_29352(field_27433, field_3401, false, field_3447, ageInTicks);

			// Called after method_29352 so that field_3484 and field_3486 are given field_27433
			// and field_3401 as that call left them.
			field_3484.method_17138(field_27433);
			field_3486.method_17138(field_3401);
		}
	}

	/**
	 * Present so the class compiles as a subclass of class_572; it hands root straight to that
	 * constructor.
	 */
	public PlayerEntityModelMixin(class_630 root) {
		super(root);
	}
}
