/*
 * Registers custom player statistics and counts client key and input events against them on the
 * server. Fixed stats are registered while the class initializes. init registers three stats per
 * tracked key or key binding (a running count, a .pressed count and a .released count) and records
 * them in lookup maps. It then installs two payload receivers that look up the sent code and
 * increment the matching stat for the player who sent it. Key events are looked up by integer code
 * and binding events by translation-key string, and a press of one of the four movement bindings
 * also records which direction was pressed last.
 */
package net.zenrolor.utility.data;

import java.util.HashMap;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3446;
import net.minecraft.class_3468;
import net.minecraft.class_7923;
import net.zenrolor.utility.Payloads;

/**
 * All state is static: init fills the maps, and after that only the receivers read them.
 */
public class UtilityStats {
	/**
	 * Maps an integer code to its running-count stat; mouse buttons and keyboard keys share this
	 * map, and the two maps below hold the .pressed and .released stats for the same codes.
	 */
	private static final HashMap<Integer, class_2960> KEYS_STATS = new HashMap<>();
	private static final HashMap<Integer, class_2960> KEYS_STATS_SINGLE = new HashMap<>();
	private static final HashMap<Integer, class_2960> KEYS_STATS_RELEASED = new HashMap<>();
	/**
	 * Same three-way split as the key maps, but keyed by the binding's translation key with its
	 * original case, so a payload code must match that case exactly, e.g. key.pickItem.
	 */
	private static final HashMap<String, class_2960> INPUTS_STATS = new HashMap<>();
	private static final HashMap<String, class_2960> INPUTS_STATS_SINGLE = new HashMap<>();
	private static final HashMap<String, class_2960> INPUTS_STATS_RELEASED = new HashMap<>();
	/**
	 * Each of these is registered as soon as the class initializes, before init runs.
	 */
	public static final class_2960 WALKING_STAT = registerStat("walking_ticks", class_3446.field_16975);
	public static final class_2960 ON_GROUND_STAT = registerStat("on_ground_ticks", class_3446.field_16975);
	public static final class_2960 IN_AIR_STAT = registerStat("in_air_ticks", class_3446.field_16975);
	public static final class_2960 LANDINGS_STAT = registerStat("landings", class_3446.field_16975);
	/**
	 * Holds a direction code rather than a count; manageDirectionKeyStat overwrites it on each
	 * movement-binding press.
	 */
	public static final class_2960 LAST_DIRECTION_KEY = registerStat("last_direction_key", class_3446.field_16975);
	public static final class_2960 FAILED_STEPS_STAT = registerStat("failed_steps", class_3446.field_16975);
	public static final class_2960 X_MOVEMENT_STAT = registerStat("x_movement", class_3446.field_16975);
	public static final class_2960 Y_MOVEMENT_STAT = registerStat("y_movement", class_3446.field_16975);
	public static final class_2960 Z_MOVEMENT_STAT = registerStat("z_movement", class_3446.field_16975);
	public static final class_2960 X_POS_STAT = registerStat("x_blockpos", class_3446.field_16975);
	public static final class_2960 Y_POS_STAT = registerStat("y_blockpos", class_3446.field_16975);
	public static final class_2960 Z_POS_STAT = registerStat("z_blockpos", class_3446.field_16975);
	public static final class_2960 LAST_X_MOVEMENT_STAT = registerStat("last_x_movement", class_3446.field_16975);
	public static final class_2960 LAST_Y_MOVEMENT_STAT = registerStat("last_y_movement", class_3446.field_16975);
	public static final class_2960 LAST_Z_MOVEMENT_STAT = registerStat("last_z_movement", class_3446.field_16975);
	public static final class_2960 YAW_STAT = registerStat("yaw", class_3446.field_16975);
	public static final class_2960 PITCH_STAT = registerStat("pitch", class_3446.field_16975);
	public static final class_2960 JOINING_STAT = registerStat("joining", class_3446.field_16975);
	public static final class_2960 DONE_LOADING_STAT = registerStat("done_loading", class_3446.field_16975);
	public static final class_2960 DOUBLE_JUMP_STAT = registerStat("double_jumps", class_3446.field_16975);
	public static final class_2960 SINGLE_JUMP_STAT = registerStat("single_jumps", class_3446.field_16975);
	public static final class_2960 PERSPECTIVE_STAT = registerStat("perspective", class_3446.field_16975);
	public static final class_2960 RIDING_STAT = registerStat("is_riding", class_3446.field_16975);
	public static final class_2960 RIDING_TICKS_STAT = registerStat("riding_ticks", class_3446.field_16975);
	public static final class_2960 SOUND_LOADING_STAT = registerStat("sounds_loading", class_3446.field_16975);
	public static final class_2960 SKIN_SLIM_STAT = registerStat("skin_slim", class_3446.field_16975);
	public static final class_2960 NAME_LENGTH_STAT = registerStat("nickname_length", class_3446.field_16975);


	/**
	 * Builds the identifier in the utility namespace, registers it in class_7923.field_41183 under
	 * the bare id, and creates its stat in class_3468.field_15419 with the given formatter; every
	 * call in this class passes class_3446.field_16975.
	 */
	private static class_2960 registerStat(String id, class_3446 formatter) {
		class_2960 identifier = class_2960.method_60655("utility", id);
		class_2378.method_10226(class_7923.field_41183, id, identifier);
		class_3468.field_15419.method_14955(identifier, formatter);
		return identifier;
	}

	/**
	 * Creates three stats for one key: the bare code counts the press and every held report,
	 * .pressed counts presses and .released counts releases, each stored under buttonCode. Reusing
	 * a buttonCode would replace the earlier map entries, since HashMap.put overwrites.
	 */
	private static void registerKeyStat(String code, int buttonCode) {
		var stat = registerStat(code, class_3446.field_16975);
		KEYS_STATS.put(buttonCode, stat);

		var statSingle = registerStat(code + ".pressed", class_3446.field_16975);
		KEYS_STATS_SINGLE.put(buttonCode, statSingle);

		var statReleased = registerStat(code + ".released", class_3446.field_16975);
		KEYS_STATS_RELEASED.put(buttonCode, statReleased);
	}

	/**
	 * Creates the same three stats as registerKeyStat, but the maps keep the code exactly as given
	 * while the stat id is lowercased.
	 */
	private static void registerInputStat(String code) {
		// Identifier paths accept only lowercase characters, so key.pickItem becomes the id
		// key.pickitem; without toLowerCase the camel-case bindings could not form an identifier.
		var stat = registerStat(code.toLowerCase(), class_3446.field_16975);
		INPUTS_STATS.put(code, stat);

		var statSingle = registerStat(code.toLowerCase() + ".pressed", class_3446.field_16975);
		INPUTS_STATS_SINGLE.put(code, statSingle);

		var statReleased = registerStat(code.toLowerCase() + ".released", class_3446.field_16975);
		INPUTS_STATS_RELEASED.put(code, statReleased);
	}

	/**
	 * Registers every key and binding stat and installs the two receivers, with each group of
	 * stats registered before the receiver that looks it up. A second call would try to register
	 * the same ids again.
	 */
	public static void init() {
		// Mouse buttons
		registerKeyStat("key.mouse.left", 0);
		// Mouse buttons use codes 0 to 7, and every keyboard code registered below is 32 or
		// higher, so the two kinds share KEYS_STATS without colliding.
		registerKeyStat("key.mouse.right", 1);
		registerKeyStat("key.mouse.middle", 2);
		registerKeyStat("key.mouse.4", 3);
		registerKeyStat("key.mouse.5", 4);
		registerKeyStat("key.mouse.6", 5);
		registerKeyStat("key.mouse.7", 6);
		registerKeyStat("key.mouse.8", 7);

		// Number keys
		registerKeyStat("key.keyboard.0", 48);
		// Digit and letter keys use codes equal to their ASCII characters: 48 for 0 up to 57 for
		// 9, and 65 for a up to 90 for z.
		registerKeyStat("key.keyboard.1", 49);
		registerKeyStat("key.keyboard.2", 50);
		registerKeyStat("key.keyboard.3", 51);
		registerKeyStat("key.keyboard.4", 52);
		registerKeyStat("key.keyboard.5", 53);
		registerKeyStat("key.keyboard.6", 54);
		registerKeyStat("key.keyboard.7", 55);
		registerKeyStat("key.keyboard.8", 56);
		registerKeyStat("key.keyboard.9", 57);

		// Alphabet keys
		registerKeyStat("key.keyboard.a", 65);
		registerKeyStat("key.keyboard.b", 66);
		registerKeyStat("key.keyboard.c", 67);
		registerKeyStat("key.keyboard.d", 68);
		registerKeyStat("key.keyboard.e", 69);
		registerKeyStat("key.keyboard.f", 70);
		registerKeyStat("key.keyboard.g", 71);
		registerKeyStat("key.keyboard.h", 72);
		registerKeyStat("key.keyboard.i", 73);
		registerKeyStat("key.keyboard.j", 74);
		registerKeyStat("key.keyboard.k", 75);
		registerKeyStat("key.keyboard.l", 76);
		registerKeyStat("key.keyboard.m", 77);
		registerKeyStat("key.keyboard.n", 78);
		registerKeyStat("key.keyboard.o", 79);
		registerKeyStat("key.keyboard.p", 80);
		registerKeyStat("key.keyboard.q", 81);
		registerKeyStat("key.keyboard.r", 82);
		registerKeyStat("key.keyboard.s", 83);
		registerKeyStat("key.keyboard.t", 84);
		registerKeyStat("key.keyboard.u", 85);
		registerKeyStat("key.keyboard.v", 86);
		registerKeyStat("key.keyboard.w", 87);
		registerKeyStat("key.keyboard.x", 88);
		registerKeyStat("key.keyboard.y", 89);
		registerKeyStat("key.keyboard.z", 90);

		// Function keys
		registerKeyStat("key.keyboard.f1", 290);
		// Function keys run without gaps, f1 at 290 through f25 at 314, so fN has code 289 + N.
		registerKeyStat("key.keyboard.f2", 291);
		registerKeyStat("key.keyboard.f3", 292);
		registerKeyStat("key.keyboard.f4", 293);
		registerKeyStat("key.keyboard.f5", 294);
		registerKeyStat("key.keyboard.f6", 295);
		registerKeyStat("key.keyboard.f7", 296);
		registerKeyStat("key.keyboard.f8", 297);
		registerKeyStat("key.keyboard.f9", 298);
		registerKeyStat("key.keyboard.f10", 299);
		registerKeyStat("key.keyboard.f11", 300);
		registerKeyStat("key.keyboard.f12", 301);
		registerKeyStat("key.keyboard.f13", 302);
		registerKeyStat("key.keyboard.f14", 303);
		registerKeyStat("key.keyboard.f15", 304);
		registerKeyStat("key.keyboard.f16", 305);
		registerKeyStat("key.keyboard.f17", 306);
		registerKeyStat("key.keyboard.f18", 307);
		registerKeyStat("key.keyboard.f19", 308);
		registerKeyStat("key.keyboard.f20", 309);
		registerKeyStat("key.keyboard.f21", 310);
		registerKeyStat("key.keyboard.f22", 311);
		registerKeyStat("key.keyboard.f23", 312);
		registerKeyStat("key.keyboard.f24", 313);
		registerKeyStat("key.keyboard.f25", 314);

		// Keypad keys
		registerKeyStat("key.keyboard.num.lock", 282);
		// Keypad digits run 320 to 329; the operator keys are not listed in code order, which does
		// not matter because each call stands alone.
		registerKeyStat("key.keyboard.keypad.0", 320);
		registerKeyStat("key.keyboard.keypad.1", 321);
		registerKeyStat("key.keyboard.keypad.2", 322);
		registerKeyStat("key.keyboard.keypad.3", 323);
		registerKeyStat("key.keyboard.keypad.4", 324);
		registerKeyStat("key.keyboard.keypad.5", 325);
		registerKeyStat("key.keyboard.keypad.6", 326);
		registerKeyStat("key.keyboard.keypad.7", 327);
		registerKeyStat("key.keyboard.keypad.8", 328);
		registerKeyStat("key.keyboard.keypad.9", 329);
		registerKeyStat("key.keyboard.keypad.add", 334);
		registerKeyStat("key.keyboard.keypad.decimal", 330);
		registerKeyStat("key.keyboard.keypad.enter", 335);
		registerKeyStat("key.keyboard.keypad.equal", 336);
		registerKeyStat("key.keyboard.keypad.multiply", 332);
		registerKeyStat("key.keyboard.keypad.divide", 331);
		registerKeyStat("key.keyboard.keypad.subtract", 333);

		// Arrow keys
		registerKeyStat("key.keyboard.down", 264);
		registerKeyStat("key.keyboard.left", 263);
		registerKeyStat("key.keyboard.right", 262);
		registerKeyStat("key.keyboard.up", 265);

		// Special printable keys
		registerKeyStat("key.keyboard.apostrophe", 39);
		registerKeyStat("key.keyboard.backslash", 92);
		registerKeyStat("key.keyboard.comma", 44);
		registerKeyStat("key.keyboard.equal", 61);
		registerKeyStat("key.keyboard.grave.accent", 96);
		registerKeyStat("key.keyboard.left.bracket", 91);
		registerKeyStat("key.keyboard.minus", 45);
		registerKeyStat("key.keyboard.period", 46);
		registerKeyStat("key.keyboard.right.bracket", 93);
		registerKeyStat("key.keyboard.semicolon", 59);
		registerKeyStat("key.keyboard.slash", 47);
		registerKeyStat("key.keyboard.space", 32);
		registerKeyStat("key.keyboard.tab", 258);

		// Modifier keys
		registerKeyStat("key.keyboard.left.alt", 342);
		registerKeyStat("key.keyboard.left.control", 341);
		registerKeyStat("key.keyboard.left.shift", 340);
		registerKeyStat("key.keyboard.left.win", 343);
		registerKeyStat("key.keyboard.right.alt", 346);
		registerKeyStat("key.keyboard.right.control", 345);
		registerKeyStat("key.keyboard.right.shift", 344);
		registerKeyStat("key.keyboard.right.win", 347);

		// Other special keys
		registerKeyStat("key.keyboard.enter", 257);
		registerKeyStat("key.keyboard.escape", 256);
		registerKeyStat("key.keyboard.backspace", 259);
		registerKeyStat("key.keyboard.delete", 261);
		registerKeyStat("key.keyboard.end", 269);
		registerKeyStat("key.keyboard.home", 268);
		registerKeyStat("key.keyboard.insert", 260);
		registerKeyStat("key.keyboard.page.down", 267);
		registerKeyStat("key.keyboard.page.up", 266);

		// Lock, pause and menu keys
		registerKeyStat("key.keyboard.caps.lock", 280);
		registerKeyStat("key.keyboard.pause", 284);
		registerKeyStat("key.keyboard.scroll.lock", 281);
		registerKeyStat("key.keyboard.menu", 348);

		// Additional keys
		registerKeyStat("key.keyboard.print.screen", 283);

		// World keys (non-US layouts)
		registerKeyStat("key.keyboard.world.1", 161);
		registerKeyStat("key.keyboard.world.2", 162);

		// State 0: pressed, 1: held, 2: released
		ServerPlayNetworking.registerGlobalReceiver(Payloads.KeyDownPayload.ID, (payload, context) -> {
			switch(payload.state()){
				case 0 -> {
					class_2960 state = KEYS_STATS.get(payload.code());
					// The null check drops codes that init never registered, such as a key outside
					// the lists above.
					if(state != null) context.player().method_7281(state);
					class_2960 statePressed = KEYS_STATS_SINGLE.get(payload.code());
					if(statePressed != null) context.player().method_7281(statePressed);
				}
				case 1 -> {
					// Held reports raise only the running count, so a long hold keeps raising it
					// while .pressed stays at one.
					class_2960 state = KEYS_STATS.get(payload.code());
					if(state != null) context.player().method_7281(state);
				}
				case 2 -> {
					// Release events touch only .released, not the running count.
					class_2960 state = KEYS_STATS_RELEASED.get(payload.code());
					if(state != null) context.player().method_7281(state);
				}
			};
		});

		// Key bindings, tracked by their translation key
		registerInputStat("key.attack");
		registerInputStat("key.use");
		registerInputStat("key.forward");
		registerInputStat("key.left");
		registerInputStat("key.back");
		registerInputStat("key.right");
		registerInputStat("key.jump");
		registerInputStat("key.sneak");
		registerInputStat("key.sprint");
		registerInputStat("key.drop");
		registerInputStat("key.inventory");
		registerInputStat("key.chat");
		registerInputStat("key.playerlist");
		registerInputStat("key.pickItem");
		registerInputStat("key.command");
		registerInputStat("key.socialInteractions");
		registerInputStat("key.screenshot");
		registerInputStat("key.togglePerspective");
		registerInputStat("key.smoothCamera");
		registerInputStat("key.fullscreen");
		registerInputStat("key.spectatorOutlines");
		registerInputStat("key.swapOffhand");
		registerInputStat("key.saveToolbarActivator");
		registerInputStat("key.loadToolbarActivator");
		registerInputStat("key.advancements");
		// Hotbar translation keys are already lowercase, so their stat ids equal their codes.
		registerInputStat("key.hotbar.1");
		registerInputStat("key.hotbar.2");
		registerInputStat("key.hotbar.3");
		registerInputStat("key.hotbar.4");
		registerInputStat("key.hotbar.5");
		registerInputStat("key.hotbar.6");
		registerInputStat("key.hotbar.7");
		registerInputStat("key.hotbar.8");
		registerInputStat("key.hotbar.9");

		// Receiver for key-binding events, with the same state handling as the key receiver but
		// looked up by translation-key string; only state 0 updates the last direction.
		ServerPlayNetworking.registerGlobalReceiver(Payloads.InputDownPayload.ID, (payload, context) -> {
			switch(payload.state()){
				case 0 -> {
					class_2960 state = INPUTS_STATS.get(payload.code());
					if(state != null) context.player().method_7281(state);
					class_2960 statePressed = INPUTS_STATS_SINGLE.get(payload.code());
					if(statePressed != null) context.player().method_7281(statePressed);
					// Runs on every binding press; codes other than the four movement bindings
					// match no case in manageDirectionKeyStat and change nothing.
					manageDirectionKeyStat(payload.code(), context.player());
				}
				case 1 -> {
					class_2960 state = INPUTS_STATS.get(payload.code());
					if(state != null) context.player().method_7281(state);
				}
				case 2 -> {
					class_2960 state = INPUTS_STATS_RELEASED.get(payload.code());
					if(state != null) context.player().method_7281(state);
				}
			};
		});
	}

	/**
	 * Sets LAST_DIRECTION_KEY to 1 for forward, 2 for back, 3 for left and 4 for right. The stat
	 * is reset before the value is added, so it holds the latest direction rather than a sum:
	 * pressing forward and then left leaves 3, not 4.
	 */
	private static void manageDirectionKeyStat(String code, class_3222 player) {
		switch (code) {
			case "key.forward" -> {
				// The reset takes the stat object, so it is looked up from class_3468.field_15419
				// by identifier, while the add that follows takes the identifier directly.
				player.method_7266(class_3468.field_15419.method_14956(LAST_DIRECTION_KEY));
				player.method_7339(LAST_DIRECTION_KEY, 1);
			}
			case "key.back" -> {
				player.method_7266(class_3468.field_15419.method_14956(LAST_DIRECTION_KEY));
				player.method_7339(LAST_DIRECTION_KEY, 2);
			}
			case "key.left" -> {
				player.method_7266(class_3468.field_15419.method_14956(LAST_DIRECTION_KEY));
				player.method_7339(LAST_DIRECTION_KEY, 3);
			}
			case "key.right" -> {
				player.method_7266(class_3468.field_15419.method_14956(LAST_DIRECTION_KEY));
				player.method_7339(LAST_DIRECTION_KEY, 4);
			}
		}
	}
}
