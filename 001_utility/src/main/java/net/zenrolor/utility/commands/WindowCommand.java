/*
 * Registers the /window command tree, whose title, icon, size and position branches let a source
 * passing method_9259(2) change game-window settings for the world or for selected players. Each
 * handler reads its arguments, loads WindowSettings from DataManager's server state (the world
 * entry, or one entry per player keyed by method_5667), edits fields there and then calls a
 * WindowCommandClientBridge method so the client hooks act on the new values. Size and position
 * handlers keep a first-change snapshot that is written only while empty, so later resets return
 * to the state before the first change. The world title handlers and every icon handler call
 * method_80 on the server state after editing it and before the bridge call.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Locale;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.zenrolor.utility.commands.argument.Anchor;
import net.zenrolor.utility.commands.argument.AnchorArgumentType;
import net.zenrolor.utility.commands.argument.TexturePathArgumentType;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.WindowSettings;

public class WindowCommand {
	/**
	 * Only one root node is added and all four branches hang under it, so the requires check
	 * guards every subcommand.
	 */
	public static void register(CommandDispatcher<class_2168> dispatcher) {
		dispatcher.register(
				class_2170.method_9247("window")
						.requires(source -> source.method_9259(2))
						.then(titleCommand())
						.then(iconCommand())
						.then(sizeCommand())
						.then(positionCommand())
		);
	}

	/**
	 * Icon slots a texture can be set for; id is the key passed to WindowSettings.setIcon and the
	 * text shown in feedback.
	 */
	private enum IconKind {
		ICON_16X("16x"),
		ICON_32X("32x"),
		MACOS("macos");

		public final String id;

		IconKind(String id) {
			this.id = id;
		}

		public static IconKind fromString(String s) {
			// Matching is case-insensitive under Locale.ROOT, so "MacOS" gives MACOS whatever the
			// default locale is, while "all" or "64x" throws; the reset handlers test for "all"
			// themselves before calling this.
			return switch (s.toLowerCase(Locale.ROOT)) {
				case "16x" -> ICON_16X;
				case "32x" -> ICON_32X;
				case "macos" -> MACOS;
				default -> throw new IllegalArgumentException("Invalid icon kind: " + s);
			};
		}
	}

	/**
	 * Builds title player <targets> set|reset and title world set|reset. The player branch goes
	 * straight to the bridge and stores nothing, while the world branch writes the title into the
	 * world WindowSettings first.
	 */
	private static ArgumentBuilder<class_2168, ?> titleCommand() {
		return class_2170.method_9247("title")
				.then(
						class_2170.method_9247("player")
								.then(
										class_2170.method_9244("targets", class_2186.method_9308())
												.then(class_2170.method_9247("set")
														.then(class_2170.method_9244("value", StringArgumentType.greedyString())
																.executes(ctx -> {
																	// greedyString takes the rest of the input, spaces
																	// included: "/window title player @s set My Game"
																	// gives the title "My Game".
																	String title = StringArgumentType.getString(ctx, "value");
																	// There is no try block here, so a RuntimeException
																	// from the bridge leaves this lambda and no feedback
																	// is sent.
																	WindowCommandClientBridge.setPersistentTitle(title);
																	ctx.getSource().method_9226(() -> class_2561.method_43470("Set player window title to \"" + title + "\""), true);
																	return 1;
																})
														)
												)
												.then(class_2170.method_9247("reset")
														.executes(ctx -> {
															WindowCommandClientBridge.resetTitle();
															ctx.getSource().method_9226(() -> class_2561.method_43470("Reset player window title"), true);
															return 1;
														})
												)
								)
				)
				.then(
						class_2170.method_9247("world")
								.then(class_2170.method_9247("set")
										.then(class_2170.method_9244("value", StringArgumentType.greedyString())
												.executes(ctx -> {
													String title = StringArgumentType.getString(ctx, "value");
													WindowSettings settings = DataManager.getServerState(ctx.getSource().method_9211()).windowData.getWorld();

													settings.title = title;
													DataManager.getServerState(ctx.getSource().method_9211()).method_80();

													// The title is stored and method_80 is called before
													// the bridge call, so if the bridge throws, the
													// stored title stays in place.
													WindowCommandClientBridge.setTitle(title);
													ctx.getSource().method_9226(() -> class_2561.method_43470("Set world window title to \"" + title + "\""), true);
													return 1;
												})
										)
								)
								.then(class_2170.method_9247("reset")
										.executes(ctx -> {
											WindowSettings settings = DataManager.getServerState(ctx.getSource().method_9211()).windowData.getWorld();

											// A null title means the world has no title stored.
											// The window title is reset through the bridge as well.
											settings.title = null;
											DataManager.getServerState(ctx.getSource().method_9211()).method_80();
											WindowCommandClientBridge.resetTitle();

											ctx.getSource().method_9226(() -> class_2561.method_43470("Reset world window title"), true);
											return 1;
										})
								)
				);
	}

	/**
	 * Builds icon player <targets> set|reset and icon world set|reset; set takes a kind and a
	 * texture path, and reset also accepts "all". The suggestions only help completion: word()
	 * accepts any single word, so kinds are checked at run time by IconKind.fromString.
	 */
	private static ArgumentBuilder<class_2168, ?> iconCommand() {
		return class_2170.method_9247("icon")
				.then(
						class_2170.method_9247("player")
								.then(
										class_2170.method_9244("targets", class_2186.method_9308())
												.then(class_2170.method_9247("set")
														.then(
																class_2170.method_9244("kind", StringArgumentType.word())
																		.suggests((ctx, builder) -> {
																			builder.suggest("16x");
																			builder.suggest("32x");
																			builder.suggest("macos");
																			return builder.buildFuture();
																		})
																		.then(
																				class_2170.method_9244("texture", TexturePathArgumentType.texturePath())
																						.executes(ctx -> {
																							// Any exception here, such as an unknown kind or a
																							// bridge RuntimeException, is printed, reported to
																							// the source and turned into a result of 0. The
																							// reset branches catch only an unknown kind.
																							try {
																								var players = class_2186.method_9312(ctx, "targets");
																								String kindStr = StringArgumentType.getString(ctx, "kind");
																								IconKind kind = IconKind.fromString(kindStr);
																								class_2960 id = ctx.getArgument("texture", class_2960.class);
																								// The two parts of the parsed id are joined with a
																								// colon, e.g. "minecraft" and "icon/a.png" give
																								// "minecraft:icon/a.png", and that string is what
																								// setIcon stores.
																								String texture = id.method_12836() + ":" + id.method_12832();

																								// Every matched player gets the same kind and
																								// texture; method_80 and applyWindowSize run once
																								// per player.
																								for (var player : players) {
																									WindowSettings settings = DataManager.getServerState(ctx.getSource().method_9211()).windowData.get(player.method_5667());
																									settings.setIcon(kind.id, texture);

																									DataManager.getServerState(ctx.getSource().method_9211()).method_80();
																									WindowCommandClientBridge.applyWindowSize();
																								}

																								ctx.getSource().method_9226(() ->
																										class_2561.method_43470("Set player icon " + kind.id + " to " + texture), false);
																								return 1;
																							} catch (Exception e) {
																								e.printStackTrace();
																								ctx.getSource().method_9213(class_2561.method_43470("Unexpected error: " + e.getClass().getSimpleName() + " - " + e.getMessage()));
																								return 0;
																							}
																						})
																		)
														)
												)
												.then(class_2170.method_9247("reset")
														.then(
																class_2170.method_9244("kind", StringArgumentType.word())
																		.suggests((ctx, builder) -> {
																			builder.suggest("16x");
																			builder.suggest("32x");
																			builder.suggest("macos");
																			builder.suggest("all");
																			return builder.buildFuture();
																		})
																		.executes(ctx -> {
																			var players = class_2186.method_9312(ctx, "targets");
																			String kindStr = StringArgumentType.getString(ctx, "kind");

																			// The kind is the same for every player, so an
																			// unknown kind fails on the first iteration, before
																			// any settings change, and the command returns 0.
																			for (var player : players) {
																				WindowSettings settings = DataManager.getServerState(ctx.getSource().method_9211()).windowData.get(player.method_5667());

																				if (kindStr.equalsIgnoreCase("all")) {
																					settings.clearAllIcons();
																				} else {
																					IconKind kind;
																					try {
																						kind = IconKind.fromString(kindStr);
																					} catch (IllegalArgumentException e) {
																						ctx.getSource().method_9213(class_2561.method_43470(e.getMessage()));
																						return 0;
																					}
																					settings.setIcon(kind.id, null);
																				}

																				DataManager.getServerState(ctx.getSource().method_9211()).method_80();
																				// clearIcon runs before applyWindowSize, and both
																				// run after a single-kind reset as well as after
																				// "all".
																				WindowCommandClientBridge.clearIcon();
																				WindowCommandClientBridge.applyWindowSize();
																			}

																			ctx.getSource().method_9226(() -> class_2561.method_43470("Reset player icon " + kindStr), false);
																			return 1;
																		})
														)
												)
								)
				)
				.then(
						class_2170.method_9247("world")
								.then(class_2170.method_9247("set")
										.then(class_2170.method_9244("kind", StringArgumentType.word())
												.suggests((ctx, builder) -> {
													builder.suggest("16x");
													builder.suggest("32x");
													builder.suggest("macos");
													return builder.buildFuture();
												})
												.then(class_2170.method_9244("texture", TexturePathArgumentType.texturePath())
														.executes(ctx -> {
															try {
																String kindStr = StringArgumentType.getString(ctx, "kind");
																IconKind kind = IconKind.fromString(kindStr);
																class_2960 id = ctx.getArgument("texture", class_2960.class);
																String texture = id.method_12836() + ":" + id.method_12832();

																// Unlike the player branch there is no loop: the one
																// world entry is edited, and method_80 and
																// applyWindowSize each run once.
																WindowSettings settings = DataManager.getServerState(ctx.getSource().method_9211()).windowData.getWorld();
																settings.setIcon(kind.id, texture);

																DataManager.getServerState(ctx.getSource().method_9211()).method_80();
																WindowCommandClientBridge.applyWindowSize();

																ctx.getSource().method_9226(() ->
																		class_2561.method_43470("Set world icon " + kind.id + " to " + texture), false);
																return 1;
															} catch (Exception e) {
																e.printStackTrace();
																ctx.getSource().method_9213(class_2561.method_43470("Unexpected error: " + e.getClass().getSimpleName() + " - " + e.getMessage()));
																return 0;
															}
														})
												)
										)
								)
								.then(class_2170.method_9247("reset")
										.then(class_2170.method_9244("kind", StringArgumentType.word())
												.suggests((ctx, builder) -> {
													builder.suggest("16x");
													builder.suggest("32x");
													builder.suggest("macos");
													builder.suggest("all");
													return builder.buildFuture();
												})
												.executes(ctx -> {
													String kindStr = StringArgumentType.getString(ctx, "kind");

													WindowSettings settings = DataManager.getServerState(ctx.getSource().method_9211()).windowData.getWorld();

													// equalsIgnoreCase lets "ALL" clear every icon too;
													// any other word goes through IconKind.fromString
													// and clears only that slot by passing a null
													// texture.
													if (kindStr.equalsIgnoreCase("all")) {
														settings.clearAllIcons();
													} else {
														IconKind kind;
														try {
															kind = IconKind.fromString(kindStr);
														} catch (IllegalArgumentException e) {
															ctx.getSource().method_9213(class_2561.method_43470(e.getMessage()));
															return 0;
														}
														settings.setIcon(kind.id, null);
													}

													DataManager.getServerState(ctx.getSource().method_9211()).method_80();
													WindowCommandClientBridge.clearIcon();
													WindowCommandClientBridge.applyWindowSize();

													ctx.getSource().method_9226(() -> class_2561.method_43470("Reset world icon " + kindStr), false);
													return 1;
												})
										)
								)
				);
	}


	/**
	 * Builds size <selector> set <anchor> <width> <height> plus the reset, maximize, minimize and
	 * hide leaves. integer(100) sets a minimum of 100, so a width of 99 is rejected by the parser
	 * before setWindowSize runs; there is no maximum.
	 */
	private static ArgumentBuilder<class_2168, ?> sizeCommand() {
		return class_2170.method_9247("size")
				.then(
						class_2170.method_9244("selector", class_2186.method_9308())
								.then(
										class_2170.method_9247("set")
												.then(
														class_2170.method_9244("anchor", AnchorArgumentType.anchor())
																.then(
																		class_2170.method_9244("width", IntegerArgumentType.integer(100))
																				.then(
																						class_2170.method_9244("height", IntegerArgumentType.integer(100))
																								.executes(WindowCommand::setWindowSize)
																				)
																)
												)
								)
								.then(
										class_2170.method_9247("reset")
												.executes(WindowCommand::resetWindowSize)
								)
								.then(
										class_2170.method_9247("maximize")
												.executes(WindowCommand::maximizeWindow)
							)
								.then(
										class_2170.method_9247("minimize")
												.executes(WindowCommand::minimizeWindow
								)
						)
								.then(
										class_2170.method_9247("hide")
												.executes(WindowCommand::hideWindow)
								)
				);
	}

	/**
	 * The y node is itself executable, so the anchor is optional: "set 10 20" runs
	 * setWindowPosition and "set 10 20 <anchor>" runs setWindowPositionWithAnchor. x and y have no
	 * bounds and may be negative.
	 */
	private static ArgumentBuilder<class_2168, ?> positionCommand() {
		return class_2170.method_9247("position")
				.then(
						class_2170.method_9244("selector", class_2186.method_9308())
								.then(
										class_2170.method_9247("set")
												.then(
														class_2170.method_9244("x", IntegerArgumentType.integer())
																.then(
																		class_2170.method_9244("y", IntegerArgumentType.integer())
																				.executes(WindowCommand::setWindowPosition)
																				.then(
																						class_2170.method_9244("anchor", AnchorArgumentType.anchor())
																								.executes(WindowCommand::setWindowPositionWithAnchor)
																				)
																)
												)
								)
								.then(
										class_2170.method_9247("reset")
												.executes(WindowCommand::resetWindowPosition)
								)
				);

	}

	private static int setWindowSize(CommandContext<class_2168> ctx) throws CommandSyntaxException {
		var players = class_2186.method_9312(ctx, "selector");
		Anchor anchor = AnchorArgumentType.getAnchor(ctx, "anchor");
		int width = IntegerArgumentType.getInteger(ctx, "width");
		int height = IntegerArgumentType.getInteger(ctx, "height");

		for (var player : players) {
			WindowSettings settings = DataManager.getServerState(ctx.getSource().method_9211()).windowData.get(player.method_5667());

			// Store original size only if not already stored
			if (settings.originalWidth == null || settings.originalHeight == null) {
				// The snapshot is read from the live window through the bridge and includes the
				// maximized flag: a first set to 800x600 on a 1280x720 window stores 1280x720, and
				// a second set to 1024x768 keeps that snapshot.
				settings.originalWidth = WindowCommandClientBridge.getCurrentWindowWidth();
				settings.originalHeight = WindowCommandClientBridge.getCurrentWindowHeight();
				settings.wasMaximized = WindowCommandClientBridge.isWindowMaximized();
			}

			settings.width = width;
			settings.height = height;

			// With a non-null anchor its method_15434() value replaces settings.anchor; otherwise
			// the stored anchor stays as it was.
			if (anchor != null) {
				settings.anchor = anchor.method_15434();
			}

			// applyWindowSize takes no arguments, so it has to run after the fields above are
			// written.
			WindowCommandClientBridge.applyWindowSize();
		}

		ctx.getSource().method_9226(() -> class_2561.method_43470("Set window size to " + width + "x" + height + " (anchor: " + anchor.method_15434() + ")"), false);
		return 1;
	}

	/**
	 * Restores the size from the snapshot kept by setWindowSize or maximizeWindow. The snapshot
	 * fields are not cleared, so a later set keeps the same original.
	 */
	private static int resetWindowSize(CommandContext<class_2168> ctx) throws CommandSyntaxException {
		var players = class_2186.method_9312(ctx, "selector");

		for (var player : players) {
			WindowSettings settings = DataManager.getServerState(ctx.getSource().method_9211()).windowData.get(player.method_5667());

			boolean hadOriginalSize = settings.originalWidth != null && settings.originalHeight != null;
			boolean hadMaximizeState = settings.wasMaximized != null;

			// Returns 0 at the first player with neither snapshot; players earlier in the
			// selection have already been reset and later ones are not visited.
			if (!hadOriginalSize && !hadMaximizeState) {
				ctx.getSource().method_9226(() -> class_2561.method_43470("No stored window state to reset."), false);
				return 0;
			}

			// With only a maximized flag stored, width and height become null instead of a size.
			if (hadOriginalSize) {
				settings.width = settings.originalWidth;
				settings.height = settings.originalHeight;
			} else {
				settings.width = null;
				settings.height = null;
			}

			settings.anchor = null;

			WindowCommandClientBridge.applyWindowSize();

			// Boolean.TRUE.equals treats a null flag as not maximized, so maximizeWindow runs only
			// for a snapshot taken while the window was maximized, and only after the size has
			// been applied.
			if (Boolean.TRUE.equals(settings.wasMaximized)) {
				WindowCommandClientBridge.maximizeWindow();
			}
		}

		ctx.getSource().method_9226(() -> class_2561.method_43470("Reset window size"), false);
		return 1;
	}

	/**
	 * Saves the size snapshot and the current maximized state if none exists, so a later reset
	 * returns to the state from before the first change.
	 */
	private static int maximizeWindow(CommandContext<class_2168> ctx) throws CommandSyntaxException {
		var players = class_2186.method_9312(ctx, "selector");

		for (var player : players) {
			WindowSettings settings = DataManager.getServerState(ctx.getSource().method_9211()).windowData.get(player.method_5667());

			// Size and flag are checked separately, so a snapshot from setWindowSize, which
			// already holds both, is left untouched here.
			if (settings.originalWidth == null || settings.originalHeight == null) {
				settings.originalWidth = WindowCommandClientBridge.getCurrentWindowWidth();
				settings.originalHeight = WindowCommandClientBridge.getCurrentWindowHeight();
			}

			if (settings.wasMaximized == null) {
				settings.wasMaximized = WindowCommandClientBridge.isWindowMaximized();
			}
			// No size fields change here; maximizing is left to the bridge, once per matched
			// player.
			WindowCommandClientBridge.maximizeWindow();
		}

		ctx.getSource().method_9226(() -> class_2561.method_43470("Window maximized"), false);
		return 1;
	}

	/**
	 * Copies the original size back into width and height when both parts exist, otherwise keeps
	 * the current values, then calls applyWindowSize. Unlike resetWindowSize it never returns 0,
	 * keeps the anchor and does not maximize again.
	 */
	private static int minimizeWindow(CommandContext<class_2168> ctx) throws CommandSyntaxException {
		var players = class_2186.method_9312(ctx, "selector");

		for (var player : players) {
			WindowSettings settings = DataManager.getServerState(ctx.getSource().method_9211()).windowData.get(player.method_5667());

			if (settings.originalWidth != null && settings.originalHeight != null) {
				settings.width = settings.originalWidth;
				settings.height = settings.originalHeight;
			}

			WindowCommandClientBridge.applyWindowSize();
		}

		ctx.getSource().method_9226(() -> class_2561.method_43470("Window restored to original size"), false);
		return 1;
	}

	/**
	 * Changes no settings; the bridge call repeats once per matched player and nothing records
	 * that the window was hidden.
	 */
	private static int hideWindow(CommandContext<class_2168> ctx) throws CommandSyntaxException {
		var players = class_2186.method_9312(ctx, "selector");

		for (var ignored : players) {
			WindowCommandClientBridge.hideWindow();
		}

		ctx.getSource().method_9226(() -> class_2561.method_43470("Window hidden"), false);
		return 1;
	}

	/**
	 * Moving without an anchor leaves positionAnchor at whatever value it already had.
	 */
	private static int setWindowPosition(CommandContext<class_2168> ctx) throws CommandSyntaxException {
		var players = class_2186.method_9312(ctx, "selector");
		int x = IntegerArgumentType.getInteger(ctx, "x");
		int y = IntegerArgumentType.getInteger(ctx, "y");

		for (var player : players) {
			WindowSettings settings = DataManager.getServerState(ctx.getSource().method_9211()).windowData.get(player.method_5667());

			// The position snapshot works like the size snapshot: it is read from the live window
			// only while either part is missing, so reset returns to the position before the first
			// move.
			if (settings.originalPosX == null || settings.originalPosY == null) {
				settings.originalPosX = WindowCommandClientBridge.getCurrentWindowX();
				settings.originalPosY = WindowCommandClientBridge.getCurrentWindowY();
			}

			settings.posX = x;
			settings.posY = y;

			WindowCommandClientBridge.applyWindowSize();
		}

		ctx.getSource().method_9226(() -> class_2561.method_43470("Set window position to " + x + ", " + y), false);
		return 1;
	}

	private static int resetWindowPosition(CommandContext<class_2168> ctx) throws CommandSyntaxException {
		var players = class_2186.method_9312(ctx, "selector");

		for (var player : players) {
			WindowSettings settings = DataManager.getServerState(ctx.getSource().method_9211()).windowData.get(player.method_5667());

			// With no snapshot the position fields become null instead of a coordinate.
			if (settings.originalPosX != null && settings.originalPosY != null) {
				settings.posX = settings.originalPosX;
				settings.posY = settings.originalPosY;
			} else {
				settings.posX = null;
				settings.posY = null;
			}

			WindowCommandClientBridge.applyWindowSize();
		}

		ctx.getSource().method_9226(() -> class_2561.method_43470("Reset window position"), false);
		return 1;
	}

	/**
	 * Same as setWindowPosition, but also stores the anchor's method_15434() value in
	 * positionAnchor; on this path the anchor argument is always present.
	 */
	private static int setWindowPositionWithAnchor(CommandContext<class_2168> ctx) throws CommandSyntaxException {
		var players = class_2186.method_9312(ctx, "selector");
		int x = IntegerArgumentType.getInteger(ctx, "x");
		int y = IntegerArgumentType.getInteger(ctx, "y");
		Anchor anchor = AnchorArgumentType.getAnchor(ctx, "anchor");

		for (var player : players) {
			WindowSettings settings = DataManager.getServerState(ctx.getSource().method_9211()).windowData.get(player.method_5667());

			if (settings.originalPosX == null || settings.originalPosY == null) {
				settings.originalPosX = WindowCommandClientBridge.getCurrentWindowX();
				settings.originalPosY = WindowCommandClientBridge.getCurrentWindowY();
			}

			settings.posX = x;
			settings.posY = y;
			settings.positionAnchor = anchor.method_15434();

			WindowCommandClientBridge.applyWindowSize();
		}

		ctx.getSource().method_9226(() -> class_2561.method_43470("Set window position to " + x + ", " + y + " with anchor " + anchor.method_15434()), false);
		return 1;
	}
}
