/*
 * Registers a command tree under "camera" and applies each subcommand either to one shared
 * CameraData held in the DataManager or to per-player overrides held in PlayerData. Each result is
 * then pushed to clients as a Payloads.CameraDataPayload. Every handler follows one pattern. The
 * world form replaces serverState.cameraData and resends it only to online players whose
 * PlayerData.cameraData is null. The player form seeds a null override from CameraData.VANILLA,
 * derives a new value with a with... call, and sends that override to each target, so a null
 * override means the player follows the world value.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_2096;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2224;
import net.minecraft.class_2245;
import net.minecraft.class_2267;
import net.minecraft.class_2270;
import net.minecraft.class_2277;
import net.minecraft.class_2350;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.commands.argument.AxisArgumentType;
import net.zenrolor.utility.commands.argument.CameraCommandArgEnum;
import net.zenrolor.utility.commands.argument.CameraCommandArgEnumArgumentType;
import net.zenrolor.utility.commands.argument.RollArgumentType;
import net.zenrolor.utility.data.CameraData;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.PlayerData;

import org.jetbrains.annotations.Nullable;

/**
 * Holds no fields; every handler fetches the DataManager from the server on each call, so all
 * camera state lives there and not in this class.
 */
public class CameraCommand {
	/**
	 * Builds one tree with two mirrored branches holding the same fourteen subcommands with the
	 * same arguments. "player" takes a "targets" argument and passes the resolved collection to
	 * each handler. "world" passes null for targets, and that null is how every handler chooses
	 * its branch. A new setting therefore needs an entry in both branches, a handler, and a case
	 * in both reset switches.
	 */
	public static void register(CommandDispatcher<class_2168> dispatcher) {

		// The requires predicate calls method_9259(2) on the source once at the root, so both
		// branches sit behind that single check. Omitting the optional "damped" argument runs
		// interpolation with false. The "noLimit" literals of limitAxis and limitPos pass
		// class_2096.class_2099.field_9705 in place of a parsed range. The rpgOrigin "reset"
		// literal passes a null position.
		dispatcher.register(class_2170.method_9247("camera").requires(source -> source.method_9259(2))
				.then(class_2170.method_9247("player").then(class_2170.method_9244("targets", class_2186.method_9308())
						.then(class_2170.method_9247("reset")
								.then(class_2170.method_9244("parameter", CameraCommandArgEnumArgumentType.cameraCommandArg())
										.executes(ctx -> reset(ctx.getSource(), class_2186.method_9312(ctx, "targets"), CameraCommandArgEnumArgumentType.getCameraCommandArg(ctx, "parameter")))
								)
						).then(class_2170.method_9247("cameraCollision")
								.then(class_2170.method_9244("clip", BoolArgumentType.bool())
											.executes(ctx -> cameraClip(ctx.getSource(), class_2186.method_9312(ctx, "targets"), BoolArgumentType.getBool(ctx, "clip")))
								)
						).then(class_2170.method_9247("showHand")
								.then(class_2170.method_9244("show", BoolArgumentType.bool())
										.executes(ctx -> showHand(ctx.getSource(), class_2186.method_9312(ctx, "targets"), BoolArgumentType.getBool(ctx, "show")))
								)
						).then(class_2170.method_9247("interpolation")
								.then(class_2170.method_9244("time", class_2245.method_9489())
										.executes(ctx -> interpolation(ctx.getSource(), class_2186.method_9312(ctx, "targets"), IntegerArgumentType.getInteger(ctx, "time"), false))
										.then(class_2170.method_9244("damped", BoolArgumentType.bool())
												.executes(ctx -> interpolation(ctx.getSource(), class_2186.method_9312(ctx, "targets"), IntegerArgumentType.getInteger(ctx, "time"), BoolArgumentType.getBool(ctx, "damped")))
										)
								)
						).then(class_2170.method_9247("lockAxis")
								.then(class_2170.method_9247("x")
										.then(class_2170.method_9244("locked", BoolArgumentType.bool())
												.executes(ctx -> lockAxis(ctx.getSource(), class_2186.method_9312(ctx, "targets"), "x", BoolArgumentType.getBool(ctx, "locked")))
										)
								).then(class_2170.method_9247("y")
										.then(class_2170.method_9244("locked", BoolArgumentType.bool())
												.executes(ctx -> lockAxis(ctx.getSource(), class_2186.method_9312(ctx, "targets"), "y", BoolArgumentType.getBool(ctx, "locked")))
										)
								)
						).then(class_2170.method_9247("limitAxis")
								.then(class_2170.method_9247("x")
										.then(class_2170.method_9244("range", class_2224.method_30918())
												.executes(ctx -> limitAxis(ctx.getSource(), class_2186.method_9312(ctx, "targets"), "x", class_2224.class_2225.method_35738(ctx, "range")))
										)
										.then(class_2170.method_9247("noLimit")
												.executes(ctx -> limitAxis(ctx.getSource(), class_2186.method_9312(ctx, "targets"), "x", class_2096.class_2099.field_9705))
										)
								).then(class_2170.method_9247("y")
										.then(class_2170.method_9244("range", class_2224.method_30918())
												.executes(ctx -> limitAxis(ctx.getSource(), class_2186.method_9312(ctx, "targets"), "y", class_2224.class_2225.method_35738(ctx, "range")))
										)
										.then(class_2170.method_9247("noLimit")
												.executes(ctx -> limitAxis(ctx.getSource(), class_2186.method_9312(ctx, "targets"), "y", class_2096.class_2099.field_9705))
										)
								)
						).then(class_2170.method_9247("rpgOrigin")
								.then(class_2170.method_9247("set")
										.then(class_2170.method_9244("position", class_2277.method_9735(false))
												.executes(ctx -> rpgOrigin(ctx.getSource(), class_2186.method_9312(ctx, "targets"), class_2277.method_9734(ctx, "position")))
										)
								).then(class_2170.method_9247("reset")
										.executes(ctx -> rpgOrigin(ctx.getSource(), class_2186.method_9312(ctx, "targets"), null))
								)
						).then(class_2170.method_9247("position")
								.then(class_2170.method_9244("position", class_2277.method_9735(false))
										.then(class_2170.method_9244("relative", BoolArgumentType.bool())
												.executes(ctx -> position(ctx.getSource(), class_2186.method_9312(ctx, "targets"), class_2277.method_9734(ctx, "position"), BoolArgumentType.getBool(ctx, "relative")))
										)
								)
						).then(class_2170.method_9247("freeMouse")
								.then(class_2170.method_9244("freeMouse", BoolArgumentType.bool())
										.executes(ctx -> freeMouse(ctx.getSource(), class_2186.method_9312(ctx, "targets"), BoolArgumentType.getBool(ctx, "freeMouse")))
								)
						).then(class_2170.method_9247("relativeRot")
								.then(class_2170.method_9244("relativeRot", BoolArgumentType.bool())
										.executes(ctx -> relativeRot(ctx.getSource(), class_2186.method_9312(ctx, "targets"), BoolArgumentType.getBool(ctx, "relativeRot")))
								)
						).then(class_2170.method_9247("roll")
								.then(class_2170.method_9244("angle", RollArgumentType.roll())
										.executes(ctx -> roll(ctx.getSource(), class_2186.method_9312(ctx, "targets"), RollArgumentType.getRoll(ctx, "angle")))
								)
						).then(class_2170.method_9247("lockOn")
								.then(class_2170.method_9247("entity")
										.then(class_2170.method_9244("entity", class_2186.method_9309())
												.executes(ctx -> lockOnEntity(ctx.getSource(), class_2186.method_9312(ctx, "targets"), class_2186.method_9313(ctx, "entity")))
										)
								).then(class_2170.method_9247("pos")
										.then(class_2170.method_9244("position", class_2277.method_9735(false))
												.executes(ctx -> lockOnPos(ctx.getSource(), class_2186.method_9312(ctx, "targets"), class_2277.method_9734(ctx, "position")))
										)
								)
						).then(class_2170.method_9247("rotation")
								.then(class_2170.method_9244("rotation", class_2270.method_9717())
										.executes(ctx -> rotation(ctx.getSource(), class_2186.method_9312(ctx, "targets"), class_2270.method_9716(ctx, "rotation")))
								)
						).then(class_2170.method_9247("limitPos")
								.then(class_2170.method_9244("axis", AxisArgumentType.axis())
										.then(class_2170.method_9244("range", class_2224.method_30918())
												.executes(ctx -> limitPos(ctx.getSource(), class_2186.method_9312(ctx, "targets"), AxisArgumentType.getAxis(ctx, "axis"), class_2224.class_2225.method_35738(ctx, "range")))
										)
										.then(class_2170.method_9247("noLimit")
												.executes(ctx -> limitPos(ctx.getSource(), class_2186.method_9312(ctx, "targets"), AxisArgumentType.getAxis(ctx, "axis"), class_2096.class_2099.field_9705))
										)
								)
						)
				)).then(class_2170.method_9247("world")
					.then(class_2170.method_9247("reset")
							.then(class_2170.method_9244("parameter", CameraCommandArgEnumArgumentType.cameraCommandArg())
									.executes(ctx -> reset(ctx.getSource(), null, CameraCommandArgEnumArgumentType.getCameraCommandArg(ctx, "parameter")))
							)
					).then(class_2170.method_9247("cameraCollision")
							.then(class_2170.method_9244("clip", BoolArgumentType.bool())
									.executes(ctx -> cameraClip(ctx.getSource(), null, BoolArgumentType.getBool(ctx, "clip")))
							)
					).then(class_2170.method_9247("showHand")
							.then(class_2170.method_9244("show", BoolArgumentType.bool())
									.executes(ctx -> showHand(ctx.getSource(), null, BoolArgumentType.getBool(ctx, "show")))
							)
					).then(class_2170.method_9247("interpolation")
							.then(class_2170.method_9244("time", class_2245.method_9489())
									.executes(ctx -> interpolation(ctx.getSource(), null, IntegerArgumentType.getInteger(ctx, "time"), false))
									.then(class_2170.method_9244("damped", BoolArgumentType.bool())
											.executes(ctx -> interpolation(ctx.getSource(), null, IntegerArgumentType.getInteger(ctx, "time"), BoolArgumentType.getBool(ctx, "damped")))
									)
							)
					).then(class_2170.method_9247("lockAxis")
							.then(class_2170.method_9247("x")
									.then(class_2170.method_9244("locked", BoolArgumentType.bool())
											.executes(ctx -> lockAxis(ctx.getSource(), null, "x", BoolArgumentType.getBool(ctx, "locked")))
									)
							).then(class_2170.method_9247("y")
									.then(class_2170.method_9244("locked", BoolArgumentType.bool())
											.executes(ctx -> lockAxis(ctx.getSource(), null, "y", BoolArgumentType.getBool(ctx, "locked")))
									)
							)
					).then(class_2170.method_9247("limitAxis")
							.then(class_2170.method_9247("x")
									.then(class_2170.method_9244("range", class_2224.method_30918())
											.executes(ctx -> limitAxis(ctx.getSource(), null, "x", class_2224.class_2225.method_35738(ctx, "range")))
									)
									.then(class_2170.method_9247("noLimit")
											.executes(ctx -> limitAxis(ctx.getSource(), null, "x", class_2096.class_2099.field_9705))
									)
							).then(class_2170.method_9247("y")
									.then(class_2170.method_9244("range", class_2224.method_30918())
											.executes(ctx -> limitAxis(ctx.getSource(), null, "y", class_2224.class_2225.method_35738(ctx, "range")))
									)
									.then(class_2170.method_9247("noLimit")
											.executes(ctx -> limitAxis(ctx.getSource(), null, "y", class_2096.class_2099.field_9705))
									)
							)
					).then(class_2170.method_9247("rpgOrigin")
							.then(class_2170.method_9247("set")
									.then(class_2170.method_9244("position", class_2277.method_9735(false))
											.executes(ctx -> rpgOrigin(ctx.getSource(), null, class_2277.method_9734(ctx, "position")))
									)
							).then(class_2170.method_9247("reset")
									.executes(ctx -> rpgOrigin(ctx.getSource(), null, null))
							)
					).then(class_2170.method_9247("position")
							.then(class_2170.method_9244("position", class_2277.method_9735(false))
									.then(class_2170.method_9244("relative", BoolArgumentType.bool())
											.executes(ctx -> position(ctx.getSource(), null, class_2277.method_9734(ctx, "position"), BoolArgumentType.getBool(ctx, "relative")))
									)
							)
					).then(class_2170.method_9247("freeMouse")
							.then(class_2170.method_9244("freeMouse", BoolArgumentType.bool())
									.executes(ctx -> freeMouse(ctx.getSource(), null, BoolArgumentType.getBool(ctx, "freeMouse")))
							)
					).then(class_2170.method_9247("relativeRot")
							.then(class_2170.method_9244("relativeRot", BoolArgumentType.bool())
									.executes(ctx -> relativeRot(ctx.getSource(), null, BoolArgumentType.getBool(ctx, "relativeRot")))
							)
					).then(class_2170.method_9247("roll")
							.then(class_2170.method_9244("angle", RollArgumentType.roll())
									.executes(ctx -> roll(ctx.getSource(), null, RollArgumentType.getRoll(ctx, "angle")))
							)
					).then(class_2170.method_9247("lockOn")
							.then(class_2170.method_9247("entity")
									.then(class_2170.method_9244("entity", class_2186.method_9309())
											.executes(ctx -> lockOnEntity(ctx.getSource(), null, class_2186.method_9313(ctx, "entity")))
									)
							).then(class_2170.method_9247("pos")
								.then(class_2170.method_9244("position", class_2277.method_9735(false))
										.executes(ctx -> lockOnPos(ctx.getSource(), null, class_2277.method_9734(ctx, "position")))
								)
							)
					).then(class_2170.method_9247("rotation")
							.then(class_2170.method_9244("rotation", class_2270.method_9717())
									.executes(ctx -> rotation(ctx.getSource(), null, class_2270.method_9716(ctx, "rotation")))
							)
					).then(class_2170.method_9247("limitPos")
								.then(class_2170.method_9244("axis", AxisArgumentType.axis())
										.then(class_2170.method_9244("range", class_2224.method_30918())
												.executes(ctx -> limitPos(ctx.getSource(), null, AxisArgumentType.getAxis(ctx, "axis"), class_2224.class_2225.method_35738(ctx, "range")))
										)
										.then(class_2170.method_9247("noLimit")
												.executes(ctx -> limitPos(ctx.getSource(), null, AxisArgumentType.getAxis(ctx, "axis"), class_2096.class_2099.field_9705))
										)
								)
					)
				)
		);
	}

	/**
	 * Restores one group of settings, chosen by arg, to its CameraData.VANILLA values. Both
	 * switches are expressions over the enum with no default, so a new CameraCommandArgEnum
	 * constant will not compile until it gets a case in each. ALL replaces the whole value with
	 * VANILLA. LOCK_AXIS, LIMIT_AXIS and LIMIT_POS chain several with... calls because each covers
	 * more than one field.
	 */
	private static int reset(class_2168 src, @Nullable Collection<? extends class_3222> targets, CameraCommandArgEnum arg){
		MinecraftServer server = src.method_9211();
		// The state is looked up on each call, and the queued send lambdas below read its fields
		// later, when they run.
		DataManager serverState = DataManager.getServerState(server);
		// World form: only the shared value is rebuilt. Player overrides are left as they are, so
		// players holding an override see no change.
		if (targets == null) {
			// The world form uses the setters without the trailing true argument that the player
			// form passes.
			serverState.cameraData = switch (arg) {
				case ALL -> CameraData.VANILLA;
				case CAMERA_CLIP -> serverState.cameraData.withCameraClip(CameraData.VANILLA.cameraClip());
				case SHOW_HAND -> serverState.cameraData.withShowHand(CameraData.VANILLA.showHand());
				case INTERPOLATION ->
						serverState.cameraData.withInterpolation(CameraData.VANILLA.interpolation(), CameraData.VANILLA.damped());
				case LOCK_AXIS -> serverState.cameraData.withAxisXlocked(CameraData.VANILLA.axisXlocked())
						.withAxisYlocked(CameraData.VANILLA.axisYlocked());
				case LIMIT_AXIS -> serverState.cameraData.withXrange(CameraData.VANILLA.xRange())
						.withYrange(CameraData.VANILLA.yRange());
				case POSITION -> serverState.cameraData.withCameraPos(CameraData.VANILLA.cameraPos(), CameraData.VANILLA.relativePos());
				case FREE_MOUSE -> serverState.cameraData.withFreeMouse(CameraData.VANILLA.freeMouse());
				case RELATIVE_ROT -> serverState.cameraData.withRelativeRot(CameraData.VANILLA.relativeRot());
				case ROLL -> serverState.cameraData.withZAngle(CameraData.VANILLA.zAngle());
				case LOCK_ON -> serverState.cameraData.withTarget(CameraData.VANILLA.target());
				case ROTATION ->
						serverState.cameraData.withRotation(CameraData.VANILLA.rotation());
				case LIMIT_POS -> serverState.cameraData.withXClamp(CameraData.VANILLA.xClamp()).withYClamp(CameraData.VANILLA.yClamp()).withZClamp(CameraData.VANILLA.zClamp());
			};
			// Only players with no override are sent the new world value. The lambda reads
			// serverState.cameraData when it runs, not when it is queued.
			for (class_3222 player : server.method_3760().method_14571()) {
				if (serverState.playerState(player).cameraData == null) {
					server.execute(
							() -> ServerPlayNetworking.send(player, new Payloads.CameraDataPayload(serverState.cameraData))
					);
				}
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.reset.world"), true);
			// The world form returns 0 here and never reaches the targets.size() at the end, where
			// targets would be null.
			return 0;
		} else {
			// Player form: a target whose override is already null is skipped and sent nothing,
			// because it follows the world value and has no override to restore.
			for (class_3222 target : targets) {
				PlayerData data = serverState.playerState(target);
				if (data.cameraData != null) {
					CameraData newData = switch (arg) {
						case ALL -> CameraData.VANILLA;
						// Reset calls the overloads that take a trailing true, unlike the plain
						// setters; the resetFlags() of the result is checked right after.
						case CAMERA_CLIP -> data.cameraData.withCameraClip(CameraData.VANILLA.cameraClip(), true);
						case SHOW_HAND -> data.cameraData.withShowHand(CameraData.VANILLA.showHand(), true);
						case INTERPOLATION ->
							data.cameraData.withInterpolation(CameraData.VANILLA.interpolation(), CameraData.VANILLA.damped(), true);
						case LOCK_AXIS -> data.cameraData.withAxisXlocked(CameraData.VANILLA.axisXlocked(), true)
								.withAxisYlocked(CameraData.VANILLA.axisYlocked(), true);
						case LIMIT_AXIS -> data.cameraData.withXrange(CameraData.VANILLA.xRange(), true)
								.withYrange(CameraData.VANILLA.yRange(), true);
						case POSITION -> data.cameraData.withCameraPos(CameraData.VANILLA.cameraPos(), CameraData.VANILLA.relativePos(), true);
						case FREE_MOUSE -> data.cameraData.withFreeMouse(CameraData.VANILLA.freeMouse(), true);
						case RELATIVE_ROT -> data.cameraData.withRelativeRot(CameraData.VANILLA.relativeRot(), true);
						case ROLL -> data.cameraData.withZAngle(CameraData.VANILLA.zAngle(), true);
							case LOCK_ON -> data.cameraData.withTarget(CameraData.VANILLA.target(), true);
							case ROTATION -> data.cameraData.withRotation(CameraData.VANILLA.rotation(), true);
							case LIMIT_POS -> data.cameraData.withXClamp(CameraData.VANILLA.xClamp(), true).withYClamp(CameraData.VANILLA.yClamp(), true).withZClamp(CameraData.VANILLA.zClamp(), true);
					};
					// The new value is stored first so the resetFlags() check and the send below
					// both work on the same object.
					data.cameraData = newData;
					// A resetFlags() of 0 drops the override, returning the player to the world
					// value. Any other result keeps the reduced override. Whether ALL clears the
					// override therefore depends on VANILLA.resetFlags().
					if (data.cameraData.resetFlags() == 0) {
						data.cameraData = null;
					}
					// The value sent matches what was just stored: the world value once the
					// override is dropped, or the override otherwise. This keeps client and server
					// on the same state.
					if (data.cameraData == null) {
						server.execute(() -> ServerPlayNetworking.send(target, new Payloads.CameraDataPayload(serverState.cameraData)));
					} else {
						server.execute(() -> ServerPlayNetworking.send(target, new Payloads.CameraDataPayload(data.cameraData)));
					}
				}
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.reset.player"), true);
		}
		// Reached only in the player form, where targets is non-null. It counts every target,
		// including those skipped above, so three selected players give 3 even if none had an
		// override.
		return targets.size();
	}

	/**
	 * Sets the camera-collision flag through withCameraClip, with the same world/player split as
	 * the other setters.
	 */
	private static int cameraClip(class_2168 src, @Nullable Collection<? extends class_3222> targets, boolean clip){
		MinecraftServer server = src.method_9211();
		DataManager serverState = DataManager.getServerState(server);
		if (targets == null) {
			serverState.cameraData = serverState.cameraData.withCameraClip(clip);
			for (class_3222 player : server.method_3760().method_14571()) {
				if (serverState.playerState(player).cameraData == null) {
					server.execute(() ->
							ServerPlayNetworking.send(player, new Payloads.CameraDataPayload(serverState.cameraData))
					);
				}
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.cameraclip.world"), true);
			return 0;
		} else {
			for (class_3222 target : targets) {
				PlayerData data = serverState.playerState(target);
				// Seeding is needed because the with... call below is made on data.cameraData,
				// which is null for a player following the world value. The seed is VANILLA, not
				// serverState.cameraData, so a world setting such as a world roll of 30 is not
				// carried into the new override.
				if (data.cameraData == null) {
					data.cameraData = CameraData.VANILLA;
				}
				data.cameraData = data.cameraData.withCameraClip(clip);
				// The lambda captures data rather than its current value, so it sends whatever
				// data.cameraData holds when the task runs.
				server.execute(() -> ServerPlayNetworking.send(target, new Payloads.CameraDataPayload(data.cameraData)));
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.cameraclip.player"), true);
		}
		// Only the player form gets here; the result is the number of targets passed in.
		return targets.size();
	}

	/**
	 * Sets the show-hand flag through withShowHand with the same split. A player form call also
	 * creates an override for targets that had none.
	 */
	private static int showHand(class_2168 src, @Nullable Collection<? extends class_3222> targets, boolean show){
		MinecraftServer server = src.method_9211();
		DataManager serverState = DataManager.getServerState(server);
		if (targets == null) {
			serverState.cameraData = serverState.cameraData.withShowHand(show);
			for (class_3222 player : server.method_3760().method_14571()) {
				if (serverState.playerState(player).cameraData == null) {
					server.execute(() ->
							ServerPlayNetworking.send(player, new Payloads.CameraDataPayload(serverState.cameraData))
					);
				}
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.showhand.world"), true);
			return 0;
		} else {
			for (class_3222 target : targets) {
				PlayerData data = serverState.playerState(target);
				// Same seeding as in cameraClip; without it the withShowHand call below would run
				// on null.
				if (data.cameraData == null) {
					data.cameraData = CameraData.VANILLA;
				}
				data.cameraData = data.cameraData.withShowHand(show);
				server.execute(() -> ServerPlayNetworking.send(target, new Payloads.CameraDataPayload(data.cameraData)));
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.showhand.player"), true);
		}
		return targets.size();
	}

	/**
	 * Stores an interpolation time in ticks together with the damped flag. The tree passes false
	 * when only the time is given, so "interpolation 20" and "interpolation 20 false" store the
	 * same pair.
	 */
	private static int interpolation(class_2168 src, @Nullable Collection<? extends class_3222> targets, int ticks, boolean damped){
		MinecraftServer server = src.method_9211();
		DataManager serverState = DataManager.getServerState(server);
		if (targets == null) {
			// Both values are replaced together, so an earlier damped of true is overwritten by
			// false when the short form is used.
			serverState.cameraData = serverState.cameraData.withInterpolation(ticks, damped);
			for (class_3222 player : server.method_3760().method_14571()) {
				if (serverState.playerState(player).cameraData == null) {
					server.execute(() ->
							ServerPlayNetworking.send(player, new Payloads.CameraDataPayload(serverState.cameraData))
					);
				}
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.interpolation.world"), true);
			return 0;
		} else {
			for (class_3222 target : targets) {
				PlayerData data = serverState.playerState(target);
				if (data.cameraData == null) {
					data.cameraData = CameraData.VANILLA;
				}
				// Same paired update for an override. A seeded target gets VANILLA for every other
				// field along with the new pair.
				data.cameraData = data.cameraData.withInterpolation(ticks, damped);
				server.execute(() -> ServerPlayNetworking.send(target, new Payloads.CameraDataPayload(data.cameraData)));
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.interpolation.player"), true);
		}
		return targets.size();
	}

	/**
	 * Locks or unlocks the camera axis named by the string "x" or "y", which are the only values
	 * the tree passes. The two ifs are independent checks on one string, so at most one of them
	 * matches.
	 */
	private static int lockAxis(class_2168 src, @Nullable Collection<? extends class_3222> targets, String axis, boolean locked){
		MinecraftServer server = src.method_9211();
		DataManager serverState = DataManager.getServerState(server);
		if (targets == null) {
			if (axis.equals("x")) {
				serverState.cameraData = serverState.cameraData.withAxisXlocked(locked);
			}
			if (axis.equals("y")) {
				serverState.cameraData = serverState.cameraData.withAxisYlocked(locked);
			}
			// The resend happens whichever axis changed, so clients without an override always get
			// the full current world value, not just the changed flag.
			for (class_3222 player : server.method_3760().method_14571()) {
				if (serverState.playerState(player).cameraData == null) {
					server.execute(() ->
							ServerPlayNetworking.send(player, new Payloads.CameraDataPayload(serverState.cameraData))
					);
				}
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.lockaxis.world"), true);
			return 0;
		} else {
			for (class_3222 target : targets) {
				PlayerData data = serverState.playerState(target);
				if (data.cameraData == null) {
					data.cameraData = CameraData.VANILLA;
				}
				// Seeding above happens before the axis check, so even an unmatched axis string
				// would leave a target with a VANILLA override.
				if (axis.equals("x")) {
					data.cameraData = data.cameraData.withAxisXlocked(locked);
				}
				if (axis.equals("y")) {
					data.cameraData = data.cameraData.withAxisYlocked(locked);
				}
				server.execute(() -> ServerPlayNetworking.send(target, new Payloads.CameraDataPayload(data.cameraData)));
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.lockaxis.player"), true);
		}
		return targets.size();
	}

	/**
	 * Stores a range for the x or y axis through withXrange or withYrange. The "noLimit" form
	 * arrives here with class_2096.class_2099.field_9705 as the range and takes the same path as a
	 * parsed range.
	 */
	private static int limitAxis(class_2168 src, @Nullable Collection<? extends class_3222> targets, String axis, class_2096.class_2099 range){
		MinecraftServer server = src.method_9211();
		DataManager serverState = DataManager.getServerState(server);
		if (targets == null) {
			if (axis.equals("x")) {
				serverState.cameraData = serverState.cameraData.withXrange(range);
			}
			if (axis.equals("y")) {
				serverState.cameraData = serverState.cameraData.withYrange(range);
			}
			for (class_3222 player : server.method_3760().method_14571()) {
				if (serverState.playerState(player).cameraData == null) {
					server.execute(() ->
							ServerPlayNetworking.send(player, new Payloads.CameraDataPayload(serverState.cameraData))
					);
				}
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.range.world"), true);
			return 0;
		} else {
			for (class_3222 target : targets) {
				PlayerData data = serverState.playerState(target);
				if (data.cameraData == null) {
					data.cameraData = CameraData.VANILLA;
				}
				// As in lockAxis, only the matching axis setter runs, and the other axis keeps its
				// stored range.
				if (axis.equals("x")) {
					data.cameraData = data.cameraData.withXrange(range);
				}
				if (axis.equals("y")) {
					data.cameraData = data.cameraData.withYrange(range);
				}
				server.execute(() -> ServerPlayNetworking.send(target, new Payloads.CameraDataPayload(data.cameraData)));
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.range.player"), true);
		}
		return targets.size();
	}

	/**
	 * Sets or clears an origin point. The position is resolved once against the command source
	 * before the branches split. In the player form every target therefore gets the same point
	 * rather than one resolved per target.
	 */
	private static int rpgOrigin(class_2168 src, @Nullable Collection<? extends class_3222> targets, @Nullable class_2267 position){
		MinecraftServer server = src.method_9211();
		DataManager serverState = DataManager.getServerState(server);
		// The "reset" literal passes a null position, which gives a null pos that withRpgOrigin
		// stores unchanged.
		class_243 pos = position != null ? position.method_9708(src) : null;
		if (targets == null) {
			serverState.cameraData = serverState.cameraData.withRpgOrigin(pos);
			for (class_3222 player : server.method_3760().method_14571()) {
				if (serverState.playerState(player).cameraData == null) {
					server.execute(() ->
							ServerPlayNetworking.send(player, new Payloads.CameraDataPayload(serverState.cameraData))
					);
				}
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.rpgorigin.world"), true);
			return 0;
		} else {
			for (class_3222 target : targets) {
				PlayerData data = serverState.playerState(target);
				if (data.cameraData == null) {
					data.cameraData = CameraData.VANILLA;
				}
				// The reset form still seeds a VANILLA override for a target without one, so
				// clearing the origin on such a player creates an override instead of leaving it
				// on the world value.
				data.cameraData = data.cameraData.withRpgOrigin(pos);
				server.execute(() -> ServerPlayNetworking.send(target, new Payloads.CameraDataPayload(data.cameraData)));
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.rpgorigin.player"), true);
		}
		return targets.size();
	}

	/**
	 * Sets the camera position along with the relative flag. The position is resolved against the
	 * command source. When relative is true, method_1020 is applied to it with the source's
	 * method_9222() value before it is stored, and the same flag is saved next to it by
	 * withCameraPos.
	 */
	private static int position(class_2168 src, @Nullable Collection<? extends class_3222> targets, class_2267 position, boolean relative){
		MinecraftServer server = src.method_9211();
		DataManager serverState = DataManager.getServerState(server);
		class_243 pos = position.method_9708(src);
		// The adjustment depends only on the command source, not on each target, so all targets in
		// the player form store the same pos.
		if (relative) {
			pos = pos.method_1020(src.method_9222());
		}
		if (targets == null) {
			// Position and flag are set together; a later call with a different relative value
			// replaces both.
			serverState.cameraData = serverState.cameraData.withCameraPos(pos, relative);
			for (class_3222 player : server.method_3760().method_14571()) {
				if (serverState.playerState(player).cameraData == null) {
					server.execute(() ->
							ServerPlayNetworking.send(player, new Payloads.CameraDataPayload(serverState.cameraData))
					);
				}
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.position.world"), true);
			return 0;
		} else {
			for (class_3222 target : targets) {
				PlayerData data = serverState.playerState(target);
				if (data.cameraData == null) {
					data.cameraData = CameraData.VANILLA;
				}
				data.cameraData = data.cameraData.withCameraPos(pos, relative);
				server.execute(() -> ServerPlayNetworking.send(target, new Payloads.CameraDataPayload(data.cameraData)));
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.position.player"), true);
		}
		return targets.size();
	}

	/**
	 * Sets the free-mouse flag outright through withFreeMouse; it is never toggled from its
	 * current value.
	 */
	private static int freeMouse(class_2168 src, @Nullable Collection<? extends class_3222> targets, boolean freeMouse){
		MinecraftServer server = src.method_9211();
		DataManager serverState = DataManager.getServerState(server);
		if (targets == null) {
			serverState.cameraData = serverState.cameraData.withFreeMouse(freeMouse);
			for (class_3222 player : server.method_3760().method_14571()) {
				if (serverState.playerState(player).cameraData == null) {
					server.execute(() ->
							ServerPlayNetworking.send(player, new Payloads.CameraDataPayload(serverState.cameraData))
					);
				}
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.freemouse.world"), true);
			return 0;
		} else {
			for (class_3222 target : targets) {
				PlayerData data = serverState.playerState(target);
				if (data.cameraData == null) {
					data.cameraData = CameraData.VANILLA;
				}
				// Repeating a call with the same value still replaces the override and queues
				// another send.
				data.cameraData = data.cameraData.withFreeMouse(freeMouse);
				server.execute(() -> ServerPlayNetworking.send(target, new Payloads.CameraDataPayload(data.cameraData)));
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.freemouse.player"), true);
		}
		return targets.size();
	}

	/**
	 * Sets the relativeRot flag with the same world/player split. A target without an override is
	 * given one seeded from VANILLA.
	 */
	private static int relativeRot(class_2168 src, @Nullable Collection<? extends class_3222> targets, boolean relativeRot){
		MinecraftServer server = src.method_9211();
		DataManager serverState = DataManager.getServerState(server);
		if (targets == null) {
			serverState.cameraData = serverState.cameraData.withRelativeRot(relativeRot);
			for (class_3222 player : server.method_3760().method_14571()) {
				if (serverState.playerState(player).cameraData == null) {
					server.execute(() ->
							ServerPlayNetworking.send(player, new Payloads.CameraDataPayload(serverState.cameraData))
					);
				}
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.relativerot.world"), true);
			return 0;
		} else {
			for (class_3222 target : targets) {
				PlayerData data = serverState.playerState(target);
				if (data.cameraData == null) {
					data.cameraData = CameraData.VANILLA;
				}
				// Only relativeRot changes here; all other fields keep the values from the
				// existing or seeded override.
				data.cameraData = data.cameraData.withRelativeRot(relativeRot);
				server.execute(() -> ServerPlayNetworking.send(target, new Payloads.CameraDataPayload(data.cameraData)));
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.relativerot.player"), true);
		}
		return targets.size();
	}

	/**
	 * Stores angle, read through RollArgumentType.getRoll, via withZAngle. No check or wrapping
	 * happens here, so any bound on the value has to come from RollArgumentType.
	 */
	private static int roll(class_2168 src, @Nullable Collection<? extends class_3222> targets, float angle){
		MinecraftServer server = src.method_9211();
		DataManager serverState = DataManager.getServerState(server);
		if (targets == null) {
			serverState.cameraData = serverState.cameraData.withZAngle(angle);
			for (class_3222 player : server.method_3760().method_14571()) {
				if (serverState.playerState(player).cameraData == null) {
					server.execute(() ->
							ServerPlayNetworking.send(player, new Payloads.CameraDataPayload(serverState.cameraData))
					);
				}
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.roll.world"), true);
			return 0;
		} else {
			for (class_3222 target : targets) {
				PlayerData data = serverState.playerState(target);
				if (data.cameraData == null) {
					data.cameraData = CameraData.VANILLA;
				}
				// The angle replaces the stored one; it is not added to the previous roll.
				data.cameraData = data.cameraData.withZAngle(angle);
				server.execute(() -> ServerPlayNetworking.send(target, new Payloads.CameraDataPayload(data.cameraData)));
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.roll.player"), true);
		}
		return targets.size();
	}

	/**
	 * Points the camera at an entity by building a CameraData.LookedTarget from
	 * lock.method_5667(). lockOnPos stores its position form through the same withTarget, so
	 * whichever lock-on command ran last replaces the other.
	 */
	private static int lockOnEntity(class_2168 src, @Nullable Collection<? extends class_3222> targets, class_1297 lock){
		MinecraftServer server = src.method_9211();
		DataManager serverState = DataManager.getServerState(server);
		if (targets == null) {
			// A fresh LookedTarget is built for the world value here and for each target below.
			serverState.cameraData = serverState.cameraData.withTarget(new CameraData.LookedTarget(lock.method_5667()));
			for (class_3222 player : server.method_3760().method_14571()) {
				if (serverState.playerState(player).cameraData == null) {
					server.execute(() ->
							ServerPlayNetworking.send(player, new Payloads.CameraDataPayload(serverState.cameraData))
					);
				}
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.lockon.world"), true);
			return 0;
		} else {
			for (class_3222 target : targets) {
				PlayerData data = serverState.playerState(target);
				if (data.cameraData == null) {
					data.cameraData = CameraData.VANILLA;
				}
				data.cameraData = data.cameraData.withTarget(new CameraData.LookedTarget(lock.method_5667()));
				server.execute(() -> ServerPlayNetworking.send(target, new Payloads.CameraDataPayload(data.cameraData)));
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.lockon.player"), true);
		}
		return targets.size();
	}

	/**
	 * Position variant of lock-on. The point is resolved once against the command source and
	 * wrapped in a LookedTarget, so every target in the player form looks at the same point.
	 */
	private static int lockOnPos(class_2168 src, @Nullable Collection<? extends class_3222> targets, class_2267 lock){
		MinecraftServer server = src.method_9211();
		DataManager serverState = DataManager.getServerState(server);
		class_243 pos = lock.method_9708(src);
		if (targets == null) {
			serverState.cameraData = serverState.cameraData.withTarget(new CameraData.LookedTarget(pos));
			for (class_3222 player : server.method_3760().method_14571()) {
				if (serverState.playerState(player).cameraData == null) {
					server.execute(() ->
							ServerPlayNetworking.send(player, new Payloads.CameraDataPayload(serverState.cameraData))
					);
				}
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.lockon.world"), true);
			return 0;
		} else {
			for (class_3222 target : targets) {
				PlayerData data = serverState.playerState(target);
				if (data.cameraData == null) {
					data.cameraData = CameraData.VANILLA;
				}
				// Replaces any entity target set earlier for this player, since both kinds are
				// stored through withTarget.
				data.cameraData = data.cameraData.withTarget(new CameraData.LookedTarget(pos));
				server.execute(() -> ServerPlayNetworking.send(target, new Payloads.CameraDataPayload(data.cameraData)));
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.lockon.player"), true);
		}
		return targets.size();
	}

	/**
	 * Sets the camera rotation. The stored rotation is copied into a new class_241 from field_1342
	 * and field_1343, wrapped by src.method_9216, and handed to rotation.method_9709. The argument
	 * is thus resolved against the rotation already stored, not the source's own. The result is
	 * copied into another new class_241 before withRotation stores it.
	 */
	private static int rotation(class_2168 src, @Nullable Collection<? extends class_3222> targets, class_2267 rotation){
		MinecraftServer server = src.method_9211();
		DataManager serverState = DataManager.getServerState(server);
		if (targets == null) {
			// World form: the base for resolving is the current world rotation.
			class_241 rot = new class_241(serverState.cameraData.rotation().field_1342, serverState.cameraData.rotation().field_1343);
			rot = rotation.method_9709(src.method_9216(rot));
			rot = new class_241(rot.field_1342, rot.field_1343);
			serverState.cameraData = serverState.cameraData.withRotation(rot);
			for (class_3222 player : server.method_3760().method_14571()) {
				if (serverState.playerState(player).cameraData == null) {
					server.execute(() ->
							ServerPlayNetworking.send(player, new Payloads.CameraDataPayload(serverState.cameraData))
					);
				}
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.rotation.world"), true);
			return 0;
		} else {
			for (class_3222 target : targets) {
				PlayerData data = serverState.playerState(target);
				if (data.cameraData == null) {
					data.cameraData = CameraData.VANILLA;
				}
				// Player form: the base is the target's own override. For a player without one,
				// that is VANILLA.rotation() after seeding, not the world rotation. Each target is
				// resolved separately, so targets with different stored rotations can end up with
				// different results.
				class_241 rot = new class_241(data.cameraData.rotation().field_1342, data.cameraData.rotation().field_1343);
				rot = rotation.method_9709(src.method_9216(rot));
				rot = new class_241(rot.field_1342, rot.field_1343);
				data.cameraData = data.cameraData.withRotation(rot);
				server.execute(() -> ServerPlayNetworking.send(target, new Payloads.CameraDataPayload(data.cameraData)));
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.rotation.player"), true);
		}
		return targets.size();
	}

	/**
	 * Stores a range for one axis. The switch maps the three class_2350.class_2351 cases to
	 * withXClamp, withYClamp and withZClamp. It is a statement with no default, so an axis
	 * matching none of them changes nothing and the payload is still sent.
	 */
	private static int limitPos(class_2168 src, @Nullable Collection<? extends class_3222> targets, class_2350.class_2351 axis, class_2096.class_2099 range){
		MinecraftServer server = src.method_9211();
		DataManager serverState = DataManager.getServerState(server);
		if (targets == null) {
			switch (axis) {
				// "noLimit" arrives here as class_2096.class_2099.field_9705 and is stored like
				// any parsed range.
				case field_11048 -> serverState.cameraData = serverState.cameraData.withXClamp(range);
				case field_11052 -> serverState.cameraData = serverState.cameraData.withYClamp(range);
				case field_11051 -> serverState.cameraData = serverState.cameraData.withZClamp(range);
			}
			for (class_3222 player : server.method_3760().method_14571()) {
				if (serverState.playerState(player).cameraData == null) {
					server.execute(() ->
							ServerPlayNetworking.send(player, new Payloads.CameraDataPayload(serverState.cameraData))
					);
				}
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.posclamp.world"), true);
			return 0;
		} else {
			for (class_3222 target : targets) {
				PlayerData data = serverState.playerState(target);
				if (data.cameraData == null) {
					data.cameraData = CameraData.VANILLA;
				}
				// Same mapping for an override; the two clamps not selected keep their values from
				// the existing or seeded override.
				switch (axis) {
					case field_11048 -> data.cameraData = data.cameraData.withXClamp(range);
					case field_11052 -> data.cameraData = data.cameraData.withYClamp(range);
					case field_11051 -> data.cameraData = data.cameraData.withZClamp(range);
				}
				server.execute(() -> ServerPlayNetworking.send(target, new Payloads.CameraDataPayload(data.cameraData)));
			}
			src.method_9226(() -> class_2561.method_43471("commands.camera.posclamp.player"), true);
		}
		// Only the player form reaches this; it returns the number of targets selected.
		return targets.size();
	}
}
