/*
 * Extends EntityMixin into the living entity class, adding hooks on knockback, step height, jump
 * velocity, the wall check, fluid walking and climbing. The knockback, step height, jump and
 * climbing hooks do nothing here and are protected for further subclass mixins. The wall check
 * follows a gamerule, and fluid walking can be overridden per entity through attachments.
 */
package net.zenrolor.utility.mixin.entity;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_6880;
import net.zenrolor.utility.attachment.UtilityAttachmentTypes;
import net.zenrolor.utility.gamerule.UtilityGamerules;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin extends EntityMixin {
    @Shadow
    public float field_6212;
    @Shadow
    public float field_6250;

    @Shadow
    public abstract boolean method_6128();

    @Shadow
    public abstract boolean method_6059(class_6880<class_1291> effect);

    @Shadow
    @Nullable
    public abstract class_1293 method_6112(class_6880<class_1291> effect);

    @Shadow
    protected abstract float method_6106();

    @Shadow
    public abstract float method_49476();

    @Shadow
    public abstract boolean method_6113();

    @Shadow
    public abstract double method_45325(class_6880<class_1320> attribute);

    @Shadow
    public abstract void method_5728(boolean value);

    @Shadow
    public abstract boolean method_6101();

    @Shadow
    protected abstract void method_6093();

    @ModifyVariable(method = "takeKnockback(DDD)V", argsOnly = true, ordinal = 0, at = @At(value = "HEAD"))
    protected double knockbackStrength(double strength) {
        return strength;
    }

    @Inject(method = "getStepHeight", at = @At(value = "RETURN"), cancellable = true)
    protected void stepHeight(CallbackInfoReturnable<Float> cir) {
    }

    @Inject(method = "getJumpVelocity(F)F", at = @At(value = "RETURN"), cancellable = true)
    protected void changeJumpVelocity(float strength, CallbackInfoReturnable<Float> cir) {
    }

    @Inject(method = "isInsideWall", at = @At(value = "RETURN"), cancellable = true)
    private void changeIsInsideWall(CallbackInfoReturnable<Boolean> cir) {
        // When SUFFOCATE_DAMAGE_GAMERULE reads false, isInsideWall always reports false. When it
        // reads true, the original result stands.
        if (!this.method_37908().method_8450().method_8355(UtilityGamerules.SUFFOCATE_DAMAGE_GAMERULE))
            cir.setReturnValue(false);
    }

    @Inject(method = "canWalkOnFluid", at = @At(value = "RETURN"), cancellable = true)
    protected void changeFluidWalking(class_3610 state, CallbackInfoReturnable<Boolean> cir) {
        // When method_31747 is true, the original result is kept untouched.
        if (!method_31747()) {
            class_1309 thisAsEntity = ((class_1309) (Object) this);
            boolean ableToWalk = cir.getReturnValue();
            boolean onWater = state.method_15772().method_15780(class_3612.field_15910);
            boolean onLava = state.method_15772().method_15780(class_3612.field_15908);

            // An attachment, when present, replaces the default. The default is the original
            // answer limited to that fluid. For example, on water with no attachment and an
            // original true, the result is true; with WALK_ON_WATER set to false, it becomes
            // false. WALK_ON_LAVA set to true has no effect on water, because onLava is false.
            boolean waterWalk = thisAsEntity.getAttachedOrElse(UtilityAttachmentTypes.WALK_ON_WATER, onWater && ableToWalk);
            boolean lavaWalk = thisAsEntity.getAttachedOrElse(UtilityAttachmentTypes.WALK_ON_LAVA, onLava && ableToWalk);

            // A state matching neither fluid yields false, whatever the original result was.
            cir.setReturnValue((waterWalk && onWater) || (lavaWalk && onLava));
        }
    }

    @Inject(method = "isClimbing", at = @At(value = "HEAD"), cancellable = true)
    protected void changeClimbing(CallbackInfoReturnable<Boolean> cir) {
    }
}
