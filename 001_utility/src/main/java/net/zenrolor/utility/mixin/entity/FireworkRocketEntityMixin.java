/*
 * Makes the 1.5 double constant in class_1671's tick read a tracked float instead. initDataTracker
 * registers that float with a default of 1.5, so a rocket that was never changed behaves as
 * before. utility$setTargetVelocity updates both a plain field and the tracker. Saving writes the
 * plain field under utilityTargetVelocity, and loading goes back through the setter, so the field
 * that is saved and the tracker that tick reads stay equal.
 */
package net.zenrolor.utility.mixin.entity;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.class_1299;
import net.minecraft.class_1671;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.zenrolor.utility.interfaces.FireworkRocketEntityMixinAccess;

import org.spongepowered.asm.mixin.Debug;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Debug(export = true)
@Mixin(class_1671.class)
public abstract class FireworkRocketEntityMixin extends class_1676 implements FireworkRocketEntityMixinAccess {
	/**
	 * Every double constant equal to 1.5 in tick is replaced, and the tracker is read on each
	 * call, so a new value takes effect on the next tick. The float widens to double.
	 */
	@ModifyExpressionValue(method = "tick", at = @At(value = "CONSTANT", args = "doubleValue=1.5"))
	private double changeVelocity(double original) {
		return field_6011.method_12789(TARGET_VELOCITY);
	}

	@Override
	public void utility$setTargetVelocity(float targetVelocity) {
		this.targetVelocity = targetVelocity;
		// The field is kept alongside the tracker because onWriteToNbt saves the field, while
		// changeVelocity reads the tracker.
		field_6011.method_12778(TARGET_VELOCITY, targetVelocity);
	}

	/**
	 * Tracked key registered for class_1671 with the class_2943.field_13320 handler, typed as
	 * Float.
	 */
	@Unique
	private static final class_2940<Float> TARGET_VELOCITY = class_2945.method_12791(class_1671.class, class_2943.field_13320);
	@Unique
	private float targetVelocity = 1.5f;

	// Save/Load
	@Inject(method = "writeCustomDataToNbt", at = @At("TAIL"))
	private void onWriteToNbt(class_2487 nbt, CallbackInfo ci) {
		nbt.method_10548("utilityTargetVelocity", targetVelocity);
	}

	@Inject(method = "readCustomDataFromNbt", at = @At("TAIL"))
	private void onReadFromNbt(class_2487 nbt, CallbackInfo ci) {
		// Without the key, the default of 1.5 stays in both the field and the tracker.
		if (nbt.method_10545("utilityTargetVelocity"))
			utility$setTargetVelocity(nbt.method_10583("utilityTargetVelocity"));
	}

	// Registers the tracked target velocity with its default value
	@Inject(method = "initDataTracker", at = @At("TAIL"))
	private void onInitDataTracker(class_2945.class_9222 builder, CallbackInfo ci) {
		builder.method_56912(TARGET_VELOCITY, 1.5f);
	}
	/**
	 * Needed because the mixin class extends class_1676; it only forwards its arguments to the
	 * super constructor.
	 */
	public FireworkRocketEntityMixin(class_1299<? extends class_1676> entityType, class_1937 world) {
		super(entityType, world);
	}
}
