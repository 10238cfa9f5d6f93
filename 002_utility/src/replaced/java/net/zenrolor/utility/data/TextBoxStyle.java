/*
 * Defines an immutable text-box style made of text, box and optional image settings plus three
 * timing ints, and converts it to and from a byte buffer and a tagged compound. Each nested record
 * follows the same pattern: its with* methods copy every field but one, and a static encode/decode
 * pair and a getNbt/createFromNbt pair handle serialization. The top-level CODEC and NBT methods
 * just call the nested ones in a fixed order, so the order of writes and reads must stay identical
 * on both sides. The compound readers fill absent optional keys with defaults and also accept a
 * single "size" float and a plain int "margin".
 */
package net.zenrolor.utility.data;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2096;
import net.minecraft.class_241;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_9139;
import net.zenrolor.utility.DoubleRangeUtils;
import net.zenrolor.utility.Payloads;
import net.zenrolor.utility.commands.argument.Anchor;
import net.zenrolor.utility.commands.argument.ScaleClamp;
import net.zenrolor.utility.commands.argument.TextAlign;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector2f;

/**
 * A null image means the style has no image; text and box are always present.
 */
public record TextBoxStyle(
        @NotNull Text text,
        @NotNull Box box,
        @Nullable Image image,
        int fadeIn,
        int stay,
        int fadeOut
) {
    /**
     * The starting style: default text and box, no image, and timing values 20, 100 and 20.
     */
    public static final TextBoxStyle DEFAULT = new TextBoxStyle(Text.DEFAULT, Box.DEFAULT, null, 20, 100, 20);
    /**
     * The byte form is text, then box, then image (which writes its own presence flag), then
     * fadeIn, stay and fadeOut as ints. Any change to this order must be made in decode as well,
     * or every later field is misread.
     */
    public static class_9139<ByteBuf, TextBoxStyle> CODEC = new class_9139<>() {
        @Override
        public void encode(@NotNull ByteBuf byteBuf, @NotNull TextBoxStyle style) {
            Text.encode(byteBuf, style.text);
            Box.encode(byteBuf, style.box);
            Image.encode(byteBuf, style.image);
            byteBuf.writeInt(style.fadeIn);
            byteBuf.writeInt(style.stay);
            byteBuf.writeInt(style.fadeOut);
        }

        @Override
        public TextBoxStyle decode(@NotNull ByteBuf byteBuf) {
            // Java evaluates constructor arguments left to right, so the reads below happen in
            // exactly the same order as the writes in encode.
            return new TextBoxStyle(
                    Text.decode(byteBuf),
                    Box.decode(byteBuf),
                    Image.decode(byteBuf),
                    byteBuf.readInt(),
                    byteBuf.readInt(),
                    byteBuf.readInt()
            );
        }
    };

    /**
     * Each with* method builds a new record and leaves this one unchanged. The other components
     * are passed along as the same references, not copied, so mutating a shared Vector2f is seen
     * by both records.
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

    /**
     * All three timing values are replaced together; there is no setter for just one of them.
     */
    public TextBoxStyle withTimes(int fadeIn, int stay, int fadeOut) {
        return new TextBoxStyle(text, box, image, fadeIn, stay, fadeOut);
    }

    /**
     * The "image" key is written only when an image is present, and createFromNbt checks for that
     * key, so a null image survives a round trip.
     */
    public class_2487 getNbt() {
        class_2487 compound = new class_2487();
        compound.method_10566("text", text.getNbt());
        compound.method_10566("box", box.getNbt());
        if (image != null) compound.method_10566("image", image.getNbt());
        compound.method_10569("fadeIn", fadeIn);
        compound.method_10569("stay", stay);
        compound.method_10569("fadeOut", fadeOut);

        return compound;
    }

    /**
     * "text" and "box" are read without a presence check, while "image" becomes null when its key
     * is absent.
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
     * Text layout and effect settings. typeWriterSound and typeWriterPitch may be null; size holds
     * separate x and y scale factors.
     */
    public record Text(
            @NotNull Anchor anchor,
            @NotNull TextAlign align,
            @NotNull Vector2f offset,
            float width,
            @NotNull ScaleClamp widthClamp,
            int minLines,
            float typeWriterSpeed,
            @Nullable class_2960 typeWriterSound,
            @Nullable class_2096.class_2099 typeWriterPitch,
            float shakeStrength,
            Vector2f size,
            int color,
            boolean shadow,
            float opacity,
            float interline,
            float charSpacing
    ) {
        /**
         * Defaults: centered anchor and alignment, zero offset and width, unset width clamp, one
         * minimum line, no typewriter effect or shake, size (1, 1), color 0xFFFFFF, shadow on,
         * opacity 1, interline 9 and no extra char spacing. createFromNbt uses the same opacity
         * and interline values when their keys are absent.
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
         * Speed, sound and pitch are set together; passing null for the sound or pitch stores no
         * value, and both serializers then skip that field.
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
         * Enums are written as their int tag and rebuilt in decode with fromId, so the tag values
         * must stay stable across both sides.
         */
        public static void encode(@NotNull ByteBuf byteBuf, @NotNull Text t) {
            byteBuf.writeInt(t.anchor.tag);
            byteBuf.writeInt(t.align.tag);

            byteBuf.writeFloat(t.offset.x);
            byteBuf.writeFloat(t.offset.y);

            byteBuf.writeFloat(t.width);
            byteBuf.writeInt(t.widthClamp.tag);
            byteBuf.writeInt(t.minLines);

            byteBuf.writeFloat(t.typeWriterSpeed);
            // Each nullable field is written as a boolean presence flag followed by its value only
            // when present; decode reads the flag first to know whether to read the value.
            byteBuf.writeBoolean(t.typeWriterSound != null);
            if (t.typeWriterSound != null) Payloads.CODEC_IDENTIFIER.encode(byteBuf, t.typeWriterSound);
            byteBuf.writeBoolean(t.typeWriterPitch != null);
            if (t.typeWriterPitch != null) DoubleRangeUtils.writeInBuf(byteBuf, t.typeWriterPitch);

            byteBuf.writeFloat(t.shakeStrength);

            byteBuf.writeFloat(t.size.x);
            byteBuf.writeFloat(t.size.y);
            byteBuf.writeInt(t.color);
            byteBuf.writeBoolean(t.shadow);
            byteBuf.writeFloat(t.opacity);
            byteBuf.writeFloat(t.interline);
            byteBuf.writeFloat(t.charSpacing);
        }

        /**
         * Reads fields in the same order encode writes them; the two vectors are each rebuilt from
         * two consecutive floats (x then y).
         */
        public static Text decode(@NotNull ByteBuf byteBuf) {
            return new Text(
                    Anchor.fromId(byteBuf.readInt()),
                    TextAlign.fromId(byteBuf.readInt()),

                    new Vector2f(
                            byteBuf.readFloat(),
                            byteBuf.readFloat()
                    ),

                    byteBuf.readFloat(),
                    ScaleClamp.fromId(byteBuf.readInt()),
                    byteBuf.readInt(),

                    byteBuf.readFloat(),
                    byteBuf.readBoolean() ? Payloads.CODEC_IDENTIFIER.decode(byteBuf) : null,
                    byteBuf.readBoolean() ? DoubleRangeUtils.fromBuf(byteBuf) : null,

                    byteBuf.readFloat(),

                    new Vector2f(
                            byteBuf.readFloat(),
                            byteBuf.readFloat()
                    ),
                    byteBuf.readInt(),
                    byteBuf.readBoolean(),
                    byteBuf.readFloat(),
                    byteBuf.readFloat(),
                    byteBuf.readFloat()
            );
        }

        /**
         * Stores each vector as two separate float keys and each enum as its int tag.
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
            // Null typewriter sound and pitch are left out of the compound; createFromNbt turns a
            // missing key back into null. The sound is stored as its string form and parsed again
            // with method_60654.
            if (typeWriterSound != null) compound.method_10582("typeWriterSound", typeWriterSound.toString());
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

        /**
         * Rebuilds a Text from a compound written by getNbt, filling gaps where keys are missing.
         */
        public static Text createFromNbt(class_2487 compound) {
            // A single "size" value is used for an axis whose own size is missing
            float oldSize = compound.method_10583("size");
            // sizeX and sizeY are each replaced by the single "size" value when they read as 0.
            // For example, size=2 with sizeY=3 and no sizeX gives the vector (2, 3). An explicitly
            // stored 0 is replaced in the same way.
            float sizeX = compound.method_10583("sizeX");
            float sizeY = compound.method_10583("sizeY");
            // opacity and interline are checked with method_10545 and fall back to 1 and 9,
            // matching DEFAULT; the other numeric fields take whatever the getters return.
            return new Text(
                    Anchor.fromId(compound.method_10550("anchor")),
                    TextAlign.fromId(compound.method_10550("align")),

                    new Vector2f(
                            compound.method_10583("offsetX"),
                            compound.method_10583("offsetY")
                    ),

                    compound.method_10583("width"),
                    ScaleClamp.fromId(compound.method_10550("widthClamp")),
                    compound.method_10550("minLines"),
                    compound.method_10583("typeWriterSpeed"),
                    compound.method_10545("typeWriterSound")
                            ? class_2960.method_60654(compound.method_10558("typeWriterSound"))
                            : null,
                    compound.method_10545("typeWriterPitch")
                            ? DoubleRangeUtils.fromNbt(compound.method_10562("typeWriterPitch"))
                            : null,

                    compound.method_10583("shakeStrength"),

                    new Vector2f(
                            sizeX == 0 ? oldSize : sizeX,
                            sizeY == 0 ? oldSize : sizeY
                    ),

                    compound.method_10550("color"),
                    compound.method_10577("shadow"),
                    compound.method_10545("opacity") ? compound.method_10583("opacity") : 1,
                    compound.method_10545("interline") ? compound.method_10583("interline") : 9,
                    compound.method_10583("charSpacing")
            );
        }
    }

    /**
     * Settings for the frame around the text: offset, background and border colors with their
     * on/off flags, the speech-bubble tail, an optional background texture, margins, shake,
     * separate opacities and a Uv.
     */
    public record Box(
            @NotNull Vector2f offset,

            boolean showBackground,
            int backColor,

            boolean showBorder,
            int borderColor,
            boolean speechBubble,
            float tailPos,

            @Nullable class_2960 backgroundTexture,
            @NotNull Margin margin,
            float shakeStrength,
            float backgroundOpacity,
            float borderOpacity,
            @NotNull Uv uv
    ) {
        /**
         * Defaults: no background, border or speech bubble, no texture, zero margins, opacities of
         * 1 and Uv.FULL.
         */
        public static final Box DEFAULT = new Box(new Vector2f(), false, 0, false, 0, false, 0, null, Margin.DEFAULT, 0, 1, 1, Uv.FULL);

        public Box withOffset(@NotNull Vector2f offset) {
            return new Box(offset, showBackground, backColor, showBorder, borderColor, speechBubble, tailPos, backgroundTexture, margin, shakeStrength, backgroundOpacity, borderOpacity, uv);
        }

        /**
         * The flag and its color are set together, so enabling a background also requires a color.
         */
        public Box withBackground(boolean showBackground, int backColor) {
            return new Box(offset, showBackground, backColor, showBorder, borderColor, speechBubble, tailPos, backgroundTexture, margin, shakeStrength, backgroundOpacity, borderOpacity, uv);
        }

        public Box withBorder(boolean showBorder, int borderColor) {
            return new Box(offset, showBackground, backColor, showBorder, borderColor, speechBubble, tailPos, backgroundTexture, margin, shakeStrength, backgroundOpacity, borderOpacity, uv);
        }

        /**
         * tailPos is stored together with the speech-bubble flag; both are kept even when the flag
         * is false.
         */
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
         * The byte layout matches the constructor order. The optional background texture gets a
         * presence flag; Margin and Uv are written inline without flags because they can never be
         * null.
         */
        public static void encode(@NotNull ByteBuf byteBuf, @NotNull Box box) {
            byteBuf.writeFloat(box.offset.x);
            byteBuf.writeFloat(box.offset.y);

            byteBuf.writeBoolean(box.showBackground);
            byteBuf.writeInt(box.backColor);

            byteBuf.writeBoolean(box.showBorder);
            byteBuf.writeInt(box.borderColor);
            byteBuf.writeBoolean(box.speechBubble);
            byteBuf.writeFloat(box.tailPos);

            byteBuf.writeBoolean(box.backgroundTexture != null);
            if (box.backgroundTexture != null) Payloads.CODEC_IDENTIFIER.encode(byteBuf, box.backgroundTexture);
            // Margin writes four floats here, and Box.decode calls Margin.decode at the same
            // point, so the two must stay in step.
            Margin.encode(byteBuf, box.margin);

            byteBuf.writeFloat(box.shakeStrength);
            byteBuf.writeFloat(box.backgroundOpacity);
            byteBuf.writeFloat(box.borderOpacity);
            Uv.encode(byteBuf, box.uv);
        }

        /**
         * Mirrors encode; the texture flag is read just before the identifier, and the call order
         * Margin, three floats, then Uv matches the writes.
         */
        public static Box decode(@NotNull ByteBuf byteBuf) {
            return new Box(
                    new Vector2f(
                            byteBuf.readFloat(),
                            byteBuf.readFloat()
                    ),

                    byteBuf.readBoolean(),
                    byteBuf.readInt(),

                    byteBuf.readBoolean(),
                    byteBuf.readInt(),
                    byteBuf.readBoolean(),
                    byteBuf.readFloat(),

                    byteBuf.readBoolean() ? Payloads.CODEC_IDENTIFIER.decode(byteBuf) : null,
                    Margin.decode(byteBuf),

                    byteBuf.readFloat(),
                    byteBuf.readFloat(),
                    byteBuf.readFloat(),
                    Uv.decode(byteBuf)
            );
        }

        /**
         * Margin is always written as a nested compound here; createFromNbt also accepts a plain
         * int under the same key.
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

            if (backgroundTexture != null) compound.method_10582("backgroundTexture", backgroundTexture.toString());
            compound.method_10566("margin", margin.getNbt());
            compound.method_10548("shakeStrength", shakeStrength);
            compound.method_10548("backgroundOpacity", backgroundOpacity);
            compound.method_10548("borderOpacity", borderOpacity);
            compound.method_10566("uv", uv.getNbt());

            return compound;
        }

        /**
         * Builds the Margin first, because the "margin" key can hold either an int or a compound.
         */
        public static Box createFromNbt(class_2487 compound) {
            Margin margin;
            // Tag type 3 is an int: a single margin value applied to every side
            if (compound.method_10540("margin") == 3) {
                int marginInt = compound.method_10550("margin");
                // For example, margin=4 gives Margin(4, 4, 4, 4); the int is widened to float.
                margin = new Margin(marginInt, marginInt, marginInt, marginInt);
            } else {
                // In any other case the key is read as a compound with top, bottom, left and right
                // floats.
                margin = Margin.createFromNbt(compound.method_10562("margin"));
            }

            // Both opacities fall back to 1 when their keys are absent, matching DEFAULT. "uv" is
            // read without a presence check.
            return new Box(
                    new Vector2f(
                            compound.method_10583("offsetX"),
                            compound.method_10583("offsetY")
                    ),

                    compound.method_10577("showBackground"),
                    compound.method_10550("backColor"),

                    compound.method_10577("showBorder"),
                    compound.method_10550("borderColor"),
                    compound.method_10577("speechBubble"),
                    compound.method_10583("tailPos"),

                    compound.method_10545("backgroundTexture")
                            ? class_2960.method_60654(compound.method_10558("backgroundTexture"))
                            : null,

                    margin,
                    compound.method_10583("shakeStrength"),
                    compound.method_10545("backgroundOpacity") ? compound.method_10583("backgroundOpacity") : 1,
                    compound.method_10545("borderOpacity") ? compound.method_10583("borderOpacity") : 1,
                    Uv.createFromNbt(compound.method_10562("uv"))
            );
        }
    }

    /**
     * An image drawn with the text box. texture, offset, scale, anchor and uv are never null,
     * while the Image itself may be absent from a TextBoxStyle.
     */
    public record Image(
            @NotNull class_2960 texture,
            @NotNull Vector2f offset,
            float shakeStrength,
            int renderOrder,
            @NotNull class_241 scale,
            int color,
            float opacity,
            @NotNull Anchor anchor,
            @NotNull Uv uv
    ) {
        /**
         * The default image uses the "block/grass_block_side" identifier built with method_60656,
         * scale (1, 1), color 0xFFFFFF, opacity 1, a centered anchor and the full Uv.
         */
        public static final Image DEFAULT = new Image(class_2960.method_60656("block/grass_block_side"), new Vector2f(), 0, 1, new class_241(1, 1), 0xFFFFFF, 1, Anchor.CENTER, Uv.FULL);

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

        public Image withScale(class_241 scale) {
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
         * Unlike the other encoders this accepts null: it writes a single false flag and nothing
         * else, so decode returns null after reading one boolean.
         */
        public static void encode(@NotNull ByteBuf byteBuf, @Nullable Image image) {
            if (image == null) {
                byteBuf.writeBoolean(false);
                return;
            }

            byteBuf.writeBoolean(true);
            // The texture is required, so it follows the true flag with no flag of its own.
            Payloads.CODEC_IDENTIFIER.encode(byteBuf, image.texture);

            byteBuf.writeFloat(image.offset.x);
            byteBuf.writeFloat(image.offset.y);

            byteBuf.writeFloat(image.shakeStrength);
            byteBuf.writeInt(image.renderOrder);

            // field_1343 is written before field_1342, and decode passes the two floats to the
            // class_241 constructor in that same order.
            byteBuf.writeFloat(image.scale.field_1343);
            byteBuf.writeFloat(image.scale.field_1342);

            byteBuf.writeInt(image.color);
            byteBuf.writeFloat(image.opacity);
            byteBuf.writeInt(image.anchor.tag);
            Uv.encode(byteBuf, image.uv);
        }

        /**
         * Reads the presence flag first; when it is false no further bytes are consumed and null
         * is returned.
         */
        public static Image decode(@NotNull ByteBuf byteBuf) {
            return !byteBuf.readBoolean()? null : new Image(
                    Payloads.CODEC_IDENTIFIER.decode(byteBuf),

                    new Vector2f(byteBuf.readFloat(), byteBuf.readFloat()),

                    byteBuf.readFloat(),
                    byteBuf.readInt(),

                    new class_241(byteBuf.readFloat(), byteBuf.readFloat()),

                    byteBuf.readInt(),
                    byteBuf.readFloat(),
                    Anchor.fromId(byteBuf.readInt()),
                    Uv.decode(byteBuf)
            );
        }

        /**
         * Scale is nested as its own compound with "x" and "y" keys, while offset uses flat
         * offsetX/offsetY keys.
         */
        public class_2487 getNbt() {
            class_2487 compound = new class_2487();
            compound.method_10582("texture", texture.toString());

            compound.method_10548("offsetX", offset.x);
            compound.method_10548("offsetY", offset.y);

            compound.method_10548("shakeStrength", shakeStrength);
            compound.method_10569("renderOrder", renderOrder);

            class_2487 scaleComp = new class_2487();
            scaleComp.method_10548("x", scale.field_1343);
            scaleComp.method_10548("y", scale.field_1342);
            compound.method_10566("scale", scaleComp);

            compound.method_10569("color", color);
            compound.method_10548("opacity", opacity);
            compound.method_10569("anchor", anchor.tag);
            compound.method_10566("uv", uv.getNbt());
            return compound;
        }

        /**
         * Reads the keys written by getNbt; an absent "scale" compound gives (1, 1).
         */
        public static Image createFromNbt(class_2487 compound) {
            class_241 scale;
            // The whole scale compound is optional; when it is present, both of its floats are
            // read as they are.
            if (compound.method_10545("scale")) {
                class_2487 scaleComp = compound.method_10562("scale");
                scale = new class_241(scaleComp.method_10583("x"), scaleComp.method_10583("y"));
            } else {
                scale = new class_241(1, 1);
            }
            // color and opacity fall back to 0xFFFFFF and 1 when absent, as in DEFAULT. "texture"
            // is always parsed, so it must be present.
            return new Image(
                    class_2960.method_60654(compound.method_10558("texture")),

                    new Vector2f(
                            compound.method_10583("offsetX"),
                            compound.method_10583("offsetY")
                    ),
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
     * Four-sided padding, in the order top, bottom, left, right, which the constructor, encode,
     * decode and the compound keys all share.
     */
    public record Margin(
            float top,
            float bottom,
            float left,
            float right
    ) {
        public static final Margin DEFAULT = new Margin(0, 0, 0, 0);
        
        /**
         * Returns a copy with only the sides chosen by marginType changed to the given value; the
         * other sides keep their current values.
         */
        public Margin withSetMargin(MarginType marginType, float margin) {
            float top = top();
            float bottom = bottom();
            float left = left();
            float right = right();
            // For example, VERTICAL with 5 on Margin(1, 2, 3, 4) gives (5, 5, 3, 4), and
            // HORIZONTAL gives (1, 2, 5, 5).
            switch (marginType) {
                case ALL -> {
                    top = margin;
                    bottom = margin;
                    left = margin;
                    right = margin;
                }
                case TOP -> top = margin;
                case BOTTOM -> bottom = margin;
                case LEFT -> left = margin;
                case RIGHT -> right = margin;
                case VERTICAL -> {
                    top = margin;
                    bottom = margin;
                }
                case HORIZONTAL -> {
                    left = margin;
                    right = margin;
                }
            }
            return new Margin(top, bottom, left, right);
        }

        /**
         * Writes four floats in constructor order, so decode can pass its reads straight to the
         * constructor.
         */
        public static void encode(@NotNull ByteBuf byteBuf, @NotNull Margin margin) {
            byteBuf.writeFloat(margin.top);
            byteBuf.writeFloat(margin.bottom);
            byteBuf.writeFloat(margin.left);
            byteBuf.writeFloat(margin.right);
        }

        public static Margin decode(@NotNull ByteBuf byteBuf) {
            return new Margin(
                    byteBuf.readFloat(),
                    byteBuf.readFloat(),
                    byteBuf.readFloat(),
                    byteBuf.readFloat()
            );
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
         * Reads the four sides from the keys written by getNbt.
         */
        public static Margin createFromNbt(class_2487 compound) {
            return new Margin(
                    compound.method_10583("top"),
                    compound.method_10583("bottom"),
                    compound.method_10583("left"),
                    compound.method_10583("right")
            );
        }

        @Override
        public String toString() {
            // Picks the shortest form that still describes all four sides. Margin(3, 3, 3, 3)
            // prints as "3.0", and Margin(2, 2, 4, 4) prints as "(vertical=2.0, horizontal=4.0)".
            if (top == bottom && left == right) {
                if (top == left) return String.valueOf(top);
                else return "(vertical="+top+", horizontal="+left+")";
            }
            // Only top and bottom match here, for example (2, 2, 1, 5) prints as "(vertical=2.0,
            // left=1.0, right=5.0)".
            if (top == bottom) return "(vertical="+top+", left="+left+", right="+right+")";
            // Only left and right match here, for example (1, 3, 4, 4) prints as "(top=1.0,
            // bottom=3.0, horizontal=4.0)".
            if (left == right) return "(top="+top+", bottom="+bottom+", horizontal="+left+")";
            // When no pair matches, all four sides are listed.
            return "(top="+top+", bottom="+bottom+", left="+left+", right="+right+")";
        }
    }
}
