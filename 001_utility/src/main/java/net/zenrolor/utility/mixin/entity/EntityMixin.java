/*
 * Adds several behaviours to class_1297: per-entity collision exclusions, stored commands that run
 * once on hitting an entity or a block, dimension travel limits on portal teleports, a persisted
 * owner reference, and a gamerule gate on drops from class_1540 instances. collidesWith is
 * filtered by utility$collidesWithEntity, which reads the DOESNT_COLLIDE_WITH attachments on both
 * entities, records each side as the other's last collided entity and schedules ON_HIT_ENTITY
 * commands. The tick hook schedules ON_HIT_BLOCK commands. One ranHitCommands flag guards both
 * triggers, so whichever fires first is the only one that runs. readNbt and writeNbt persist the
 * command map, that flag and the owner UUID. The look-direction and collision-adjust hooks pass
 * their values through unchanged.
 */
package net.zenrolor.utility.mixin.entity;

import com.llamalad7.mixinextras.injector.v2.WrapWithCondition;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalBooleanRef;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1540;
import net.minecraft.class_1542;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_265;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3611;
import net.minecraft.class_4050;
import net.minecraft.class_5454;
import net.minecraft.class_5712;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_9066;
import net.minecraft.class_9787;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.ServerScheduler;
import net.zenrolor.utility.attachment.UtilityAttachmentTypes;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.PlayerData;
import net.zenrolor.utility.gamerule.UtilityGamerules;
import net.zenrolor.utility.util.UtilityEntity;
import net.zenrolor.utility.util.WhenToRunCommand;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class EntityMixin implements UtilityEntity {
	/**
	 * Captures the first double argument (ordinal 0) of changeLookDirection at the head and
	 * returns it as is, so vanilla receives the same delta.
	 */
	@ModifyVariable(method = "changeLookDirection(DD)V", at = @At(value = "HEAD"), ordinal = 0, argsOnly = true)
	protected double getXdelta(double value) {
		return value;
	}

	/**
	 * Same as getXdelta, but for the second double argument (ordinal 1).
	 */
	@ModifyVariable(method = "changeLookDirection(DD)V", at = @At(value = "HEAD"), ordinal = 1, argsOnly = true)
	protected double getYdelta(double value) {
		return value;
	}

	/**
	 * Calls the wrapped clamp with the same pitch and bounds, so the result equals the vanilla
	 * clamp.
	 */
	@WrapOperation(method = "changeLookDirection", at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/util/math/MathHelper;clamp(FFF)F"))
	protected float onClampPitch(float pitch, float min, float max, Operation<Float> original) {
		return original.call(pitch, min, max);
	}

	/**
	 * Returning true lets every wrapped setYaw call in changeLookDirection run; a false return
	 * would skip that call.
	 */
	@WrapWithCondition(method = "changeLookDirection", at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/entity/Entity;setYaw(F)V"))
	protected boolean shouldSetYaw(class_1297 entity, float yaw) {
		return true;
	}

	@Shadow
	public float field_5982;
	@Shadow
	public float field_6017;

	@Shadow
	public abstract class_1937 method_37908();

	@Shadow
	public abstract boolean method_52535();

	@Shadow
	@Nullable
	public class_9787 field_51994;

	@Shadow
	public boolean field_5960;
	@Shadow
	public boolean field_5976;
	@Shadow
	public boolean field_34927;
	@Shadow
	private boolean field_5952;

	/**
	 * Runs at the tail of adjustMovementForCollisions with the captured box, shape list, second
	 * Vec3d local and the wantingToStep flag shared with onCollectStepHeights. The body is empty,
	 * so the returned movement is left unchanged.
	 */
	@Inject(method = "adjustMovementForCollisions(Lnet/minecraft/util/math/Vec3d;)Lnet/minecraft/util/math/Vec3d;", at = @At(value = "TAIL"), cancellable = true)
	protected void onAdjustCollisionMovement(class_243 movement, CallbackInfoReturnable<class_243> cir,
											 @Local class_238 box,
											 @Local List<class_265> list,
											 @Local(ordinal = 1) class_243 vec3d,
											 @Share("wantingToStep") LocalBooleanRef wantToStep
	) {
	}

	@Shadow
	public abstract class_243 method_18798();

	@Inject(method = "adjustMovementForCollisions(Lnet/minecraft/util/math/Vec3d;)Lnet/minecraft/util/math/Vec3d;", at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/Entity;collectStepHeights(Lnet/minecraft/util/math/Box;Ljava/util/List;FF)[F"))
	private void onCollectStepHeights(class_243 movement, CallbackInfoReturnable<class_243> cir, @Share("wantingToStep") LocalBooleanRef wantToStep) {
		// The @Share ref belongs to one invocation, so the flag marks only the current
		// adjustMovementForCollisions call as having reached collectStepHeights.
		wantToStep.set(true);
	}

	@Shadow
	public abstract void method_18800(double x, double y, double z);

	@Shadow
	public abstract void method_36456(float yaw);

	@Shadow
	public abstract float method_36454();

	@Shadow
	@Nullable
	public abstract class_1309 method_5642();

	@Shadow
	public abstract boolean method_24828();

	@Shadow
	public abstract boolean method_5624();

	@Shadow
	@Nullable
	public abstract MinecraftServer method_5682();

	@Shadow
	public abstract void method_18799(class_243 velocity);

	@Shadow
	public abstract void method_33574(class_243 pos);

	@Shadow
	public abstract class_243 method_19538();

	@Shadow
	public abstract class_2338 method_24515();

	@Shadow
	public abstract void method_18380(class_4050 pose);

	@Shadow
	public abstract float method_36455();

	@Shadow
	public abstract boolean method_5765();

	/**
	 * Set on both entities of a collision and never written to NBT, so it is null again after a
	 * reload.
	 */
	@Unique
	private class_1297 lastCollidedEntity = null;

	@Inject(method = "collidesWith", at = @At("RETURN"), cancellable = true)
	private void canCollideWith(class_1297 other, CallbackInfoReturnable<Boolean> cir) {
		// A false vanilla result is never turned into true, because the helper returns false
		// whenever oldValue is false; only true results can be vetoed.
		if (!utility$collidesWithEntity(other, cir.getReturnValue()))
			cir.setReturnValue(false);
	}

	@Override
	public void setLastCollidedEntity(class_1297 entity) {
		lastCollidedEntity = entity;
	}

	/**
	 * Returns true only when vanilla allowed the collision, the other entity is non-null, its
	 * method_31481() is false, it shares this entity's world and its UUID differs from this one's;
	 * otherwise the result is false.
	 */
	@Unique
	public boolean utility$collidesWithEntity(class_1297 entity, boolean oldValue) {
		if (oldValue && entity != null && !entity.method_31481() && entity.method_37908() == method_37908() && entity.method_5667() != method_5667()) {
			class_1297 thisEntity = (class_1297) (Object) this;
			Integer noCollideTimeoutTicks = thisEntity.getAttached(UtilityAttachmentTypes.DOESNT_COLLIDE_WITH_EXPIRE);
			// The exclusions apply when no expiry is attached, the expiry is zero or negative, or
			// field_6012 has not passed it. For example, with an expiry of 100 and field_6012 at
			// 150 the exclusions are inactive and the lists are ignored.
			boolean noCollideActive = noCollideTimeoutTicks == null || noCollideTimeoutTicks <= 0 || thisEntity.field_6012 <= noCollideTimeoutTicks;
			List<UUID> otherNoCollideList = entity.getAttached(UtilityAttachmentTypes.DOESNT_COLLIDE_WITH);
			List<UUID> thisNoCollideList = thisEntity.getAttached(UtilityAttachmentTypes.DOESNT_COLLIDE_WITH);
			boolean otherNoCollideListContainsThis = otherNoCollideList != null && otherNoCollideList.contains(method_5667());
			boolean thisNoCollideListContainsOther = thisNoCollideList != null && thisNoCollideList.contains(entity.method_5667());
			// UUID 0-1 acts as a wildcard meaning "every entity"
			boolean otherNoCollideListContainsAll = otherNoCollideList != null && otherNoCollideList.contains(new UUID(0L, 1L));
			boolean thisNoCollideListContainsAll = thisNoCollideList != null && thisNoCollideList.contains(new UUID(0L, 1L));
			// Either side's list is enough to block the collision, so an exclusion stored on one
			// entity is symmetric. A wildcard in either list blocks collisions with every other
			// entity.
			boolean canCollide = !noCollideActive || (!otherNoCollideListContainsThis && !thisNoCollideListContainsOther && !otherNoCollideListContainsAll && !thisNoCollideListContainsAll);

			// Runs only when this entity's world is a class_3218; the cast in runCommands relies
			// on that.
			if (canCollide && method_37908() instanceof class_3218) {
				lastCollidedEntity = entity;
				((UtilityEntity) entity).setLastCollidedEntity(thisEntity);
				if (!ranHitCommands) {
					// The flag is set before scheduling, so repeated collisions, even within the
					// same tick, schedule the commands only once.
					ranHitCommands = true;
					ServerScheduler.schedule(() -> runCommands(WhenToRunCommand.ON_HIT_ENTITY), method_5682().method_30002().method_8510());
				}
			}
			return canCollide;
		}
		// Also reached when oldValue is false, so collidesWith never turns a false into true.
		return false;
	}

	@Shadow
	protected abstract void method_5760();

	@Shadow
	@Nullable
	public abstract class_1297 method_5731(class_5454 teleportTarget);

	@Shadow
	public abstract boolean method_5822(boolean value);

	@Shadow
	public abstract void method_30229();

	@Shadow
	public abstract boolean method_61113(class_1937 from, class_1937 to);

	/**
	 * Gates portal teleports. A player's own limit decides unless that dimension is unset for
	 * them, in which case the game-wide dimensionLimit decides; non-players use
	 * nonPlayersDimensionLimit. A refused teleport returns the entity itself instead of calling
	 * teleportTo. Without a server, vanilla runs unchanged.
	 */
	@WrapOperation(method = "tickPortalTeleportation", at = @At(value = "INVOKE", target = "Lnet/minecraft/entity/Entity;teleportTo(Lnet/minecraft/world/TeleportTarget;)Lnet/minecraft/entity/Entity;"))
	public class_1297 onTeleportToDimension(class_1297 entity, class_5454 teleportTarget, Operation<class_1297> original) {
		MinecraftServer server = entity.method_5682();
		if (server == null) return original.call(entity, teleportTarget);
		DataManager serverState = DataManager.getServerState(entity.method_5682());
		// Builds the dimension id by parsing the string form of the target world's registry key
		// value.
		class_2960 dimId = class_2960.method_60654(teleportTarget.comp_2820().method_40134().method_55840());

		if (entity instanceof class_3222 player) {
			PlayerData playerData = serverState.playerState(player);
			boolean canTravelTo;
			if (playerData.dimensionLimit.isDimensionUnset(dimId)) {
				canTravelTo = serverState.gameLimits.dimensionLimit.isDimensionEnabled(dimId);
			} else {
				canTravelTo = playerData.dimensionLimit.isDimensionEnabled(dimId);
			}
			if (canTravelTo) {
				return original.call(entity, teleportTarget);
			}
		} else if (serverState.gameLimits.nonPlayersDimensionLimit.isDimensionEnabled(dimId)) {
			return original.call(entity, teleportTarget);
		}
		return entity;
	}

	@Shadow
	public abstract double method_23317();

	@Shadow
	public abstract float method_17681();

	@Shadow
	private class_1937 field_6002;

	/**
	 * Maps each trigger to its commands, run in list order; readNbt fills it and writeNbt saves
	 * it.
	 */
	@Unique
	private final Map<WhenToRunCommand, List<String>> utility$commands = new EnumMap<>(WhenToRunCommand.class);
	/**
	 * Shared by the ON_HIT_ENTITY and ON_HIT_BLOCK triggers, so only the first trigger to fire
	 * ever runs.
	 */
	@Unique
	private boolean ranHitCommands = false;

	/**
	 * Runs each command for the trigger through the server's command manager. The source starts
	 * from the server's command source and is set to this entity, its world (cast to class_3218),
	 * its position and method_5802(). Nothing runs when there are no commands or no server.
	 */
	@Unique
	public void runCommands(WhenToRunCommand whenToRun) {
		class_1297 thisEntity = (class_1297) (Object) this;
		List<String> commands = utility$commands.get(whenToRun);
		if (commands != null && !commands.isEmpty()) {
			for (String command : commands) {
				if (method_5682() != null)
					method_5682().method_3734().method_44252(
							thisEntity.method_5682().method_3739().method_9232(thisEntity)
									.method_9227((class_3218) thisEntity.method_37908())
									.method_9208(thisEntity.method_19538())
									.method_9216(thisEntity.method_5802()), command);
			}
		}
	}

	@Inject(at = @At("TAIL"), method = "readNbt")
	public void utility$readNbt(class_2487 nbt, CallbackInfo cir) {
		// Cleared first so that data without the key leaves no commands behind from earlier.
		utility$commands.clear();
		if (nbt.method_10545("utility$commands")) {
			// 10 = compound tag type
			class_2499 commandsList = nbt.method_10554("utility$commands", 10);
			for (int i = 0; i < commandsList.size(); i++) {
				class_2487 commandNbt = commandsList.method_10602(i);
				// If two entries share the same "when" value, the later one replaces the earlier
				// list.
				WhenToRunCommand whenToRun = WhenToRunCommand.fromString(commandNbt.method_10558("when"));
				// 8 = string tag type
				List<String> commands = commandNbt.method_10554("commands", 8).stream()
						.map(class_2520::method_10714).toList();
				utility$commands.put(whenToRun, commands);
			}
			// Read only when commands exist, matching writeNbt. Otherwise the flag keeps its
			// current value.
			ranHitCommands = nbt.method_10577("utility$ranHitCommands");
		}
		if (nbt.method_25928("utility$$ownerUuid")) {
			utility$$ownerUuid = nbt.method_25926("utility$$ownerUuid");
			// The cached entity is dropped so utility$getOwner resolves the new UUID again.
			utility$owner = null;
		}
	}

	@Inject(at = @At("RETURN"), method = "writeNbt")
	public void utility$writeNbt(class_2487 nbt, CallbackInfoReturnable<class_2487> cir) {
		// With no commands, nothing is written, and that includes ranHitCommands.
		if (!utility$commands.isEmpty()) {
			class_2499 commandsList = new class_2499();
			for (Map.Entry<WhenToRunCommand, List<String>> entry : utility$commands.entrySet()) {
				class_2487 commandNbt = new class_2487();
				commandNbt.method_10582("when", entry.getKey().method_15434());
				class_2499 commandList = new class_2499();
				for (String command : entry.getValue()) {
					commandList.add(class_2519.method_23256(command));
				}
				commandNbt.method_10566("commands", commandList);
				commandsList.add(commandNbt);
			}
			nbt.method_10566("utility$commands", commandsList);
			nbt.method_10556("utility$ranHitCommands", ranHitCommands);
		}
		if (utility$$ownerUuid != null)
			nbt.method_25927("utility$$ownerUuid", utility$$ownerUuid);
	}

	@Inject(at = @At("HEAD"), method = "tick")
	public void injectTick(CallbackInfo cir) {
		// At the head of each tick, the first time field_5976 or field_5992 is true on a
		// class_3218 world, ON_HIT_BLOCK commands are scheduled through ServerScheduler. The
		// shared flag stops this once ON_HIT_ENTITY has already fired.
		if (!ranHitCommands && (field_5976 || field_5992) && method_37908() instanceof class_3218) {
			ranHitCommands = true;
			ServerScheduler.schedule(() -> runCommands(WhenToRunCommand.ON_HIT_BLOCK), method_5682().method_30002().method_8510());
		}
	}

	@Shadow
	public abstract UUID method_5667();

	@Shadow public boolean field_5992;

	@Shadow
	public abstract double method_23321();

	@Shadow
	@Nullable
	public abstract class_1297 method_5854();

	@Shadow
	public abstract boolean method_5799();

	@Shadow
	public abstract boolean method_5777(class_6862<class_3611> fluidTag);

	@Shadow
	public abstract boolean method_31747();

	@Shadow
	public abstract class_9066 method_56072();

	@Shadow
	public abstract double method_23318();

	@Shadow
	public abstract void method_32876(class_6880<class_5712> event);

	/**
	 * The persisted half of the owner reference; utility$owner is only a cache rebuilt from it.
	 */
	@Unique
	@Nullable
	private UUID utility$$ownerUuid;
	@Unique
	@Nullable
	private class_1297 utility$owner;

	@Override
	public void utility$setOwner(@Nullable class_1297 entity) {
		// A null argument is ignored, so this setter cannot clear an existing owner.
		if (entity != null) {
			utility$$ownerUuid = entity.method_5667();
			utility$owner = entity;
		}
	}

	@Nullable
	public class_1297 method_24921() {
		// Returns the same result as utility$getOwner under the name method_24921.
		return utility$getOwner();
	}

	@Override
	@Nullable
	public class_1297 utility$getOwner() {
		// The cached entity is used while its method_31481() is false. Otherwise the UUID is
		// looked up in the class_3218 world and the result, which may be null, is cached.
		if (utility$owner != null && !utility$owner.method_31481()) {
			return utility$owner;
		}
		if (utility$$ownerUuid != null && method_37908() instanceof class_3218 serverWorld) {
			utility$owner = serverWorld.method_14190(utility$$ownerUuid);
			return utility$owner;
		}
		// Also reached on a world that is not a class_3218 with no usable cache, so there the
		// owner is null.
		return null;
	}

	@Override
	@Nullable
	public class_1297 getLastCollidedEntity() {
		return lastCollidedEntity;
	}

	@Inject(method = "dropItem(Lnet/minecraft/item/ItemConvertible;I)Lnet/minecraft/entity/ItemEntity;", at = @At("HEAD"), cancellable = true)
	public void dropItem(class_1935 item, int yOffset, CallbackInfoReturnable<class_1542> cir) {
		// Cancels at the head and returns null for class_1540 instances when the BLOCK_DROPS
		// gamerule is false, so nothing is dropped.
		if ((class_1297) (Object) this instanceof class_1540 && !field_6002.method_8450().method_8355(UtilityGamerules.BLOCK_DROPS))
			cir.setReturnValue(null);
	}
}
