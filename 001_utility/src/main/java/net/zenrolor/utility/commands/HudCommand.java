/*
 * Builds and registers a "/hud" command tree that lets a privileged command source change how HUD
 * elements are drawn for selected players, and sends each change to those players' clients as
 * Fabric networking payloads. Every executor follows the same path: it resolves the "targets"
 * players, reads its arguments, queues one send per player through the source's executor, and
 * returns the player count. A generic branch takes the element name as a free word, while
 * dedicated xpValue and xpBar branches fix the name and add value overrides. Texture type aliases
 * pass through normalizeType and texture paths through normalizePath. No state is kept on the
 * server side; only static lookup tables are shared.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.Utility;
import net.zenrolor.utility.commands.argument.AdvancedColorArgumentType;
import net.zenrolor.utility.commands.argument.TexturePathArgumentType;

/**
 * Holds only static members; nothing is instantiated, and register is the single public entry
 * point.
 */
public class HudCommand {
  /**
   * These nine names drive ELEMENT_SUGGESTIONS and also the loop in resetAllElementsForTargets.
   * Adding a name here makes it suggested and covered by the full reset, but the generic branch
   * accepts any word for an element, listed here or not.
   */
  private static final String[] HUD_ELEMENTS = {"bubbles", "armor", "crosshair", "health", "mountHealth", "hunger", "xpBar", "xpValue", "hotbar"};

  /**
   * Suggestions only: a word missing from HUD_ELEMENTS still parses and reaches the executors
   * unchanged.
   */
  private static final SuggestionProvider<class_2168> ELEMENT_SUGGESTIONS =
    (ctx, builder) -> class_2172.method_9253(HUD_ELEMENTS, builder);

  /**
   * As with elements, these anchor names are only offered, not enforced; setAnchor forwards any
   * word after lowercasing it.
   */
  private static final SuggestionProvider<class_2168> ANCHOR_SUGGESTIONS =
    (ctx, builder) -> class_2172.method_9253(new String[]{
      "vanilla", "top_left", "top_center", "top_right",
      "center_left", "center", "center_right",
      "bottom_left", "bottom_center", "bottom_right"
    }, builder);

  // Texture types suggested per element (aliases included)
  private static final Map<String, String[]> TEXTURE_TYPES = buildTextureTypes();

  /**
   * Runs once during class initialization, and the map is only read afterwards. Its keys are
   * exactly the nine names in HUD_ELEMENTS. Each list mixes canonical keys with aliases and the
   * extra word "all", and normalizeType decides later which stored key each suggestion really maps
   * to.
   */
  private static Map<String, String[]> buildTextureTypes() {
    Map<String, String[]> m = new HashMap<>();
    // heart_full and heart_half are both offered here, but normalizeType folds them into the
    // single key "heart", so setting either one replaces the same texture.
    m.put("health", new String[]{"heart_full", "heart_half", "container", "container_hurt", "hardcore", "frozen", "poison", "wither", "absorb", "all"});
    m.put("mountHealth", new String[]{"heart_full", "heart_half", "container", "container_hurt", "all"});
    m.put("hunger", new String[]{"empty", "half", "shank", "all"});
    m.put("armor", new String[]{"empty", "half", "icon", "all"});
    m.put("bubbles", new String[]{"bubble", "bubble_warning", "all"});
    m.put("crosshair", new String[]{"crosshair", "attack_indicator", "attack_indicator_bg", "all"});
    m.put("hotbar", new String[]{"background", "selection", "offhand_left", "offhand_right", "attack_indicator", "all"});
    m.put("xpBar", new String[]{"bar", "bar_background", "orb", "all"});
    m.put("xpValue", new String[]{"digits", "all"});
    return m;
  }

  // Normalizes type aliases to canonical texture keys
  private static String normalizeType(String element, String type) {
    // Null and the "*" wildcard are returned untouched, so a wildcard is never turned into a
    // concrete key by the element switches below.
    if (type == null || "*".equals(type)) return type;
    // The outer switch picks the element and the inner switch maps the type; an element with no
    // case falls to the default at the bottom and keeps the type as typed.
    return switch (element) {
      // For health, only the listed aliases are renamed: "frozen" becomes "freezing" and "absorb"
      // becomes "absorption". Other words such as "poison", "wither" or "all" pass through as
      // typed.
      case "health" -> switch (type) {
        case "heart_full", "heart_half" -> "heart";
        case "container_hurt" -> "container";
        case "frozen" -> "freezing";
        case "absorb" -> "absorption";
        default -> type;
      };
      // Every mountHealth type, including "container" and "all", ends up as "heart", because the
      // default branch returns the same value as the explicit cases.
      case "mountHealth" -> switch (type) {
        case "heart_full", "heart_half" -> "heart";
        case "container" -> "heart";
        case "container_hurt" -> "heart";
        default -> "heart";
      };
      // hunger, armor, bubbles and crosshair each collapse to one key whatever the input. For
      // example, hunger with "empty" or "half" yields "shank", and armor with "all" yields "icon".
      case "hunger" -> switch (type) { case "shank" -> "shank"; default -> "shank"; };
      case "armor" -> switch (type) { case "icon" -> "icon"; default -> "icon"; };
      case "bubbles" -> switch (type) { case "bubble" -> "bubble"; default -> "bubble"; };
      case "crosshair" -> switch (type) { case "crosshair" -> "crosshair"; default -> "crosshair"; };
      // For hotbar, only "selection" keeps its name; "offhand_left", "attack_indicator", "all" and
      // any other word become "background".
      case "hotbar" -> switch (type) { case "selection" -> "selection"; default -> "background"; };
      // For xpBar, "bar" and "bar_background" stay as typed, while "orb", "all" or an unknown word
      // become "bar".
      case "xpBar" -> switch (type) {
        case "bar", "bar_background" -> type;
        default -> "bar"; // unify to bar
      };
      // xpValue keeps every type as typed; the "digits" case returns the same string as the
      // default.
      case "xpValue" -> switch (type) {
        case "digits" -> "digits";
        default -> type;
      };
      // Elements outside the nine known names keep the raw type, so a texture command on an
      // unknown element still sends the word the user typed.
      default -> type;
    };
  }

  /**
   * Works out which element the "type" argument belongs to, so it can offer that element's list
   * from TEXTURE_TYPES. It has to serve both the dedicated branches, which have no "element"
   * argument, and the generic branch, which does.
   */
  private static final SuggestionProvider<class_2168> TYPE_SUGGESTIONS = (ctx, builder) -> {
    // Scans the names of the nodes parsed so far. A literal node named xpValue or xpBar exists
    // only in the dedicated branches, so a match means the dedicated branch is in use. When
    // several match, reduce keeps the last one.
    String fixed = ctx.getNodes().stream().anyMatch(n -> {
      String s = n.getNode().getName();
      return "xpValue".equals(s) || "xpBar".equals(s);
    }) ? ctx.getNodes().stream().map(n -> n.getNode().getName()).filter(n -> "xpValue".equals(n) || "xpBar".equals(n)).reduce((first, second) -> second).orElse(null) : null;
    // In the generic branch, no node is literally named xpValue or xpBar; the argument node is
    // named "element". The element text is therefore read from the argument, so "/hud @a hunger
    // texture set " suggests empty, half, shank and all.
    String element = fixed != null ? fixed : StringArgumentType.getString(ctx, "element");
    // An element missing from TEXTURE_TYPES gets the single suggestion "all" instead of an empty
    // list.
    String[] arr = TEXTURE_TYPES.getOrDefault(element, new String[]{"all"});
    return class_2172.method_9253(arr, builder);
  };

  /**
   * The three children under "targets" share the same parent. The literals "reset", "xpValue" and
   * "xpBar" sit beside the "element" word argument. Brigadier prefers a matching literal over an
   * argument sibling, so those words route to their own executors and never reach the generic
   * element handlers. Inside each element branch, "reset" literals likewise win over value
   * arguments. For example, "offset reset" clears the offset, while "offset 5 -3" sets it.
   */
  public static void register(CommandDispatcher<class_2168> dispatcher) {
    // The whole tree hangs off one "hud" literal guarded by a level-2 permission check, so a
    // source that fails the check cannot run any subcommand. "targets" uses the players-only
    // selector read back by method_9312 in every executor.
    dispatcher.register(
      class_2170.method_9247("hud")
        .requires(source -> source.method_9259(2))

        // /hud <players> reset  (reset de TODOS los elementos)
        .then(class_2170.method_9244("targets", class_2186.method_9308())
          .then(class_2170.method_9247("reset")
            .executes(HudCommand::resetAllElementsForTargets)
          )
          // === XpValue dedicated ===
          .then(class_2170.method_9247("xpValue")
            // RESET
            .then(class_2170.method_9247("reset")
              .executes(ctx -> { int r = sendResetFixed(ctx, "xpValue", "*"); sendXpValueDirect(ctx, -1); return r; })
            )
            // TEXTURE: reset/type/set
            .then(class_2170.method_9247("texture")
              .then(class_2170.method_9247("reset")
                .executes(ctx -> sendTextureResetFixed(ctx, "xpValue", "*"))
                .then(class_2170.method_9247("type")
                  .then(class_2170.method_9244("type", StringArgumentType.word())
                    .suggests(TYPE_SUGGESTIONS)
                    .executes(ctx -> { String t = StringArgumentType.getString(ctx, "type"); return sendTextureResetFixed(ctx, "xpValue", t); })
                  )
                )
              )
              .then(class_2170.method_9247("set")
                .then(class_2170.method_9244("type", StringArgumentType.word())
                  .suggests(TYPE_SUGGESTIONS)
                  .then(class_2170.method_9244("path", TexturePathArgumentType.texturePath())
                    .executes(ctx -> { String t = StringArgumentType.getString(ctx, "type"); var id = ctx.getArgument("path", class_2960.class); return sendTextureSetFixed(ctx, "xpValue", t, id.toString()); })
                  )
                )
              )
            )
            // VISIBLE
            .then(class_2170.method_9247("visible")
              .then(class_2170.method_9247("reset")
                .executes(ctx -> sendResetFixed(ctx, "xpValue", "visible")))
              .then(class_2170.method_9244("value", BoolArgumentType.bool())
                .executes(HudCommand::setVisibleXp))
            )
            // OFFSET
            .then(class_2170.method_9247("offset")
              .then(class_2170.method_9247("reset").executes(ctx -> sendResetFixed(ctx, "xpValue", "offset")))
              .then(class_2170.method_9244("x", IntegerArgumentType.integer(-10000, 10000))
                .then(class_2170.method_9244("y", IntegerArgumentType.integer(-10000, 10000))
                  .executes(HudCommand::setOffsetXp)))
            )
            // SCALE
            .then(class_2170.method_9247("scale")
              .then(class_2170.method_9247("reset").executes(ctx -> sendResetFixed(ctx, "xpValue", "scale")))
              .then(class_2170.method_9244("factor", FloatArgumentType.floatArg(0.01f, 100f))
                .executes(HudCommand::setScaleXp))
            )
            // ROTATION
            .then(class_2170.method_9247("rotation")
              .then(class_2170.method_9247("reset").executes(ctx -> sendResetFixed(ctx, "xpValue", "rotation")))
              .then(class_2170.method_9244("degrees", FloatArgumentType.floatArg(-720f, 720f))
                .executes(HudCommand::setRotationXp))
            )
            // ANCHOR
            .then(class_2170.method_9247("anchor")
              .then(class_2170.method_9247("reset").executes(ctx -> sendResetFixed(ctx, "xpValue", "anchor")))
              .then(class_2170.method_9244("name", StringArgumentType.word())
                .suggests(ANCHOR_SUGGESTIONS)
                .executes(HudCommand::setAnchorXp))
            )
            // OPACITY
            .then(class_2170.method_9247("opacity")
              .then(class_2170.method_9247("reset").executes(ctx -> sendResetFixed(ctx, "xpValue", "opacity")))
              .then(class_2170.method_9244("alpha", FloatArgumentType.floatArg(0f, 1f))
                .executes(HudCommand::setOpacityXp))
            )
            // COLOROVERLAY
            .then(class_2170.method_9247("coloroverlay")
              .then(class_2170.method_9247("reset").executes(ctx -> sendResetFixed(ctx, "xpValue", "coloroverlay")))
              .then(class_2170.method_9244("hex", AdvancedColorArgumentType.color())
                .then(class_2170.method_9244("alpha", FloatArgumentType.floatArg(0f, 1f))
                  .executes(HudCommand::setColorOverlayXp))
                .executes(HudCommand::setColorOverlayNoAlphaXp))
            )
            // XP value override (-1 disables)
            .then(class_2170.method_9247("value")
              .then(class_2170.method_9247("reset").executes(ctx -> sendXpValueDirect(ctx, -1)))
              .then(class_2170.method_9244("value", IntegerArgumentType.integer(-1, 999999))
                .executes(HudCommand::setXpValueDirect))
            )
          )
          // === XpBar dedicated ===
          .then(class_2170.method_9247("xpBar")
            // RESET (Elemento completo): reset de propiedades + max y value directos
            .then(class_2170.method_9247("reset").executes(ctx -> { int r = sendResetFixed(ctx, "xpBar", "*"); sendXpBarMax(ctx, -1); sendXpBarValue(ctx, -1f); return r; }))
            // TEXTURE: reset (sin args = "*") / type <type> / set <type> <path>
            .then(class_2170.method_9247("texture")
              .then(class_2170.method_9247("reset")
                .executes(ctx -> sendTextureResetFixed(ctx, "xpBar", "*"))
                .then(class_2170.method_9247("type")
                  .then(class_2170.method_9244("type", StringArgumentType.word())
                    .suggests(TYPE_SUGGESTIONS)
                    .executes(ctx -> { String t = StringArgumentType.getString(ctx, "type"); return sendTextureResetFixed(ctx, "xpBar", t); })
                  )
                )
              )
              .then(class_2170.method_9247("set")
                .then(class_2170.method_9244("type", StringArgumentType.word())
                  .suggests(TYPE_SUGGESTIONS)
                  .then(class_2170.method_9244("path", TexturePathArgumentType.texturePath())
                    .executes(ctx -> { String t = StringArgumentType.getString(ctx, "type"); var id = ctx.getArgument("path", class_2960.class); return sendTextureSetFixed(ctx, "xpBar", t, id.toString()); })
                  )
                )
              )
            )
            // VISIBLE
            .then(class_2170.method_9247("visible")
              .then(class_2170.method_9247("reset").executes(ctx -> sendResetFixed(ctx, "xpBar", "visible")))
              .then(class_2170.method_9244("value", BoolArgumentType.bool()).executes(HudCommand::setVisibleXpBar))
            )
            // OFFSET
            .then(class_2170.method_9247("offset")
              .then(class_2170.method_9247("reset").executes(ctx -> sendResetFixed(ctx, "xpBar", "offset")))
              .then(class_2170.method_9244("x", IntegerArgumentType.integer(-10000, 10000))
                .then(class_2170.method_9244("y", IntegerArgumentType.integer(-10000, 10000))
                  .executes(HudCommand::setOffsetXpBar)))
            )
            // SCALE
            .then(class_2170.method_9247("scale")
              .then(class_2170.method_9247("reset").executes(ctx -> sendResetFixed(ctx, "xpBar", "scale")))
              .then(class_2170.method_9244("factor", FloatArgumentType.floatArg(0.01f, 100f)).executes(HudCommand::setScaleXpBar))
            )
            // ROTATION
            .then(class_2170.method_9247("rotation")
              .then(class_2170.method_9247("reset").executes(ctx -> sendResetFixed(ctx, "xpBar", "rotation")))
              .then(class_2170.method_9244("degrees", FloatArgumentType.floatArg(-720f, 720f)).executes(HudCommand::setRotationXpBar))
            )
            // ANCHOR
            .then(class_2170.method_9247("anchor")
              .then(class_2170.method_9247("reset").executes(ctx -> sendResetFixed(ctx, "xpBar", "anchor")))
              .then(class_2170.method_9244("name", StringArgumentType.word())
                .suggests(ANCHOR_SUGGESTIONS)
                .executes(HudCommand::setAnchorXpBar))
            )
            // OPACITY
            .then(class_2170.method_9247("opacity")
              .then(class_2170.method_9247("reset").executes(ctx -> sendResetFixed(ctx, "xpBar", "opacity")))
              .then(class_2170.method_9244("alpha", FloatArgumentType.floatArg(0f, 1f)).executes(HudCommand::setOpacityXpBar))
            )
            // COLOROVERLAY
            .then(class_2170.method_9247("coloroverlay")
              .then(class_2170.method_9247("reset").executes(ctx -> sendResetFixed(ctx, "xpBar", "coloroverlay")))
              .then(class_2170.method_9244("hex", AdvancedColorArgumentType.color())
                .then(class_2170.method_9244("alpha", FloatArgumentType.floatArg(0f, 1f))
                  .executes(HudCommand::setColorOverlayXpBar))
                .executes(HudCommand::setColorOverlayNoAlphaXpBar))
            )
            // MAX
            .then(class_2170.method_9247("max")
              .then(class_2170.method_9247("reset").executes(ctx -> sendXpBarMax(ctx, -1)))
              .then(class_2170.method_9244("value", IntegerArgumentType.integer(-1, 1_000_000))
                .executes(HudCommand::setXpBarMax))
            )
            // VALUE
            .then(class_2170.method_9247("value")
              .then(class_2170.method_9247("reset").executes(ctx -> sendXpBarValue(ctx, -1f)))
              .then(class_2170.method_9244("value", FloatArgumentType.floatArg(-1f, 1_000_000f))
                .executes(HudCommand::setXpBarValue))
            )
          )
          .then(class_2170.method_9244("element", StringArgumentType.word()).suggests(ELEMENT_SUGGESTIONS)
            // RESET de elemento completo: /hud <players> <element> reset
            .then(class_2170.method_9247("reset").executes(ctx -> sendReset(ctx, "*")))
            // === TEXTURE ===
            .then(class_2170.method_9247("texture")
              .then(class_2170.method_9247("reset")
                .executes(ctx -> sendTextureReset(ctx, "*"))
                .then(class_2170.method_9247("type")
                  .then(class_2170.method_9244("type", StringArgumentType.word())
                    .suggests(TYPE_SUGGESTIONS)
                    // Solo reset de esa clave
                    .executes(ctx -> sendTextureReset(ctx, StringArgumentType.getString(ctx, "type")))
                  )
                )
              )
              .then(class_2170.method_9247("set")
                .then(class_2170.method_9244("type", StringArgumentType.word())
                  .suggests(TYPE_SUGGESTIONS)
                  .then(class_2170.method_9244("path", TexturePathArgumentType.texturePath())
                    .executes(ctx -> {
                      // The type is read raw here; sendTextureSet applies the element-specific
                      // alias mapping, so "frozen" on health is stored as "freezing".
                      String type = StringArgumentType.getString(ctx, "type");
                      // The parsed path value is turned into text with toString(). Any text that
                      // already contains "textures/" or ends with ".png" passes normalizePath
                      // unchanged; any other text is expanded into a full textures path.
                      var id = ctx.getArgument("path", class_2960.class); // asegura namespace
                      return sendTextureSet(ctx, type, id.toString());
                    })
                  )
                )
              )
            )
            // VISIBLE
            .then(class_2170.method_9247("visible")
              .then(class_2170.method_9247("reset")
                .executes(ctx -> sendReset(ctx, "visible")))
              .then(class_2170.method_9244("value", BoolArgumentType.bool())
                .executes(HudCommand::setVisible))
            )
            // OFFSET
            .then(class_2170.method_9247("offset")
              .then(class_2170.method_9247("reset")
                .executes(ctx -> sendReset(ctx, "offset")))
              .then(class_2170.method_9244("x", IntegerArgumentType.integer(-10000, 10000))
                .then(class_2170.method_9244("y", IntegerArgumentType.integer(-10000, 10000))
                  .executes(HudCommand::setOffset)))
            )
            // SCALE
            .then(class_2170.method_9247("scale")
              .then(class_2170.method_9247("reset")
                .executes(ctx -> sendReset(ctx, "scale")))
              .then(class_2170.method_9244("factor", FloatArgumentType.floatArg(0.01f, 100f))
                .executes(HudCommand::setScale))
            )
            // ROTATION
            .then(class_2170.method_9247("rotation")
              .then(class_2170.method_9247("reset")
                .executes(ctx -> sendReset(ctx, "rotation")))
              .then(class_2170.method_9244("degrees", FloatArgumentType.floatArg(-720f, 720f))
                .executes(HudCommand::setRotation))
            )
            // ANCHOR
            .then(class_2170.method_9247("anchor")
              .then(class_2170.method_9247("reset")
                .executes(ctx -> sendReset(ctx, "anchor")))
              .then(class_2170.method_9244("name", StringArgumentType.word())
                .suggests(ANCHOR_SUGGESTIONS)
                .executes(HudCommand::setAnchor))
            )
            // OPACITY
            .then(class_2170.method_9247("opacity")
              .then(class_2170.method_9247("reset")
                .executes(ctx -> sendReset(ctx, "opacity")))
              .then(class_2170.method_9244("alpha", FloatArgumentType.floatArg(0f, 1f))
                .executes(HudCommand::setOpacity))
            )
            // COLOROVERLAY (hex + alpha ; hex sin alpha = 1.0)
            .then(class_2170.method_9247("coloroverlay")
              .then(class_2170.method_9247("reset")
                .executes(ctx -> sendReset(ctx, "coloroverlay")))
              .then(class_2170.method_9244("hex", AdvancedColorArgumentType.color())
                .then(class_2170.method_9244("alpha", FloatArgumentType.floatArg(0f, 1f))
                  .executes(HudCommand::setColorOverlay))
                .executes(HudCommand::setColorOverlayNoAlpha))
            )
          )
        )
    );
  }

  // === Acciones por jugadores ===

  private static int resetAllElementsForTargets(CommandContext<class_2168> ctx) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
    // The full reset does not depend on an element argument; it walks the fixed HUD_ELEMENTS list
    // instead.
    Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    for (class_3222 p : targets) {
      // One queued task per player sends all nine reset payloads back to back, each with the "*"
      // property, in the order HUD_ELEMENTS lists them.
      ctx.getSource().method_9211().execute(() -> {
        // Only names in HUD_ELEMENTS are reset here. Settings sent through the generic branch for
        // other element words are not covered by this loop.
        for (String el : HUD_ELEMENTS) {
          ServerPlayNetworking.send(p, new Payloads.HudResetPayload(el, "*"));
        }
      });
    }
    // Feedback and the log line are produced once for the whole command, not per player.
    feedback(ctx.getSource(), "reset ALL elements for " + targetList(targets));
    // The returned count becomes the command's result value, so a command block or function sees
    // the number of players addressed.
    return targets.size();
  }

  /**
   * Sends two payloads per player for one boolean: the explicit visibility flag, then a toggle
   * payload carrying the opposite value.
   */
  private static int setVisible(CommandContext<class_2168> ctx) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
    Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    String element = StringArgumentType.getString(ctx, "element");
    boolean visible = BoolArgumentType.getBool(ctx, "value");
    for (class_3222 p : targets) {
      // Both sends happen inside the same queued task, so for each player the visible payload
      // always goes out before the toggle payload.
      ctx.getSource().method_9211().execute(() -> {
        // 1) Set explícito del flag (no toggle)
        ServerPlayNetworking.send(p, new Payloads.HudVisiblePayload(element, visible));
        // 2) Toggle con el valor inverso
        ServerPlayNetworking.send(p, new Payloads.HudTogglePayload(element, !visible));
      });
    }
    // The feedback reports the requested value, not the inverted value carried by the toggle
    // payload.
    feedback(ctx.getSource(), "visible=" + visible + " on <" + element + "> for " + targetList(targets));
    return targets.size();
  }

  /**
   * The argument type already limits x and y to -10000..10000, so out-of-range input is rejected
   * during parsing and never reaches this method.
   */
  private static int setOffset(CommandContext<class_2168> ctx) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
    Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    String element = StringArgumentType.getString(ctx, "element");
    int x = IntegerArgumentType.getInteger(ctx, "x");
    int y = IntegerArgumentType.getInteger(ctx, "y");

    // Each lambda captures its own loop variable p, because the enhanced for declares a fresh
    // variable on every iteration; the queued tasks therefore address distinct players.
    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() ->
        ServerPlayNetworking.send(p, new Payloads.HudOffsetPayload(element, x, y))
      );
    }
    feedback(ctx.getSource(), "offset=(" + x + "," + y + ") on <" + element + "> for " + targetList(targets));
    return targets.size();
  }

  /**
   * The factor arrives already bounded to 0.01..100. Unlike setOffset, this method produces no
   * chat feedback or log line.
   */
  private static int setScale(CommandContext<class_2168> ctx) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
    Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    String element = StringArgumentType.getString(ctx, "element");
    float factor = FloatArgumentType.getFloat(ctx, "factor");

    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() ->
        ServerPlayNetworking.send(p, new Payloads.HudScalePayload(element, factor))
      );
    }
    return targets.size();
  }

  /**
   * Degrees are limited to -720..720 by the argument and are sent as given, with no wrap to a
   * single turn, so 450 stays 450. No feedback is produced.
   */
  private static int setRotation(CommandContext<class_2168> ctx) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
    Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    String element = StringArgumentType.getString(ctx, "element");
    float deg = FloatArgumentType.getFloat(ctx, "degrees");

    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() ->
        ServerPlayNetworking.send(p, new Payloads.HudRotationPayload(element, deg))
      );
    }
    return targets.size();
  }

  /**
   * The anchor word is lowercased with Locale.ROOT so the result does not depend on the server's
   * default locale. "TOP_LEFT" becomes "top_left", and an unknown word is sent lowercased as it
   * is.
   */
  private static int setAnchor(CommandContext<class_2168> ctx) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
    Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    String element = StringArgumentType.getString(ctx, "element");
    String name = StringArgumentType.getString(ctx, "name").toLowerCase(Locale.ROOT);

    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() ->
        ServerPlayNetworking.send(p, new Payloads.HudAnchorPayload(element, name))
      );
    }
    return targets.size();
  }

  /**
   * Alpha is bounded to 0..1 by the argument and sent unchanged, with no feedback.
   */
  private static int setOpacity(CommandContext<class_2168> ctx) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
    Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    String element = StringArgumentType.getString(ctx, "element");
    float alpha = FloatArgumentType.getFloat(ctx, "alpha");

    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() ->
        ServerPlayNetworking.send(p, new Payloads.HudOpacityPayload(element, alpha))
      );
    }
    return targets.size();
  }

  /**
   * Reached when the hex color is given with no alpha word, and uses an alpha of 1.0.
   */
  private static int setColorOverlayNoAlpha(CommandContext<class_2168> ctx) throws CommandSyntaxException {
    // Si no dan alfa, usamos 1.0 (color totalmente opaco)
    return setColorOverlayCommon(ctx, null, true, 1.0f);
  }

  /**
   * The explicit alpha is read here and then goes through the same clamp in setColorOverlayCommon
   * as every other overlay alpha.
   */
  private static int setColorOverlay(CommandContext<class_2168> ctx) throws CommandSyntaxException {
    // hex <color> <alpha>
    float alpha = FloatArgumentType.getFloat(ctx, "alpha");
    return setColorOverlayCommon(ctx, null, true, alpha);
  }

  /**
   * Shared by the generic and dedicated overlay executors. When useArgElement is true, the element
   * comes from the "element" argument and fixedElement is ignored. The dedicated branches have no
   * such argument, so they pass false with a fixed name.
   */
  private static int setColorOverlayCommon(CommandContext<class_2168> ctx, String fixedElement, boolean useArgElement, float alpha) throws CommandSyntaxException {
    Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    String element = useArgElement ? StringArgumentType.getString(ctx, "element") : fixedElement;
    // The color is read from the "hex" argument through AdvancedColorArgumentType and forwarded as
    // an int exactly as parsed.
    int rgb = AdvancedColorArgumentType.getColor(ctx, "hex");

    // The argument types already bound alpha to 0..1; the clamp also keeps directly passed values
    // in range. For example, 1.5 would become 1.0 and -0.2 would become 0.0.
    float clamped = Math.max(0f, Math.min(1f, alpha));

    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() ->
        ServerPlayNetworking.send(p, new Payloads.HudColorOverlayPayload(element, rgb, clamped))
      );
    }
    // The mask keeps only the low 24 bits for display. An int of 0xFF00FF00 prints as "#00FF00",
    // although the payload still carries the full int, and an alpha of 0.5 prints as "0.500".
    feedback(ctx.getSource(), String.format("coloroverlay rgb=#%06X alpha=%.3f on <%s> for %s", rgb & 0xFFFFFF, clamped, element, targetList(targets)));
    return targets.size();
  }

  /**
   * property is "*" for a whole-element reset, or one of the property words used by the tree:
   * visible, offset, scale, rotation, anchor, opacity or coloroverlay. The texture resets use
   * sendTextureReset instead.
   */
  private static int sendReset(CommandContext<class_2168> ctx, String property) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
    Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    String element = StringArgumentType.getString(ctx, "element");

    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() ->
        ServerPlayNetworking.send(p, new Payloads.HudResetPayload(element, property))
      );
    }
    feedback(ctx.getSource(), "reset \"" + property + "\" on <" + element + "> for " + targetList(targets));
    return targets.size();
  }

  /**
   * Sends the "[HUD]"-prefixed text back to the command source and also writes it to the mod
   * logger, so each command that calls this leaves both a chat message and a log entry.
   */
  private static void feedback(class_2168 src, String msg) {
    src.method_9226(() -> class_2561.method_43470("[HUD] " + msg), true);
    Utility.LOGGER.info("[HUD] {}", msg);
  }

  /**
   * Builds a short name list for feedback messages; an empty collection gives "no players".
   */
  private static String targetList(Collection<class_3222> players) {
    if (players.isEmpty()) return "no players";
    StringBuilder sb = new StringBuilder();
    int shown = 0;
    for (class_3222 p : players) {
      if (shown > 0) sb.append(", ");
      sb.append(p.method_5477().getString());
      shown++;
      // Stops after three names and appends the remainder. Five players give "A, B, C +2", and
      // exactly three give "A, B, C" with no suffix, because the size check fails.
      if (shown == 3 && players.size() > 3) {
        sb.append(" +").append(players.size() - 3);
        break;
      }
    }
    return sb.toString();
  }

  // === Helpers para texturas ===
  private static int sendTextureReset(CommandContext<class_2168> ctx, String typeOrStar) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
    // The texture counterpart of sendReset, which reads the element from the "element" argument.
    java.util.Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    String element = StringArgumentType.getString(ctx, "element");
    // A "*" type is kept as a wildcard. Any other type is mapped, so health with "heart_half"
    // resets the "heart" key and hotbar with "offhand_left" resets "background".
    String t = "*".equals(typeOrStar) ? "*" : normalizeType(element, typeOrStar);
    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() ->
        ServerPlayNetworking.send(p, new Payloads.HudTextureResetPayload(element, t))
      );
    }
    feedback(ctx.getSource(), "texture reset type=\"" + t + "\" on <" + element + "> for " + targetList(targets));
    return targets.size();
  }

  /**
   * Normalizes both halves before sending. For example, hotbar with type "offhand_right" and a
   * parsed path "minecraft:gui/x" sends the type "background" and the path
   * "minecraft:textures/gui/x.png".
   */
  private static int sendTextureSet(CommandContext<class_2168> ctx, String type, String path) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
    java.util.Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    String element = StringArgumentType.getString(ctx, "element");
    String tt = normalizeType(element, type);
    String pp = normalizePath(path);
    // Both normalized strings are computed once, before the loop, so every target receives
    // identical values.
    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() ->
        ServerPlayNetworking.send(p, new Payloads.HudTexturePayload(element, tt, pp))
      );
    }
    feedback(ctx.getSource(), "texture set type=\"" + tt + "\" path=\"" + pp + "\" on <" + element + "> for " + targetList(targets));
    return targets.size();
  }

  // Versión para nodos fijos (no depende del argumento element)
  private static int sendTextureResetFixed(CommandContext<class_2168> ctx, String element, String typeOrStar) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
    // Same as sendTextureReset, except the element comes from the caller, because the xpValue and
    // xpBar branches have no "element" argument.
    java.util.Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    // For xpBar, a type of "orb" resets the "bar" key, because normalizeType maps it that way.
    String t = "*".equals(typeOrStar) ? "*" : normalizeType(element, typeOrStar);
    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() ->
        ServerPlayNetworking.send(p, new Payloads.HudTextureResetPayload(element, t))
      );
    }
    feedback(ctx.getSource(), "texture reset type=\"" + t + "\" on <" + element + "> for " + targetList(targets));
    return targets.size();
  }

  /**
   * Mirrors sendTextureSet with a fixed element name. For xpValue every type is kept as typed,
   * while for xpBar "orb" and "all" become "bar".
   */
  private static int sendTextureSetFixed(CommandContext<class_2168> ctx, String element, String type, String path) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
    java.util.Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    String tt = normalizeType(element, type);
    String pp = normalizePath(path);
    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() ->
        ServerPlayNetworking.send(p, new Payloads.HudTexturePayload(element, tt, pp))
      );
    }
    feedback(ctx.getSource(), "texture set type=\"" + tt + "\" path=\"" + pp + "\" on <" + element + "> for " + targetList(targets));
    return targets.size();
  }

  /**
   * Turns a short resource reference into a full texture path, returning null for null. Text that
   * already contains "textures/" or ends with ".png" is returned untouched, so a full path is
   * never expanded twice.
   */
  private static String normalizePath(String raw) {
    if (raw == null) return null;
    // Si ya es una ruta completa de textura se deja; si no, se completa como <ns>:textures/<path>.png
    if (raw.contains("textures/") || raw.endsWith(".png")) return raw;
    // The namespace is taken only when a colon appears after the first character. Otherwise the
    // whole string is the path and the namespace defaults to "minecraft".
    int i = raw.indexOf(':');
    String ns = i > 0 ? raw.substring(0, i) : "minecraft";
    String p = i > 0 ? raw.substring(i + 1) : raw;
    // A leading slash is dropped, so "/gui/bar" becomes "minecraft:textures/gui/bar.png" instead
    // of containing a double slash.
    if (p.startsWith("/")) p = p.substring(1);
    return ns + ":textures/" + p + ".png";
  }

  private static int sendResetFixed(CommandContext<class_2168> ctx, String element, String property) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
    java.util.Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() ->
        ServerPlayNetworking.send(p, new Payloads.HudResetPayload(element, property))
      );
    }
    return targets.size();
  }

  /**
   * The dedicated xpValue version of setVisible: the same visible-then-inverted-toggle pair, sent
   * in one task per player, with no feedback.
   */
  private static int setVisibleXp(CommandContext<class_2168> ctx) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
    Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    boolean visible = BoolArgumentType.getBool(ctx, "value");
    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() -> {
        ServerPlayNetworking.send(p, new Payloads.HudVisiblePayload("xpValue", visible));
        ServerPlayNetworking.send(p, new Payloads.HudTogglePayload("xpValue", !visible));
      });
    }
    return targets.size();
  }

  /**
   * Offsets the xpValue element with the same -10000..10000 bounds as the generic branch.
   */
  private static int setOffsetXp(CommandContext<class_2168> ctx) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
    Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    int x = IntegerArgumentType.getInteger(ctx, "x");
    int y = IntegerArgumentType.getInteger(ctx, "y");
    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() ->
        ServerPlayNetworking.send(p, new Payloads.HudOffsetPayload("xpValue", x, y))
      );
    }
    return targets.size();
  }

  /**
   * Sends the xpValue scale factor, already bounded to 0.01..100 by its argument.
   */
  private static int setScaleXp(CommandContext<class_2168> ctx) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
    Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    float factor = FloatArgumentType.getFloat(ctx, "factor");
    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() ->
        ServerPlayNetworking.send(p, new Payloads.HudScalePayload("xpValue", factor))
      );
    }
    return targets.size();
  }

  /**
   * Sends xpValue rotation in degrees as given, within -720..720.
   */
  private static int setRotationXp(CommandContext<class_2168> ctx) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
    Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    float deg = FloatArgumentType.getFloat(ctx, "degrees");
    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() ->
        ServerPlayNetworking.send(p, new Payloads.HudRotationPayload("xpValue", deg))
      );
    }
    return targets.size();
  }

  /**
   * Lowercases the anchor with Locale.ROOT, as setAnchor does, before sending it for xpValue.
   */
  private static int setAnchorXp(CommandContext<class_2168> ctx) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
    Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    String name = StringArgumentType.getString(ctx, "name").toLowerCase(Locale.ROOT);
    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() ->
        ServerPlayNetworking.send(p, new Payloads.HudAnchorPayload("xpValue", name))
      );
    }
    return targets.size();
  }

  /**
   * Sends xpValue opacity unchanged, within the 0..1 argument bounds.
   */
  private static int setOpacityXp(CommandContext<class_2168> ctx) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
    Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    float alpha = FloatArgumentType.getFloat(ctx, "alpha");
    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() ->
        ServerPlayNetworking.send(p, new Payloads.HudOpacityPayload("xpValue", alpha))
      );
    }
    return targets.size();
  }

  /**
   * Passes false so setColorOverlayCommon uses the fixed "xpValue" name instead of reading an
   * "element" argument that this branch lacks.
   */
  private static int setColorOverlayNoAlphaXp(CommandContext<class_2168> ctx) throws CommandSyntaxException {
    return setColorOverlayCommon(ctx, "xpValue", false, 1.0f);
  }

  /**
   * Same routing as setColorOverlayNoAlphaXp, but with the alpha the user supplied.
   */
  private static int setColorOverlayXp(CommandContext<class_2168> ctx) throws CommandSyntaxException {
    float alpha = FloatArgumentType.getFloat(ctx, "alpha");
    return setColorOverlayCommon(ctx, "xpValue", false, alpha);
  }

  /**
   * The value is bounded to -1..999999 by its argument; typing -1 has the same effect as "value
   * reset", which also calls sendXpValueDirect with -1.
   */
  private static int setXpValueDirect(CommandContext<class_2168> ctx) throws CommandSyntaxException {
    int v = IntegerArgumentType.getInteger(ctx, "value");
    return sendXpValueDirect(ctx, v);
  }

  /**
   * Also called from the xpValue full reset with -1. That call's count is discarded there, but its
   * feedback line is still written.
   */
  private static int sendXpValueDirect(CommandContext<class_2168> ctx, int value) throws CommandSyntaxException {
    java.util.Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() ->
        ServerPlayNetworking.send(p, new Payloads.HudXpValuePayload("xpValue", value))
      );
    }
    feedback(ctx.getSource(), "xpValue override set to " + value + " for " + targetList(targets));
    return targets.size();
  }

  // === Implementaciones de xpBar dedicado ===
  private static int setVisibleXpBar(CommandContext<class_2168> ctx) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
    // The dedicated xpBar version of setVisible, sending the visible payload and then the inverted
    // toggle for each player.
    Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    boolean visible = BoolArgumentType.getBool(ctx, "value");
    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() -> {
        ServerPlayNetworking.send(p, new Payloads.HudVisiblePayload("xpBar", visible));
        ServerPlayNetworking.send(p, new Payloads.HudTogglePayload("xpBar", !visible));
      });
    }
    return targets.size();
  }

  /**
   * Offsets xpBar, with both coordinates bounded to -10000..10000 by their arguments.
   */
  private static int setOffsetXpBar(CommandContext<class_2168> ctx) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
    Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    int x = IntegerArgumentType.getInteger(ctx, "x");
    int y = IntegerArgumentType.getInteger(ctx, "y");
    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() ->
        ServerPlayNetworking.send(p, new Payloads.HudOffsetPayload("xpBar", x, y))
      );
    }
    return targets.size();
  }

  /**
   * Sends the xpBar scale factor, bounded to 0.01..100, with no feedback.
   */
  private static int setScaleXpBar(CommandContext<class_2168> ctx) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
    Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    float factor = FloatArgumentType.getFloat(ctx, "factor");
    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() ->
        ServerPlayNetworking.send(p, new Payloads.HudScalePayload("xpBar", factor))
      );
    }
    return targets.size();
  }

  /**
   * Sends xpBar rotation as typed, within -720..720, with no wrapping.
   */
  private static int setRotationXpBar(CommandContext<class_2168> ctx) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
    Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    float deg = FloatArgumentType.getFloat(ctx, "degrees");
    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() ->
        ServerPlayNetworking.send(p, new Payloads.HudRotationPayload("xpBar", deg))
      );
    }
    return targets.size();
  }

  /**
   * Lowercases the anchor with Locale.ROOT before sending it for xpBar, matching the other anchor
   * executors.
   */
  private static int setAnchorXpBar(CommandContext<class_2168> ctx) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
    Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    String name = StringArgumentType.getString(ctx, "name").toLowerCase(Locale.ROOT);
    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() ->
        ServerPlayNetworking.send(p, new Payloads.HudAnchorPayload("xpBar", name))
      );
    }
    return targets.size();
  }

  /**
   * Sends xpBar opacity within the 0..1 bounds of its argument.
   */
  private static int setOpacityXpBar(CommandContext<class_2168> ctx) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
    Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    float alpha = FloatArgumentType.getFloat(ctx, "alpha");
    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() ->
        ServerPlayNetworking.send(p, new Payloads.HudOpacityPayload("xpBar", alpha))
      );
    }
    return targets.size();
  }

  /**
   * Fixed "xpBar" element with an alpha of 1.0, routed through the shared overlay method, which
   * produces feedback.
   */
  private static int setColorOverlayNoAlphaXpBar(CommandContext<class_2168> ctx) throws CommandSyntaxException {
    return setColorOverlayCommon(ctx, "xpBar", false, 1.0f);
  }

  /**
   * Fixed "xpBar" element with the alpha the user supplied, clamped again in
   * setColorOverlayCommon.
   */
  private static int setColorOverlayXpBar(CommandContext<class_2168> ctx) throws CommandSyntaxException {
    float alpha = FloatArgumentType.getFloat(ctx, "alpha");
    return setColorOverlayCommon(ctx, "xpBar", false, alpha);
  }

  /**
   * The maximum is bounded to -1..1,000,000. "max reset" and the xpBar full reset both send -1
   * through sendXpBarMax, just as typing -1 here does.
   */
  private static int setXpBarMax(CommandContext<class_2168> ctx) throws CommandSyntaxException {
    int v = IntegerArgumentType.getInteger(ctx, "value");
    return sendXpBarMax(ctx, v);
  }

  /**
   * Sends the integer maximum with no feedback. When called from the xpBar full reset, its return
   * value is ignored.
   */
  private static int sendXpBarMax(CommandContext<class_2168> ctx, int value) throws CommandSyntaxException {
    java.util.Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() ->
        ServerPlayNetworking.send(p, new Payloads.HudXpBarMaxPayload("xpBar", value))
      );
    }
    return targets.size();
  }

  /**
   * The value is a float bounded to -1..1,000,000, so fractional amounts such as 12.5 are allowed,
   * unlike the integer maximum.
   */
  private static int setXpBarValue(CommandContext<class_2168> ctx) throws CommandSyntaxException {
    float v = FloatArgumentType.getFloat(ctx, "value");
    return sendXpBarValue(ctx, v);
  }

  /**
   * Sends the float value unchanged and produces no feedback. The xpBar full reset calls it with
   * -1f after sendXpBarMax, so each player receives the reset, max and value payloads in that
   * order of queuing.
   */
  private static int sendXpBarValue(CommandContext<class_2168> ctx, float value) throws CommandSyntaxException {
    java.util.Collection<class_3222> targets = class_2186.method_9312(ctx, "targets");
    for (class_3222 p : targets) {
      ctx.getSource().method_9211().execute(() ->
        ServerPlayNetworking.send(p, new Payloads.HudXpBarValuePayload("xpBar", value))
      );
    }
    return targets.size();
  }
}
