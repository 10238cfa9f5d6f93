/*
 * Client-side setup for the utility mod: it registers a model, render layers, packet handlers and
 * optional integrations, then a receiver for each server payload type. Most receivers switch on a
 * string id and write into the public static fields below, which act as the shared state between
 * server messages and the rest of the client. The login receiver checks a version number before
 * play starts. On join the client reports its current perspective and skin width back to the
 * server. On disconnect most of that state returns to defaults, and a tick handler drives
 * ClientScheduler.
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
import net.zenrolor.utility.commands.argument.Operation;
import net.zenrolor.utility.data.AnimationFlags;
import net.zenrolor.utility.data.CameraData;
import net.zenrolor.utility.data.InputData;
import net.zenrolor.utility.data.JumpData;
import net.zenrolor.utility.data.MovementType;
import net.zenrolor.utility.data.NicknameManager;
import net.zenrolor.utility.data.PlayerScaleData;
import net.zenrolor.utility.data.SoundRequest;
import net.zenrolor.utility.data.StepData;
import net.zenrolor.utility.fancymenu.UtilityFancyMenu;
import net.zenrolor.utility.interfaces.ClientPlayerMixinAccessor;
import net.zenrolor.utility.mixin.client.KeyboardAccessor;
import net.zenrolor.utility.mixin.client.SoundManagerAccessor;
import net.zenrolor.utility.mixin.client.SoundSystemAccessor;
import net.zenrolor.utility.mixin.entity.LivingEntityAccessor;
import net.zenrolor.utility.networking.ClientModNetworking;
import net.zenrolor.utility.render.UtilityCurrentSkinManager;
import net.zenrolor.utility.render.UtilityRenderLayers;
import net.zenrolor.utility.render.XrayRenderLayers;
import net.zenrolor.utility.sound.UtilitySoundManager;

/**
 * Holds only static state and static helpers, so every receiver and every other client class sees
 * one shared copy for the whole session.
 */
@Environment(EnvType.CLIENT)
public class UtilityClient implements ClientModInitializer {
	public static final class_2960 UNIVERSAL_ATLAS = class_2960.method_60655("utility", "textures/atlas/all.png");

	/**
	 * Set by the "is_bedrock_flight" boolean payload and cleared on disconnect.
	 */
	public static boolean bedrockFlying = false;

	public static boolean sendKeysInUi = false;

	/**
	 * Set by the "perspectivelocked_on" boolean payload and cleared on disconnect.
	 */
	public static boolean perspectiveLocked = false;
	/**
	 * Raised only for the duration of the server-driven perspective change in the
	 * "perspective_data" handler and lowered right after, so it reads true only while that change
	 * is being applied.
	 */
	public static boolean changePerspectiveAnyways = false;

	/**
	 * World time at which the shake ends, computed as the world's method_8510() at receipt plus
	 * the payload's int; for example, 1000 plus 40 gives 1040.
	 */
	public static long NextShakeEnd = 0L;
	public static float ShakeStrength = 0f;

	public static boolean LockFOVAutoChange = false;

	/**
	 * Replaced by MovementTypePayload; crossing between rpg and non-rpg types also reseeds or
	 * resets playerRot.
	 */
	public static MovementType movementType = MovementType.DEFAULT;

	public static double mouseTickDelta = 0.0D;

	/**
	 * These timers store the raw values from the matching "control_*" int payloads, and disconnect
	 * zeroes them.
	 */
	public static int sprintTimer = 0;
	public static int sneakTimer = 0;
	public static int jumpTimer = 0;

	public static int punchTimer = 0;
	public static int interactTimer = 0;

	public static boolean forcePunch = false;

	/**
	 * Each record is replaced wholesale by its own payload and returns to DEFAULT on disconnect.
	 */
	public static InputData inputData = InputData.DEFAULT;
	public static JumpData jumpData = JumpData.DEFAULT;
	public static StepData stepData = StepData.DEFAULT;

	/**
	 * lastPlayerRot is set equal to playerRot whenever a rotation change should not be smoothed:
	 * on a non-smooth RpgRotationPayload, and on entering or leaving rpg movement.
	 */
	public static class_241 playerRot = class_241.field_1340;
	public static class_241 lastPlayerRot = class_241.field_1340;

	public static long lastTileMovementTime = 0L;

	public static boolean replacingKey = false;
	public static boolean grabbingRpgKeys = false;

	public static boolean enableKeyRecord = true;

	/**
	 * Disconnect replaces this with a new instance rather than clearing flags, so any reference to
	 * the old object kept elsewhere stops reflecting the current state.
	 */
	public static HudHider hudHider = new HudHider();

    public static boolean waterWalk = false;
    public static boolean lavaWalk = false;

    /**
     * Keyed by an int key code and emptied on disconnect.
     */
    public static final HashMap<Integer, Boolean> PRESSED_KEYS = new HashMap<>();

	/**
	 * One entry per player UUID; a repeated UUID overwrites the earlier scale, and the map is
	 * emptied on disconnect.
	 */
	public static final HashMap<UUID, PlayerScaleData> PLAYER_SCALES = new HashMap<>();

	@Override
	public void onInitializeClient() {
		// Asks the model loader to also load this model identifier alongside the normal ones.
		ModelLoadingPlugin.register(pluginContext -> pluginContext.addModels(class_2960.method_60654("utility:item/generic_item")));

		UtilityRenderLayers.init();
		XrayRenderLayers.init();
		ClientModNetworking.registerClientPackets();

		// Each integration initialises only when a mod with that id is loaded.
		if (FabricLoader.getInstance().isModLoaded("gravity_changer_mortimer")) {
			GravityChangerCompatibilityManagerClient.init();
		}

		if (FabricLoader.getInstance().isModLoaded("fancymenu")) {
			UtilityFancyMenu.init();
		}

		// Ids not listed in the switch are ignored locally, but the gravity-changer hook below
		// still receives every boolean payload.
		ClientPlayNetworking.registerGlobalReceiver(Payloads.BooleanPayload.ID, (payload, context) -> {
			switch (payload.strId()) {
                case "perspectivelocked_on" -> perspectiveLocked = payload.value();
                case "inventory" -> {
					// True opens the inventory by one of two routes, chosen by the method_2895()
					// check on field_1761. False closes the current screen only if it is a
					// class_465, leaving any other screen open.
					if (payload.value()) {
						if (context.client().field_1761.method_2895()) {
							context.player().method_3132();
						} else {
							context.client().method_1577().method_4912();
							context.client().method_1507(new class_490(context.player()));
						}
					} else {
						class_437 currentScreen = context.client().field_1755;
						if (currentScreen instanceof class_465 screen) {
							screen.method_25419();
						}
					}
				}
                case "water_walk" -> waterWalk = payload.value();
                case "lava_walk" -> lavaWalk = payload.value();
                // Both branches rebuild the player position with its field_11052 axis component
                // replaced. True starts from method_19538() and uses method_31478(); false starts
                // from method_24515().method_46558() and uses method_23318().
                case "center_player" -> {
					if (payload.value()) {
						context.player().method_33574(context.player().method_19538().method_38499(class_2350.class_2351.field_11052, context.player().method_31478()));
					} else {
						context.player().method_33574(context.player().method_24515().method_46558().method_38499(class_2350.class_2351.field_11052, context.player().method_23318()));
					}
				}
                case "send_keys_in_ui" -> sendKeysInUi = payload.value();
                case "is_bedrock_flight" -> bedrockFlying = payload.value();
            }

			// Runs after the local switch, whatever the id, so both this class and the
			// compatibility layer can react to the same payload.
			if (Utility.gravityChangerInstalled) {
				GravityChangerCompatibilityManagerClient.processBooleanPayload(payload);
			}
		});

		ClientPlayNetworking.registerGlobalReceiver(Payloads.IntPayload.ID, (payload, context) -> {
			class_310 client = context.client();

			switch (payload.strId()) {
                case "perspective_data" -> {
					changePerspectiveAnyways = true;
					// Codes 0 to 2 select three fixed values, and 3 applies method_31036() to the
					// current one. Any other value leaves the perspective unchanged while the flag
					// still toggles.
					switch (payload.value()) {
						case 0 -> client.field_1690.method_31043(class_5498.field_26664);
						case 1 -> client.field_1690.method_31043(class_5498.field_26665);
						case 2 -> client.field_1690.method_31043(class_5498.field_26666);
						case 3 -> client.field_1690.method_31043(client.field_1690.method_31044().method_31036());
					}
					changePerspectiveAnyways = false;
				}
                // Values are stored as sent, with no clamping.
                case "control_sprint" -> sprintTimer = payload.value();
                case "control_sneak" -> sneakTimer = payload.value();
                case "control_jump" -> jumpTimer = payload.value();
                case "control_punch" -> punchTimer = payload.value();
                case "control_interact" -> interactTimer = payload.value();
            }

			if (Utility.gravityChangerInstalled) {
				GravityChangerCompatibilityManagerClient.processIntPayload(payload);
			}
		});

		ClientPlayNetworking.registerGlobalReceiver(Payloads.EmptyPayload.ID, (payload, context) -> {
			switch (payload.strId()) {
				case "clearchat" -> {
					// Clearing is skipped when field_1705 is null, so the payload is dropped
					// rather than failing.
					if (context.client().field_1705 != null) {
						context.client().field_1705.method_1743().method_1808(false);
					}
				}
				case "reset_doublejumps" -> ((ClientPlayerMixinAccessor) context.player()).Utility$resetJumpsAmount();
				case "crash_player" -> ((KeyboardAccessor) class_310.method_1551().field_1774).setDebugCrashStartTime(10001L);
            }
		});

		ClientPlayNetworking.registerGlobalReceiver(Payloads.Vec3dPayload.ID, (payload, context) -> {
			switch (payload.strId()) {
                // A payload arriving with no player is ignored; otherwise the vector replaces the
                // player's velocity through method_18799.
                case "velocity_change" -> {
					class_746 player = context.player();
					if (player == null) {
						return;
					}
					context.player().method_18799(payload.value());
				}
            }
		});

		ClientPlayNetworking.registerGlobalReceiver(Payloads.FloatIntPayload.ID, (payload, context) -> {
			switch (payload.strId()) {
                case "shake_camera" -> {
					class_638 world = context.client().field_1687;
					// Without a world there is no time base for NextShakeEnd, so the request is
					// dropped and the previous shake values stay.
					if (world == null) {
						return;
					}
					NextShakeEnd = world.method_8510() + payload.valueI();
					ShakeStrength = payload.valueF();
				}
                case "fov_modifier" -> {
					class_7172<Integer> fov = context.client().field_1690.method_41808();
					// Set only while the server-requested FOV change is applied
					LockFOVAutoChange = true;
					// The int picks the Operation and the float is its operand, applied to the
					// current value. The result is cast to int, which truncates, so 75.9 becomes
					// 75.
					fov.method_41748((int) Operation.fromInt(payload.valueI()).calulate(fov.method_41753(), payload.valueF()));
					LockFOVAutoChange = false;
				}
            }
		});

		ClientLoginNetworking.registerGlobalReceiver(Payloads.handshakeID, (client, handler, buf, listenerAdder) -> {
			// Only VERSION_ID is accepted. The sign only decides which mismatch message is shown
			// before disconnecting.
			int version = buf.method_10816();
			if (version > Utility.VERSION_ID) {
				handler.method_12584(new class_2909(Utility.getServerErrorMessage(Utility.ErrorReason.CLIENT_OLDER)));
				return CompletableFuture.completedFuture(null);
			}
			if (version < Utility.VERSION_ID) {
				handler.method_12584(new class_2909(Utility.getServerErrorMessage(Utility.ErrorReason.CLIENT_NEWER)));
				return CompletableFuture.completedFuture(null);
			}

			return CompletableFuture.completedFuture(new class_2540(Unpooled.EMPTY_BUFFER));
		});

		ClientPlayNetworking.registerGlobalReceiver(Payloads.TextBoxStylePayload.ID, (payload, context) ->
				TextBoxHandler.addStyle(payload.id(), payload.style())
		);

		ClientPlayNetworking.registerGlobalReceiver(Payloads.RemoveStylePayload.ID, (payload, context) ->
				TextBoxHandler.removeStyle(payload.id())
		);

		ClientPlayNetworking.registerGlobalReceiver(Payloads.DisplayTextPayload.ID, (payload, context) ->
				TextBoxHandler.setTextToDisplay(payload.id(), payload.text())
		);

		// When hideEveryting is set, null is passed instead of the id.
		ClientPlayNetworking.registerGlobalReceiver(Payloads.HideTextPayload.ID, (payload, context) ->
				TextBoxHandler.hideText(payload.hideEveryting() ? null : payload.id())
		);

		ClientPlayNetworking.registerGlobalReceiver(Payloads.CameraDataPayload.ID, (payload, context) ->
				CameraDataHandler.loadData(payload.data())
		);

		ClientPlayNetworking.registerGlobalReceiver(Payloads.MovementTypePayload.ID, (payload, context) -> {
			// Entering an rpg type from a non-rpg type seeds the rotation from the player's
			// method_5802(). Switching between two rpg types keeps the current rpg rotation, and
			// leaving rpg resets it to class_241.field_1340.
			if (payload.movementType().isRpg()) {
				if (!movementType.isRpg()) {
					playerRot = context.player().method_5802();
					lastPlayerRot = playerRot;
				}
			} else {
				playerRot = class_241.field_1340;
				lastPlayerRot = playerRot;
			}
			// The send is queued with execute, so it reads playerRot when the task runs, after
			// movementType below has also been updated.
			sendRpgRotationToServer();
			movementType = payload.movementType();
		});

		ClientPlayNetworking.registerGlobalReceiver(Payloads.InputDataPayload.ID, (payload, context) ->
				inputData = payload.inputData()
		);

		ClientPlayNetworking.registerGlobalReceiver(Payloads.JumpDataPayload.ID, (payload, context) ->
				jumpData = payload.jumpData()
		);

		ClientPlayNetworking.registerGlobalReceiver(Payloads.StepDataPayload.ID, (payload, context) ->
				stepData = payload.stepData()
		);

		ClientPlayNetworking.registerGlobalReceiver(Payloads.RpgRotationPayload.ID, (payload, context) ->
				context.client().execute(() -> {
					playerRot = payload.rotation();
					if (!payload.smooth()) {
						lastPlayerRot = playerRot;
					}
					sendRpgRotationToServer();
				})
		);

		ClientPlayNetworking.registerGlobalReceiver(Payloads.HudTogglePayload.ID, (payload, context) -> {
			// Element names not listed leave every HUD flag unchanged.
			switch (payload.element()) {
                case "bubbles" -> hudHider.bubblesHidden = payload.hidden();
                case "armor" -> hudHider.armorHidden = payload.hidden();
                case "crosshair" -> hudHider.crosshairHidden = payload.hidden();
                case "health" -> hudHider.healthHidden = payload.hidden();
                case "mountHealth" -> hudHider.mountHealthHidden = payload.hidden();
                case "hunger" -> hudHider.hungerHidden = payload.hidden();
                case "xpBar" -> hudHider.xpBarHidden = payload.hidden();
                case "hotbar" -> hudHider.hotbarHidden = payload.hidden();
            }
		});

		ClientPlayNetworking.registerGlobalReceiver(Payloads.SendAnimtionPayload.ID, (payload, context) ->
				AnimationFlags.setPlayerFlags(payload.playerUuid(), payload.flags())
		);

		ClientPlayNetworking.registerGlobalReceiver(Payloads.ScaleDataPayload.ID, (payload, context) -> {
			// After storing the scale, method_18382() is called on the loaded player with that
			// UUID so the new data takes effect on that entity now; a player who is not loaded
			// only has the map entry.
			PLAYER_SCALES.put(payload.playerUuid(), payload.scaleData());
			context.client().field_1687.method_18456().forEach(player -> {
				if (player.method_5667().equals(payload.playerUuid())) {
					player.method_18382();
				}
			});
		});

		ClientPlayNetworking.registerGlobalReceiver(Payloads.SoundRequestPayload.ID, (payload, context) -> {
			// Everything runs inside execute on the client thread, since it touches the world's
			// entity list and the sound manager.
			context.client().execute(() -> {
				SoundRequest request = payload.request();
				switch (request.requestType) {
					case CREATE -> {
						// With an entity list, one sound is created for each loaded entity whose
						// UUID is in the list, all under the same request id; without one, a
						// single sound plays at the request position.
						if (request.soundId.entities() != null) {
							List<UUID> uuids = request.soundId.entities();
							class_638 world = context.client().field_1687;
							if (world != null) {
								for (class_1297 entity : world.method_18112()) {
									if (uuids.contains(entity.method_5667())) {
										UtilitySoundManager.createNewSound(request.soundId.id(), class_3414.method_47908(request.soundId.soundId()), request.getCategory(), sound -> {
											sound.setSource(entity);
											sound.setVolume(request.getVolume());
											sound.setPitch(request.getPitch());
											sound.setRepeat(request.getRepeat());
											sound.setRepeatDelay(request.getRepeatDelay());
											// True selects class_1113.class_1114.field_5476, and
											// false selects field_5478.
											sound.setAttenuationType(request.getLinearAttenuation() ? class_1113.class_1114.field_5476 : class_1113.class_1114.field_5478);
											sound.setPlayTime(request.getPlayTime());
											sound.clean();

											// Play time is applied again after clean(), but only
											// when non-zero.
											if (request.getPlayTime() != 0) {
												sound.setPlayTime(request.getPlayTime());
											}
										});
									}
								}
							}
						} else {
							UtilitySoundManager.createNewSound(request.soundId.id(), class_3414.method_47908(request.soundId.soundId()), request.getCategory(), sound -> {
								sound.setPos(request.soundId.pos());
								sound.setVolume(request.getVolume());
								sound.setPitch(request.getPitch());
								sound.setRepeat(request.getRepeat());
								sound.setRepeatDelay(request.getRepeatDelay());
								sound.setAttenuationType(request.getLinearAttenuation() ? class_1113.class_1114.field_5476 : class_1113.class_1114.field_5478);
								sound.clean();

								if (request.getPlayTime() != 0) {
									sound.setPlayTime(request.getPlayTime());
								}
							});
						}
					}

					case EDIT -> {
						// Only fields that are non-null in the request are applied, so an edit
						// changes just what the server sent.
						UtilitySoundManager.editSounds(request.soundId, sound -> {
							if (request.getVolume() != null) {
								sound.setVolume(request.getVolume());
							}
							if (request.getPitch() != null) {
								sound.setPitch(request.getPitch());
							}
							if (request.getRepeat() != null) {
								sound.setRepeat(request.getRepeat());
							}
							if (request.getRepeatDelay() != null) {
								sound.setRepeatDelay(request.getRepeatDelay());
							}
							if (request.getLinearAttenuation() != null) {
								sound.setAttenuationType(request.getLinearAttenuation() ? class_1113.class_1114.field_5476 : class_1113.class_1114.field_5478);
							}
							if (request.getPlayTime() != null) {
								sound.setPlayTime(request.getPlayTime());
							}
							if (request.isPaused() != null) {
								sound.setPaused(request.isPaused());
							}
						});
					}

					case REMOVE -> {
						UtilitySoundManager.removeSounds(request.soundId);
					}
				}
			});
		});

		ClientPlayNetworking.registerGlobalReceiver(Payloads.LoadSoundPayload.ID, (payload, context) -> {
			class_1144 soundManager = context.client().method_1483();
			class_1140 soundSystem = ((SoundManagerAccessor)soundManager).getSoundSystem();
			class_4237 soundLoader = ((SoundSystemAccessor)soundSystem).getSoundLoader();
			// Exactly one loaded notice is sent per payload. It is sent at once when no sound set
			// is found or the sound is streamed. Otherwise it is sent when the loader's future
			// finishes, since whenComplete runs on success and on failure.
			class_1146 soundSet = soundManager.method_4869(payload.identifier());
			if (soundSet != null) {
				boolean streamed = soundSet.method_4887(class_1113.method_43221()).method_4769();
				if (!streamed) {
					CompletableFuture<class_4231> future = soundLoader.method_19743(payload.identifier());
					future.whenComplete((sound, throwable) -> {
						notifyOneSoundAsLoaded();
					});
				} else {
					notifyOneSoundAsLoaded();
				}
			} else {
				notifyOneSoundAsLoaded();
			}
		});

		ClientPlayNetworking.registerGlobalReceiver(Payloads.RecordUsernamePayload.ID, (payload, context) -> {
			// An empty Optional removes the stored nickname, and a present one sets it.
			if (payload.username().isEmpty()) {
				NicknameManager.removePlayerNickname(payload.playerUuid(), payload.playerName());
			} else {
				NicknameManager.setPlayerNickname(payload.playerUuid(), payload.playerName(), payload.username().get());
			}
		});

		ClientPlayNetworking.registerGlobalReceiver(Payloads.ForceRotationPayload.ID, (payload, context) -> {
			class_746 player = context.player();

			// With rotateBody, the body yaw is set to y and the head yaw is adjusted only when its
			// difference from y exceeds the limit from callGetMaxRelativeHeadRotation. Without it,
			// method_36456 takes y and method_36457 takes x, and method_5636 is not called.
			if (payload.rotateBody()) {
				player.method_5636(payload.y());

				float headYaw = player.method_36454();
				float bodyHeadDiff = class_3532.method_15393(payload.y() - headYaw);
				float maxDeg = ((LivingEntityAccessor) context.player()).callGetMaxRelativeHeadRotation();

				if (Math.abs(bodyHeadDiff) > maxDeg) {
					player.method_36456(headYaw + (bodyHeadDiff - class_3532.method_17822(bodyHeadDiff) * maxDeg));
				}
			} else {
				player.method_36456(payload.y());
				player.method_36457(payload.x());
			}
		});

		// lastPlayerRot and sendKeysInUi are left as they are here.
		ClientPlayConnectionEvents.DISCONNECT.register((ClientPlayConnectionEvents.Disconnect) (handler, client) -> {
			// Returns most shared fields to their defaults so a new connection does not inherit
			// the previous server's movement, input, HUD, scale, shake or text-box settings.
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
			lastTileMovementTime = 0L;
			hudHider = new HudHider();
			PRESSED_KEYS.clear();
			PLAYER_SCALES.clear();
			NextShakeEnd = 0L;
			ShakeStrength = 0f;
			AnimationFlags.clearPlayerFlagsClientSide();

			// Lets the compatibility layer clear its own state on the same disconnect.
			if (Utility.gravityChangerInstalled) {
				GravityChangerCompatibilityManagerClient.handleQuitting();
			}
		});

		ClientPlayConnectionEvents.JOIN.register((ClientPlayConnectionEvents.Join) (handler, sender, client) -> {
			client.field_1724.method_18382();
			// Uses the same 0 to 2 codes the "perspective_data" handler reads, so the server
			// learns the current perspective. The switch expression must cover all three enum
			// constants.
			int code = switch (client.field_1690.method_31044()) {
				case field_26664 -> 0;
				case field_26665 -> 1;
				case field_26666 -> 2;
			};
			ClientPlayNetworking.send(new Payloads.IntPayload("perspective_data", code));
			// The skin arrives asynchronously, and the reply is sent through execute on the client
			// thread. It is true only when the skin's comp_1629() equals
			// class_8685.class_7920.field_41122.
			UtilityCurrentSkinManager.fetchSkinForStitching(client).thenAccept(skin -> {
				client.execute(() -> {
					ClientPlayNetworking.send(new Payloads.BooleanPayload("skin_width_record", skin.comp_1629().equals(class_8685.class_7920.field_41122)));
				});
			});
		});

		// ClientScheduler.tick runs once at the end of every client tick.
		ClientTickEvents.END_CLIENT_TICK.register(ClientScheduler::tick);

		// The pack is registered as always enabled; if no mod container named "utility" is found,
		// null is passed as the container.
		ResourceManagerHelper.registerBuiltinResourcePack(class_2960.method_60655("utility", "assets"), FabricLoader.getInstance().getModContainer("utility").orElse(null), class_2561.method_43470("Utility resources"), ResourcePackActivationType.ALWAYS_ENABLED);
	}

	/**
	 * Always sends with the smooth flag false. Because the send is queued, it carries playerRot as
	 * it is when the task runs, not at call time.
	 */
	public static void sendRpgRotationToServer() {
		class_310.method_1551().execute(() -> {
			ClientPlayNetworking.send(new Payloads.RpgRotationPayload(playerRot, false));
		});
	}

	/**
	 * Each call queues one "loaded_sound_record" message through the client's execute, so calls
	 * made from the sound loader's completion still send from the client thread.
	 */
	public static void notifyOneSoundAsLoaded() {
		class_310.method_1551().execute(() -> {
			ClientPlayNetworking.send(new Payloads.EmptyPayload("loaded_sound_record"));
		});
	}

	public static boolean lightDisabled = false;
}
