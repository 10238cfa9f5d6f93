/*
 * Changes what key bindings report on the client so that state in UtilityClient can block, force
 * or remap movement and action keys, and sends query results to the server. isPressed runs after
 * the original and applies its steps in order: animation-flag blocks, forced or remapped
 * directions, timers that hold keys down, RPG folding of all directions into forward, then a last
 * record. wasPressed and matchesKey mostly record, and sendRecord keeps per-binding pressedBefore
 * state to encode press, hold and release.
 */
package net.zenrolor.utility.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.UtilityClient;
import net.zenrolor.utility.commands.argument.Direction;
import net.zenrolor.utility.data.AnimationFlags;
import net.zenrolor.utility.interfaces.KeyBindingMixinAccessor;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(value = class_304.class, priority = 10000)
@SuppressWarnings("UnreachableCode")
public abstract class KeyBindingMixin implements KeyBindingMixinAccessor {
    /**
     * Shadow of the binding's name string; every branch dispatches on values such as "key.forward"
     * or "key.jump".
     */
    @Shadow @Final private String field_1660;
    @Inject(at = @At("RETURN"), method = "isPressed", cancellable = true)
    public void isPressed(CallbackInfoReturnable<Boolean> cir) {
        // Set once a record has gone out in this call, so the final send at the end does not
        // repeat it.
        boolean sentKeysPressed = false;
        boolean inputIsDirectional = field_1660.equals("key.forward") || field_1660.equals("key.back") || field_1660.equals("key.left") || field_1660.equals("key.right");
        // A blocked key still records its real state before being forced false, and the early
        // return skips every later step, so a timer cannot turn a blocked walk, jump or sprint
        // back on.
        if ((inputIsDirectional && !AnimationFlags.canWalk(UtilityClient.inputData.animationFlags()))
                || (field_1660.equals("key.jump") && !AnimationFlags.canJump(UtilityClient.inputData.animationFlags()))
                || (field_1660.equals("key.sprint") && !AnimationFlags.canSprint(UtilityClient.inputData.animationFlags()))) {
            sendRecord(cir.getReturnValue());
            cir.setReturnValue(false);
            return;
        }
        // replacingKey is set while somethingTriggersDirection reads other bindings, so any nested
        // call of this method made during that read skips this block instead of recursing into the
        // remap.
        if (!UtilityClient.replacingKey) {
            // grabbingRpgKeys is held true during the switch so nested reads made by it skip the
            // RPG step; restoring the saved value afterwards leaves this call's own RPG step to
            // the outer setting.
            var wasGrabbingRpgKeys = UtilityClient.grabbingRpgKeys;
            UtilityClient.grabbingRpgKeys = true;
            switch (field_1660) {
                case "key.forward" -> {
                    // A state of 1 forces pressed, any other nonzero value forces released after
                    // recording the real state, and 0 remaps: e.g. with leftInput() equal to
                    // FORWARD and left held, forward reads pressed.
                    if (UtilityClient.inputData.forwardState() != 0) {
                        sendRecord(cir.getReturnValue());
                        sentKeysPressed = true;
                        cir.setReturnValue(UtilityClient.inputData.forwardState() == 1);
                    } else {
                        UtilityClient.replacingKey = true;
                        cir.setReturnValue(somethingTriggersDirection(Direction.FORWARD));
                        UtilityClient.replacingKey = false;
                    }
                }
                case "key.back" -> {
                    if (UtilityClient.inputData.backwardState() != 0) {
                        sendRecord(cir.getReturnValue());
                        sentKeysPressed = true;
                        cir.setReturnValue(UtilityClient.inputData.backwardState() == 1);
                    } else {
                        UtilityClient.replacingKey = true;
                        cir.setReturnValue(somethingTriggersDirection(Direction.BACKWARD));
                        UtilityClient.replacingKey = false;
                    }
                }
                case "key.left" -> {
                    if (UtilityClient.inputData.leftState() != 0) {
                        sendRecord(cir.getReturnValue());
                        sentKeysPressed = true;
                        cir.setReturnValue(UtilityClient.inputData.leftState() == 1);
                    } else {
                        UtilityClient.replacingKey = true;
                        cir.setReturnValue(somethingTriggersDirection(Direction.LEFT));
                        UtilityClient.replacingKey = false;
                    }
                }
                case "key.right" -> {
                    if (UtilityClient.inputData.rightState() != 0) {
                        sendRecord(cir.getReturnValue());
                        sentKeysPressed = true;
                        cir.setReturnValue(UtilityClient.inputData.rightState() == 1);
                    } else {
                        UtilityClient.replacingKey = true;
                        cir.setReturnValue(somethingTriggersDirection(Direction.RIGHT));
                        UtilityClient.replacingKey = false;
                    }
                }
            }
            UtilityClient.grabbingRpgKeys = wasGrabbingRpgKeys;
        }
        // For sprint, sneak, jump, use and attack, a nonzero timer forces pressed and a
        // disallowing animation flag then forces released; the flag check comes second so it wins
        // when both apply.
        if (field_1660.equals("key.sprint")) {
            if (UtilityClient.sprintTimer != 0) {
                cir.setReturnValue(true);
            }
            if (!AnimationFlags.canSprint(UtilityClient.inputData.animationFlags())) {
                cir.setReturnValue(false);
            }
        }
        if (field_1660.equals("key.sneak")) {
            if (UtilityClient.sneakTimer != 0) {
                cir.setReturnValue(true);
            }
            if (!AnimationFlags.canSneak(UtilityClient.inputData.animationFlags())) {
                cir.setReturnValue(false);
            }
        }
        if (field_1660.equals("key.jump")) {
            if (UtilityClient.jumpTimer != 0) {
                cir.setReturnValue(true);
            }
            if (!AnimationFlags.canJump(UtilityClient.inputData.animationFlags())) {
                cir.setReturnValue(false);
            }
        }
        if (field_1660.equals("key.use")) {
            if (UtilityClient.interactTimer != 0) {
                cir.setReturnValue(true);
            }
            if (!AnimationFlags.canInteract(UtilityClient.inputData.animationFlags())) {
                cir.setReturnValue(false);
            }
        }
        if (field_1660.equals("key.attack")) {
            if (UtilityClient.punchTimer != 0) {
                cir.setReturnValue(true);
            }
            if (!AnimationFlags.canAttack(UtilityClient.inputData.animationFlags())) {
                cir.setReturnValue(false);
            }
        }
        // In RPG mode, outside nested reads, forward stands for any movement and left, right and
        // back always read false.
        if (UtilityClient.movementType.isRpg() && !UtilityClient.grabbingRpgKeys) {
            if (field_1660.equals("key.forward")) {
                // Records the real forward state before it is replaced by the combined value.
                if (UtilityClient.enableKeyRecord && !sentKeysPressed) {
                    sendRecord(cir.getReturnValue());
                    sentKeysPressed = true;
                }
                final class_315 options = class_310.method_1551().field_1690;
                // Holding grabbingRpgKeys true while the other bindings are read means any nested
                // call for them skips this RPG step and reports the state from the earlier steps
                // rather than false.
                UtilityClient.grabbingRpgKeys = true;
                boolean left = options.field_1913.method_1434();
                boolean right = options.field_1849.method_1434();
                boolean back = options.field_1881.method_1434();
                boolean forward = cir.getReturnValue();
                // Opposite keys cancel: left and right both held with back and forward released
                // gives false, while left alone, or forward alone, gives true.
                cir.setReturnValue(left ^ right || back ^ forward);
                UtilityClient.grabbingRpgKeys = false;
            }
            if (field_1660.equals("key.left") || field_1660.equals("key.right") || field_1660.equals("key.back")) {
                cir.setReturnValue(false);
                sentKeysPressed = true;
            }
        }
        // Last record for anything not yet sent; in RPG mode a directional key is only recorded
        // here during a nested read, when grabbingRpgKeys is true.
        if (UtilityClient.enableKeyRecord && (!UtilityClient.movementType.isRpg() || !inputIsDirectional || UtilityClient.grabbingRpgKeys) && !sentKeysPressed) {
            sendRecord(cir.getReturnValue());
        }
    }

    /**
     * Last state passed to sendRecord by isPressed, wasPressed or matchesKey for this binding; it
     * lets a new press (0), a press while already pressed (1) and a release (2) be told apart.
     */
    @Unique
    private boolean pressedBefore = false;

    /**
     * A pending forcePunch during a nonzero punchTimer yields one extra click and is cleared so it
     * fires once; the animation-flag check comes after so it can still veto attack.
     */
    @Inject(method = "wasPressed", at = @At("RETURN"), cancellable = true)
    public void onWasPressed(CallbackInfoReturnable<Boolean> cir) {
        if (field_1660.equals("key.attack")) {
            if (UtilityClient.punchTimer != 0 && UtilityClient.forcePunch) {
                UtilityClient.forcePunch = false;
                cir.setReturnValue(true);
            }
            if (!AnimationFlags.canAttack(UtilityClient.inputData.animationFlags())) {
                cir.setReturnValue(false);
            }
        }
        if (field_1660.equals("key.inventory")) {
            if (!AnimationFlags.canOpenInventory(UtilityClient.inputData.animationFlags())) {
                cir.setReturnValue(false);
            }
        }
        sendRecord(cir.getReturnValue());
    }

    @Inject(method = "matchesKey", at = @At("RETURN"))
    private void onMatchKey(int keyCode, int scanCode, CallbackInfoReturnable<Boolean> cir) {
        sendRecord(cir.getReturnValue());
    }

    /**
     * While recording is off this sends nothing and leaves pressedBefore alone. Otherwise it sends
     * only when sendKeysInUi is set or the client's field_1755 is null, but updates pressedBefore
     * either way, so a press made while sending is held back is later sent as 1, not 0.
     */
    @Unique
    private void sendRecord(boolean pressed) {
        if (!recordEnabled) {
            return;
        }
        final class_310 client = class_310.method_1551();
        if (UtilityClient.sendKeysInUi || client.field_1755 == null) {
            if (pressed) {
                client.execute(() -> ClientPlayNetworking.send(new Payloads.InputDownPayload(field_1660, pressedBefore ? 1 : 0)));
            } else if (pressedBefore) {
                client.execute(() -> ClientPlayNetworking.send(new Payloads.InputDownPayload(field_1660, 2)));
            }
        }
        pressedBefore = pressed;
    }

    /**
     * True when any held physical direction key is mapped by inputData to the given direction;
     * e.g. with leftInput() and rightInput() both FORWARD, either key triggers FORWARD.
     */
    @Unique
    private static boolean somethingTriggersDirection(Direction direction) {
        boolean triggersForward = UtilityClient.inputData.forwardInput().equals(direction) && isDirectionKeyPressed(Direction.FORWARD);
        boolean triggersBack = UtilityClient.inputData.backwardInput().equals(direction) && isDirectionKeyPressed(Direction.BACKWARD);
        boolean triggersLeft = UtilityClient.inputData.leftInput().equals(direction) && isDirectionKeyPressed(Direction.LEFT);
        boolean triggersRight = UtilityClient.inputData.rightInput().equals(direction) && isDirectionKeyPressed(Direction.RIGHT);
        return triggersForward || triggersBack || triggersLeft || triggersRight;
    }

    /**
     * ALL never matches a single key, so it yields false.
     */
    @Unique
    private static boolean isDirectionKeyPressed(Direction direction) {
        final class_315 options = class_310.method_1551().field_1690;
        return switch (direction) {
            case ALL -> {
                yield false;
            }
            case LEFT -> options.field_1913.method_1434();
            case RIGHT -> options.field_1849.method_1434();
            case FORWARD -> options.field_1894.method_1434();
            case BACKWARD -> options.field_1881.method_1434();
        };
    }

    /**
     * Set through utility$toggleRecord; when false, sendRecord returns at once for this binding.
     */
    @Unique boolean recordEnabled = true;
    @Override
    public void utility$toggleRecord(boolean enable) {
        recordEnabled = enable;
    }
}
