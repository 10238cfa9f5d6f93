/*
 * Holds an immutable text box style and converts it both to a byte buffer and to an NBT compound.
 * The style is made of a text part, a box part, an optional image part and the fade-in, stay and
 * fade-out times. Each nested record has with-methods that return a copy with one field or group
 * of fields replaced, so a style is built by chaining them from a DEFAULT. The buffer codec writes
 * the parts in a fixed order (text, box, image, then the three times), and decoding must read them
 * back in exactly that order. The NBT path writes named keys instead, and its readers supply
 * fallbacks for some missing keys.
 */
package net.zenrolor.utility.data;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2096;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_9139;
import net.zenrolor.utility.DoubleRangeUtils;
import net.zenrolor.utility.commands.argument.Anchor;
import net.zenrolor.utility.commands.argument.ScaleClamp;
import net.zenrolor.utility.commands.argument.TextAlign;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector2f;

/**
 * The three times are plain ints that both codecs carry unchanged; no range check is made, so
 * negative or zero values pass through as given.
 */
public record TextBoxStyle(@NotNull Text text, @NotNull Box box, @Nullable Image image, int fadeIn, int stay, int fadeOut) {
    /**
     * createFromNbt does not fall back to these 20/100/20 times, so a compound without the time
     * keys reads them as 0.
     */
    public static final TextBoxStyle DEFAULT = new TextBoxStyle(Text.DEFAULT, Box.DEFAULT, null, 20, 100, 20);
    /**
     * The codec writes no version or length prefix, so adding, removing or reordering a field in
     * any encode method needs the same change in the matching decode, or every later read is
     * shifted.
     */
    public static final class_9139<ByteBuf, TextBoxStyle> CODEC = new class_9139<>() {
        @Override
        public void encode(@NotNull ByteBuf buf, @NotNull TextBoxStyle value) {
            Text.encode(buf, value.text);
            Box.encode(buf, value.box);
            // Image.encode writes its own presence flag first, so a null image costs a single
            // boolean and the three ints still follow at a known position.
            Image.encode(buf, value.image);
            buf.writeInt(value.fadeIn);
            buf.writeInt(value.stay);
            buf.writeInt(value.fadeOut);
        }

        @Override
        public TextBoxStyle decode(@NotNull ByteBuf buf) {
            // Java evaluates arguments left to right, so the parts and the three readInt calls
            // consume the buffer in the order encode wrote them.
            return new TextBoxStyle(Text.decode(buf), Box.decode(buf), Image.decode(buf), buf.readInt(), buf.readInt(), buf.readInt());
        }
    };

    /**
     * Each with-method builds a new record and leaves the receiver as it was, but the copy holds
     * the same nested objects, including mutable Vector2f instances, rather than fresh ones.
     */
    public TextBoxStyle withText(@NotNull Text text) {
        return new TextBoxStyle(text, box, image, fadeIn, stay, fadeOut);
    }
    public TextBoxStyle withBox(@NotNull Box box) {
        return new TextBoxStyle(text, box, image, fadeIn, stay, fadeOut);
    }
    public TextBoxStyle withImage(@Nullable Image image) {
        return new TextBoxStyle(text, box, image, fadeIn, stay, fadeOut);
    }
    public TextBoxStyle withTimes(int fadeIn, int stay, int fadeOut) {
        return new TextBoxStyle(text, box, image, fadeIn, stay, fadeOut);
    }
    /**
     * The image key is written only when an image is present, which is how createFromNbt restores
     * a null image instead of an empty one.
     */
    public class_2487 getNbt() {
        class_2487 compound = new class_2487();
        compound.method_10566("text", text.getNbt());
        compound.method_10566("box", box.getNbt());
        if (image != null)
            compound.method_10566("image", image.getNbt());
        compound.method_10569("fadeIn", fadeIn);
        compound.method_10569("stay", stay);
        compound.method_10569("fadeOut", fadeOut);
        return compound;
    }
    /**
     * A missing text or box key reads as an empty compound, so the nested readers still run and
     * fill that part from zeros and their own fallbacks rather than failing.
     */
    public static TextBoxStyle createFromNbt(class_2487 compound) {
        return new TextBoxStyle(
                Text.createFromNbt(compound.method_10562("text")),
                Box.createFromNbt(compound.method_10562("box")),
                compound.method_10545("image") ? Image.createFromNbt(compound.method_10562("image")) : null,
                compound.method_10550("fadeIn"),
                compound.method_10550("stay"),
                compound.method_10550("fadeOut")
        );
    }
    /**
     * Only typeWriterSound and typeWriterPitch may be null, and each is serialized behind a
     * presence flag or an optional key; size carries no annotation, but both codecs read its x and
     * y, so it must not be null either.
     */
    public record Text(@NotNull Anchor anchor, @NotNull TextAlign align, @NotNull Vector2f offset, float width, @NotNull ScaleClamp widthClamp, int minLines, float typeWriterSpeed, @Nullable class_2960 typeWriterSound, @Nullable class_2096.class_2099 typeWriterPitch, float shakeStrength, Vector2f size, int color, boolean shadow, float opacity, float interline, float charSpacing) {
        /**
         * Only opacity (1) and interline (9) fall back to these values when a compound lacks them.
         * Other missing keys read as 0 or false, so color becomes 0, and size becomes (0, 0) when
         * none of size, sizeX or sizeY is present.
         */
        public static final Text DEFAULT = new Text(Anchor.CENTER, TextAlign.CENTER, new Vector2f(), 0, ScaleClamp.UNSET, 1, 0, null, null, 0, new Vector2f(1, 1), 0xFFFFFF, true, 1, 9, 0);

        public Text withAnchor(@NotNull Anchor anchor) {
            return new Text(anchor, align, offset, width, widthClamp, minLines, typeWriterSpeed, typeWriterSound, typeWriterPitch, shakeStrength, size, color, shadow, opacity, interline, charSpacing);
        }

        public Text withAlign(@NotNull TextAlign align) {
            return new Text(anchor, align, offset, width, widthClamp, minLines, typeWriterSpeed, typeWriterSound, typeWriterPitch, shakeStrength, size, color, shadow, opacity, interline, charSpacing);
        }

        public Text withOffset(@NotNull Vector2f offset) {
            return new Text(anchor, align, offset, width, widthClamp, minLines, typeWriterSpeed, typeWriterSound, typeWriterPitch, shakeStrength, size, color, shadow, opacity, interline, charSpacing);
        }

        public Text withWidth(float width) {
            return new Text(anchor, align, offset, width, widthClamp, minLines, typeWriterSpeed, typeWriterSound, typeWriterPitch, shakeStrength, size, color, shadow, opacity, interline, charSpacing);
        }

        public Text withWidthClamp(@NotNull ScaleClamp widthClamp) {
            return new Text(anchor, align, offset, width, widthClamp, minLines, typeWriterSpeed, typeWriterSound, typeWriterPitch, shakeStrength, size, color, shadow, opacity, interline, charSpacing);
        }

        public Text withMinLines(int minLines) {
            return new Text(anchor, align, offset, width, widthClamp, minLines, typeWriterSpeed, typeWriterSound, typeWriterPitch, shakeStrength, size, color, shadow, opacity, interline, charSpacing);
        }

        /**
         * The three typewriter values are replaced together; either nullable argument may be null
         * on its own, since each is flagged separately when encoded.
         */
        public Text withTypeWriterParams(float typeWriterSpeed, @Nullable class_2960 typeWriterSound, @Nullable class_2096.class_2099 typeWriterPitch) {
            return new Text(anchor, align, offset, width, widthClamp, minLines, typeWriterSpeed, typeWriterSound, typeWriterPitch, shakeStrength, size, color, shadow, opacity, interline, charSpacing);
        }

        public Text withShakeStrength(float shakeStrength) {
            return new Text(anchor, align, offset, width, widthClamp, minLines, typeWriterSpeed, typeWriterSound, typeWriterPitch, shakeStrength, size, color, shadow, opacity, interline, charSpacing);
        }

        public Text withSize(Vector2f size) {
            return new Text(anchor, align, offset, width, widthClamp, minLines, typeWriterSpeed, typeWriterSound, typeWriterPitch, shakeStrength, size, color, shadow, opacity, interline, charSpacing);
        }

        public Text withColor(int color) {
            return new Text(anchor, align, offset, width, widthClamp, minLines, typeWriterSpeed, typeWriterSound, typeWriterPitch, shakeStrength, size, color, shadow, opacity, interline, charSpacing);
        }

        public Text withShadow(boolean shadow) {
            return new Text(anchor, align, offset, width, widthClamp, minLines, typeWriterSpeed, typeWriterSound, typeWriterPitch, shakeStrength, size, color, shadow, opacity, interline, charSpacing);
        }

        public Text withOpacity(float opacity) {
            return new Text(anchor, align, offset, width, widthClamp, minLines, typeWriterSpeed, typeWriterSound, typeWriterPitch, shakeStrength, size, color, shadow, opacity, interline, charSpacing);
        }

        public Text withInterline(float interline) {
            return new Text(anchor, align, offset, width, widthClamp, minLines, typeWriterSpeed, typeWriterSound, typeWriterPitch, shakeStrength, size, color, shadow, opacity, interline, charSpacing);
        }

        public Text withCharSpacing(float charSpacing) {
            return new Text(anchor, align, offset, width, widthClamp, minLines, typeWriterSpeed, typeWriterSound, typeWriterPitch, shakeStrength, size, color, shadow, opacity, interline, charSpacing);
        }

        /**
         * The write order here is the wire format that decode mirrors field for field. Enums are
         * sent as their tag ints and rebuilt with fromId, and each vector is sent as two floats, x
         * then y.
         */
        public static void encode(@NotNull ByteBuf buf, @NotNull Text value) {
            buf.writeInt(value.anchor.tag);
            buf.writeInt(value.align.tag);
            buf.writeFloat(value.offset.x);
            buf.writeFloat(value.offset.y);
            buf.writeFloat(value.width);
            buf.writeInt(value.widthClamp.tag);
            buf.writeInt(value.minLines);
            buf.writeFloat(value.typeWriterSpeed);
            // The flag must be written even when the value is null, because decode always reads a
            // boolean here before deciding whether an identifier follows.
            buf.writeBoolean(value.typeWriterSound != null);
            if (value.typeWriterSound != null)
                class_2960.field_48267.encode(buf, value.typeWriterSound);
            // The pitch range gets its own flag after the sound, so sound and pitch can each be
            // present or absent independently.
            buf.writeBoolean(value.typeWriterPitch != null);
            if (value.typeWriterPitch != null)
                DoubleRangeUtils.writeInBuf(buf, value.typeWriterPitch);
            buf.writeFloat(value.shakeStrength);
            buf.writeFloat(value.size.x);
            buf.writeFloat(value.size.y);
            buf.writeInt(value.color);
            buf.writeBoolean(value.shadow);
            buf.writeFloat(value.opacity);
            buf.writeFloat(value.interline);
            buf.writeFloat(value.charSpacing);
        }

        /**
         * Relies on left-to-right evaluation: the two readFloat calls inside each Vector2f give x
         * then y, and each boolean read sits exactly where encode put the matching flag.
         */
        public static Text decode(@NotNull ByteBuf buf) {
            return new Text(
                    Anchor.fromId(buf.readInt()),
                    TextAlign.fromId(buf.readInt()),
                    new Vector2f(buf.readFloat(), buf.readFloat()),
                    buf.readFloat(),
                    ScaleClamp.fromId(buf.readInt()),
                    buf.readInt(),
                    buf.readFloat(),
                    buf.readBoolean() ? class_2960.field_48267.decode(buf) : null,
                    buf.readBoolean() ? DoubleRangeUtils.fromBuf(buf) : null,
                    buf.readFloat(),
                    new Vector2f(buf.readFloat(), buf.readFloat()),
                    buf.readInt(),
                    buf.readBoolean(),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readFloat()
            );
        }

        /**
         * Vectors are split into X and Y float keys, enums are stored as their tag ints, and the
         * sound identifier is stored as its string form. Null typewriter fields leave their keys
         * out, so createFromNbt can turn a missing key back into null.
         */
        public class_2487 getNbt() {
            class_2487 compound = new class_2487();
            compound.method_10569("anchor", anchor.tag);
            compound.method_10569("align", align.tag);
            compound.method_10548("offsetX", offset.x);
            compound.method_10548("offsetY", offset.y);
            compound.method_10548("width", width);
            compound.method_10569("widthClamp", widthClamp.tag);
            compound.method_10569("minLines", minLines);
            compound.method_10548("typeWriterSpeed", typeWriterSpeed);
            if (typeWriterSound != null)
                compound.method_10582("typeWriterSound", typeWriterSound.toString());
            if (typeWriterPitch != null)
                compound.method_10566("typeWriterPitch", DoubleRangeUtils.toNbt(typeWriterPitch));
            compound.method_10548("shakeStrength", shakeStrength);
            compound.method_10548("sizeX", size.x);
            compound.method_10548("sizeY", size.y);
            compound.method_10569("color", color);
            compound.method_10556("shadow", shadow);
            compound.method_10548("opacity", opacity);
            compound.method_10548("interline", interline);
            compound.method_10548("charSpacing", charSpacing);
            return compound;
        }

        public static class_2487 createFromNbtDummy() {
            return null;
        }

        /**
         * For example, a compound with size 2 and sizeY 3 but no sizeX yields size (2, 3). A
         * compound from getNbt always has sizeX and sizeY, so the single value is used only when
         * one of them is exactly 0, and it then reads as 0 unless a size key is also present.
         */
        public static Text createFromNbt(class_2487 compound) {
            // A single "size" value is used for any axis without its own entry
            float oldSize = compound.method_10583("size");
            float sizeX = compound.method_10583("sizeX");
            float sizeY = compound.method_10583("sizeY");
            // Opacity and interline are checked with method_10545 before reading, because a
            // missing float key would read as 0 and make the text invisible or collapse its line
            // spacing.
            return new Text(
                    Anchor.fromId(compound.method_10550("anchor")),
                    TextAlign.fromId(compound.method_10550("align")),
                    new Vector2f(compound.method_10583("offsetX"), compound.method_10583("offsetY")),
                    compound.method_10583("width"),
                    ScaleClamp.fromId(compound.method_10550("widthClamp")),
                    compound.method_10550("minLines"),
                    compound.method_10583("typeWriterSpeed"),
                    compound.method_10545("typeWriterSound") ? class_2960.method_60654(compound.method_10558("typeWriterSound")) : null,
                    compound.method_10545("typeWriterPitch") ? DoubleRangeUtils.fromNbt(compound.method_10562("typeWriterPitch")) : null,
                    compound.method_10583("shakeStrength"),
                    new Vector2f(sizeX == 0 ? oldSize : sizeX, sizeY == 0 ? oldSize : sizeY),
                    compound.method_10550("color"),
                    compound.method_10577("shadow"),
                    compound.method_10545("opacity") ? compound.method_10583("opacity") : 1,
                    compound.method_10545("interline") ? compound.method_10583("interline") : 9,
                    compound.method_10583("charSpacing")
            );
        }
    }
    /**
     * backgroundTexture is the only nullable field. Margin and uv are nested values that the box
     * serializes through their own encode and getNbt methods, in the box's own field order.
     */
    public record Box(@NotNull Vector2f offset, boolean showBackground, int backColor, boolean showBorder, int borderColor, boolean speechBubble, float tailPos, @Nullable class_2960 backgroundTexture, @NotNull Margin margin, float shakeStrength, float backgroundOpacity, float borderOpacity, @NotNull Uv uv) {
        /**
         * createFromNbt restores backgroundOpacity and borderOpacity to 1 when missing, as here. A
         * missing margin key reads as an empty compound, so all four sides come back as 0, the
         * same as Margin.DEFAULT.
         */
        public static final Box DEFAULT = new Box(new Vector2f(), false, 0, false, 0, false, 0, null, Margin.DEFAULT, 0, 1, 1, Uv.FULL);

        public Box withOffset(@NotNull Vector2f offset) {
            return new Box(offset, showBackground, backColor, showBorder, borderColor, speechBubble, tailPos, backgroundTexture, margin, shakeStrength, backgroundOpacity, borderOpacity, uv);
        }

        /**
         * Visibility and colour are replaced together, so a caller that only wants to toggle
         * visibility must pass the current backColor back in; the same holds for withBorder and
         * withSpeechBubble.
         */
        public Box withBackground(boolean showBackground, int backColor) {
            return new Box(offset, showBackground, backColor, showBorder, borderColor, speechBubble, tailPos, backgroundTexture, margin, shakeStrength, backgroundOpacity, borderOpacity, uv);
        }

        public Box withBorder(boolean showBorder, int borderColor) {
            return new Box(offset, showBackground, backColor, showBorder, borderColor, speechBubble, tailPos, backgroundTexture, margin, shakeStrength, backgroundOpacity, borderOpacity, uv);
        }

        public Box withSpeechBubble(boolean speechBubble, float tailPos) {
            return new Box(offset, showBackground, backColor, showBorder, borderColor, speechBubble, tailPos, backgroundTexture, margin, shakeStrength, backgroundOpacity, borderOpacity, uv);
        }

        public Box withBackgroundTexture(@Nullable class_2960 backgroundTexture) {
            return new Box(offset, showBackground, backColor, showBorder, borderColor, speechBubble, tailPos, backgroundTexture, margin, shakeStrength, backgroundOpacity, borderOpacity, uv);
        }

        public Box withMargin(Margin margin) {
            return new Box(offset, showBackground, backColor, showBorder, borderColor, speechBubble, tailPos, backgroundTexture, margin, shakeStrength, backgroundOpacity, borderOpacity, uv);
        }

        public Box withShakeStrength(float shakeStrength) {
            return new Box(offset, showBackground, backColor, showBorder, borderColor, speechBubble, tailPos, backgroundTexture, margin, shakeStrength, backgroundOpacity, borderOpacity, uv);
        }

        public Box withBackgroundOpacity(float backgroundOpacity) {
            return new Box(offset, showBackground, backColor, showBorder, borderColor, speechBubble, tailPos, backgroundTexture, margin, shakeStrength, backgroundOpacity, borderOpacity, uv);
        }

        public Box withBorderOpacity(float borderOpacity) {
            return new Box(offset, showBackground, backColor, showBorder, borderColor, speechBubble, tailPos, backgroundTexture, margin, shakeStrength, backgroundOpacity, borderOpacity, uv);
        }

        public Box withUv(Uv uv) {
            return new Box(offset, showBackground, backColor, showBorder, borderColor, speechBubble, tailPos, backgroundTexture, margin, shakeStrength, backgroundOpacity, borderOpacity, uv);
        }

        /**
         * The write order is offset, background flag and colour, border flag and colour, bubble
         * flag and tail position, optional texture, margin, shake, both opacities, then uv; decode
         * reads in this same order.
         */
        public static void encode(@NotNull ByteBuf buf, @NotNull Box value) {
            buf.writeFloat(value.offset.x);
            buf.writeFloat(value.offset.y);
            buf.writeBoolean(value.showBackground);
            buf.writeInt(value.backColor);
            buf.writeBoolean(value.showBorder);
            buf.writeInt(value.borderColor);
            buf.writeBoolean(value.speechBubble);
            buf.writeFloat(value.tailPos);
            // The flag is written even when the texture is null, because decode reads a boolean
            // here before deciding whether an identifier follows.
            buf.writeBoolean(value.backgroundTexture != null);
            if (value.backgroundTexture != null)
                class_2960.field_48267.encode(buf, value.backgroundTexture);
            Margin.encode(buf, value.margin);
            buf.writeFloat(value.shakeStrength);
            buf.writeFloat(value.backgroundOpacity);
            buf.writeFloat(value.borderOpacity);
            Uv.encode(buf, value.uv);
        }

        /**
         * Same left-to-right reading as Text.decode; the margin and uv readers consume their own
         * bytes in the middle and at the end of the sequence.
         */
        public static Box decode(@NotNull ByteBuf buf) {
            return new Box(
                    new Vector2f(buf.readFloat(), buf.readFloat()),
                    buf.readBoolean(),
                    buf.readInt(),
                    buf.readBoolean(),
                    buf.readInt(),
                    buf.readBoolean(),
                    buf.readFloat(),
                    buf.readBoolean() ? class_2960.field_48267.decode(buf) : null,
                    Margin.decode(buf),
                    buf.readFloat(),
                    buf.readFloat(),
                    buf.readFloat(),
                    Uv.decode(buf)
            );
        }

        /**
         * The margin is always written as a nested compound with four float keys, never in the
         * single-int form that createFromNbt also accepts.
         */
        public class_2487 getNbt() {
            class_2487 compound = new class_2487();
            compound.method_10548("offsetX", offset.x);
            compound.method_10548("offsetY", offset.y);
            compound.method_10556("showBackground", showBackground);
            compound.method_10569("backColor", backColor);
            compound.method_10556("showBorder", showBorder);
            compound.method_10569("borderColor", borderColor);
            compound.method_10556("speechBubble", speechBubble);
            compound.method_10548("tailPos", tailPos);
            if (backgroundTexture != null)
                compound.method_10582("backgroundTexture", backgroundTexture.toString());
            compound.method_10566("margin", margin.getNbt());
            compound.method_10548("shakeStrength", shakeStrength);
            compound.method_10548("backgroundOpacity", backgroundOpacity);
            compound.method_10548("borderOpacity", borderOpacity);
            compound.method_10566("uv", uv.getNbt());
            return compound;
        }

        /**
         * Accepts two shapes for the margin key. For example, an int 4 becomes Margin(4, 4, 4, 4),
         * while a compound is read side by side. A missing key has type 0, not 3, so it takes the
         * compound branch and gives all sides 0.
         */
        public static Box createFromNbt(class_2487 compound) {
            Margin margin;
            // Tag type 3 is an int: a single margin value for all sides
            if (compound.method_10540("margin") == 3) {
                int marginInt = compound.method_10550("margin");
                margin = new Margin(marginInt, marginInt, marginInt, marginInt);
            } else {
                margin = Margin.createFromNbt(compound.method_10562("margin"));
            }
            // Apart from the two opacities, missing keys here read as 0 or false, so a box read
            // from an empty compound shows neither background nor border.
            return new Box(
                    new Vector2f(compound.method_10583("offsetX"), compound.method_10583("offsetY")),
                    compound.method_10577("showBackground"),
                    compound.method_10550("backColor"),
                    compound.method_10577("showBorder"),
                    compound.method_10550("borderColor"),
                    compound.method_10577("speechBubble"),
                    compound.method_10583("tailPos"),
                    compound.method_10545("backgroundTexture") ? class_2960.method_60654(compound.method_10558("backgroundTexture")) : null,
                    margin,
                    compound.method_10583("shakeStrength"),
                    compound.method_10545("backgroundOpacity") ? compound.method_10583("backgroundOpacity") : 1,
                    compound.method_10545("borderOpacity") ? compound.method_10583("borderOpacity") : 1,
                    Uv.createFromNbt(compound.method_10562("uv"))
            );
        }
    }
    /**
     * Unlike Text and Box, the whole Image part is optional in TextBoxStyle, so encode and decode
     * handle the null case themselves with a leading flag.
     */
    public record Image(@NotNull class_2960 texture, @NotNull Vector2f offset, float shakeStrength, int renderOrder, @NotNull Vector2f scale, int color, float opacity, @NotNull Anchor anchor, @NotNull Uv uv) {
        /**
         * renderOrder defaults to 1 here, but createFromNbt reads a missing renderOrder as 0,
         * while its fallbacks for color, opacity and scale do match this default.
         */
        public static final Image DEFAULT = new Image(class_2960.method_60656("block/grass_block_side"), new Vector2f(), 0, 1, new Vector2f(1, 1), 0xFFFFFF, 1, Anchor.CENTER, Uv.FULL);

        public Image withTexture(@NotNull class_2960 texture) {
            return new Image(texture, offset, shakeStrength, renderOrder, scale, color, opacity, anchor, uv);
        }

        public Image withOffset(@NotNull Vector2f offset) {
            return new Image(texture, offset, shakeStrength, renderOrder, scale, color, opacity, anchor, uv);
        }

        public Image withShakeStrength(float shakeStrength) {
            return new Image(texture, offset, shakeStrength, renderOrder, scale, color, opacity, anchor, uv);
        }

        public Image withRenderOrder(int renderOrder) {
            return new Image(texture, offset, shakeStrength, renderOrder, scale, color, opacity, anchor, uv);
        }

        public Image withScale(Vector2f scale) {
            return new Image(texture, offset, shakeStrength, renderOrder, scale, color, opacity, anchor, uv);
        }

        public Image withColor(int color) {
            return new Image(texture, offset, shakeStrength, renderOrder, scale, color, opacity, anchor, uv);
        }

        public Image withOpacity(float opacity) {
            return new Image(texture, offset, shakeStrength, renderOrder, scale, color, opacity, anchor, uv);
        }

        public Image withAnchor(Anchor anchor) {
            return new Image(texture, offset, shakeStrength, renderOrder, scale, color, opacity, anchor, uv);
        }

        public Image withUv(Uv uv) {
            return new Image(texture, offset, shakeStrength, renderOrder, scale, color, opacity, anchor, uv);
        }

        /**
         * A null image writes one false byte and nothing else; otherwise true is followed by the
         * texture identifier, offset, shake, render order, scale, colour, opacity, anchor tag and
         * uv, in that order.
         */
        public static void encode(@NotNull ByteBuf buf, @Nullable Image value) {
            if (value == null)
                buf.writeBoolean(false);
            else {
                buf.writeBoolean(true);
                class_2960.field_48267.encode(buf, value.texture);
                buf.writeFloat(value.offset.x);
                buf.writeFloat(value.offset.y);
                buf.writeFloat(value.shakeStrength);
                buf.writeInt(value.renderOrder);
                buf.writeFloat(value.scale.x);
                buf.writeFloat(value.scale.y);
                buf.writeInt(value.color);
                buf.writeFloat(value.opacity);
                buf.writeInt(value.anchor.tag);
                Uv.encode(buf, value.uv);
            }
        }

        /**
         * The flag is read before any argument is evaluated, so when it is false no further bytes
         * are consumed and the buffer stays aligned for the three times that follow.
         */
        public static @Nullable Image decode(@NotNull ByteBuf buf) {
            return buf.readBoolean() ? new Image(
                    class_2960.field_48267.decode(buf),
                    new Vector2f(buf.readFloat(), buf.readFloat()),
                    buf.readFloat(),
                    buf.readInt(),
                    new Vector2f(buf.readFloat(), buf.readFloat()),
                    buf.readInt(),
                    buf.readFloat(),
                    Anchor.fromId(buf.readInt()),
                    Uv.decode(buf)
            ) : null;
        }

        /**
         * Scale is stored as a nested compound with x and y keys, unlike offset, which is split
         * into flat keys; createFromNbt depends on this layout when it reads scale back.
         */
        public class_2487 getNbt() {
            class_2487 compound = new class_2487();
            compound.method_10582("texture", texture.toString());
            compound.method_10548("offsetX", offset.x);
            compound.method_10548("offsetY", offset.y);
            compound.method_10548("shakeStrength", shakeStrength);
            compound.method_10569("renderOrder", renderOrder);
            class_2487 scaleComp = new class_2487();
            scaleComp.method_10548("x", scale.x);
            scaleComp.method_10548("y", scale.y);
            compound.method_10566("scale", scaleComp);
            compound.method_10569("color", color);
            compound.method_10548("opacity", opacity);
            compound.method_10569("anchor", anchor.tag);
            compound.method_10566("uv", uv.getNbt());
            return compound;
        }

        /**
         * Color and opacity fall back to 0xFFFFFF and 1 when missing, while offset, shake,
         * renderOrder and anchor read missing keys as 0.
         */
        public static Image createFromNbt(class_2487 compound) {
            Vector2f scale;
            // Presence is checked first because reading x and y from a missing scale compound
            // would give a zero scale (0, 0), which would make the image vanish; the fallback is
            // (1, 1).
            if (compound.method_10545("scale")) {
                class_2487 scaleComp = compound.method_10562("scale");
                scale = new Vector2f(scaleComp.method_10583("x"), scaleComp.method_10583("y"));
            } else {
                scale = new Vector2f(1, 1);
            }
            return new Image(
                    class_2960.method_60654(compound.method_10558("texture")),
                    new Vector2f(compound.method_10583("offsetX"), compound.method_10583("offsetY")),
                    compound.method_10583("shakeStrength"),
                    compound.method_10550("renderOrder"),
                    scale,
                    compound.method_10545("color") ? compound.method_10550("color") : 0xFFFFFF,
                    compound.method_10545("opacity") ? compound.method_10583("opacity") : 1,
                    Anchor.fromId(compound.method_10550("anchor")),
                    Uv.createFromNbt(compound.method_10562("uv"))
            );
        }
    }
    /**
     * The sides are always in the order top, bottom, left, right, in the constructor, the buffer
     * codec and the NBT keys alike.
     */
    public record Margin(float top, float bottom, float left, float right) {
        public static final Margin DEFAULT = new Margin(0f, 0f, 0f, 0f);

        /**
         * Copies the current sides and overwrites only those that marginType selects. For example,
         * on Margin(1, 2, 3, 4), HORIZONTAL with 5 gives (1, 2, 5, 5), VERTICAL with 5 gives (5,
         * 5, 3, 4), and ALL gives (5, 5, 5, 5). A null marginType makes the switch throw
         * NullPointerException.
         */
        public Margin withSetMargin(MarginType marginType, float margin) {
            // These locals shadow the record's components so the switch can reassign them before
            // the new Margin is built; the receiver itself is never changed.
            float top = top();
            float bottom = bottom();
            float left = left();
            float right = right();
            switch (marginType) {
                case ALL -> {top = margin; bottom = margin; left = margin; right = margin;}
                case TOP -> top = margin;
                case BOTTOM -> bottom = margin;
                case LEFT -> left = margin;
                case RIGHT -> right = margin;
                case VERTICAL -> {top = margin; bottom = margin;}
                case HORIZONTAL -> {left = margin; right = margin;}
            }
            return new Margin(top, bottom, left, right);
        }

        /**
         * Four floats in field order; decode reads them back positionally, so this order must not
         * change on its own.
         */
        public static void encode(@NotNull ByteBuf buf, @NotNull Margin value) {
            buf.writeFloat(value.top);
            buf.writeFloat(value.bottom);
            buf.writeFloat(value.left);
            buf.writeFloat(value.right);
        }

        public static Margin decode(@NotNull ByteBuf buf) {
            return new Margin(buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat());
        }

        public class_2487 getNbt() {
            class_2487 compound = new class_2487();
            compound.method_10548("top", top);
            compound.method_10548("bottom", bottom);
            compound.method_10548("left", left);
            compound.method_10548("right", right);
            return compound;
        }

        /**
         * Missing side keys read as 0, so an empty compound yields a margin equal to DEFAULT.
         */
        public static Margin createFromNbt(class_2487 compound) {
            return new Margin(
                    compound.method_10583("top"),
                    compound.method_10583("bottom"),
                    compound.method_10583("left"),
                    compound.method_10583("right")
            );
        }

        /**
         * Collapses equal opposite sides using exact float equality. For example, (2, 2, 2, 2)
         * gives "2.0", (1, 1, 3, 3) gives "(vertical=1.0, horizontal=3.0)", (1, 1, 3, 4) gives
         * "(vertical=1.0, left=3.0, right=4.0)" and (1, 2, 3, 3) gives "(top=1.0, bottom=2.0,
         * horizontal=3.0)".
         */
        @Override
        public String toString() {
            // Both pairs must match before top and left are compared, so the single-number form
            // appears only when all four sides are equal.
            if (top == bottom && left == right) {
                if (top == left)
                    return String.valueOf(top);
                else
                    return "(vertical=" + top + ", horizontal=" + left + ")";
            } else if (top == bottom) {
                return "(vertical=" + top + ", left=" + left + ", right=" + right + ")";
            } else if (left == right) {
                return "(top=" + top + ", bottom=" + bottom + ", horizontal=" + left + ")";
            } else {
                return "(top=" + top + ", bottom=" + bottom + ", left=" + left + ", right=" + right + ")";
            }
        }
    }
}
