/*
 * Mixin hooks into the living-entity class that change a few query results and take over eating of
 * stacks that carry the FOOD_EXTRA_TYPE component. Several hooks are protected pass-throughs that
 * leave the vanilla value untouched here, and subclass mixins such as PlayerEntityMixin can
 * override them. The hand stored in onSetCurrentHand is read back through PlayerExtensions in
 * onEatFood to pick which slot takes durability damage. So setCurrentHand must have run for the
 * player before eating finishes.
 */
package net.zenrolor.utility.mixin.entity;

import net.minecraft.class_1268;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_4174;
import net.minecraft.class_5712;
import net.minecraft.class_6880;
import net.zenrolor.utility.attachment.UtilityAttachmentTypes;
import net.zenrolor.utility.data.FoodExtra;
import net.zenrolor.utility.entity.PlayerExtensions;
import net.zenrolor.utility.gamerule.UtilityGamerules;
import net.zenrolor.utility.item.component.UtilityComponents;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin extends EntityMixin {
	@Shadow public float field_6212;
	@Shadow public float field_6250;

	@Shadow public abstract boolean method_6128();

	@Shadow public abstract boolean method_6059(class_6880<class_1291> effect);

	@Shadow public abstract @Nullable class_1293 method_6112(class_6880<class_1291> effect);

	@Shadow protected abstract float method_6106();

	@Shadow public abstract float method_49476();

	@Shadow public abstract boolean method_6113();

	@Shadow public abstract double method_45325(class_6880<class_1320> attribute);

	@Shadow public abstract void method_5728(boolean sprinting);

	@Shadow public abstract boolean method_6101();

	@Shadow protected abstract void method_6093();

	@Shadow protected abstract class_3414 method_18807(class_1799 stack);

	@Shadow public abstract class_3414 method_18869(class_1799 itemStack);

	@Shadow protected abstract void method_18865(class_4174 foodComponent);

	/**
	 * Pass-through at the head of takeKnockback: the first double argument comes back unchanged,
	 * so knockback stays as vanilla computes it unless an override returns another value.
	 */
	@ModifyVariable(method = "takeKnockback(DDD)V", at = @At("HEAD"), ordinal = 0, argsOnly = true)
	protected double knockbackStrength(double strength) {
		return strength;
	}

	/**
	 * Empty at return, so getStepHeight keeps its computed value; an override could call
	 * setReturnValue on the Float callback to replace it.
	 */
	@Inject(at = @At("RETURN"), method = "getStepHeight", cancellable = true)
	protected void stepHeight(CallbackInfoReturnable<Float> cir) {

	}

	@Inject(method = "getJumpVelocity(F)F", at = @At("RETURN"), cancellable = true)
	protected void changeJumpVelocity(float strength, CallbackInfoReturnable<Float> cir) {

	}

	@Inject(method = "isInsideWall", at = @At("RETURN"), cancellable = true)
	private void changeIsInsideWall(CallbackInfoReturnable<Boolean> cir) {
		// When the SUFFOCATE_DAMAGE_GAMERULE lookup is false, isInsideWall reports false whatever
		// vanilla computed; when it is true the vanilla result stands.
		if (!this.method_37908().method_8450().method_8355(UtilityGamerules.SUFFOCATE_DAMAGE_GAMERULE))
			cir.setReturnValue(false);
	}

	@Inject(method = "canWalkOnFluid", at = @At("RETURN"), cancellable = true)
	protected void changeFluidWalking(class_3610 state, CallbackInfoReturnable<Boolean> cir) {
		// Entities for which method_31747 is true skip this block and keep the vanilla answer.
		if (!this.method_31747()) {
			class_1309 thisAsEntity = (class_1309) (Object) this;
			boolean ableToWalk = cir.getReturnValue();
			boolean onWater = state.method_15772().method_15780(class_3612.field_15910);
			boolean onLava = state.method_15772().method_15780(class_3612.field_15908);
			// The attachment default is the vanilla answer restricted to that fluid, so an entity
			// without the attachment behaves as before. An attached true enables walking even
			// where vanilla said no, and an attached false disables it.
			boolean waterWalk = thisAsEntity.getAttachedOrElse(UtilityAttachmentTypes.WALK_ON_WATER, onWater && ableToWalk);
			boolean lavaWalk = thisAsEntity.getAttachedOrElse(UtilityAttachmentTypes.WALK_ON_LAVA, onLava && ableToWalk);
			// Each flag counts only on its own fluid, so a state matching neither yields false
			// even if vanilla returned true; e.g. WALK_ON_LAVA true on a water state, with no
			// water attachment and vanilla false, gives false.
			cir.setReturnValue(waterWalk && onWater || lavaWalk && onLava);
		}
	}

	@Inject(method = "isClimbing", at = @At("HEAD"), cancellable = true)
	protected void changeClimbing(CallbackInfoReturnable<Boolean> cir) {

	}

	/**
	 * Remembers the hand a player starts using an item with, for the durability cost in eatFood.
	 */
	@Inject(method = "setCurrentHand", at = @At("HEAD"))
	protected void onSetCurrentHand(class_1268 hand, CallbackInfo ci) {
		if (this instanceof PlayerExtensions extensions) extensions.setCurrentHand(hand);
	}

	@Inject(method = "eatFood", at = @At("HEAD"), cancellable = true)
	public void onEatFood(class_1937 world, class_1799 stack, class_4174 foodComponent, CallbackInfoReturnable<class_1799> cir) {
		// Only players eating a stack with FOOD_EXTRA_TYPE are handled here; everything else falls
		// through to vanilla eatFood.
		if (((class_1309) (Object) this) instanceof class_1657 user) {
			if (stack.method_57826(UtilityComponents.FOOD_EXTRA_TYPE)) {
				// support for vanilla eat
				FoodExtra foodExtra = stack.method_57824(UtilityComponents.FOOD_EXTRA_TYPE);
				class_3414 sound = null;
				class_6880.class_6883<class_5712> event = null;
				// The use action chooses both sound and game event; any other action leaves both
				// null, so neither is emitted below while the food still applies.
				switch (stack.method_7976()) {
					case field_8946 -> {
						sound = method_18807(stack);
						event = class_5712.field_28734;
					}
					case field_8950 -> {
						sound = method_18869(stack);
						event = class_5712.field_28735;
					}
				}
				if (sound != null) {
					// Pitch is 1.0 plus 0.4 times the difference of two random draws, e.g. draws
					// 0.9 and 0.4 give 1.0 + 0.5 × 0.4 = 1.2.
					world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), sound, class_3419.field_15254, 1.0F, 1.0F + (world.field_9229.method_43057() - world.field_9229.method_43057()) * 0.4F);
				}

				this.method_18865(foodComponent);

				if (event != null) {
					this.method_32876(event);
				}
				// A cooldown of zero or less sets none.
				if (foodExtra.cooldown() > 0)
					user.method_7357().method_7906(stack.method_7909(), foodExtra.cooldown());
				// consume takes one item away. Otherwise durability is spent only on damageable
				// stacks with a positive cost, in the slot of the hand stored by onSetCurrentHand.
				if (foodExtra.consume())
					stack.method_57008(1, user);
				else if (stack.method_7936() > 0 && foodExtra.durabilityCost() > 0)
					stack.method_7970(foodExtra.durabilityCost(), user, class_1309.method_56079(((PlayerExtensions) user).getCurrentHand()));
				// Commands run only when method_8503 is non-null, each with a source taken from
				// the eating player; an empty list runs nothing.
				if (world.method_8503() != null) for (String command : foodExtra.command()) {
					world.method_8503().method_3734().method_44252(user.method_5671().method_9217(), command);
				}
				// Setting the return value cancels vanilla eatFood, so only the steps above happen
				// and the same stack instance goes back to the caller.
				cir.setReturnValue(stack);
			}
		}
	}
}
