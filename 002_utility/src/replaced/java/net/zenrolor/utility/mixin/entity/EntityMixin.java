/*
 * Hooks the targeted entity class for look direction, collision, step detection and portal travel.
 * Several injectors pass their values through unchanged and are protected, which leaves them open
 * to override in a subclass mixin; the shadow members give such subclasses access to the entity's
 * own fields and methods. Entity collisions are narrowed by per-entity UUID exclusion lists kept
 * in attachments. Portal teleports are gated by DataManager's per-player limits, then server-wide
 * limits, with a separate limit for non-players.
 */
package net.zenrolor.utility.mixin.entity;

import com.llamalad7.mixinextras.injector.v2.WrapWithCondition;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalBooleanRef;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3611;
import net.minecraft.class_4050;
import net.minecraft.class_5454;
import net.minecraft.class_6862;
import net.minecraft.class_9066;
import net.minecraft.class_9787;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.attachment.UtilityAttachmentTypes;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.PlayerData;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class EntityMixin {
    @Shadow public float field_5982;
    @Shadow public float field_6017;

    @Shadow @Nullable public class_9787 field_51994;
    @Shadow public boolean field_5960;
    @Shadow public boolean field_5976;
    @Shadow public boolean field_34927;

    @Shadow public abstract class_1937 method_37908();

    @Shadow public abstract boolean method_52535();

    @Shadow public abstract class_243 method_18798();

    @Shadow public abstract void method_18800(double x, double y, double z);

    @Shadow public abstract void method_36456(float pitch);

    @Shadow public abstract float method_36454();

    @Shadow @Nullable public abstract class_1309 method_5642();

    @Shadow public abstract boolean method_24828();

    @Shadow public abstract boolean method_5624();

    @Shadow @Nullable public abstract MinecraftServer method_5682();

    @Shadow public abstract void method_18799(class_243 velocity);

    @Shadow public abstract void method_33574(class_243 pos);

    @Shadow public abstract class_243 method_19538();

    @Shadow public abstract class_2338 method_24515();

    @Shadow public abstract void method_18380(class_4050 pose);

    @Shadow public abstract UUID method_5667();

    @Shadow public abstract float method_36455();

    @Shadow public abstract boolean method_5765();

    @Shadow protected abstract void method_5760();

    @Shadow @Nullable public abstract class_1297 method_5731(class_5454 teleportTarget);

    @Shadow public abstract boolean method_5822(boolean allowVehicles);

    @Shadow public abstract void method_30229();

    @Shadow public abstract boolean method_61113(class_1937 from, class_1937 to);

    @Shadow public abstract double method_23317();

    @Shadow public abstract float method_17681();

    @Shadow public abstract double method_23321();

    @Shadow @Nullable public abstract class_1297 method_5854();

    @Shadow public abstract boolean method_5799();

    @Shadow public abstract boolean method_5777(class_6862<class_3611> fluidTag);

    @Shadow public abstract boolean method_31747();

    @Shadow public abstract class_9066 method_56072();

    @ModifyVariable(method = "changeLookDirection(DD)V", argsOnly = true, ordinal = 0, at = @At(value = "HEAD"))
    protected double getXdelta(double value) {
        return value;
    }

    @ModifyVariable(method = "changeLookDirection(DD)V", argsOnly = true, ordinal = 1, at = @At(value = "HEAD"))
    protected double getYdelta(double value) {
        return value;
    }

    @WrapOperation(method = "changeLookDirection", at = @At(value = "INVOKE", target = "Lnet/minecraft/util/math/MathHelper;clamp(FFF)F"))
    protected float onClampPitch(float pitch, float min, float max, Operation<Float> original) {
        return original.call(pitch, min, max);
    }
    @WrapWithCondition(method = "changeLookDirection", at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/Entity;setYaw(F)V"))
    protected boolean shouldSetYaw(class_1297 entity, float yaw) {
        return true;
    }

    @Inject(cancellable = true, method = "adjustMovementForCollisions(Lnet/minecraft/util/math/Vec3d;)Lnet/minecraft/util/math/Vec3d;", at = @At(value = "TAIL"))
    protected void onAdjustCollisionMovement(class_243 movement,
                                         CallbackInfoReturnable<class_243> cir,
                                         @Local class_238 box,
                                         @Local List<class_265> list,
                                         @Local(ordinal = 1) class_243 vec3d,
                                         @Share("wantingToStep") LocalBooleanRef wantToStep) {
    }

    @Inject(method = "adjustMovementForCollisions(Lnet/minecraft/util/math/Vec3d;)Lnet/minecraft/util/math/Vec3d;", at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/Entity;collectStepHeights(Lnet/minecraft/util/math/Box;Ljava/util/List;FF)[F"))
    private void onCollectStepHeights(class_243 movement, CallbackInfoReturnable<class_243> cir, @Share("wantingToStep") LocalBooleanRef wantToStep) {
        // The flag is local to one adjustMovementForCollisions call and starts false. It becomes
        // true only if that call reaches collectStepHeights, which lets the TAIL hook tell
        // stepping moves apart from others.
        wantToStep.set(true);
    }

    @Inject(method = "collidesWith", at = @At(value = "RETURN"), cancellable = true)
    private void canCollideWith(class_1297 other, CallbackInfoReturnable<Boolean> cir) {
        // This only ever turns true into false, so pairs that the original check keeps apart are
        // never made collidable.
        if (cir.getReturnValue() && !collidesWithEntityUtil(other)) {
           cir.setReturnValue(false);
        }
    }

    // UUID 0-1 in an exclusion list disables collisions with every entity
    @Unique
    public boolean collidesWithEntityUtil(class_1297 entity) {
        // A missing attachment counts as an empty list. Both directions are checked, so either
        // entity's list is enough. For example, if A's list holds B's UUID, the check returns
        // false both when A tests B and when B tests A.
        List<UUID> d1 = entity.getAttached(UtilityAttachmentTypes.DOESNT_COLLIDE_WITH);
        List<UUID> d2 = ((class_1297) (Object) this).getAttached(UtilityAttachmentTypes.DOESNT_COLLIDE_WITH);
        boolean b1 = d1 != null && d1.contains(this.method_5667());
        boolean b2 = d2 != null && d2.contains(entity.method_5667());
        // The wildcard is also read from the other entity's list, so an entity holding it is
        // ignored by everything that checks against it.
        boolean b3 = d1 != null && d1.contains(new UUID(0,1));
        boolean b4 = d2 != null && d2.contains(new UUID(0,1));
        // All four exclusion tests must be false for a collision to be allowed.
        return entity.method_5667() != this.method_5667() && !b1 && !b2 && !b3 && !b4;
    }

        /**
         * Wraps the teleportTo call made during portal ticking. Skipping the call leaves the
         * entity in its current dimension.
         */
        @WrapOperation(method = "tickPortalTeleportation", at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/Entity;teleportTo(Lnet/minecraft/world/TeleportTarget;)Lnet/minecraft/entity/Entity;"))
    public class_1297 onTeleportToDimension(class_1297 entity, class_5454 teleportTarget, Operation<class_1297> original) {
        MinecraftServer server = entity.method_5682();
        // Without a server there is no DataManager state to consult, so the teleport always goes
        // ahead.
        if (server == null)
            return original.call(entity, teleportTarget);
        DataManager serverState = DataManager.getServerState(entity.method_5682());
        // dimId comes from the target's world through this chain of calls, and every limit lookup
        // below uses it as the key.
        class_2960 dimId = class_2960.method_60654(teleportTarget.comp_2820().method_40134().method_55840());
        if (entity instanceof class_3222 player) {
            PlayerData playerData = serverState.playerState(player);
            boolean canTravelTo;
            // A player's own setting decides first. The server-wide gameLimits apply only when the
            // player's setting is unset for this dimension. For example, if the global limit is
            // enabled but the player's is disabled, travel is blocked; if the player's is unset,
            // the global limit decides.
            if (playerData.dimensionLimit.isDimensionUnset(dimId)) {
                canTravelTo = serverState.gameLimits.dimensionLimit.isDimensionEnabled(dimId);
            } else {
                canTravelTo = playerData.dimensionLimit.isDimensionEnabled(dimId);
            }
            if (canTravelTo) {
                return original.call(entity, teleportTarget);
            }
        } else {
            // Non-player entities share one separate limit and have no per-entity override.
            if (serverState.gameLimits.nonPlayersDimensionLimit.isDimensionEnabled(dimId)) {
                return original.call(entity, teleportTarget);
            }
        }
        // This is reached whenever the checks deny travel. The entity is returned as is, and
        // teleportTo never runs.
        return entity;
    }
}
