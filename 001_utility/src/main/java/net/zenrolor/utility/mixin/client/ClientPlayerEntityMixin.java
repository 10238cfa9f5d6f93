/*
 * Changes the client player's per-tick input and movement handling. At the head of tickMovement it
 * saves rotation, counts down the shared UtilityClient timers, and reports key presses, mouse
 * button presses and grounded/walking flags to the server as payloads. It then either snaps the
 * player between block centres (tile mode) or rewrites vertical motion from the configured jump
 * phases and horizontal motion from inertia factors. The overridden hooks read the same state:
 * jumpsAmount picks the jump phase for jump velocity and jump cancelling, camera data clamps or
 * absorbs mouse deltas, and step, fluid, climb and swim settings replace the vanilla results.
 */
package net.zenrolor.utility.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.ref.LocalBooleanRef;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1656;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3675;
import net.minecraft.class_744;
import net.minecraft.class_746;
import net.zenrolor.utility.CameraDataHandler;
import net.zenrolor.utility.DoubleRangeUtils;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.Utility;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.compat.GravityChangerManager;
import net.zenrolor.utility.data.AnimationFlags;
import net.zenrolor.utility.interfaces.ClientPlayerMixinAccessor;
import net.zenrolor.utility.interfaces.KeyBindingMixinAccessor;
import net.zenrolor.utility.mixin.client.accessor.InputUtilTypeAccessor;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Overrides protected hooks declared by AbstractClientPlayerEntityMixin and exposes a jump-counter
 * reset through ClientPlayerMixinAccessor.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_746.class)
public abstract class ClientPlayerEntityMixin extends AbstractClientPlayerEntityMixin implements ClientPlayerMixinAccessor {
	/**
	 * Shadowed client instance, used for the GLFW window handle, the open-screen check, key
	 * bindings and the main-thread executor.
	 */
	@Shadow @Final
	protected class_310 field_3937;
	@Shadow
	public class_744 field_3913;
	/**
	 * Shadowed counter that onTickMovement zeroes whenever the animation flags forbid sprinting.
	 */
	@Shadow protected int field_3935;

	@Shadow
	public abstract boolean method_5869();

	/**
	 * Runs before the vanilla tickMovement body on every tick, so velocity set at the end is what
	 * vanilla then moves with.
	 */
	@Inject(at = @At("HEAD"), method = "tickMovement")
	private void tickMovement(CallbackInfo info) {
		// Returns early when the world's field_9236 flag is false, skipping all recording and
		// movement changes.
		if(!method_37908().field_9236)
			return;

		//Rotation
		UtilityClient.lastPlayerRot = UtilityClient.playerRot;
		// lastPlayerRot now holds the previous tick's value. In RPG mode the rotation is sent
		// every tick, and the gravity offset runs only when that compat flag is set.
		if(UtilityClient.movementType.isRpg()) {
			UtilityClient.sendRpgRotationToServer();
			if(Utility.gravityChangerInstalled)
				GravityChangerManager.offsetRpgRotation((class_1297) (Object) this);
		}

		//decrement timers
		if(UtilityClient.sprintTimer > 0)
			UtilityClient.sprintTimer--;
		// Like sprintTimer, each timer drops by one per tick and stops at zero, so a timer set to
		// 5 reaches zero after five ticks.
		if(UtilityClient.sneakTimer > 0)
			UtilityClient.sneakTimer--;
		if(UtilityClient.jumpTimer > 0)
			UtilityClient.jumpTimer--;
		if(UtilityClient.punchTimer > 0)
			UtilityClient.punchTimer--;
		if(UtilityClient.interactTimer > 0)
			UtilityClient.interactTimer--;
		// forcePunch is set back to true every tick, whatever the timers hold.
		UtilityClient.forcePunch = true;

		//send key recorder
		((InputUtilTypeAccessor)(Object)class_3675.class_307.field_1668).getMap().forEach((code, key) -> {
			// Every code in the keyboard map except -1 is polled straight from GLFW, so keys with
			// no binding are reported too.
			if (code != -1) {
				boolean pressed = GLFW.glfwGetKey(this.field_3937.method_22683().method_4490(), code) == GLFW.GLFW_PRESS;

				// Codes never seen before count as not pressed.
				boolean pressedBefore = UtilityClient.PRESSED_KEYS.getOrDefault(code, false);

				// Encoding sent: 0 on the first pressed tick, 1 while held, 2 on the first tick
				// after release. A key held for three ticks and then released sends 0, 1, 1, 2.
				if (UtilityClient.sendKeysInUi || this.field_3937.field_1755 == null) {
					if (pressed) {
						// The send is queued on the client executor with the code and state
						// captured at this point.
						this.field_3937.execute(() ->ClientPlayNetworking.send(new Payloads.KeyDownPayload(code, pressedBefore ? 1 : 0)));
					} else if (pressedBefore) {
						this.field_3937.execute(() ->ClientPlayNetworking.send(new Payloads.KeyDownPayload(code, 2)));
					}
				}

				// Updated even when nothing is sent, so a key released while a screen blocks
				// sending never produces a later 2.
				UtilityClient.PRESSED_KEYS.put(code, pressed);
			}
		});
		((InputUtilTypeAccessor)(Object)class_3675.class_307.field_1672).getMap().forEach((code, key) -> {
			// Mouse buttons use the same PRESSED_KEYS map and the same 0/1/2 encoding as keys.
			if (code != -1) {
				boolean pressed = GLFW.glfwGetMouseButton(this.field_3937.method_22683().method_4490(), code) == GLFW.GLFW_PRESS;

				boolean pressedBefore = UtilityClient.PRESSED_KEYS.getOrDefault(code, false);

				if (UtilityClient.sendKeysInUi || this.field_3937.field_1755 == null) {
					if (pressed) {
						this.field_3937.execute(() ->ClientPlayNetworking.send(new Payloads.KeyDownPayload(code, pressedBefore ? 1 : 0)));
					} else if (pressedBefore) {
						this.field_3937.execute(() ->ClientPlayNetworking.send(new Payloads.KeyDownPayload(code, 2)));
					}
				}

				UtilityClient.PRESSED_KEYS.put(code, pressed);
			}
		});


		((KeyBindingMixinAccessor)this.field_3937.field_1690.field_1867).utility$toggleRecord(true);
		// Recording is switched on for field_1867 only around this single method_1434 call.
		this.field_3937.field_1690.field_1867.method_1434();
		((KeyBindingMixinAccessor)this.field_3937.field_1690.field_1867).utility$toggleRecord(false);

		// enableKeyRecord is off while the four movement bindings are read and is restored right
		// after.
		UtilityClient.enableKeyRecord = false;
		boolean forwardPressed = this.field_3937.field_1690.field_1894.method_1434();
		boolean backwardPressed = this.field_3937.field_1690.field_1881.method_1434();
		boolean leftPressed = this.field_3937.field_1690.field_1913.method_1434();
		boolean rightPressed = this.field_3937.field_1690.field_1849.method_1434();
		// Opposite keys cancel per axis. Forward plus back alone gives false, while forward plus
		// back plus left gives true.
		boolean wantingToMove = forwardPressed ^ backwardPressed || leftPressed ^ rightPressed;
		UtilityClient.enableKeyRecord = true;
		// Both flags are sent every tick before the flying check below, so they still go out when
		// movement changes are skipped.
		class_310.method_1551().execute(() ->ClientPlayNetworking.send(new Payloads.BooleanPayload("grounded_record", method_24828())));
		class_310.method_1551().execute(() ->ClientPlayNetworking.send(new Payloads.BooleanPayload("walking_record", wantingToMove)));


		// From here on nothing runs when field_7479 or method_6128 is true.
		if(method_31549().field_7479 || method_6128())
			return;

		//Tile movement
		if (UtilityClient.movementType.isTile()) {
			// Tile mode: the player position is set directly each tick instead of using velocity.
			class_243 currentPos = this.method_19538();
			class_2338 currentBlockPos = this.method_24515();
			class_2338 targetBlockPos = currentBlockPos;
			int verticalOffset = 0;

			//Checks
			if (wantingToMove && UtilityClient.lastTileMovementTime + (long) UtilityClient.movementType.getValue() < this.method_37908().method_8510() ) {
				// Each pressed key offsets the target by one block, so two keys on different axes
				// give a diagonal step.
				if(forwardPressed)
					targetBlockPos = targetBlockPos.method_10095();
				if(backwardPressed)
					targetBlockPos = targetBlockPos.method_10072();
				if(leftPressed)
					targetBlockPos = targetBlockPos.method_10067();
				if(rightPressed)
					targetBlockPos = targetBlockPos.method_10078();
				// Checks three blocks: the target block, the block above it and the block two
				// above.
				boolean floorFree = !Utility.isPosCollidable(this.method_37908(), targetBlockPos);
				boolean headFree = !Utility.isPosCollidable(this.method_37908(), targetBlockPos.method_10084());
				boolean overHeadFree = !Utility.isPosCollidable(this.method_37908(), targetBlockPos.method_10086(2));

				//Blocked target
				if (!floorFree || !headFree) {
					if (headFree && overHeadFree) {
						// Step up
						verticalOffset = 1;
					} else {
						// Do not move
						targetBlockPos = currentBlockPos;
					}
				}
				// The time is stored even when the move was blocked, so a blocked attempt also
				// waits out the interval.
				UtilityClient.lastTileMovementTime = this.method_37908().method_8510();
			}
			// Re-centres on every tile tick, even with no input, to the .5 of the block; block
			// x=3, z=-2 gives 3.5 and -1.5. Y changes only by the step-up.
			this.method_33574(new class_243(targetBlockPos.method_10263() + 0.5, currentPos.field_1351 + verticalOffset, targetBlockPos.method_10260() + 0.5));
			// Horizontal velocity is cleared and vertical velocity is kept, so gravity still acts.
			this.method_18799(new class_243(0,this.method_18798().field_1351,0));
			return;
		}
		if(this.method_52535())
			return;

		// The components are edited separately below and written back together at the end.
		class_243 vec3d = this.method_18798();
		double motionX = vec3d.field_1352;
		double motionY = vec3d.field_1351;
		double motionZ = vec3d.field_1350;


		//Jumps
		boolean jumpKeyPressed = field_3937.field_1690.field_1903.method_1434() && AnimationFlags.canJump(UtilityClient.inputData.animationFlags());
		// When the flags forbid falling, vertical motion is forced to 0.
		if(AnimationFlags.canFall(UtilityClient.inputData.animationFlags())) {
			// Leaving the ground without jumping counts as one jump, so walking off a ledge uses
			// up the first jump.
			if (method_24828())
				jumpsAmount = 0;
			else if (jumpsAmount == 0)
				jumpsAmount = 1;

			// Because && binds tighter than ||, a player on the ground is always ready, even with
			// the key held. In the air the player needs jumps left and a key that was up last
			// tick.
			boolean readyToJump = method_24828() || jumpsAmount < UtilityClient.jumpData.jumpsAmount() && !jumpPressedBefore;
			// The phase index is jumpsAmount for a jump about to start, or jumpsAmount-1 for the
			// jump in progress. After the first jump (jumpsAmount 1, key held) phase 0 is checked.
			if (UtilityClient.jumpData.getSuitedPhase(jumpsAmount - (readyToJump ? 0 : 1)).PSJ()) {
				if (jumpKeyPressed) {
					if (readyToJump) {
						// Starts a held ascent lasting the phase's tick count, and resets
						// field_6017 on each jump.
						jumpTicks = UtilityClient.jumpData.getSuitedPhase(jumpsAmount).getJumpsTicks();
						jumpsAmount++;
						this.field_6017 = 0;
						recordJump(jumpsAmount);
					}
					// Vertical speed is set every tick while the key stays held and ticks remain.
					// Releasing the key (jumpTicks = 0) ends the ascent for good.
					if (jumpTicks > 0) {
						jumpTicks--;
						float ascentionSpeed = UtilityClient.jumpData.getSuitedPhase(jumpsAmount - 1).speed();
						boolean hasJumpBoost = method_6059(class_1294.field_5913);
						class_1293 jumpEffect = method_6112(class_1294.field_5913);
						// The boost is (method_5578() + 1) times half the speed. Speed 0.4 with a
						// value of 1 gives 2 * 0.2 = 0.4, so motionY is 0.8. With no effect the
						// boost is 0.
						float jumpBoost = (hasJumpBoost && jumpEffect != null ? jumpEffect.method_5578() + 1 : 0) * (ascentionSpeed / 2);
						motionY = ascentionSpeed + jumpBoost;
					}
				} else {
					jumpTicks = 0;
				}
			} else {
				// Other phases apply a one-off impulse here instead of the held ascent.
				if (jumpKeyPressed && readyToJump) {
					float jumpVelocity = this.method_6106();
					if (jumpVelocity > 0) {
						motionY = jumpVelocity;
						// 0.017453292 converts degrees to radians, and method_5624 adds 0.2 of
						// horizontal push along the yaw.
						if (this.method_5624()) {
							float g = this.method_36454() * 0.017453292F;
							motionX += -class_3532.method_15374(g) * 0.2;
							motionZ += class_3532.method_15362(g) * 0.2;
						}
					}
					// Makes onJump cancel the next vanilla jump once, so the impulse is not
					// applied twice.
					cancelNextJump = true;
					jumpsAmount++;
					this.field_6017 = 0;
					recordJump(jumpsAmount);
				}
			}
		}else{
			motionY = 0;
		}
		// Stored so the next tick can tell a fresh press from a held key.
		jumpPressedBefore = jumpKeyPressed;


		//inertia
		double friction = 1 - Math.exp(log009 * UtilityClient.jumpData.inertiaFactor());
		if(wantingToMove) {
			// The velocity is turned into a frame aligned with the input heading, each axis is
			// scaled by its own friction, and the result is turned back.
			double walkingFriction = 1 - Math.exp(log009 * UtilityClient.jumpData.walkingInertiaFactor());
			float finalYaw = (float) Math.toRadians(getFinalYaw(this.method_36454(), forwardPressed, backwardPressed, leftPressed, rightPressed));
			class_243 motionVec = new class_243(motionX / 0.91, 0, motionZ / 0.91)
					.method_1024(finalYaw).method_18805(friction, 0, walkingFriction).method_1024(-finalYaw);
			motionX = motionVec.field_1352;
			motionZ = motionVec.field_1350;
		}else{
			motionX = motionX / 0.91 * friction;
			motionZ = motionZ / 0.91 * friction;
		}

		this.method_18800(motionX, motionY, motionZ);
	}
	@Unique
	private static final double log009 = Math.log(0.09);
	@Unique
	private boolean jumpPressedBefore = false;
	@Unique
	private int jumpTicks = 0;
	@Unique
	public int jumpsAmount = 0;
	@Unique
	private boolean cancelNextJump = false;

	/**
	 * Replaced only in all-forward mode. There method_5869 picks field_3913.method_20622, and
	 * otherwise the input vector's method_35584 must be at least 0.8.
	 */
	@Inject(method = "isWalking",at = @At("HEAD"), cancellable = true)
	private void onIsWalking(CallbackInfoReturnable<Boolean> cir) {
		if (UtilityClient.movementType.isAllForward()) {
			cir.setReturnValue(method_5869() ? field_3913.method_20622() : field_3913.method_3128().method_35584() >= 0.8);
		}
	}

	@Override
	protected double getXdelta(double value){
		// The camera may move when the axis is unlocked and there is no target or the mouse is
		// free.
		boolean canMoveCam = !CameraDataHandler.cameraData.axisXlocked() && (CameraDataHandler.cameraData.target() == null || CameraDataHandler.cameraData.freeMouse());
		if(canMoveCam && !UtilityClient.movementType.isRpg())
			return value;
		// In RPG mode the delta turns playerRot instead of the player; a delta of 10 adds 1.5
		// degrees, clamped to xRange. Returning 0 stops the vanilla turn, and a locked camera
		// simply gets 0.
		if(canMoveCam)
			UtilityClient.playerRot = new class_241(
					UtilityClient.playerRot.field_1343,
					(float) DoubleRangeUtils.clampValInRange(UtilityClient.playerRot.field_1342 + value * 0.15, CameraDataHandler.cameraData.xRange()));
		return 0;
	}
	@Override
	protected double getYdelta(double value) {
		// Same rule as getXdelta, applied to the other playerRot component with yRange.
		boolean canMoveCam = !CameraDataHandler.cameraData.axisYlocked() && (CameraDataHandler.cameraData.target() == null || CameraDataHandler.cameraData.freeMouse());
		if(canMoveCam && !UtilityClient.movementType.isRpg())
			return value;
		if(canMoveCam)
			UtilityClient.playerRot = new class_241(
					(float) DoubleRangeUtils.clampValInRange(UtilityClient.playerRot.field_1343 + value * 0.15, CameraDataHandler.cameraData.yRange()),
					UtilityClient.playerRot.field_1342
					);
		return 0;
	}

	@Override
	protected float onClampPitch(float pitch, float min, float max, Operation<Float> original) {
		// Every call also clamps yaw and field_5982 to xRange. The pitch is wrapped, then clamped
		// to yRange, and the min and max passed in are not used.
		method_36456((float) DoubleRangeUtils.clampValInRange(this.method_36454(), CameraDataHandler.cameraData.xRange()));
		this.field_5982 = (float) DoubleRangeUtils.clampValInRange(this.field_5982, CameraDataHandler.cameraData.xRange());
		return (float) DoubleRangeUtils.clampValInRange(class_3532.method_15393(pitch), CameraDataHandler.cameraData.yRange());
	}

	@Override
	protected boolean shouldSetYaw(class_1297 entity, float yaw) {
		// In RPG mode with a movement key held, yaw is eased toward the input heading and false is
		// returned. Otherwise true is returned and the yaw is left alone.
		if (UtilityClient.movementType.isRpg() && (
				field_3937.field_1690.field_1894.method_1434()
						|| field_3937.field_1690.field_1881.method_1434()
						|| field_3937.field_1690.field_1913.method_1434()
						|| field_3937.field_1690.field_1849.method_1434())) {
			float rotOffset = UtilityClient.playerRot.field_1342;
			// A non-zero cameraPos switches the offset from playerRot to the camera's rotation.
			if (CameraDataHandler.cameraData.cameraPos().method_1033() != 0) {
				rotOffset = (float) CameraDataHandler.getCameraRot().field_1352;
			}
			UtilityClient.enableKeyRecord = false;
			UtilityClient.grabbingRpgKeys = true;
			float finalYaw = getFinalYaw(rotOffset, field_3937.field_1690.field_1894.method_1434(), field_3937.field_1690.field_1881.method_1434(), field_3937.field_1690.field_1913.method_1434(), field_3937.field_1690.field_1849.method_1434());
			UtilityClient.grabbingRpgKeys = false;
			UtilityClient.enableKeyRecord = true;
			// The yaw difference is brought into 0..360, and anything above 180 is shifted down:
			// 300 becomes -60, so the turn takes the shorter way.
			float delta = class_3532.method_15363(finalYaw - yaw - class_3532.method_15375((finalYaw - yaw) / 360.0F) * 360, 0, 360);
			if (delta > 180.0F) {
				delta -= 360;
			}
			// The fraction of the remaining angle turned is mouseTickDelta times the movement
			// value, clamped to 0..1; 0.5 closes half the gap.
			method_36456(yaw + delta * class_3532.method_15363((float) UtilityClient.mouseTickDelta * UtilityClient.movementType.getValue(), 0, 1));
			return false;
		}
		return true;
	}

	@Unique
	private float getFinalYaw(float rotOffset, boolean pressingForward, boolean pressingBack, boolean pressingLeft, boolean pressingRight) {
		// With an rpgOrigin set, the offset becomes the angle from the player toward that point,
		// minus 90 degrees, and the passed offset is ignored.
		if (CameraDataHandler.cameraData.rpgOrigin() != null) {
			class_243 directorVec = CameraDataHandler.cameraData.rpgOrigin().method_1020(this.method_19538());
			rotOffset = (float) (class_3532.method_15349(directorVec.field_1350, directorVec.field_1352) * (180.0 / Math.PI)) - 90.0F;
		}


		// The unit vectors of the pressed keys are summed and normalized. Opposite keys cancel,
		// and two adjacent keys give the angle halfway between them.
		class_241 dirVec = class_241.field_1340;
		if (pressingForward) {
			dirVec = dirVec.method_35586(class_241.field_1341);
		}
		if (pressingBack) {
			dirVec = dirVec.method_35586(class_241.field_1338);
		}
		if (pressingLeft) {
			dirVec = dirVec.method_35586(class_241.field_1344);
		}
		if (pressingRight) {
			dirVec = dirVec.method_35586(class_241.field_1336);
		}
		dirVec = dirVec.method_35581();
		return rotOffset + (float) (class_3532.method_15349(dirVec.field_1342, dirVec.field_1343) * (180.0 / Math.PI));

	}

	@Override
	protected void onJump(CallbackInfo ci) {
		// The vanilla jump is cancelled when the next phase uses the held ascent from
		// tickMovement, when the flags forbid jumping, or once after a manual impulse. The
		// one-shot flag is cleared on every call.
		if (UtilityClient.jumpData.getSuitedPhase(jumpsAmount).PSJ() || !AnimationFlags.canJump(UtilityClient.inputData.animationFlags()) || cancelNextJump)
			ci.cancel();
		cancelNextJump = false;
	}

	@Unique
	private void recordJump(int jumps){
		if(jumps <= 1) {
			class_310.method_1551().execute(() -> ClientPlayNetworking.send(new Payloads.EmptyPayload("singlejump_record")));
		}else {
			class_310.method_1551().execute(() ->ClientPlayNetworking.send(new Payloads.EmptyPayload("jump_record")));
			class_310.method_1551().execute(() ->ClientPlayNetworking.send(new Payloads.EmptyPayload("doublejump_record")));
		}

		// The same method_5624 check that adds the jump's horizontal push picks 0.2 over 0.05.
		if (this.method_5624()) {
			this.method_7322(0.2f);
		}else {
			this.method_7322(0.05f);
		}
	}


	@Override
	protected void stepHeight(CallbackInfoReturnable<Float> cir) {
		float stepUp = UtilityClient.stepData.stepUp();
		// A configured stepUp of 0.5 becomes 1.0 when method_5642 is a class_1657.
		cir.setReturnValue(this.method_5642() instanceof class_1657 ? Math.max(stepUp, 1.0F) : stepUp);
	}

	@Override
	protected void changeJumpVelocity(float strength, CallbackInfoReturnable<Float> cir) {
		// Scales the computed jump velocity by the current phase's power; a power of 1.5 gives 1.5
		// times the original value.
		cir.setReturnValue(cir.getReturnValue() * UtilityClient.jumpData.getSuitedPhase(jumpsAmount).power());
	}

	//Step Down
	@Override
	protected void onAdjustCollisionMovement(class_243 movement, CallbackInfoReturnable<class_243> cir, class_238 box, List<class_265> list, class_243 vec3d, LocalBooleanRef wantToStep){
		// Reported whenever wantToStep is set, before any step-down logic.
		if(wantToStep.get())
			class_310.method_1551().execute(() ->ClientPlayNetworking.send(new Payloads.EmptyPayload("failed_step_record")));
		float stepDown = UtilityClient.stepData.stepDown();
		// A stepDown of 0 turns snapping down off.
		if(stepDown == 0) return;
		class_1297 that = (class_1297) (Object) this;
		// Applies only on the ground, with horizontal motion and no upward motion.
		if ((this.method_24828()) && (movement.field_1352 != 0 || movement.field_1350 != 0) && (movement.field_1351 <= 0) ) {
			class_238 stepDownBox = box.method_989(movement.field_1352, -stepDown, movement.field_1350);
			List<class_265> downwardCollisions = method_37908().method_20743(that, stepDownBox);
			if(downwardCollisions.isEmpty()){ // If no entity blocks the way down
				class_243 horMotionVec = new class_243(movement.field_1352, 0, movement.field_1350);
				// Caps the probe offset at length 1, so at most one block ahead is checked.
				if(horMotionVec.method_1033() > 1){
					horMotionVec = horMotionVec.method_1029();
				}
				class_2338 targetBlock = Utility.Vec3dToBlockPos(this.method_19538().method_1019(horMotionVec));
				int i = 0;
				// Scans downward from the probe block. With stepDown 1.5, offsets 0 and 1 are
				// checked; if neither collides, i ends at 2 and nothing changes.
				while (i < stepDown){
					targetBlock = targetBlock.method_10074();
					if(Utility.isPosCollidable(this.method_37908(), targetBlock)){ //stop at the first collider within the step height
						break;
					}
					i++;
				}
				if(i < stepDown) { // means that we have hit something before stepHeight
					class_243 stepDownVec = new class_243(movement.field_1352, -stepDown, movement.field_1350);
					// Resolves the downward vector against the collision shapes, so the player
					// lands on the surface instead of passing into it.
					stepDownVec = class_1297.method_20736(that, stepDownVec, box, this.method_37908(), list);
					cir.setReturnValue(stepDownVec);
				}
			}
		}
	}

	//Prevent double-tap sprinting when the animation flags forbid sprinting
	@Inject(method = "tickMovement", at = @At("HEAD"))
	private void onTickMovement(CallbackInfo ci) {
		// A second head injection on tickMovement, independent of the one above.
		if(!AnimationFlags.canSprint(UtilityClient.inputData.animationFlags()))
			this.field_3935 = 0;
	}

	@WrapOperation(method = "tickMovement", at = @At(value = "FIELD", target = "Lnet/minecraft/entity/player/PlayerAbilities;allowFlying:Z"))
	private boolean canAllowFlying(class_1656 abilities, Operation<Boolean> original){
		return original.call(abilities);
	}

	//Lava walk and water walk
	@Override
	protected void changeFluidWalking(class_3610 state, CallbackInfoReturnable<Boolean> cir){
		if(UtilityClient.waterWalk || UtilityClient.lavaWalk){
			// Once either option is on, this fully replaces the vanilla result: with only
			// waterWalk on, lava returns false.
			cir.setReturnValue(UtilityClient.waterWalk && state.method_15772().method_15780(class_3612.field_15910) || UtilityClient.lavaWalk && state.method_15772().method_15780(class_3612.field_15908));
		}
	}

	//Climbing and Swimming
	@Override
	protected void changeClimbing(CallbackInfoReturnable<Boolean> cir){
		// Only forces false. When climbing is allowed, the vanilla result stands.
		if(!AnimationFlags.canClimb(UtilityClient.inputData.animationFlags())){
			cir.setReturnValue(false);
		}
	}
	@Override
	protected void changeShouldSwim(CallbackInfoReturnable<Boolean> cir){
		if(!AnimationFlags.canSwim(UtilityClient.inputData.animationFlags())){
			cir.setReturnValue(false);
		}
	}


	@Override
	public void Utility$resetJumpsAmount(){
		this.jumpsAmount = 0;
	}
}
