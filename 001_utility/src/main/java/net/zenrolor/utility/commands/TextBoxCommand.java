/*
 * Registers a textBox command tree, gated by a permission check, and implements its handlers. The
 * handlers create, list, inspect, delete and edit numbered TextBoxStyle entries kept in the
 * server's DataManager state, save a style to a ".dat" file or load one back, and send display or
 * hide requests to chosen players. Every edit takes the same path: check that the id exists, read
 * the stored style, build a changed copy through its with methods, put that copy back under the
 * same id, then queue a TextBoxStylePayload to each player from method_3760().method_14571().
 * Image edits other than setting a texture need the image part to exist first. Display requests
 * carry only the style id and the text, so they depend on styles the clients already received from
 * earlier broadcasts.
 */
package net.zenrolor.utility.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2096;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2178;
import net.minecraft.class_2186;
import net.minecraft.class_2224;
import net.minecraft.class_2232;
import net.minecraft.class_2245;
import net.minecraft.class_2321;
import net.minecraft.class_2487;
import net.minecraft.class_2505;
import net.minecraft.class_2507;
import net.minecraft.class_2561;
import net.minecraft.class_2564;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_5250;
import net.minecraft.class_7157;
import net.minecraft.server.MinecraftServer;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.Utility;
import net.zenrolor.utility.commands.argument.AdvancedColorArgumentType;
import net.zenrolor.utility.commands.argument.Anchor;
import net.zenrolor.utility.commands.argument.AnchorArgumentType;
import net.zenrolor.utility.commands.argument.MarginTypeArgumentType;
import net.zenrolor.utility.commands.argument.ScaleClamp;
import net.zenrolor.utility.commands.argument.ScaleClampArgumentType;
import net.zenrolor.utility.commands.argument.TextAlign;
import net.zenrolor.utility.commands.argument.TextAlignArgumentType;
import net.zenrolor.utility.commands.argument.TexturePathArgumentType;
import net.zenrolor.utility.commands.argument.UvArgumentType;
import net.zenrolor.utility.data.DataManager;
import net.zenrolor.utility.data.MarginType;
import net.zenrolor.utility.data.TextBoxStyle;
import net.zenrolor.utility.data.Uv;

import org.joml.Vector2f;

/**
 * Holds only static members: the shared exception types and suggestion providers, the register
 * entry point, the top-level handlers and three nested classes that group setters by the part of
 * the style they change.
 */
public class TextBoxCommand {
    /**
     * Thrown when a handler that works on an existing style is given an id that is absent from
     * textBoxStyles. The message is built from a translation key, so its wording comes from the
     * language files and not from this class.
     */
    public static final SimpleCommandExceptionType ID_NOT_FOUND_EXCEPTION = new SimpleCommandExceptionType(class_2561.method_43471("utility.argument.style.notfound"));
    /**
     * Thrown only by addStyle. Because of it, running add twice with the same id fails instead of
     * resetting a configured style to the default.
     */
    public static final SimpleCommandExceptionType ID_ALREADY_EXISTS_EXCEPTION = new SimpleCommandExceptionType(class_2561.method_43471("utility.argument.style.alreadyexists"));

    /**
     * Thrown by every ImageStyle setter except setTexture while the style's image() is null.
     * Setting a texture first creates the image part, after which these setters work.
     */
    public static final SimpleCommandExceptionType NO_IMAGE_EXCEPTION = new SimpleCommandExceptionType(class_2561.method_43471("utility.argument.style.noimage"));
    /**
     * Suggests the ids currently stored in textBoxStyles, turned into strings, each time the
     * player asks for completions. It is attached to the id arguments of remove, info, preset
     * save, display, hide and style. The id arguments of add and preset apply take any integer and
     * have no suggestions.
     */
    public static final SuggestionProvider<class_2168> SUGGESTION_PROVIDER = (context, builder) -> class_2172.method_9264(DataManager.getServerState(context.getSource().method_9211()).textBoxStyles.keySet().stream().map(String::valueOf), builder);

    /**
     * Suggests preset names for preset apply by listing the preset directory anew on each request.
     * The names have their ".dat" suffix removed. A missing directory yields no suggestions rather
     * than an error, because getPresetsList returns an empty list in that case.
     */
    public static final SuggestionProvider<class_2168> FILES_SUGGESTION_PROVIDER = (context, builder) -> class_2172.method_9265(TextBoxCommand.getPresetsList(TextBoxCommand.getPresetSaveDir(context.getSource().method_9211())), builder);
    /**
     * Builds the whole tree under the literal textBox: add, list, remove, info, preset save and
     * apply, display, hide, and style with its text, box, image and times branches. Each executes
     * lambda only reads the parsed arguments and calls a static handler. The argument types
     * declared here are therefore the only range checks. minLines is held to 1..10, shake
     * strengths to 0..100, opacities to 0..1, text size to 0.1..10 per axis, width and typewriter
     * speed to 0 or more, and render order to 0..2. A direct call to a handler bypasses all of
     * these bounds.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess) {
        // The requires predicate sits on the root literal, so a source for which method_9259(2) is
        // false can run none of the subcommands. Optional trailing arguments are built as extra
        // executes on intermediate nodes. typeWriterSpeed alone passes null sound and pitch, and
        // adding a sound still passes a null pitch. hide with only targets passes true and id 0.
        // The off literals call the same setters with false and 0, or with null, and image remove
        // calls ImageStyle.setTexture with null.
        dispatcher.register(class_2170.method_9247("textBox")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("add")
                        .then(class_2170.method_9244("id", IntegerArgumentType.integer())
                                .executes(ctx -> addStyle(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id")))
                        )
                )
                .then(class_2170.method_9247("list")
                        .executes(ctx -> listStyles(ctx.getSource()))
                )
                .then(class_2170.method_9247("remove")
                        .then(class_2170.method_9244("id", IntegerArgumentType.integer())
                                .suggests(SUGGESTION_PROVIDER)
                                .executes(ctx -> removeStyle(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id")))
                        )
                )
                .then(class_2170.method_9247("info")
                        .then(class_2170.method_9244("id", IntegerArgumentType.integer())
                                .suggests(SUGGESTION_PROVIDER)
                                .executes(ctx -> infoStyle(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id")))
                        )
                )
                .then(class_2170.method_9247("preset")
                        .then(class_2170.method_9247("save")
                                .then(class_2170.method_9244("id", IntegerArgumentType.integer())
                                        .suggests(SUGGESTION_PROVIDER)
                                        .then(class_2170.method_9244("name", StringArgumentType.word())
                                                .executes(ctx -> savePreset(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), StringArgumentType.getString(ctx, "name")))
                                        )
                                )
                        )
                        .then(class_2170.method_9247("apply")
                                .then(class_2170.method_9244("id", IntegerArgumentType.integer())
                                        .then(class_2170.method_9244("name", StringArgumentType.word())
                                                .suggests(FILES_SUGGESTION_PROVIDER)
                                                .executes(ctx -> applyPreset(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), StringArgumentType.getString(ctx, "name")))
                                        )
                                )
                        )
                )
                .then(class_2170.method_9247("display")
                        .then(class_2170.method_9244("targets", class_2186.method_9308())
                                .then(class_2170.method_9244("id", IntegerArgumentType.integer())
                                        .suggests(SUGGESTION_PROVIDER)
                                        .then(class_2170.method_9244("text", class_2178.method_9281(registryAccess))
                                                .executes(ctx -> displayText(ctx.getSource(), class_2186.method_9312(ctx, "targets"), IntegerArgumentType.getInteger(ctx, "id"), class_2178.method_9280(ctx, "text")))
                                        )
                                )
                        )
                )
                .then(class_2170.method_9247("hide")
                        .then(class_2170.method_9244("targets", class_2186.method_9308())
                                .executes(ctx -> hideText(ctx.getSource(), class_2186.method_9312(ctx, "targets"), true, 0))
                                .then(class_2170.method_9244("id", IntegerArgumentType.integer())
                                        .suggests(SUGGESTION_PROVIDER)
                                        .executes(ctx -> hideText(ctx.getSource(), class_2186.method_9312(ctx, "targets"), false, IntegerArgumentType.getInteger(ctx, "id")))
                                )
                        )
                )
                .then(class_2170.method_9247("style")
                        .then(class_2170.method_9244("id", IntegerArgumentType.integer())
                                .suggests(SUGGESTION_PROVIDER)
                                .then(class_2170.method_9247("text")
                                        .then(class_2170.method_9247("anchor")
                                                .then(class_2170.method_9244("anchor", AnchorArgumentType.anchor())
                                                        .executes(ctx -> TextStyle.setAnchor(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), AnchorArgumentType.getAnchor(ctx, "anchor"))))
                                        )
                                        .then(class_2170.method_9247("align")
                                                .then(class_2170.method_9244("textAlign", TextAlignArgumentType.textAlign())
                                                        .executes(ctx -> TextStyle.setAlign(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), TextAlignArgumentType.getTextAlign(ctx, "textAlign")))
                                                )
                                        )
                                        .then(class_2170.method_9247("offset")
                                                .then(class_2170.method_9244("offsetX", FloatArgumentType.floatArg())
                                                        .then(class_2170.method_9244("offsetY", FloatArgumentType.floatArg())
                                                                .executes(ctx -> TextStyle.setOffset(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), FloatArgumentType.getFloat(ctx, "offsetX"), FloatArgumentType.getFloat(ctx, "offsetY")))
                                                        )
                                                )
                                        )
                                        .then(class_2170.method_9247("width")
                                                .then(class_2170.method_9244("width", FloatArgumentType.floatArg(0))
                                                        .executes(ctx -> TextStyle.setWidth(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), FloatArgumentType.getFloat(ctx, "width")))
                                                )
                                        )
                                        .then(class_2170.method_9247("widthClamp")
                                                .then(class_2170.method_9244("widthClamp", ScaleClampArgumentType.scaleClamp())
                                                        .executes(ctx -> TextStyle.setWidthClamp(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), ScaleClampArgumentType.getScaleClamp(ctx, "widthClamp")))
                                                )
                                        )
                                        .then(class_2170.method_9247("minLines")
                                                .then(class_2170.method_9244("minLines", IntegerArgumentType.integer(1, 10))
                                                        .executes(ctx -> TextStyle.setMinLines(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), IntegerArgumentType.getInteger(ctx, "minLines")))
                                                )
                                        )
                                        .then(class_2170.method_9247("typeWriterSpeed")
                                                .then(class_2170.method_9244("typeWriterSpeed", FloatArgumentType.floatArg(0))
                                                                .executes(ctx -> TextStyle.setTypeWriterParams(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), FloatArgumentType.getFloat(ctx, "typeWriterSpeed"), null, null))
                                                        .then(class_2170.method_9244("sound", class_2232.method_9441())
                                                                .suggests(class_2321.field_10934)
                                                                .executes(ctx -> TextStyle.setTypeWriterParams(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), FloatArgumentType.getFloat(ctx, "typeWriterSpeed"), class_2232.method_9443(ctx, "sound"), null))
                                                                .then(class_2170.method_9244("pitch", class_2224.method_30918())
                                                                        .executes(ctx -> TextStyle.setTypeWriterParams(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), FloatArgumentType.getFloat(ctx, "typeWriterSpeed"), class_2232.method_9443(ctx, "sound"), class_2224.class_2225.method_35738(ctx, "pitch")))
                                                                )
                                                        )
                                                )
                                        )
                                        .then(class_2170.method_9247("shakeStrength")
                                                .then(class_2170.method_9244("shakeStrength", FloatArgumentType.floatArg(0, 100))
                                                        .executes(ctx -> TextStyle.setShakeStrength(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), FloatArgumentType.getFloat(ctx, "shakeStrength")))
                                                )
                                        )
                                        .then(class_2170.method_9247("size")
                                                .then(class_2170.method_9244("sizeX", FloatArgumentType.floatArg(0.1f, 10f))
                                                        .then(class_2170.method_9244("sizeY", FloatArgumentType.floatArg(0.1f, 10f))
                                                                .executes(ctx -> TextStyle.setSize(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), FloatArgumentType.getFloat(ctx, "sizeX"), FloatArgumentType.getFloat(ctx, "sizeY")))
                                                        )
                                                )
                                        )
                                        .then(class_2170.method_9247("color")
                                                .then(class_2170.method_9244("color", AdvancedColorArgumentType.color())
                                                        .executes(ctx -> TextStyle.setColor(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), AdvancedColorArgumentType.getColor(ctx, "color")))
                                                )
                                        )
                                        .then(class_2170.method_9247("shadow")
                                                .then(class_2170.method_9244("shadow", BoolArgumentType.bool())
                                                        .executes(ctx -> TextStyle.setShadow(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), BoolArgumentType.getBool(ctx, "shadow")))
                                                )
                                        )
                                        .then(class_2170.method_9247("opacity")
                                                .then(class_2170.method_9244("opacity", FloatArgumentType.floatArg(0, 1))
                                                        .executes(ctx -> TextStyle.setOpacity(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), FloatArgumentType.getFloat(ctx, "opacity")))
                                                )
                                        )
                                        .then(class_2170.method_9247("interline")
                                                .then(class_2170.method_9244("interline", FloatArgumentType.floatArg())
                                                        .executes(ctx -> TextStyle.setInterline(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), FloatArgumentType.getFloat(ctx, "interline")))
                                                )
                                        )
                                        .then(class_2170.method_9247("charSpacing")
                                                .then(class_2170.method_9244("charSpacing", FloatArgumentType.floatArg())
                                                        .executes(ctx -> TextStyle.setCharSpacing(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), FloatArgumentType.getFloat(ctx, "charSpacing")))
                                                )
                                        )
                                )
                                .then(class_2170.method_9247("box")
                                        .then(class_2170.method_9247("offset")
                                                .then(class_2170.method_9244("offsetX", FloatArgumentType.floatArg())
                                                        .then(class_2170.method_9244("offsetY", FloatArgumentType.floatArg())
                                                                .executes(ctx -> BoxStyle.setOffset(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), FloatArgumentType.getFloat(ctx, "offsetX"), FloatArgumentType.getFloat(ctx, "offsetY")))
                                                        )
                                                )
                                        )
                                        .then(class_2170.method_9247("background")
                                                .then(class_2170.method_9247("on")
                                                        .then(class_2170.method_9244("color", AdvancedColorArgumentType.color())
                                                                .executes(ctx -> BoxStyle.setBackground(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), true, AdvancedColorArgumentType.getColor(ctx, "color")))
                                                        )
                                                )
                                                .then(class_2170.method_9247("off")
                                                        .executes(ctx -> BoxStyle.setBackground(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), false, 0))
                                                )
                                        )
                                        .then(class_2170.method_9247("border")
                                                .then(class_2170.method_9247("on")
                                                        .then(class_2170.method_9244("color", AdvancedColorArgumentType.color())
                                                                .executes(ctx -> BoxStyle.setBorder(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), true, AdvancedColorArgumentType.getColor(ctx, "color")))
                                                        )
                                                )
                                                .then(class_2170.method_9247("off")
                                                        .executes(ctx -> BoxStyle.setBorder(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), false, 0))
                                                )
                                        )
                                        .then(class_2170.method_9247("speechBubble")
                                                .then(class_2170.method_9247("on")
                                                        .then(class_2170.method_9244("tailPos", FloatArgumentType.floatArg())
                                                                .executes(ctx -> BoxStyle.setSpeechBubble(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), true, FloatArgumentType.getFloat(ctx, "tailPos")))
                                                        )
                                                )
                                                .then(class_2170.method_9247("off")
                                                        .executes(ctx -> BoxStyle.setSpeechBubble(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), false, 0))
                                                )
                                        )
                                        .then(class_2170.method_9247("backgroundTexture")
                                                .then(class_2170.method_9247("on")
                                                        .then(class_2170.method_9244("texture", TexturePathArgumentType.texturePath())
                                                                .executes(ctx -> BoxStyle.setBackgroundTexture(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), class_2232.method_9443(ctx, "texture")))
                                                        )
                                                )
                                                .then(class_2170.method_9247("off")
                                                        .executes(ctx -> BoxStyle.setBackgroundTexture(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), null))
                                                )
                                        )
                                        .then(class_2170.method_9247("margin")
                                                .then(class_2170.method_9244("margin", MarginTypeArgumentType.marginType())
                                                        .then(class_2170.method_9244("value", FloatArgumentType.floatArg())
                                                                .executes(ctx -> BoxStyle.setMargin(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), MarginTypeArgumentType.getMargin(ctx, "margin"), FloatArgumentType.getFloat(ctx, "value")))
                                                        )
                                                )
                                        )
                                        .then(class_2170.method_9247("shakeStrength")
                                                .then(class_2170.method_9244("shakeStrength", FloatArgumentType.floatArg(0, 100))
                                                        .executes(ctx -> BoxStyle.setShakeStrength(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), FloatArgumentType.getFloat(ctx, "shakeStrength")))
                                                )
                                        )
                                        .then(class_2170.method_9247("backgroundOpacity")
                                                .then(class_2170.method_9244("opacity", FloatArgumentType.floatArg(0, 1))
                                                        .executes(ctx -> BoxStyle.setBackgroundOpacity(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), FloatArgumentType.getFloat(ctx, "opacity")))
                                                )
                                        )
                                        .then(class_2170.method_9247("borderOpacity")
                                                .then(class_2170.method_9244("opacity", FloatArgumentType.floatArg(0, 1))
                                                        .executes(ctx -> BoxStyle.setBorderOpacity(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), FloatArgumentType.getFloat(ctx, "opacity")))
                                                )
                                        )
                                        .then(class_2170.method_9247("uv")
                                                .then(class_2170.method_9244("uv", UvArgumentType.uv())
                                                        .executes(ctx -> BoxStyle.setUv(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), UvArgumentType.getUv(ctx, "uv")))
                                                )
                                        )
                                )

                                .then(class_2170.method_9247("image")
                                        .then(class_2170.method_9247("texture")
                                                .then(class_2170.method_9244("texture", TexturePathArgumentType.texturePath())
                                                        .executes(ctx -> ImageStyle.setTexture(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), class_2232.method_9443(ctx, "texture")))
                                                )
                                        )
                                        .then(class_2170.method_9247("offset")
                                                .then(class_2170.method_9244("offsetX", FloatArgumentType.floatArg())
                                                        .then(class_2170.method_9244("offsetY", FloatArgumentType.floatArg())
                                                                .executes(ctx -> ImageStyle.setOffset(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), FloatArgumentType.getFloat(ctx, "offsetX"), FloatArgumentType.getFloat(ctx, "offsetY")))
                                                        )
                                                )
                                        )
                                        .then(class_2170.method_9247("shakeStrength")
                                                .then(class_2170.method_9244("shakeStrength", FloatArgumentType.floatArg(0, 100))
                                                        .executes(ctx -> ImageStyle.setShakeStrength(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), FloatArgumentType.getFloat(ctx, "shakeStrength")))
                                                )
                                        )
                                        .then(class_2170.method_9247("renderOrder")
                                                .then(class_2170.method_9244("renderOrder", IntegerArgumentType.integer(0, 2))
                                                        .executes(ctx -> ImageStyle.setRenderOrder(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), IntegerArgumentType.getInteger(ctx, "renderOrder")))
                                                )
                                        )
                                        .then(class_2170.method_9247("scale")
                                                .then(class_2170.method_9244("x", FloatArgumentType.floatArg())
                                                        .then(class_2170.method_9244("y", FloatArgumentType.floatArg())
                                                                .executes(ctx -> ImageStyle.setScale(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), new Vector2f(FloatArgumentType.getFloat(ctx, "x"), FloatArgumentType.getFloat(ctx, "y"))))
                                                        )
                                                )
                                        )
                                        .then(class_2170.method_9247("color")
                                                .then(class_2170.method_9244("color", AdvancedColorArgumentType.color())
                                                        .executes(ctx -> ImageStyle.setColor(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), AdvancedColorArgumentType.getColor(ctx, "color")))
                                                )
                                        )
                                        .then(class_2170.method_9247("opacity")
                                                .then(class_2170.method_9244("opacity", FloatArgumentType.floatArg(0, 1))
                                                        .executes(ctx -> ImageStyle.setOpacity(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), FloatArgumentType.getFloat(ctx, "opacity")))
                                                )
                                        )
                                        .then(class_2170.method_9247("anchor")
                                                .then(class_2170.method_9244("anchor", AnchorArgumentType.anchor())
                                                        .executes(ctx -> ImageStyle.setAnchor(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), AnchorArgumentType.getAnchor(ctx, "anchor")))
                                                )
                                        )
                                        .then(class_2170.method_9247("uv")
                                                .then(class_2170.method_9244("uv", UvArgumentType.uv())
                                                        .executes(ctx -> ImageStyle.setUv(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), UvArgumentType.getUv(ctx, "uv")))
                                                )
                                        )
                                        .then(class_2170.method_9247("remove")
                                                .executes(ctx -> ImageStyle.setTexture(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), null))
                                        )
                                )
                                .then(class_2170.method_9247("times")
                                        .then(class_2170.method_9244("fadeIn", class_2245.method_9489())
                                                .then(class_2170.method_9244("stay", class_2245.method_9489())
                                                        .then(class_2170.method_9244("fadeOut", class_2245.method_9489())
                                                                .executes(ctx -> setTimes(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id"), IntegerArgumentType.getInteger(ctx, "fadeIn"), IntegerArgumentType.getInteger(ctx, "stay"), IntegerArgumentType.getInteger(ctx, "fadeOut")))
                                                        )
                                                )
                                        )
                                )
                        )
                )
        );
    }


    /**
     * Creates style id from TextBoxStyle.DEFAULT and pushes it to the players, returning 1 as the
     * command's result. The id is not restricted, so negative numbers and 0 are valid ids.
     */
    public static int addStyle(class_2168 src, int id) throws CommandSyntaxException {
        MinecraftServer server = src.method_9211();
        DataManager serverState = DataManager.getServerState(server);

        // The duplicate check runs before anything is written, so a rejected add leaves both the
        // stored style and the clients untouched.
        if (serverState.textBoxStyles.containsKey(id))
            throw ID_ALREADY_EXISTS_EXCEPTION.create();

        // New entries always start from DEFAULT. Later edits replace the entry through put with
        // the style built by the with methods.
        serverState.textBoxStyles.put(id, TextBoxStyle.DEFAULT);

        // One task per player is handed to server.execute. Each task calls textBoxStyles.get(id)
        // when it runs, not when it is queued, so it sends whatever the map holds for this id at
        // that moment.
        for (class_3222 player : server.method_3760().method_14571())
            server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
        return 1;
    }

    /**
     * Replies to the source with every stored id, one per line, between a header line and a footer
     * line, and always returns 1. The ids appear in the order of the map's key set. With no styles
     * stored, the reply holds only the two banner lines.
     */
    public static int listStyles(class_2168 src) {
        MinecraftServer server = src.method_9211();
        DataManager serverState = DataManager.getServerState(server);

        StringBuilder lst = new StringBuilder("===EXISTING STYLE IDS===\n");
        // Each key is unboxed to an int and followed by a newline. With ids 3 and 7 stored, the
        // reply is the header, then 3 and 7 in key-set order, then the footer: four lines in all.
        for (int id : serverState.textBoxStyles.keySet())
            lst.append(id).append('\n');
        lst.append("============");
        // The reply is built once from the finished builder, and false is passed as the second
        // argument, whereas the preset success messages pass true.
        src.method_9226(() -> class_2561.method_43470(lst.toString()), false);
        return 1;
    }

    /**
     * Deletes a style on the server and tells each player from method_14571() to drop it, sending
     * a RemoveStylePayload that carries only the id.
     */
    public static int removeStyle(class_2168 src, int id) throws CommandSyntaxException {
        MinecraftServer server = src.method_9211();
        DataManager serverState = DataManager.getServerState(server);

        // Removing an unknown id becomes a command error here, before the map is touched or any
        // client is told anything.
        if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

        serverState.textBoxStyles.remove(id);

        // Unlike the style broadcasts, this payload is built from the id alone and does not read
        // the map, so when the queued task runs makes no difference to what is sent.
        for (class_3222 player : server.method_3760().method_14571())
            server.execute(() -> ServerPlayNetworking.send(player, new Payloads.RemoveStylePayload(id)));
        return 1;
    }

    /**
     * Builds a coloured report of one style and sends it to the source. The report is a bold title
     * "Style <id>", three timing lines, then Text, Box and Image sections. Each section is a bold
     * heading followed by one "name : value" line per field, built by property or colorProp.
     * Throws ID_NOT_FOUND_EXCEPTION for an unknown id and otherwise returns 1.
     */
    public static int infoStyle(class_2168 src, int id) throws CommandSyntaxException {
        MinecraftServer server = src.method_9211();
        DataManager serverState = DataManager.getServerState(server);

        if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

        TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

        // The title is styled with field_1060 and bold. The three section headings below use
        // field_1065 and bold, and each value line turns bold off for itself.
        class_5250 info = class_2561.method_43470("Style " + id + "\n").method_27694(style -> style.method_10977(class_124.field_1060).method_10982(true));

        // The timing values are shown as plain integers labelled as ticks. They are the same three
        // integers that the times subcommand stores through withTimes.
        info.method_10852(property("fade in ticks", String.valueOf(textBoxStyle.fadeIn())));
        info.method_10852(property("stay ticks", String.valueOf(textBoxStyle.stay())));
        info.method_10852(property("fade out ticks", String.valueOf(textBoxStyle.fadeOut())));

        class_5250 textInfo = class_2561.method_43470("Text component\n").method_27694(style -> style.method_10977(class_124.field_1065).method_10982(true));

        // Anchor, text align and width clamp are printed through method_15434, not toString, so
        // they show the same form in which they are written as command arguments.
        textInfo.method_10852(property("anchor", textBoxStyle.text().anchor().method_15434()));
        textInfo.method_10852(property("text align", textBoxStyle.text().align().method_15434()));
        // Offsets and size are Vector2f values, so they go through the Vector2f overload of
        // property and print as "(x=…, y=…)".
        textInfo.method_10852(property("offset", textBoxStyle.text().offset()));
        textInfo.method_10852(property("width", String.valueOf(textBoxStyle.text().width())));
        textInfo.method_10852(property("width clamp", textBoxStyle.text().widthClamp().method_15434()));
        textInfo.method_10852(property("min lines", String.valueOf(textBoxStyle.text().minLines())));
        textInfo.method_10852(property("type writer speed", String.valueOf(textBoxStyle.text().typeWriterSpeed())));
        textInfo.method_10852(property("shake strength", String.valueOf(textBoxStyle.text().shakeStrength())));
        textInfo.method_10852(property("size", textBoxStyle.text().size()));
        // The text colour goes through colorProp, so its hex code is drawn in the colour it names.
        textInfo.method_10852(colorProp("color", textBoxStyle.text().color()));
        textInfo.method_10852(property("shadow", String.valueOf(textBoxStyle.text().shadow())));
        textInfo.method_10852(property("interline", String.valueOf(textBoxStyle.text().interline())));
        textInfo.method_10852(property("char spacing", String.valueOf(textBoxStyle.text().charSpacing())));

        class_5250 boxInfo = class_2561.method_43470("Box component\n").method_27694(style -> style.method_10977(class_124.field_1065).method_10982(true));

        boxInfo.method_10852(property("offset", textBoxStyle.box().offset()));
        // Each box toggle is printed as true or false. Its dependent value (background colour,
        // border colour, tail position) is printed only while the toggle is on, so the 0 stored by
        // an off subcommand never appears in the report.
        boxInfo.method_10852(property("background", String.valueOf(textBoxStyle.box().showBackground())));
        if (textBoxStyle.box().showBackground())
            boxInfo.method_10852(colorProp("background color", textBoxStyle.box().backColor()));
        boxInfo.method_10852(property("border", String.valueOf(textBoxStyle.box().showBorder())));
        if (textBoxStyle.box().showBorder())
            boxInfo.method_10852(colorProp("border color", textBoxStyle.box().borderColor()));
        boxInfo.method_10852(property("speech bubble", String.valueOf(textBoxStyle.box().speechBubble())));
        if (textBoxStyle.box().speechBubble())
            boxInfo.method_10852(property("tail pos", String.valueOf(textBoxStyle.box().tailPos())));

        // A null background texture prints "false", matching how the other toggles read. Otherwise
        // the identifier prints through toString.
        boxInfo.method_10852(property("background texture", textBoxStyle.box().backgroundTexture() == null ? "false" : textBoxStyle.box().backgroundTexture().toString()));
        // The margin object is printed with String.valueOf, so its toString decides how the
        // separate margin values appear on this single line.
        boxInfo.method_10852(property("margin", String.valueOf(textBoxStyle.box().margin())));
        boxInfo.method_10852(property("shake strength", String.valueOf(textBoxStyle.box().shakeStrength())));
        // The box uv is printed through toString without a null check, so this line relies on
        // box().uv() being non-null for every stored style.
        boxInfo.method_10852(property("background uv", textBoxStyle.box().uv().toString()));


        class_5250 imageInfo = class_2561.method_43470("Image component\n").method_27694(style -> style.method_10977(class_124.field_1065).method_10982(true));

        // A null image() means the style has no image part. The section then holds only a red,
        // non-bold "Not enabled!" line instead of field lines, and the image getters below are
        // reached only when the image exists.
        if (textBoxStyle.image() != null) {
            imageInfo.method_10852(property("texture", textBoxStyle.image().texture().toString()));
            imageInfo.method_10852(property("offset", textBoxStyle.image().offset()));
            imageInfo.method_10852(property("anchor", textBoxStyle.image().anchor().method_15434()));
            imageInfo.method_10852(property("shake strength", String.valueOf(textBoxStyle.image().shakeStrength())));
            imageInfo.method_10852(property("render order", String.valueOf(textBoxStyle.image().renderOrder())));
            imageInfo.method_10852(property("scale", textBoxStyle.image().scale()));
            imageInfo.method_10852(colorProp("color", textBoxStyle.image().color()));
            imageInfo.method_10852(property("uv", textBoxStyle.image().uv().toString()));
        } else
            imageInfo.method_10852(class_2561.method_43470("Not enabled!").method_27694(style -> style.method_10977(class_124.field_1061).method_10982(false)));

        // The sections are joined inside the feedback supplier by appending textInfo, boxInfo and
        // imageInfo to info, which gives the order title and timings, text, box, image. As in
        // listStyles, false is passed as the second argument.
        src.method_9226(() -> info.method_10852(textInfo).method_10852(boxInfo).method_10852(imageInfo), false);

        return 1;
    }
    /**
     * Builds one "name : value" line ending in a newline. The name is styled with field_1075, and
     * the value is a separate appended part with method_54663(-1) applied. The outer style turns
     * bold off, so the line is not bold even though it is appended under a bold heading.
     */
    private static class_2561 property(String propName, String value) {
        return class_2561.method_43470(propName + " : ").method_27694(style -> style.method_10977(class_124.field_1075)).method_10852(class_2561.method_43470(value + "\n").method_54663(-1)).method_27694(style -> style.method_10982(false));
    }

    /**
     * Formats a vector and reuses the string overload. For example, a Vector2f of (1.5, -2) gives
     * the value text "(x=1.5, y=-2.0)", because float concatenation always prints a decimal part.
     */
    private static class_2561 property(String propName, Vector2f value) {
        return property(propName, "(x=" + value.x + ", y=" + value.y + ")");
    }
    /**
     * Works like property, except the value is the colour as six upper-case hex digits and is
     * drawn with method_54663(color). The mask keeps the low 24 bits: 0x80FF8800 prints "#FF8800",
     * and -1 prints "#FFFFFF". The top byte is therefore never shown, even though it is passed to
     * method_54663 unchanged.
     */
    private static class_2561 colorProp(String propName, int color) {
        return class_2561.method_43470(propName + " : ").method_27694(style -> style.method_10977(class_124.field_1075))
                .method_10852(class_2561.method_43470(String.format("#%06X", (0xFFFFFF & color)) + "\n").method_54663(color)).method_27694(style -> style.method_10982(false));
    }

    /**
     * Setters for the text part of a style. Each checks the id, replaces one field of
     * textBoxStyle.text() through its with method, wraps the result back with withText, stores it
     * under the same id and broadcasts the whole style. The box and image parts are carried over
     * as they were.
     */
    public static class TextStyle {

        /**
         * Stores a new anchor on the text part. The Anchor value comes from AnchorArgumentType,
         * and info reports it through method_15434.
         */
        public static int setAnchor(class_2168 src, int id, Anchor anchor) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            // The existence check runs before get, so the get below reads the entry this call just
            // checked.
            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            // The edit builds a new text part and then a new style from the old one. The map
            // changes only through this put, so without it the broadcast below would resend the
            // unchanged style.
            serverState.textBoxStyles.put(id, textBoxStyle.withText(textBoxStyle.text().withAnchor(anchor)));

            // Each payload carries the complete style and its id, not only the changed field. A
            // client receiving it gets the whole current state for that id.
            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores the text alignment on the text part. It follows the same check, rebuild, put and
         * broadcast path as setAnchor, with a TextAlign parsed by TextAlignArgumentType.
         */
        public static int setAlign(class_2168 src, int id, TextAlign align) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            serverState.textBoxStyles.put(id, textBoxStyle.withText(textBoxStyle.text().withAlign(align)));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores the text offset as a new Vector2f built from the two floats. The command accepts
         * any float for either axis, negative values included.
         */
        public static int setOffset(class_2168 src, int id, float offsetX, float offsetY) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            // A fresh Vector2f is created for each call, so the stored offset is not a vector
            // shared with any other style.
            serverState.textBoxStyles.put(id, textBoxStyle.withText(textBoxStyle.text().withOffset(new Vector2f(offsetX, offsetY))));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores the text width. The command allows 0 and any larger float, and no upper limit is
         * applied here or in the tree.
         */
        public static int setWidth(class_2168 src, int id, float width) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            serverState.textBoxStyles.put(id, textBoxStyle.withText(textBoxStyle.text().withWidth(width)));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores the ScaleClamp value parsed by ScaleClampArgumentType. info reports it through
         * method_15434.
         */
        public static int setWidthClamp(class_2168 src, int id, ScaleClamp widthClamp) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            serverState.textBoxStyles.put(id, textBoxStyle.withText(textBoxStyle.text().withWidthClamp(widthClamp)));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores the minimum line count. Only the command's integer(1, 10) argument keeps it
         * between 1 and 10; this method accepts any int.
         */
        public static int setMinLines(class_2168 src, int id, int minLines) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            serverState.textBoxStyles.put(id, textBoxStyle.withText(textBoxStyle.text().withMinLines(minLines)));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores typewriter speed, sound and pitch in a single withTypeWriterParams call. sound is
         * null when the command stops after the speed, and pitch is null unless a pitch range is
         * given. Both are passed on exactly as received. The speed comes from floatArg(0), so the
         * command never passes a negative value.
         */
        public static int setTypeWriterParams(class_2168 src, int id, float typeWriterSpeed, class_2960 sound, class_2096.class_2099 pitch) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            serverState.textBoxStyles.put(id, textBoxStyle.withText(textBoxStyle.text().withTypeWriterParams(typeWriterSpeed, sound, pitch)));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores the shake strength of the text part. The command bounds it to 0..100. The box and
         * image parts each have their own shake strength, set by their own setters.
         */
        public static int setShakeStrength(class_2168 src, int id, float shakeStrength) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            serverState.textBoxStyles.put(id, textBoxStyle.withText(textBoxStyle.text().withShakeStrength(shakeStrength)));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores the text size as a Vector2f built from the two axes. For example, "size 2 1"
         * stores (2.0, 1.0). Each axis is bounded to 0.1..10 only by the command.
         */
        public static int setSize(class_2168 src, int id, float sizeX, float sizeY) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            serverState.textBoxStyles.put(id, textBoxStyle.withText(textBoxStyle.text().withSize(new Vector2f(sizeX, sizeY))));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores the text colour as parsed by AdvancedColorArgumentType. The int is kept whole,
         * while info displays only its low 24 bits as hex.
         */
        public static int setColor(class_2168 src, int id, int color) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            serverState.textBoxStyles.put(id, textBoxStyle.withText(textBoxStyle.text().withColor(color)));


            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores whether the text has a shadow. info prints the flag as true or false.
         */
        public static int setShadow(class_2168 src, int id, boolean shadow) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            serverState.textBoxStyles.put(id, textBoxStyle.withText(textBoxStyle.text().withShadow(shadow)));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores the text opacity. The command bounds it to 0..1, and this setter applies no clamp
         * of its own.
         */
        public static int setOpacity(class_2168 src, int id, float opacity) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            serverState.textBoxStyles.put(id, textBoxStyle.withText(textBoxStyle.text().withOpacity(opacity)));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores the interline value. Any float is accepted from the command, including negative
         * numbers and 0.
         */
        public static int setInterline(class_2168 src, int id, float interline) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            serverState.textBoxStyles.put(id, textBoxStyle.withText(textBoxStyle.text().withInterline(interline)));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores the character spacing. Like interline, it is an unbounded float from the command,
         * and info prints it with String.valueOf.
         */
        public static int setCharSpacing(class_2168 src, int id, float charSpacing) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            serverState.textBoxStyles.put(id, textBoxStyle.withText(textBoxStyle.text().withCharSpacing(charSpacing)));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

    }

    /**
     * Setters for the box part of a style. Each replaces one field through textBoxStyle.box() and
     * withBox, stores the result under the same id and broadcasts it, leaving the text and image
     * parts as they were.
     */
    public static class BoxStyle {

        /**
         * Stores the box offset as a new Vector2f. It is kept apart from the text offset and the
         * image offset of the same style.
         */
        public static int setOffset(class_2168 src, int id, float offsetX, float offsetY) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            serverState.textBoxStyles.put(id, textBoxStyle.withBox(textBoxStyle.box().withOffset(new Vector2f(offsetX, offsetY))));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Sets the background toggle and its colour together. The on subcommand passes true and
         * the parsed colour, and off passes false and 0. info prints the colour only while
         * showBackground is true.
         */
        public static int setBackground(class_2168 src, int id, boolean showBackground, int backColor) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            serverState.textBoxStyles.put(id, textBoxStyle.withBox(textBoxStyle.box().withBackground(showBackground, backColor)));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Sets the border toggle and colour together. It works the same way as setBackground: off
         * passes false with colour 0, and info shows the border colour only while showBorder is
         * true.
         */
        public static int setBorder(class_2168 src, int id, boolean showBorder, int borderColor) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            serverState.textBoxStyles.put(id, textBoxStyle.withBox(textBoxStyle.box().withBorder(showBorder, borderColor)));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Sets the speech bubble toggle and tail position. on requires a tailPos of any float, and
         * off passes false with tailPos 0. info prints the tail position only while the bubble is
         * on.
         */
        public static int setSpeechBubble(class_2168 src, int id, boolean speechBubble, float tailPos) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            serverState.textBoxStyles.put(id, textBoxStyle.withBox(textBoxStyle.box().withSpeechBubble(speechBubble, tailPos)));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores the background texture identifier. A null texture comes from the off subcommand,
         * and info then prints "false" for it. The on subcommand parses with
         * TexturePathArgumentType and reads the value back through class_2232.method_9443.
         */
        public static int setBackgroundTexture(class_2168 src, int id, class_2960 texture) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            serverState.textBoxStyles.put(id, textBoxStyle.withBox(textBoxStyle.box().withBackgroundTexture(texture)));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Replaces one of the margin values chosen by marginType and keeps the others. The value
         * is any float from the command.
         */
        public static int setMargin(class_2168 src, int id, MarginType marginType, float margin) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);
            // The box is read once into a local because it is needed twice: for its current margin
            // and for withMargin.
            TextBoxStyle.Box box = textBoxStyle.box();

            // Three nested copies: a new margin from the old one with only marginType changed, a
            // new box holding that margin, and a new style holding that box. Everything else on
            // all three levels carries over.
            serverState.textBoxStyles.put(id, textBoxStyle.withBox(box.withMargin(box.margin().withSetMargin(marginType, margin))));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores the box's own shake strength, bounded to 0..100 by the command. It does not
         * change the text or image shake strengths.
         */
        public static int setShakeStrength(class_2168 src, int id, float shakeStrength) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            serverState.textBoxStyles.put(id, textBoxStyle.withBox(textBoxStyle.box().withShakeStrength(shakeStrength)));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores the background opacity, bounded to 0..1 by the command. It is written through
         * withBackgroundOpacity and is separate from the colour stored by setBackground.
         */
        public static int setBackgroundOpacity(class_2168 src, int id, float opacity) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            serverState.textBoxStyles.put(id, textBoxStyle.withBox(textBoxStyle.box().withBackgroundOpacity(opacity)));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores the border opacity, bounded to 0..1 by the command. It is separate from the
         * border toggle and colour that setBorder writes.
         */
        public static int setBorderOpacity(class_2168 src, int id, float opacity) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            serverState.textBoxStyles.put(id, textBoxStyle.withBox(textBoxStyle.box().withBorderOpacity(opacity)));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores the box uv parsed by UvArgumentType. info prints it as "background uv" through
         * toString.
         */
        public static int setUv(class_2168 src, int id, Uv uv) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            serverState.textBoxStyles.put(id, textBoxStyle.withBox(textBoxStyle.box().withUv(uv)));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }
    }

    /**
     * Setters for the optional image part. setTexture alone creates or removes it. Every other
     * setter here throws NO_IMAGE_EXCEPTION while image() is null, so a texture has to be set
     * before offset, shake, render order, scale, colour, opacity, anchor or uv can be changed.
     */
    public static class ImageStyle {

        /**
         * Creates, updates or removes the image part. It is reached with a parsed texture from
         * image texture and with null from image remove.
         */
        public static int setTexture(class_2168 src, int id, class_2960 texture) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);
            // image starts as null, so a null texture skips the block below and stores a style
            // without an image. info then shows "Not enabled!", and the other image setters fail
            // until a texture is set again.
            TextBoxStyle.Image image = null;

            // A null texture removes the image component
            if (texture != null) {
                // An existing image keeps all of its other settings and only gets the new texture.
                // A style without one starts from Image.DEFAULT plus the texture.
                image = textBoxStyle.image();
                if (image == null)
                    image = TextBoxStyle.Image.DEFAULT;
                image = image.withTexture(texture);
            }

            // withImage receives either the updated image or null, and the result replaces the
            // stored style.
            serverState.textBoxStyles.put(id, textBoxStyle.withImage(image));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores the image offset. Like every image setter after setTexture, it first requires an
         * image part.
         */
        public static int setOffset(class_2168 src, int id, float offsetX, float offsetY) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            // The null check comes before image().withOffset. Without it, a style with no image
            // would fail with a NullPointerException instead of the NO_IMAGE_EXCEPTION command
            // error.
            if (textBoxStyle.image() == null)
                throw NO_IMAGE_EXCEPTION.create();
            serverState.textBoxStyles.put(id, textBoxStyle.withImage(textBoxStyle.image().withOffset(new Vector2f(offsetX, offsetY))));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores the image's shake strength, bounded to 0..100 by the command, after the same
         * image-presence check.
         */
        public static int setShakeStrength(class_2168 src, int id, float shakeStrength) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            if (textBoxStyle.image() == null)
                throw NO_IMAGE_EXCEPTION.create();
            serverState.textBoxStyles.put(id, textBoxStyle.withImage(textBoxStyle.image().withShakeStrength(shakeStrength)));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores the render order as an int. The command allows only 0, 1 or 2, and info prints
         * the number as it is.
         */
        public static int setRenderOrder(class_2168 src, int id, int renderOrder) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            if (textBoxStyle.image() == null)
                throw NO_IMAGE_EXCEPTION.create();
            serverState.textBoxStyles.put(id, textBoxStyle.withImage(textBoxStyle.image().withRenderOrder(renderOrder)));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores the image scale. The tree builds the Vector2f from the x and y floats without
         * bounds, so zero or negative scales reach this setter unchanged.
         */
        public static int setScale(class_2168 src, int id, Vector2f scale) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            if (textBoxStyle.image() == null)
                throw NO_IMAGE_EXCEPTION.create();
            serverState.textBoxStyles.put(id, textBoxStyle.withImage(textBoxStyle.image().withScale(scale)));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores the image colour. As with the text colour, the whole int is kept and info shows
         * its low 24 bits in hex.
         */
        public static int setColor(class_2168 src, int id, int color) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            if (textBoxStyle.image() == null)
                throw NO_IMAGE_EXCEPTION.create();
            serverState.textBoxStyles.put(id, textBoxStyle.withImage(textBoxStyle.image().withColor(color)));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores the image opacity, bounded to 0..1 by the command. info does not print this
         * value.
         */
        public static int setOpacity(class_2168 src, int id, float opacity) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            if (textBoxStyle.image() == null)
                throw NO_IMAGE_EXCEPTION.create();
            serverState.textBoxStyles.put(id, textBoxStyle.withImage(textBoxStyle.image().withOpacity(opacity)));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores the image anchor. It is independent of the text anchor, and info prints it
         * through method_15434.
         */
        public static int setAnchor(class_2168 src, int id, Anchor anchor) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            if (textBoxStyle.image() == null)
                throw NO_IMAGE_EXCEPTION.create();
            serverState.textBoxStyles.put(id, textBoxStyle.withImage(textBoxStyle.image().withAnchor(anchor)));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }

        /**
         * Stores the image uv from UvArgumentType. info prints it through toString on the "uv"
         * line.
         */
        public static int setUv(class_2168 src, int id, Uv uv) throws CommandSyntaxException {
            MinecraftServer server = src.method_9211();
            DataManager serverState = DataManager.getServerState(server);

            if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

            TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

            if (textBoxStyle.image() == null)
                throw NO_IMAGE_EXCEPTION.create();
            serverState.textBoxStyles.put(id, textBoxStyle.withImage(textBoxStyle.image().withUv(uv)));

            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
            return 1;
        }
    }

    /**
     * Stores the three timing values together on the style itself, not on one of its parts. The
     * tree parses them with class_2245.method_9489() and reads them back as integers, and info
     * labels them as ticks.
     */
    public static int setTimes(class_2168 src, int id, int fadeIn, int stay, int fadeOut) throws CommandSyntaxException {
        MinecraftServer server = src.method_9211();
        DataManager serverState = DataManager.getServerState(server);

        if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

        TextBoxStyle textBoxStyle = serverState.textBoxStyles.get(id);

        // withTimes is called on the whole style, so the text, box and image parts carry over
        // unchanged.
        serverState.textBoxStyles.put(id, textBoxStyle.withTimes(fadeIn, stay, fadeOut));

        for (class_3222 player : server.method_3760().method_14571())
            server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));
        return 1;
    }

    /**
     * Writes one style as NBT to "<name>.dat" in the preset directory. The id must exist. Clients
     * are not notified, because no stored style changes. The method returns 1 even when writing
     * fails; the failure goes to the source as an error message and to the log.
     */
    public static int savePreset(class_2168 src, int id, String name) throws CommandSyntaxException {
        MinecraftServer server = src.method_9211();
        DataManager serverState = DataManager.getServerState(server);

        if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

        try {
            // The directory comes from getPresetSaveDir, the same directory that applyPreset reads
            // and the suggestion provider lists.
            Path presetsDir = getPresetSaveDir(server);

            // The first save creates the directory along with any missing parents. Later saves
            // skip this step because the exists check is true.
            if (!Files.exists(presetsDir))
                Files.createDirectories(presetsDir);

            // getNbt serializes the stored style and method_30614 writes the compound to the
            // resolved path. For example, name "intro" gives intro.dat inside the utility
            // directory. The name is a StringArgumentType.word, so it cannot contain spaces or
            // slashes.
            class_2507.method_30614(serverState.textBoxStyles.get(id).getNbt(), presetsDir.resolve(name + ".dat"));

            src.method_9226(() -> class_2561.method_43471("utility.presets.save.success"), true);
        } catch (IOException exception) {
            // Reached when creating the directory or writing the file throws IOException. The
            // failure text uses a translation key, and the detail goes only to the log.
            src.method_9213(class_2561.method_43471("utility.presets.save.fail"));

            Utility.LOGGER.error("Failed to save the preset to the target directory", exception);
        }
        return 1;
    }

    /**
     * Loads "<name>.dat" from the preset directory and stores the resulting style under id, then
     * broadcasts it. Unlike savePreset, there is no id check, so this creates the style when the
     * id is absent and overwrites it when present. It returns 1 whether or not the load succeeds.
     */
    public static int applyPreset(class_2168 src, int id, String name) {
        MinecraftServer server = src.method_9211();
        DataManager serverState = DataManager.getServerState(server);
        try {
            // The name is suggested from the files on disk, but any single word is accepted; a
            // name with no matching file is handled through the IOException branch. The compound
            // is read with class_2505.method_53898() as the second argument.
            class_2487 compound = class_2507.method_30613(getPresetSaveDir(server).resolve(name + ".dat"), class_2505.method_53898());

            // createFromNbt turns the compound into a style that replaces whatever the id held
            // before. Only IOException is caught around this block.
            serverState.textBoxStyles.put(id, TextBoxStyle.createFromNbt(compound));

            // The broadcast runs only after a successful read and put. When the read throws,
            // neither the map nor any client changes.
            for (class_3222 player : server.method_3760().method_14571())
                server.execute(() -> ServerPlayNetworking.send(player, new Payloads.TextBoxStylePayload(serverState.textBoxStyles.get(id), id)));

            src.method_9226(() -> class_2561.method_43471("utility.presets.apply.success"), true);
        } catch (IOException exception) {
            // Failure is reported to the source through a translation key and logged with the
            // exception, and the method still returns 1.
            src.method_9213(class_2561.method_43471("utility.presets.apply.fail"));
            Utility.LOGGER.error("Failed to load the preset from the target directory", exception);
        }
        return 1;
    }

    /**
     * Sends text to each target for display in style id and returns the number of targets. Only
     * the id's existence is checked here. The style itself is not sent; clients rely on the copy
     * they received from the earlier broadcasts.
     */
    private static int displayText(class_2168 src, Collection<class_3222> targets, int id, class_2561 text) throws CommandSyntaxException {
        MinecraftServer server = src.method_9211();
        DataManager serverState = DataManager.getServerState(server);

        if (!serverState.textBoxStyles.containsKey(id)) throw ID_NOT_FOUND_EXCEPTION.create();

        // Each target gets its own resolved copy of the text, made with
        // class_2564.method_10881(src, text, player, 0). A component argument can therefore
        // produce different text per player.
        for (class_3222 player : targets) {
            // sentText is a fresh local on each pass, so each queued lambda captures its own
            // resolved text and player.
            class_2561 sentText = class_2564.method_10881(src, text, player, 0);
            server.execute(() -> ServerPlayNetworking.send(player, new Payloads.DisplayTextPayload(id, sentText)));
        }
        return targets.size();
    }

    /**
     * Queues a HideTextPayload to each target and returns the number of targets. No style check is
     * made, so hiding an id that does not exist is still sent. The targets-only branch passes true
     * with id 0, and the id branch passes false with the given id.
     */
    private static int hideText(class_2168 src, Collection<class_3222> targets, boolean hideEveryting, int id) {
        MinecraftServer server = src.method_9211();

        for (class_3222 player : targets)
            server.execute(() -> ServerPlayNetworking.send(player, new Payloads.HideTextPayload(hideEveryting, id)));

        return targets.size();
    }
    /**
     * The preset directory is the "utility" subdirectory of the path returned by
     * server.method_27050(class_5218.field_24185). savePreset, applyPreset and the file
     * suggestions all go through this method, so they always agree on the location.
     */
    private static Path getPresetSaveDir(MinecraftServer server) {
        return server.method_27050(class_5218.field_24185).resolve("utility");
    }
    /**
     * Lists the preset names in a directory without their ".dat" suffix. It never throws: any
     * problem yields an empty or shorter list.
     */
    public static List<String> getPresetsList(Path directoryPath) {
        List<String> fileNames = new ArrayList<>();

        // An IOException while opening or iterating the stream is swallowed. Names gathered before
        // the error are returned, and an error on open gives an empty list.
        try {
            // A path that is missing, or that is a regular file, returns the empty list without
            // touching the file system further.
            if (Files.exists(directoryPath) && Files.isDirectory(directoryPath)) {
                // The glob keeps only names ending in ".dat". Try-with-resources closes the
                // directory stream even when iteration throws.
                try (DirectoryStream<Path> stream = Files.newDirectoryStream(directoryPath, "*.dat")) {
                    for (Path entry : stream) {
                        String fileName = entry.getFileName().toString();
                        // The suffix is cut at the last dot, so "intro.dat" becomes "intro" and
                        // "a.b.dat" becomes "a.b". The endsWith test repeats the glob's filter, so
                        // every name that passed the glob is added.
                        if (fileName.endsWith(".dat")) {
                            fileName = fileName.substring(0, fileName.lastIndexOf("."));
                            fileNames.add(fileName);
                        }
                    }
                }
            }
        } catch (IOException e) {
        }

        // Names follow the order of the directory stream, which has no specified order, so
        // suggestions may appear in any order.
        return fileNames;
    }
}
