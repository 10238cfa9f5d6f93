/*
 * Sets up the mod at load time by registering commands, attachments, arguments, payloads,
 * gamerules, stats, items, components, config and a resource reload listener, and then hooking
 * server lifecycle, tick, entity-load, connection and item-use events. The end-of-tick handlers
 * drive ServerScheduler and BreakEffectManager, then walk every entity to apply attachment-driven
 * motion, tethering, height culling and collision sync. On join, each player setting is taken from
 * the player's own PlayerData where present, falls back to the world-wide value in DataManager,
 * and is sent to the client as a batch of payloads. Item use is gated by action limits: on the
 * server from DataManager, on the client from the static client-only ActionLimit fields, and in
 * both cases a per-player entry overrides the world-wide one.
 */
package net.zenrolor.utility;

import java.nio.file.Path;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1749;
import net.minecraft.class_1795;
import net.minecraft.class_1808;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3264;
import net.minecraft.class_3468;
import net.minecraft.class_3532;
import net.minecraft.class_4174;
import net.minecraft.class_5218;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.attachment.UtilityAttachmentTypes;
import net.zenrolor.utility.commands.UtilityCommands;
import net.zenrolor.utility.commands.argument.Lock;
import net.zenrolor.utility.commands.argument.UtilityArguments;
import net.zenrolor.utility.config.UtilityConfig;
import net.zenrolor.utility.data.AnimationFlags;
import net.zenrolor.utility.data.CameraData;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.InputData;
import net.zenrolor.utility.data.JumpData;
import net.zenrolor.utility.data.MovementType;
import net.zenrolor.utility.data.NicknameManager;
import net.zenrolor.utility.data.PlayerData;
import net.zenrolor.utility.data.StepData;
import net.zenrolor.utility.data.UtilityStats;
import net.zenrolor.utility.datapacks.CustomContentLoader;
import net.zenrolor.utility.entity.ai.GoalsMapper;
import net.zenrolor.utility.gamelimit.ActionLimit;
import net.zenrolor.utility.gamelimit.FlightLimit;
import net.zenrolor.utility.gamerule.UtilityGamerules;
import net.zenrolor.utility.item.UtilityItemGroups;
import net.zenrolor.utility.item.UtilityItems;
import net.zenrolor.utility.item.component.UtilityComponents;
import net.zenrolor.utility.networking.AttachmentSyncPayload;
import net.zenrolor.utility.networking.ServerModNetworking;
import net.zenrolor.utility.playerdata.EntityXRay;

import org.joml.Vector3f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Utility implements ModInitializer {
    public static final String MOD_ID = "utility";
    public static final String MOD_VERSION = "1.21-0.3.0";
    public static final int VERSION_ID = 0;
	/**
	 * Assigned only in the SERVER_STARTED handler, so it stays null until the server has finished
	 * starting.
	 */
	public static MinecraftServer SERVER;
	/**
	 * One shared instance, registered as a reload listener in onInitialize, so the same object
	 * receives every reload.
	 */
	public static final CustomContentLoader CUSTOM_CONTENT_LOADER = new CustomContentLoader();

	// This logger is used to write text to the console and the log file.
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	
	/**
	 * Keys that tag the generic payloads; the join handler sends PERSPECTIVE_LOCKED_ON,
	 * SEND_KEYS_IN_UI, WATER_WALK, LAVA_WALK and PERSPECTIVE_DATA, so the receiving side must
	 * match these exact strings to tell values apart.
	 */
	public static final String PERSPECTIVE_LOCKED_ON = "perspectivelocked_on";
	public static final String SEND_KEYS_IN_UI = "send_keys_in_ui";
	public static final String WATER_WALK = "water_walk";
	public static final String LAVA_WALK = "lava_walk";
	public static final String CLEARCHAT = "clearchat";
	public static final String PERSPECTIVE_DATA = "perspective_data";
	public static final String VELOCITY_CHANGE = "velocity_change";
	public static final String INVENTORY = "inventory";
	public static final String SHAKE_CAMERA = "shake_camera";
	public static final String JUMP_RECORD = "jump_record";
	public static final String DOUBLEJUMP_RECORD = "doublejump_record";
	public static final String SINGLEJUMP_RECORD = "singlejump_record";
	public static final String GROUNDED_RECORD = "grounded_record";
	public static final String WALKING_RECORD = "walking_record";
	public static final String FAILED_STEP_RECORD = "failed_step_record";
	public static final String CRASH_PLAYER = "crash_player";
	public static final String DONE_LOAD_RECORD = "done_loading_record";
	public static final String LOADED_SOUND_RECORD = "loaded_sound_record";
	public static final String SKIN_WIDTH_RECORD = "skin_width_record";
	public static final String RESET_DOUBLEJUMP = "reset_doublejumps";
	public static final String CENTER_PLAYER = "center_player";
	public static final String FOV_MODIFIER = "fov_modifier";
	public static final String CONTROL_SPRINT = "control_sprint";
	public static final String CONTROL_SNEAK = "control_sneak";
	public static final String CONTROL_JUMP = "control_jump";
	public static final String CONTROL_PUNCH = "control_punch";
	public static final String CONTROL_INTERACT = "control_interact";

	/**
	 * Set once in onInitialize and read later by the join handler, so it is fixed before any
	 * player can connect.
	 */
	public static boolean gravityChangerInstalled;
	/**
	 * Client-only limits read by the client branch of the item-use callback, where the player copy
	 * wins unless its entry for the item is unset; they must be assigned before the first item use
	 * on the client.
	 */
	@Environment(EnvType.CLIENT)
	public static ActionLimit actionLimitClient;
	@Environment(EnvType.CLIENT)
	public static ActionLimit actionLimitPlayerClient;
	@Environment(EnvType.CLIENT)
	public static EntityXRay entityXrayClient;
	@Environment(EnvType.CLIENT)
	public static EntityXRay entityXrayPlayerClient;

	@Override
	public void onInitialize() {
		// Registered through the callback rather than called directly, so the commands are added
		// each time Fabric builds a command dispatcher.
		CommandRegistrationCallback.EVENT.register(UtilityCommands::register);
		UtilityAttachmentTypes.register();
		UtilityArguments.register();
		// Payload registration comes before the server packet handlers are registered.
		Payloads.RegisterPayloads();
		ServerModNetworking.registerServerPackets();
		UtilityGamerules.register();
		UtilityStats.init();
		UtilityItemGroups.register();
		UtilityItems.register();
		UtilityComponents.register();
		UtilityConfig.init();
		// Joining the reload cycle means CustomContentLoader is run again on each data reload, not
		// only at startup.
		ResourceManagerHelper.get(class_3264.field_14190).registerReloadListener(CUSTOM_CONTENT_LOADER);

		ServerLifecycleEvents.SERVER_STARTED.register((server) -> {
			SERVER = server;
			// The server refuses to start unless the world contains data/nocrash.txt
			Path path = server.method_27050(class_5218.field_24188).resolve("data/nocrash.txt");
			if (!path.toFile().exists()){
				throw new RuntimeException("You are supposed to play to Undertale");
			}
		});
		// ENTITY_LOAD fires both for newly spawned entities and for ones loaded from chunks, so
		// any class_1308 gets its goals mapped by GoalsMapper either way.
		ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
			if (entity instanceof class_1308 mob) GoalsMapper.loadMobAi(mob);
		});

		// ServerScheduler is ticked before BreakEffectManager on every server tick.
		ServerTickEvents.END_SERVER_TICK.register((server -> {
			ServerScheduler.tick(server);
			BreakEffectManager.tick(server);
		}));

		// The handler ignores which world unloaded and calls ServerScheduler.clear for any of
		// them.
		ServerWorldEvents.UNLOAD.register(((server, world) -> ServerScheduler.clear()));

		// Second end-of-tick listener; Fabric runs listeners of one phase in registration order,
		// so this runs after the scheduler tick above.
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			for (class_3218 world : server.method_3738()) {

				for (class_1297 entity : world.method_27909()) {
					if (entity != null) {
						// The MOTION_VECTOR attachment is not removed here, so the same velocity
						// is re-applied and both flags are set again on every tick until something
						// else detaches it.
						class_243 motion = entity.getAttached(UtilityAttachmentTypes.MOTION_VECTOR);
						if (motion != null) {
							entity.method_18799(motion);
							entity.field_6037 = true;
							entity.field_6007 = true;
						}
						// Tethering: an entity with both a selector UUID and MAX_DISTANCE is
						// removed once its selector is not found or is farther than the limit.
						// Example: MAX_DISTANCE 10 with the selector 12.5 blocks away gives 12.5 >
						// 10, so the entity is removed; at exactly 10.0 it stays.
						if (entity.getAttached(UtilityAttachmentTypes.DISTANCE_SELECTOR_UUID) != null
								&& entity.getAttached(UtilityAttachmentTypes.MAX_DISTANCE) != null) {
							// The UUID is looked up in the entity's own world; a null result sends
							// control to the else branch, which removes the entity at once.
							class_1297 selector = ((class_3218) entity.method_5770()).method_14190(entity.getAttached(UtilityAttachmentTypes.DISTANCE_SELECTOR_UUID));
							Double maxDistance = entity.getAttached(UtilityAttachmentTypes.MAX_DISTANCE);
							if (selector != null) {
								if (maxDistance != null) {
									double distance = selector.method_19538().method_1022(entity.method_19538());
									if (distance > maxDistance) {
										entity.method_5650(class_1297.class_5529.field_26999);
									}
								}
							} else {
								entity.method_5650(class_1297.class_5529.field_26999);
							}
						}
						// Remove entities that are far outside the vertical range of the world
						if (entity.method_19538().field_1351 > 4064.0
								|| entity.method_19538().field_1351 < -2032.0) {
							entity.method_5650(class_1297.class_5529.field_26999);
						}
						// The attachment is resent every tick to every online player, not just
						// when it changes, so late joiners receive it too; cost grows as entities
						// times players, e.g. 5 such entities and 20 players give 100 payloads per
						// tick.
						if (entity.getAttached(UtilityAttachmentTypes.DOESNT_COLLIDE_WITH) != null) {
							for (class_3222 p : server.method_3760().method_14571()) {
								ServerPlayNetworking.send(p, new AttachmentSyncPayload(entity.method_5667(), entity.getAttached(UtilityAttachmentTypes.DOESNT_COLLIDE_WITH)));
							}
						}
					}
				}
			}
		});

		gravityChangerInstalled = FabricLoader.getInstance().isModLoaded("gravity_changer_mortimer");

		// The same flag guards the compatibility call in the join handler, so that code path is
		// never reached without the mod.
		if (gravityChangerInstalled) {
			GravityChangerCompatibilityManager.init();
		}

		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			class_3222 player = handler.method_32311();
			FlightLimit.updateCanFly(player);
			DataManager dataManager = DataManager.getServerState(server);
			PlayerData playerData = dataManager.playerState(player);
			// Lock.isLocked merges the world-wide perspective lock with the player's own setting
			// into the single boolean the client receives.
			boolean perspectiveLocked = Lock.isLocked(dataManager.perspectiveLock, playerData.perspectiveLock);
			boolean sendKeysInUI = server.method_3767().method_8355(UtilityGamerules.SEND_KEYS_IN_UI_GAMERULE);
			boolean waterWalk = playerData.waterWalk;
			boolean lavaWalk = playerData.lavaWalk;
			// A null player entry means the world-wide value applies, so for these five settings
			// the client receives the world's value instead of nothing.
			CameraData cameraData = playerData.cameraData != null ? playerData.cameraData : dataManager.cameraData;
			MovementType movementType = playerData.movementType != null ? playerData.movementType : dataManager.movementType;
			InputData inputData = playerData.inputData != null ? playerData.inputData : dataManager.inputData;
			JumpData jumpData = playerData.jumpData != null ? playerData.jumpData : dataManager.jumpData;
			StepData stepData = playerData.stepData != null ? playerData.stepData : dataManager.stepData;
			int perspectiveStat = player.method_14248().method_15025(class_3468.field_15419.method_14956(UtilityStats.PERSPECTIVE_STAT));
			// All values were captured into locals above, so the queued task sends the state as it
			// was read when the player joined.
			server.execute(() -> {
				ServerPlayNetworking.send(player, new Payloads.BooleanPayload(PERSPECTIVE_LOCKED_ON, perspectiveLocked));
				ServerPlayNetworking.send(player, new Payloads.BooleanPayload(SEND_KEYS_IN_UI, sendKeysInUI));
				ServerPlayNetworking.send(player, new Payloads.CameraDataPayload(cameraData));
				ServerPlayNetworking.send(player, new Payloads.MovementTypePayload(movementType));
				ServerPlayNetworking.send(player, new Payloads.InputDataPayload(inputData));
				ServerPlayNetworking.send(player, new Payloads.JumpDataPayload(jumpData));
				ServerPlayNetworking.send(player, new Payloads.StepDataPayload(stepData));
				ServerPlayNetworking.send(player, new Payloads.BooleanPayload(WATER_WALK, waterWalk));
				ServerPlayNetworking.send(player, new Payloads.BooleanPayload(LAVA_WALK, lavaWalk));
				ServerPlayNetworking.send(player, new Payloads.IntPayload(PERSPECTIVE_DATA, perspectiveStat));
				// Action limits and entity x-ray settings each travel as NBT in two payloads,
				// world-wide and per-player; the per-player ones come from
				// DataManager.getPlayerState rather than from the playerData local.
				ServerPlayNetworking.send(player, new Payloads.NbtCompoundPayload("syncActionLimit", dataManager.gameLimits.actionLimit.getNbt()));
				ServerPlayNetworking.send(player, new Payloads.NbtCompoundPayload("syncActionPlayerLimit", DataManager.getPlayerState(player).actionLimit.getNbt()));
				ServerPlayNetworking.send(player, new Payloads.NbtCompoundPayload("syncEntityXray", dataManager.playerCommandData.entityXRay.getNbt()));
				ServerPlayNetworking.send(player, new Payloads.NbtCompoundPayload("syncEntityPlayerXray", DataManager.getPlayerState(player).entityXRay.getNbt()));
			});

			// One queued send per stored text box style, each carrying its id.
			dataManager.textBoxStyles.forEach((id, style) -> server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(style, id))));

			AnimationFlags.sendEverythingOnServerToOnePlayer(player, server);

			player.method_18382();

			// Every UUID recorded in DataManager gets a scale payload, whether that player is
			// online or not, and the joining player's own entry is included when present.
			dataManager.players.forEach(((uuid, recordedData) -> server.execute(() -> ServerPlayNetworking.send(player, new Payloads.ScaleDataPayload(uuid, recordedData.scaleData)))));

			player.method_7281(UtilityStats.JOINING_STAT);
			if (gravityChangerInstalled) GravityChangerCompatibilityManager.processJoinServer(player, server);
			NicknameManager.updateNicknameLength(player);
			// The joining player learns the nicknames of the players online, as /nickname sent them.
			for (class_3222 other : server.method_3760().method_14571())
				if (NicknameManager.playerNicknameExists(other.method_5667()))
					server.execute(() -> ServerPlayNetworking.send(player, new Payloads.RecordUsernamePayload(Optional.of(NicknameManager.getPlayerNickname(other.method_5667())), other.method_5667(), other.method_7334().getName())));
		});

		// On disconnect the player's animation flags are set to 0 for everyone through
		// setPlayerFlagsServerSide, and NicknameManager handles the leaving player's nickname.
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
			handler.method_32311().method_7266(class_3468.field_15419.method_14956(UtilityStats.SOUND_LOADING_STAT));
			AnimationFlags.setPlayerFlagsServerSide(handler.method_32311().method_5667(), 0, server);
			NicknameManager.resetLeavingPlayerNickname(handler, server);
		});

		// The same limit logic appears twice: the server branch consults DataManager, while the
		// client branch uses the static client copies, so both sides reach the same result while
		// those copies match the server data. Items that are class_1749, class_1795 or class_1808
		// skip every limit check.
		UseItemCallback.EVENT.register(((player, world, hand) -> {
			// The branch taken when field_9236 is false reads server-side data; the else branch
			// relies only on the client-only fields.
			if (!world.field_9236) {
				MinecraftServer server = player.method_5682();
				DataManager dataManager;
				if (server != null) dataManager = DataManager.getServerState(server);
				else return class_1271.method_22431(player.method_5998(hand));
				class_2960 item = class_7923.field_41178.method_10221(player.method_5998(hand).method_7909());
				// The cast requires the player on this branch to be a class_3222.
				PlayerData playerData = dataManager.playerState((class_3222) (Object) player);
				if (!(player.method_5998(hand).method_7909() instanceof class_1749)
						&& !(player.method_5998(hand).method_7909() instanceof class_1795)
						&& !(player.method_5998(hand).method_7909() instanceof class_1808)) {
					class_4174 foodComponent = player.method_5998(hand).method_57824(class_9334.field_50075);
					if (foodComponent != null) {
						boolean canConsume;
						// The player's own entry decides, and the world-wide limit is consulted
						// only when that entry is unset for this item. Example: the player's entry
						// is set and isConsumeable returns false, so canConsume is true and the
						// method_22428 result is returned without reaching the use check.
						if (playerData.actionLimit.isConsumeUnset(item)) {
							canConsume = !dataManager.gameLimits.actionLimit.isConsumeable(item);
						} else {
							canConsume = !playerData.actionLimit.isConsumeable(item);
						}
						// A food item that does not return here falls through and is then judged
						// by the use limits like any other item.
						if (canConsume) {
							return class_1271.method_22428(player.method_5998(hand));
						}
					}

					boolean canUse;
					// Same precedence as for consuming: the world-wide use limit applies only when
					// the player has no entry for the item.
					if (playerData.actionLimit.isUseUnset(item)) {
						canUse = dataManager.gameLimits.actionLimit.isUseable(item);
					} else {
						canUse = playerData.actionLimit.isUseable(item);
					}
					if (canUse) {
						return class_1271.method_22430(player.method_5998(hand));
					} else return class_1271.method_22431(player.method_5998(hand));
				} else return class_1271.method_22430(player.method_5998(hand));
			} else {
				// Mirrors the server branch step for step, with actionLimitPlayerClient in the
				// place of the player's data and actionLimitClient in the place of the world-wide
				// limits.
				class_2960 item = class_7923.field_41178.method_10221(player.method_5998(hand).method_7909());
				if (!(player.method_5998(hand).method_7909() instanceof class_1749)
						&& !(player.method_5998(hand).method_7909() instanceof class_1795)
						&& !(player.method_5998(hand).method_7909() instanceof class_1808)) {
					class_4174 foodComponent = player.method_5998(hand).method_57824(class_9334.field_50075);
					if (foodComponent != null) {
						boolean canConsume;
						if (actionLimitPlayerClient.isConsumeUnset(item)) {
							canConsume = !actionLimitClient.isConsumeable(item);
						} else {
							canConsume = !actionLimitPlayerClient.isConsumeable(item);
						}
						if (canConsume) {
							return class_1271.method_22428(player.method_5998(hand));
						}
					}

					boolean canUse;
					if (actionLimitPlayerClient.isUseUnset(item)) {
						canUse = actionLimitClient.isUseable(item);
					} else {
						canUse = actionLimitPlayerClient.isUseable(item);
					}
					if (canUse) return class_1271.method_22430(player.method_5998(hand));
					else return class_1271.method_22431(player.method_5998(hand));
				} else return class_1271.method_22430(player.method_5998(hand));
			}
		}));
	}

	/**
	 * Builds the mismatch message from a reason sentence and a format string whose two %s slots
	 * are filled in order by the styled MOD_VERSION text and the styled link. The switch
	 * expression has no default, so an ErrorReason constant without a case here fails to compile.
	 */
	public static class_2561 getServerErrorMessage(ErrorReason reason) {
		String desc = switch (reason) {
			case MOD_NOT_INSTALLED -> "The Utility mod is not installed!";
			case CLIENT_OLDER -> "You have an outdated version of the Utility mod!";
			case CLIENT_NEWER -> "You have a too recent version of the Utility mod!";
		};
		class_2561 version = class_2561.method_43470(MOD_VERSION).method_27694((style -> style.method_30938(true)));
		class_2561 url = class_2561.method_43470("https://modrinth.com/mod/utility").method_27694((style -> style.method_10977(class_124.field_1060)));
		return class_2561.method_43469(desc + " Please download the version %s from %s.", version, url);
	}

	/**
	 * Each constant selects its own sentence in getServerErrorMessage.
	 */
	public enum ErrorReason {
		MOD_NOT_INSTALLED,
		CLIENT_OLDER,
		CLIENT_NEWER
	}

	/**
	 * Returns the player's own roll when that player has camera data, and otherwise the world-wide
	 * roll, which is also used when the source yields no player.
	 */
	public static float getCameraRoll(class_2168 source) {
		class_3222 player = source.method_44023();
		DataManager dataManager = DataManager.getServerState(source.method_9211());
		if (player != null) {
			PlayerData playerData = dataManager.playerState(player);
			if (playerData.cameraData != null) return playerData.cameraData.zAngle();
		}
		return dataManager.cameraData.zAngle();
	}

	/**
	 * Each float component is widened to double, so no precision is lost in the conversion.
	 */
	public static class_243 Vector3fToVec3d(Vector3f in) {
		return new class_243(in.x, in.y, in.z);
	}

	/**
	 * True unless the shape from method_26220 at pos is reported empty by method_1110.
	 */
	public static boolean isPosCollidable(class_1937 world, class_2338 pos) {
		return !world.method_8320(pos).method_26220(world, pos).method_1110();
	}

	public static class_2338 Vec3dToBlockPos(class_243 in) {
		return new class_2338(class_3532.method_15357(in.field_1352), class_3532.method_15357(in.field_1351), class_3532.method_15357(in.field_1350));
	}

}
