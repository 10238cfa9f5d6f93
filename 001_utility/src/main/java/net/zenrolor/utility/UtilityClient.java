/*
 * Client-side setup that registers the mod's networking, rendering, compatibility and resource
 * hooks, and keeps per-connection client state in public static fields that other classes read.
 * onInitializeClient registers one receiver per payload type. Most receivers switch on a string
 * id, then either write these statics or forward to handlers such as HudState, TextBoxHandler and
 * UtilitySoundManager. Many receivers move their work onto the client thread with execute, while
 * others (boolean, int, empty and HUD toggle payloads among them) act directly in the callback.
 * The login handshake rejects mismatched protocol versions before decoding custom content,
 * DISCONNECT returns most fields to defaults, and JOIN reports the current perspective and skin
 * model back to the server.
 */
package net.zenrolor.utility;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.networking.v1.ClientLoginNetworking;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.ResourcePackActivationType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1113;
import net.minecraft.class_1140;
import net.minecraft.class_1144;
import net.minecraft.class_1146;
import net.minecraft.class_1297;
import net.minecraft.class_1928;
import net.minecraft.class_2350;
import net.minecraft.class_241;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2909;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3532;
import net.minecraft.class_4231;
import net.minecraft.class_4237;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_490;
import net.minecraft.class_5498;
import net.minecraft.class_638;
import net.minecraft.class_7172;
import net.minecraft.class_746;
import net.minecraft.class_8685;
import net.zenrolor.utility.client.hud.HudState;
import net.zenrolor.utility.client.hud.HudTextureOverrides;
import net.zenrolor.utility.client.net.ExportClientNetworking;
import net.zenrolor.utility.commands.argument.Operation;
import net.zenrolor.utility.compat.CompatLoader;
import net.zenrolor.utility.compat.GravityChangerManager;
import net.zenrolor.utility.data.AnimationFlags;
import net.zenrolor.utility.data.CameraData;
import net.zenrolor.utility.data.InputData;
import net.zenrolor.utility.data.JumpData;
import net.zenrolor.utility.data.MovementType;
import net.zenrolor.utility.data.NicknameManager;
import net.zenrolor.utility.data.PlayerScaleData;
import net.zenrolor.utility.data.SoundRequest;
import net.zenrolor.utility.data.StepData;
import net.zenrolor.utility.datapacks.ClientCustomContentManager;
import net.zenrolor.utility.datapacks.CustomContentLoader;
import net.zenrolor.utility.gamerule.UtilityGamerules;
import net.zenrolor.utility.interfaces.ClientPlayerMixinAccessor;
import net.zenrolor.utility.mixin.client.accessor.KeyboardAccessor;
import net.zenrolor.utility.mixin.client.accessor.SoundManagerAccessor;
import net.zenrolor.utility.mixin.client.accessor.SoundSystemAccessor;
import net.zenrolor.utility.mixin.entity.LivingEntityAccessor;
import net.zenrolor.utility.networking.ClientModNetworking;
import net.zenrolor.utility.render.CustomTextures;
import net.zenrolor.utility.render.UtilityCurrentSkinManager;
import net.zenrolor.utility.render.UtilityOverlayManager;
import net.zenrolor.utility.render.UtilityRenderEvents;
import net.zenrolor.utility.render.UtilityRenderLayers;
import net.zenrolor.utility.render.XrayRenderLayers;
import net.zenrolor.utility.sound.UtilitySoundManager;
import net.zenrolor.utility.util.WindowTitleManager;
import net.zenrolor.utility.util.WindowUtils;

@Environment(EnvType.CLIENT)
public class UtilityClient implements ClientModInitializer {
    public static final class_2960 UNIVERSAL_ATLAS = class_2960.method_60655("utility", "textures/atlas/all.png");
    /**
     * Set only by the "is_bedrock_flight" boolean payload and cleared to false on disconnect.
     */
    public static boolean bedrockFlying;
    /**
     * Written only by the "send_keys_in_ui" boolean payload.
     */
    public static boolean sendKeysInUi = false;
    /**
     * Written by the "perspectivelocked_on" boolean payload and reset to false on disconnect.
     */
    public static boolean perspectiveLocked = false;
    /**
     * Raised only for the duration of the synchronous perspective set in the "perspective_data"
     * handler, then lowered, so it marks that one set call as server-driven.
     */
    public static boolean changePerspectiveAnyways = false;
    /**
     * Value of world.method_8510() at which the current shake ends, e.g. a reading of 1000 plus a
     * payload integer of 40 gives 1040.
     */
    public static long NextShakeEnd = 0L;
    /**
     * Float from the "shake_camera" payload, kept until the next shake or a disconnect zeroes it.
     */
    public static float ShakeStrength = 0F;
    /**
     * Raised only around the FOV write in the "fov_modifier" handler, the same bracketing pattern
     * used for changePerspectiveAnyways.
     */
    public static boolean LockFOVAutoChange = false;
    /**
     * Replaced by MovementTypePayload and reset to DEFAULT on disconnect; the RPG branch in that
     * receiver compares the old and new values.
     */
    public static MovementType movementType = MovementType.DEFAULT;
    public static double mouseTickDelta = 0F;
    /**
     * The five control timers are copied verbatim from the matching "control_*" int payloads and
     * all zeroed on disconnect.
     */
    public static int sprintTimer = 0;
    public static int sneakTimer = 0;
    public static int jumpTimer = 0;
    public static int punchTimer = 0;
    public static int interactTimer = 0;
    public static boolean forcePunch;
    /**
     * The input, jump and step records are replaced wholesale by their payloads, never merged, and
     * revert to DEFAULT on disconnect.
     */
    public static InputData inputData = InputData.DEFAULT;
    public static JumpData jumpData = JumpData.DEFAULT;
    public static StepData stepData = StepData.DEFAULT;
    /**
     * RPG rotation. It is zero whenever the movement type is not RPG, and it is sent to the server
     * by sendRpgRotationToServer.
     */
    public static class_241 playerRot = class_241.field_1340;
    /**
     * Set equal to playerRot except when a smooth RpgRotationPayload arrives, which leaves it at
     * its previous value.
     */
    public static class_241 lastPlayerRot = class_241.field_1340;
    public static long lastTileMovementTime = 0;
    public static boolean replacingKey = false;
    public static boolean grabbingRpgKeys = false;
    public static boolean enableKeyRecord = true;
    /**
     * Disconnect swaps in a fresh instance, so every hidden flag returns to HudHider's defaults at
     * once.
     */
    public static HudHider hudHider = new HudHider();
    public static CustomTextures customTextures = new CustomTextures();
    public static boolean waterWalk = false;
    public static boolean lavaWalk = false;

    /**
     * Keyed by integer key code and cleared on disconnect. It is a plain HashMap with no
     * synchronization.
     */
    public static final HashMap<Integer, Boolean> PRESSED_KEYS = new HashMap<>();

    /**
     * Scale data per player UUID, written by ScaleDataPayload and cleared on disconnect; entries
     * for players not yet in the world are stored anyway.
     */
    public static final HashMap<UUID, PlayerScaleData> PLAYER_SCALES = new HashMap<>();

    public static boolean lightDisabled = false;

    @Override
    public void onInitializeClient() {
        ExportClientNetworking.init();

        // Asks the model loader to also load this model identifier, so it exists even when no
        // other model references it.
        ModelLoadingPlugin.register(pluginContext -> pluginContext.addModels(class_2960.method_60654("utility:item/generic_item")));

        ClientModNetworking.registerClientPackets();

        CompatLoader.init();

        UtilityRenderLayers.init();
        UtilityRenderEvents.init();
        XrayRenderLayers.init();
        WindowTitleManager.registerTickHandler();

        // Unknown ids match no case and change nothing here, but every boolean payload, handled or
        // not, is still forwarded to GravityChangerManager when that mod is present.
        ClientPlayNetworking.registerGlobalReceiver(Payloads.BooleanPayload.ID, (payload, context) -> {
            switch (payload.strId()) {
                case "perspectivelocked_on" -> perspectiveLocked = payload.value();
                case "inventory" -> {
                    if (payload.value()) {
                        // When true, the branch chosen by field_1761.method_2895() either calls
                        // method_3132 on the player or calls method_4912 and then opens a new
                        // class_490 screen.
                        if (context.client().field_1761.method_2895()) context.player().method_3132();
                        else {
                            context.client().method_1577().method_4912();
                            context.client().method_1507(new class_490(context.player()));
                        }
                    } else {
                        // A false value closes the current screen only when it is a class_465; any
                        // other screen, or none, is left as is.
                        class_437 currentScreen = context.client().field_1755;
                        if (currentScreen instanceof class_465<?> screen) screen.method_25419();
                    }
                }
                case "water_walk" -> waterWalk = payload.value();
                case "lava_walk" -> lavaWalk = payload.value();
                case "center_player" -> {
                    if (payload.value()) {
                        // True keeps the player's exact position and replaces only the field_11052
                        // coordinate with method_31478(). False starts from method_46558() of the
                        // block position and restores that coordinate from method_23318().
                        context.player().method_33574(context.player().method_19538().method_38499(class_2350.class_2351.field_11052, context.player().method_31478()));
                    } else {
                        context.player().method_33574(context.player().method_24515().method_46558().method_38499(class_2350.class_2351.field_11052, context.player().method_23318()));
                    }
                }
                case "send_keys_in_ui" -> sendKeysInUi = payload.value();
                case "is_bedrock_flight" -> bedrockFlying = payload.value();
            }
            // Runs after the local switch, so local fields are already updated when the compat
            // manager sees the payload.
            if (Utility.gravityChangerInstalled) GravityChangerManager.processBooleanPayload(payload);
        });

        ClientPlayNetworking.registerGlobalReceiver(Payloads.IntPayload.ID, (payload, context) -> {
            class_310 client = context.client();
            switch (payload.strId()) {
                // Values 0 to 2 pick a fixed class_5498 constant, and 3 applies method_31036 to
                // the current one. Any other value, e.g. 7, changes nothing, though the flag is
                // still raised and lowered.
                case "perspective_data" -> {
                    changePerspectiveAnyways = true;
                    switch (payload.value()) {
                        case 0 -> client.field_1690.method_31043(class_5498.field_26664);
                        case 1 -> client.field_1690.method_31043(class_5498.field_26665);
                        case 2 -> client.field_1690.method_31043(class_5498.field_26666);
                        case 3 -> client.field_1690.method_31043(client.field_1690.method_31044().method_31036());
                    }
                    changePerspectiveAnyways = false;
                }
                case "control_sprint" -> sprintTimer = payload.value();
                case "control_sneak" -> sneakTimer = payload.value();
                case "control_jump" -> jumpTimer = payload.value();
                case "control_punch" -> punchTimer = payload.value();
                case "control_interact" -> interactTimer = payload.value();
                case "day_length" ->
                        ((class_1928.class_4312) (Object) client.field_1687.method_8450().method_20746(UtilityGamerules.DAY_LENGTH_GAMERULE)).method_27332(String.valueOf(payload.value()));
            }
            // Like the boolean receiver, this forwards every int payload to the compat manager
            // after local handling.
            if (Utility.gravityChangerInstalled) GravityChangerManager.processIntPayload(payload);
        });

        ClientPlayNetworking.registerGlobalReceiver(Payloads.EmptyPayload.ID, (payload, context) -> {
            switch (payload.strId()) {
                case "clearchat" -> {
                    // field_1705 may be null, for example before the HUD exists, so the chat clear
                    // is skipped then.
                    if (context.client().field_1705 != null) {
                        context.client().field_1705.method_1743().method_1808(false);
                    }
                }
                // Goes through the mixin accessor because the jump counter lives on the mixin, not
                // on the player class itself.
                case "reset_doublejumps" -> ((ClientPlayerMixinAccessor) context.player()).Utility$resetJumpsAmount();
                case "crash_player" -> ((KeyboardAccessor) class_310.method_1551().field_1774).setDebugCrashStartTime(10001L);
            }
        });
        ClientPlayNetworking.registerGlobalReceiver(Payloads.Vec3dPayload.ID, (payload, context) -> {
            switch (payload.strId()) {
                case "velocity_change" -> {
                    // Velocity payloads that arrive while no local player exists are dropped.
                    if (context.player() == null) return;
                    context.player().method_18799(payload.value());
                }
            }
        });
        ClientPlayNetworking.registerGlobalReceiver(Payloads.FloatIntPayload.ID, (payload, context) -> {
            switch (payload.strId()) {
                case "shake_camera" -> {
                    class_638 world = context.client().field_1687;
                    // Without a world there is no clock to add the duration to, so the shake
                    // request is ignored.
                    if (world == null) return;
                    NextShakeEnd = world.method_8510() + payload.valueI();
                    ShakeStrength = payload.valueF();
                }
                case "fov_modifier" -> {
                    class_7172<Integer> fov = context.client().field_1690.method_41808();
                    LockFOVAutoChange = true;
                    // Operation.fromInt selects the operation from the payload integer and applies
                    // it to the current FOV with the float operand. The int cast then truncates,
                    // e.g. 70.9 becomes 70.
                    fov.method_41748((int) Operation.fromInt(payload.valueI()).calulate(fov.method_41753(), payload.valueF()));
                    LockFOVAutoChange = false;
                }
            }
        });

        ClientLoginNetworking.registerGlobalReceiver(Payloads.handshakeID, (client, handler, buf, callback) -> {
            // The version must be read before the content is decoded, because both come from the
            // same buffer in that order. Only VERSION_ID continues; a higher value disconnects as
            // CLIENT_OLDER and a lower one as CLIENT_NEWER.
            int version = buf.method_10816();
            if (version > Utility.VERSION_ID) {
                handler.method_12584(new class_2909(Utility.getServerErrorMessage(Utility.ErrorReason.CLIENT_OLDER)));
                return CompletableFuture.completedFuture(null);
            } else if (version < Utility.VERSION_ID) {
                handler.method_12584(new class_2909(Utility.getServerErrorMessage(Utility.ErrorReason.CLIENT_NEWER)));
                return CompletableFuture.completedFuture(null);
            }

            // Only the matching version reaches this point. Content is decoded from the rest of
            // the buffer and loaded, and the reply is an empty buffer rather than the null used in
            // the mismatch branches.
            ClientCustomContentManager.loadIncomingContent(CustomContentLoader.CustomContent.CODEC.decode(buf));
            return CompletableFuture.completedFuture(new class_2540(Unpooled.EMPTY_BUFFER));
        });

        ClientPlayNetworking.registerGlobalReceiver(Payloads.TextBoxStylePayload.ID, (payload, context) -> {
            TextBoxHandler.addStyle(payload.id(), payload.style());
        });
        ClientPlayNetworking.registerGlobalReceiver(Payloads.RemoveStylePayload.ID, (payload, context) -> {
            TextBoxHandler.removeStyle(payload.id());
        });
        ClientPlayNetworking.registerGlobalReceiver(Payloads.DisplayTextPayload.ID, (payload, context) -> {
            TextBoxHandler.setTextToDisplay(payload.id(), payload.text());
        });
        ClientPlayNetworking.registerGlobalReceiver(Payloads.HideTextPayload.ID, (payload, context) -> {
            // A true hideEveryting flag is turned into a null id for TextBoxHandler.hideText
            // instead of the payload's id.
            TextBoxHandler.hideText(payload.hideEveryting() ? null : payload.id());
        });

        ClientPlayNetworking.registerGlobalReceiver(Payloads.CameraDataPayload.ID, (payload, context) -> {
            // Camera data is loaded straight from the payload and replaced by CameraData.VANILLA
            // on disconnect.
            CameraDataHandler.loadData(payload.data());
        });

        ClientPlayNetworking.registerGlobalReceiver(Payloads.MovementTypePayload.ID, (payload, context) -> {
            // Entering RPG mode from a non-RPG mode seeds both rotations from the player's current
            // method_5802() value. A switch from RPG to RPG keeps the existing rotation.
            if (payload.movementType().isRpg()) {
                if (!movementType.isRpg()) {
                    playerRot = context.player().method_5802();
                    lastPlayerRot = playerRot;
                }
            } else {
                // Leaving RPG mode zeroes both rotations, so the server receives a zero rotation.
                playerRot = class_241.field_1340;
                lastPlayerRot = playerRot;
            }

            // The send is queued through execute and reads playerRot when the task runs, not when
            // this line runs.
            sendRpgRotationToServer();

            // Assigned last because the branches above compare the new type against the previous
            // one.
            movementType = payload.movementType();
        });

        ClientPlayNetworking.registerGlobalReceiver(Payloads.InputDataPayload.ID, (payload, context) -> {
            inputData = payload.inputData();
        });
        ClientPlayNetworking.registerGlobalReceiver(Payloads.JumpDataPayload.ID, (payload, context) -> {
            jumpData = payload.jumpData();
        });
        ClientPlayNetworking.registerGlobalReceiver(Payloads.StepDataPayload.ID, (payload, context) -> {
            stepData = payload.stepData();
        });

        ClientPlayNetworking.registerGlobalReceiver(Payloads.RpgRotationPayload.ID, (payload, context) -> {
            // Runs on the client thread so the rotation fields change between ticks rather than
            // from the network thread.
            context.client().execute(() -> {
                playerRot = payload.rotation();
                // A non-smooth rotation sets both fields equal; a smooth one leaves lastPlayerRot
                // at its previous value.
                if (!payload.smooth()) lastPlayerRot = playerRot;
                // The accepted rotation is echoed back with smooth always false.
                sendRpgRotationToServer();
            });
        });

        // Unlike the other HUD receivers, this one writes the hudHider flags directly in the
        // callback without execute.
        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudTogglePayload.ID, (payload, context) -> setHudHidden(payload.element(), payload.hidden()));
        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudVisiblePayload.ID, (payload, context) ->
                context.client().execute(() -> HudState.setVisible(payload.element(), payload.visible())));

        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudOffsetPayload.ID, (payload, context) ->
                context.client().execute(() -> HudState.setOffset(payload.element(), payload.x(), payload.y())));

        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudScalePayload.ID, (payload, context) ->
                context.client().execute(() -> HudState.setScale(payload.element(), payload.factor())));

        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudRotationPayload.ID, (payload, context) ->
                context.client().execute(() -> HudState.setRotation(payload.element(), payload.degrees())));

        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudAnchorPayload.ID, (payload, context) ->
                context.client().execute(() -> HudState.setAnchor(payload.element(), payload.anchor())));

        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudOpacityPayload.ID, (payload, context) ->
                context.client().execute(() -> HudState.setOpacity(payload.element(), payload.alpha())));

        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudColorOverlayPayload.ID, (payload, context) ->
                context.client().execute(() -> HudState.setColorOverlay(payload.element(), payload.rgb(), payload.alpha())));

        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudResetPayload.ID, (payload, context) ->
                context.client().execute(() -> {
                    HudState.reset(payload.element(), payload.property());
                    // "visible false" also hid the element, so resetting its visibility shows it again.
                    if ("*".equals(payload.property()) || "visible".equals(payload.property()))
                        setHudHidden(payload.element(), false);
                    // A single-property reset, e.g. "opacity", leaves texture overrides alone;
                    // only "*" clears every texture type for the element.
                    if ("*".equals(payload.property()))
                        HudTextureOverrides.clear(payload.element(), "*");
                }));

        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudXpValuePayload.ID, (payload, context) ->
                context.client().execute(() -> HudState.setXpValue(payload.element(), payload.value())));

        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudXpBarMaxPayload.ID, (payload, context) ->
                context.client().execute(() -> HudState.setXpBarMax(payload.element(), payload.max())));

        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudXpBarValuePayload.ID, (payload, context) ->
                context.client().execute(() -> HudState.setXpBarValue(payload.element(), payload.value())));

        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudTexturePayload.ID, (payload, ctx) ->
                ctx.client().execute(() -> HudTextureOverrides.set(payload.element(), payload.type(), payload.path())));

        ClientPlayNetworking.registerGlobalReceiver(Payloads.HudTextureResetPayload.ID, (payload, ctx) ->
                ctx.client().execute(() -> HudTextureOverrides.clear(payload.element(), payload.type())));

        ClientPlayNetworking.registerGlobalReceiver(Payloads.SendAnimtionPayload.ID, (payload, context) -> {
            // Flags are stored per player UUID and cleared client-side on disconnect.
            AnimationFlags.setPlayerFlags(payload.playerUuid(), payload.flags());
        });
        ClientPlayNetworking.registerGlobalReceiver(Payloads.ScaleDataPayload.ID, (payload, context) -> {
            // The map is updated before any matching player's method_18382 is called, so that call
            // can read the new entry.
            PLAYER_SCALES.put(payload.playerUuid(), payload.scaleData());
            // Only players currently in the world are refreshed; others just keep the stored
            // entry.
            context.client().field_1687.method_18456().forEach((player) -> {
                if (player.method_5667().equals(payload.playerUuid())) {
                    player.method_18382();
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(Payloads.SoundRequestPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                SoundRequest request = payload.request();
                switch (request.requestType) {
                    case CREATE -> {
                        // With an entity list, one sound is created per matching entity in the
                        // world, all under the same request id. With no world, none are created.
                        if (request.soundId.entities() != null) {
                            List<UUID> uuids = request.soundId.entities();
                            class_638 world = context.client().field_1687;
                            if (world != null)
                                for (class_1297 entity : world.method_18112()) {
                                    if (uuids.contains(entity.method_5667())) {
                                        UtilitySoundManager.createNewSound(request.soundId.id(),
                                                class_3414.method_47908(request.soundId.soundId()),
                                                request.getCategory(),
                                                sound -> {
                                                    sound.setSource(entity);
                                                    sound.setVolume(request.getVolume());
                                                    sound.setPitch(request.getPitch());
                                                    sound.setRepeat(request.getRepeat());
                                                    sound.setRepeatDelay(request.getRepeatDelay());
                                                    sound.setAttenuationType(request.getLinearAttenuation() ? class_1113.class_1114.field_5476 : class_1113.class_1114.field_5478);
                                                    // Play time is set both before clean() and, when
                                                    // nonzero, again after it; the positional branch
                                                    // below sets it only after clean().
                                                    sound.setPlayTime(request.getPlayTime());
                                                    sound.clean();
                                                    if (request.getPlayTime() != 0F) sound.setPlayTime(request.getPlayTime());
                                                });
                                    }
                                }
                        } else {
                            // Without an entity list, a single sound is placed at the request's
                            // fixed position.
                            UtilitySoundManager.createNewSound(request.soundId.id(),
                                    class_3414.method_47908(request.soundId.soundId()),
                                    request.getCategory(),
                                    sound -> {
                                        sound.setPos(request.soundId.pos());
                                        sound.setVolume(request.getVolume());
                                        sound.setPitch(request.getPitch());
                                        sound.setRepeat(request.getRepeat());
                                        sound.setRepeatDelay(request.getRepeatDelay());
                                        sound.setAttenuationType(request.getLinearAttenuation() ? class_1113.class_1114.field_5476 : class_1113.class_1114.field_5478);
                                        sound.clean();
                                        if (request.getPlayTime() != 0F) sound.setPlayTime(request.getPlayTime());
                                    });
                        }
                    }
                    // For EDIT, every getter returns null for a field the request leaves out, and
                    // such fields stay unchanged on the matching sounds.
                    case EDIT -> UtilitySoundManager.editSounds(request.soundId, sound -> {
                        if (request.getVolume() != null) sound.setVolume(request.getVolume());
                        if (request.getPitch() != null) sound.setPitch(request.getPitch());
                        if (request.getRepeat() != null) sound.setRepeat(request.getRepeat());
                        if (request.getRepeatDelay() != null) sound.setRepeatDelay(request.getRepeatDelay());
                        if (request.getLinearAttenuation() != null)
                            sound.setAttenuationType(request.getLinearAttenuation() ? class_1113.class_1114.field_5476 : class_1113.class_1114.field_5478);
                        if (request.getPlayTime() != null) sound.setPlayTime(request.getPlayTime());
                        if (request.isPaused() != null) sound.setPaused(request.isPaused());
                    });
                    // REMOVE is matched by the same sound identifier that EDIT uses.
                    case REMOVE -> UtilitySoundManager.removeSounds(request.soundId);
                }
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(Payloads.LoadSoundPayload.ID, (payload, context) -> {
            class_1144 soundManager = context.client().method_1483();
            // The loader is reached through two mixin accessors because neither field is exposed
            // publicly.
            class_1140 soundSystem = ((SoundManagerAccessor) soundManager).getSoundSystem();
            class_4237 soundLoader = ((SoundSystemAccessor) soundSystem).getSoundLoader();
            class_1146 soundSet = soundManager.method_4869(payload.identifier());
            // Every branch ends in exactly one notifyOneSoundAsLoaded call. A missing sound set or
            // one flagged streamed notifies at once, and anything else notifies when the load
            // future completes.
            if (soundSet != null) {
                boolean streamed = soundSet.method_4887(class_1113.method_43221()).method_4769();
                if (!streamed) {
                    CompletableFuture<class_4231> future = soundLoader.method_19743(payload.identifier());
                    // whenComplete runs on success and on failure alike, so a failed load still
                    // counts as loaded.
                    future.whenComplete((sound, throwable) -> notifyOneSoundAsLoaded());
                } else
                    notifyOneSoundAsLoaded();
            } else
                notifyOneSoundAsLoaded();
        });

        ClientPlayNetworking.registerGlobalReceiver(Payloads.RecordUsernamePayload.ID, (payload, context) -> {
            // An empty Optional removes the nickname, and a present one sets it.
            if (payload.username().isEmpty()) NicknameManager.removePlayerNickname(payload.playerUuid(), payload.playerName());
            else NicknameManager.setPlayerNickname(payload.playerUuid(), payload.playerName(), payload.username().get());
        });

        ClientPlayNetworking.registerGlobalReceiver(Payloads.ForceRotationPayload.ID, (payload, context) -> {
            class_746 player = context.player();
            // With rotateBody, only method_5636 takes the payload y, and the head is corrected
            // below.
            if (payload.rotateBody()) {
                player.method_5636(payload.y());
                // Drag the head along if the body turned past the maximum head rotation
                float headYaw = player.method_36454();
                float bodyHeadDiff = class_3532.method_15393(payload.y() - headYaw);
                float maxDeg = ((LivingEntityAccessor) context.player()).callGetMaxRelativeHeadRotation();
                if (Math.abs(bodyHeadDiff) > maxDeg) {
                    // Moves the head just far enough to sit maxDeg behind the body. For example, a
                    // difference of 120 with maxDeg 50 and a sign factor of 1 gives headYaw + 70.
                    player.method_36456(headYaw + (bodyHeadDiff - class_3532.method_17822(bodyHeadDiff) * maxDeg));
                }
            } else {
                // Without rotateBody, y goes to method_36456 and x to method_36457 directly, with
                // no head limit applied.
                player.method_36456(payload.y());
                player.method_36457(payload.x());
            }
        });

        // The disconnect handler restores per-connection state to its defaults. lastPlayerRot
        // and sendKeysInUi are not reset here and carry over to the next connection.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            CameraDataHandler.loadData(CameraData.VANILLA);
            movementType = MovementType.DEFAULT;
            TextBoxHandler.reset();
            inputData = InputData.DEFAULT;
            jumpData = JumpData.DEFAULT;
            stepData = StepData.DEFAULT;
            perspectiveLocked = false;
            bedrockFlying = false;
            waterWalk = false;
            lavaWalk = false;
            sprintTimer = 0;
            sneakTimer = 0;
            jumpTimer = 0;
            punchTimer = 0;
            interactTimer = 0;
            playerRot = class_241.field_1340;
            lastTileMovementTime = 0;
            // A new instance, rather than resetting fields, clears every HUD hidden flag in one
            // step.
            hudHider = new HudHider();
            PRESSED_KEYS.clear();
            PLAYER_SCALES.clear();
            NextShakeEnd = 0L;
            ShakeStrength = 0F;
            AnimationFlags.clearPlayerFlagsClientSide();
            // The compat manager gets its own quit hook, since its state is not among the fields
            // reset here.
            if (Utility.gravityChangerInstalled) GravityChangerManager.handleQuitting();
            WindowUtils.clearDesiredTitle();
            WindowUtils.clearIcon();
        });
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // Recalculates the local player as soon as the connection is up.
            client.field_1724.method_18382();
            // Maps the three constants to the same 0 to 2 codes the "perspective_data" receiver
            // accepts, so the server learns the starting perspective.
            int code = switch (client.field_1690.method_31044()) {
                case field_26664 -> 0;
                case field_26665 -> 1;
                case field_26666 -> 2;
            };
            ClientPlayNetworking.send(new Payloads.IntPayload("perspective_data", code));
            // The skin fetch is asynchronous. The result is sent from the client thread, true when
            // the skin's comp_1629() equals field_41122.
            UtilityCurrentSkinManager.fetchSkinForStitching(client).thenAccept(skin -> {
                client.execute(() -> {
                    ClientPlayNetworking.send(new Payloads.BooleanPayload("skin_width_record",
                            skin.comp_1629().equals(class_8685.class_7920.field_41122)));
                });
            });
            // Window title and icon settings are applied on each join and cleared on disconnect.
            WindowUtils.applyWindowSettings();
        });
        //noinspection unchecked,RedundantCast
        ClientTickEvents.END_CLIENT_TICK.register((ClientTickEvents.EndTick) ClientScheduler::tick);
        // Overlay resources are released once, when the client begins stopping.
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> UtilityOverlayManager.clean());

        FabricLoader.getInstance().getModContainer("utility").ifPresent(modContainer -> {
            // The compatibility pack is registered only when the "utility" mod container is found,
            // and it is always enabled.
            ResourceManagerHelper.registerBuiltinResourcePack(class_2960.method_60655("utility", "utility_compat"), modContainer, class_2561.method_43471("utility.compatPack.title"), ResourcePackActivationType.ALWAYS_ENABLED);
        });
    }

    /**
     * Queues the send on the client thread. It always sends smooth false and reads playerRot when
     * the task runs.
     */
    public static void sendRpgRotationToServer() {
        class_310.method_1551().execute(() -> {
            ClientPlayNetworking.send(new Payloads.RpgRotationPayload(playerRot, false));
        });
    }

    /**
     * Sends one "loaded_sound_record" message per call, so the LoadSoundPayload receiver calls it
     * exactly once per request.
     */
    public static void notifyOneSoundAsLoaded() {
        class_310.method_1551().execute(() -> {
            ClientPlayNetworking.send(new Payloads.EmptyPayload("loaded_sound_record"));
        });
    }

    private static void setHudHidden(String element, boolean hidden) {
        // Element names outside these eight, e.g. "chat", match no case and change nothing;
        // "hotbar" with true sets hotbarHidden.
        switch (element) {
            case "bubbles" -> hudHider.bubblesHidden = hidden;
            case "armor" -> hudHider.armorHidden = hidden;
            case "crosshair" -> hudHider.crosshairHidden = hidden;
            case "health" -> hudHider.healthHidden = hidden;
            case "mountHealth" -> hudHider.mountHealthHidden = hidden;
            case "hunger" -> hudHider.hungerHidden = hidden;
            case "xpBar" -> hudHider.xpBarHidden = hidden;
            case "hotbar" -> hudHider.hotbarHidden = hidden;
        }
    }
}
