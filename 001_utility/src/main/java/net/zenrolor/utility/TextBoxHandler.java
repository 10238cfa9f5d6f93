/*
 * Keeps client-side text boxes keyed by an integer id and draws them as an on-screen overlay.
 * Styles go into one map and live boxes with their timing and typewriter state into another, and
 * every method reads these two shared static maps without synchronization. A box is started by
 * setTextToDisplay, counted down once per game tick by tick, and drawn every frame by displayText,
 * which also drops boxes whose time has run out. Drawing computes a fade alpha, wraps and
 * truncates the text, then stacks the background or speech bubble, an optional image and the text,
 * each offset by its own random shake.
 */
package net.zenrolor.utility;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_1109;
import net.minecraft.class_241;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3532;
import net.minecraft.class_4730;
import net.minecraft.class_5253;
import net.minecraft.class_5348;
import net.minecraft.class_7833;
import net.minecraft.class_9779;
import net.zenrolor.utility.data.TextBoxStyle;
import net.zenrolor.utility.util.DrawContextHelper;
import net.zenrolor.utility.util.TextGapAdapter;
import net.zenrolor.utility.util.TextUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector2f;

@Environment(EnvType.CLIENT)
public class TextBoxHandler {
    //put a text box style with an id
    public static void addStyle(int id, TextBoxStyle style) {
        // Replaces any style already stored under this id; tick and displayText look the style up
        // again on every call, so a live box changes look at once, while durations already
        // computed in setTextToDisplay stay as they were.
        textBoxStyles.put(id, style);
    }

    public static void removeStyle(int id) {
        // From then on, ticking and drawing for this id fall back to TextBoxStyle.DEFAULT.
        textBoxStyles.remove(id);
    }

    public static void reset() {
        // Clears both the style registry and every live box.
        textBoxStyles.clear();
        textBoxesDisplays.clear();
    }

    public static void hideText(@Nullable Integer id) {
        // A null id hides every box; an id with no box does nothing.
        if (id == null) textBoxesDisplays.clear();
        else textBoxesDisplays.remove(id);
    }

    /**
     * Style registry; an id without an entry is drawn with TextBoxStyle.DEFAULT.
     */
    private static final HashMap<Integer, TextBoxStyle> textBoxStyles = new HashMap<>();

    //a text box display with a given id
    private static final TreeMap<Integer, DisplayData> textBoxesDisplays = new TreeMap<>();

    //the processed data of a text box every frame and tick
    @Environment(EnvType.CLIENT)
    private static class DisplayData {
        //the text to display
        private class_2561 text = null;

        //remaining ticks to display the text box, starts at top and goes to 0
        private int textRemaining = 0;

        //how many characters are in text
        private int textLength = 0;

        //duration of printing text at the beginning
        private int printingTime = 0;

        //used to smoothly display the typewriter text between ticks
        private float typingProgressPrev = 0;
        /**
         * Both values are a 0..1 fraction of the text; tick copies next into prev and then
         * advances next, and drawing interpolates between them by the partial tick.
         */
        private float typingProgressNext = 0;

        /**
         * Setting both to the same value makes the interpolated progress constant, so no
         * partial-tick step shows.
         */
        private void setTypingProgress(float progress) {
            typingProgressPrev = progress;
            typingProgressNext = progress;
        }

        //keeps track of the last number of characters displayed
        private int prevChars = 0;

        /**
         * Returns true only when the count differs from the previous call; prevChars is kept when
         * a box is reused for new text, so a new text that starts at 0 after an old one ended at
         * 20 reports a change on its first frame.
         */
        public boolean markCharsUpdate(int chars) {
            boolean charsChanged = prevChars != chars;
            prevChars = chars;
            return charsChanged;
        }
    }

    /**
     * One shared generator serves both the shake offsets and the typewriter pitch.
     */
    private static final Random random = new Random();

    //set the text to display on a text box
    public static void setTextToDisplay(int id, class_2561 text) {
        // Timing comes from the registered style for the id, or DEFAULT when none is registered.
        setTextToDisplay(id, textBoxStyles.getOrDefault(id, TextBoxStyle.DEFAULT), text);
    }

    //set the text to display on a text box
    public static void setTextToDisplay(int id, @NotNull TextBoxStyle style, class_2561 text) {
        //get data, which may overwrite current one
        DisplayData data = textBoxesDisplays.getOrDefault(id, new DisplayData());
        // A box already shown under this id is reused, so new text restarts its typing; a speed of
        // 0 shows the whole text at once.
        if (style.text().typeWriterSpeed() != 0) data.setTypingProgress(0f);
        else data.setTypingProgress(1f);
        // Counts the characters of the plain string across every styled part of the text.
        data.textLength = text.getString().length();
        data.text = text;
        // Lifetime in ticks is fade-in plus stay plus fade-out, extended by the printing time
        // below.
        data.textRemaining = style.fadeIn() + style.stay() + style.fadeOut();
        if (style.text().typeWriterSpeed() != 0) {
            // With a speed of 2 characters per tick, a 50-character text gets 25 printing ticks,
            // the same count tick needs to bring the progress to 1.
            data.printingTime = class_3532.method_15386(data.textLength / style.text().typeWriterSpeed());
            data.textRemaining += data.printingTime;
        } else data.printingTime = 0;
        // Drawing and ticking later use the style registered for the id, not necessarily the style
        // passed here.
        textBoxesDisplays.put(id, data);
    }

    /**
     * Called every frame; the TreeMap yields boxes in ascending id order, so a higher id is drawn
     * later, over lower ones.
     */
    public static void displayText(class_310 client, class_332 context, class_9779 tickCounter, class_327 textRenderer) {
        //show text in overlay of chosen style
        client.method_16011().method_15396("textBoxMessage");
        Iterator<Map.Entry<Integer, DisplayData>> iterator = textBoxesDisplays.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, DisplayData> entry = iterator.next();
            // This is the only place boxes are removed, so a box whose time reached zero stays in
            // the map until the next frame.
            if (entry.getValue().text == null || entry.getValue().textRemaining <= 0) {
                iterator.remove(); //use iterator to avoid concurrent modification
            } else {
                TextBoxStyle style = textBoxStyles.getOrDefault(entry.getKey(), TextBoxStyle.DEFAULT);
                // Subtracting the partial tick smooths the fade between ticks: 10 remaining ticks
                // at a delta of 0.25 give a time of 9.75.
                float tickDelta = tickCounter.method_60637(false);
                float time = entry.getValue().textRemaining - tickDelta;
                int alpha = calculateAlpha(time, entry.getValue(), style);
                // A box with an alpha of 8 or less is skipped for this frame but keeps counting
                // down.
                if (alpha > 8) drawTextBox(context, textRenderer, entry.getValue(), alpha, tickDelta, style);
            }
        }
        client.method_16011().method_15407();
    }

    /**
     * The lifetime runs fade-in, then printing plus stay at full alpha, then fade-out. With fadeIn
     * 10, stay 40, fadeOut 10 and no printing, time 54.5 gives elapsed 5.5 and alpha 140, and time
     * 4.5 in the fade-out gives 114. A fadeIn of 0 never enters the first branch, because
     * textRemaining never exceeds the lifetime. A fadeOut of 0 is only reached at 0 remaining
     * ticks, and displayText removes such boxes before calling this.
     */
    private static int calculateAlpha(float time, DisplayData data, TextBoxStyle style) {
        int alpha = 255;
        if (data.textRemaining > style.fadeOut() + style.stay() + data.printingTime) {
            float elapsedTime = style.fadeIn() + style.stay() + data.printingTime + style.fadeOut() - time;
            alpha = (int) (elapsedTime * 255f / style.fadeIn());
        }
        if (data.textRemaining <= style.fadeOut()) {
            alpha = (int) (time * 255f / style.fadeOut());
        }
        // The clamp keeps the result within a valid 0..255 alpha.
        alpha = class_3532.method_15340(alpha, 0, 255);
        return alpha;
    }

    /**
     * The whole method runs inside one push that is popped at its end. The box and the text each
     * get their own nested push for their shake, and an image can be drawn below, between or above
     * them.
     */
    private static void drawTextBox(class_332 context, class_327 textRenderer, DisplayData data, int alpha, float tickDelta, TextBoxStyle style) {
        //set up spacing between characters
        TextGapAdapter.setGap(1, style.text().charSpacing());

        //text box background metrics
        context.method_51448().method_22903();
        // The screen size feeds the anchor calculation; y is handled relative to the screen
        // middle.
        int screenWidth = context.method_51421();
        int screenHeight = context.method_51443();

        //translate to middle of screen
        context.method_51448().method_46416(0, screenHeight / 2f, 0);

        //calculate max width of text
        int maxWidth = textRenderer.method_1728(data.text, textRenderer.method_27525(data.text)).stream().mapToInt(textRenderer::method_30880).max().orElse(0);
        // maxWidth was measured on the full text, so the box keeps its final width while the text
        // is still being typed.
        class_5348 displayedText;

        //play typewriter sounds and change length of text
        if (style.text().typeWriterSpeed() != 0) {
            //get number of characters to display from typingProgress
            int chars = (int) class_3532.method_15363(data.textLength * class_3532.method_16439(tickDelta, data.typingProgressPrev, data.typingProgressNext),
                    0, data.textLength);

            //play a sound when the number of shown characters changes
            if (data.markCharsUpdate(chars)) playTypeWriterSound(style);

            // chars is the interpolated progress times the length, clamped to 0..textLength; with
            // 40 characters and a progress halfway between 0.5 and 0.6 it is 22. A sound plays
            // only on frames where this count changed.
            displayedText = TextUtils.truncateText(data.text, chars);
        } else displayedText = data.text;

        //determine text box height
        float maxHeight = Math.max(textRenderer.method_44378(displayedText, maxWidth) / 9, style.text().minLines()) - 1;
        // Three lines with an interline of 10 give (3 - 1) * 10 + 9 = 29 units of height; the
        // absolute value keeps a negative interline from shrinking the box.
        maxHeight = maxHeight * Math.abs(style.text().interline()) + 9;

        //pick where the text box should be on the screen
        Vector2f textPos = style.text().anchor().getPosAnchor(style.text().offset().x, style.text().offset().y - screenHeight / 2f, screenWidth,
                maxWidth * style.text().size().x, screenHeight, maxHeight * style.text().size().y, style.box().margin());
        //text box background dimensions
        float frameX = -style.box().margin().left() + style.box().offset().x;
        // The frame is placed relative to the text origin: the margins push it outward and the box
        // offset moves it.
        float frameY = -style.box().margin().top() + style.box().offset().y;
        // With a maxWidth of 100 and margins of 5, the frame is 110 wide and frameX is -5.
        float frameWidth = maxWidth + style.box().margin().left() + style.box().margin().right();
        float frameHeight = maxHeight + style.box().margin().top() + style.box().margin().bottom();
        //adjust text box dimensions
        float adjustedFrameWidth = style.text().widthClamp().adapt(style.text().width(), frameWidth);
        // Continuing that example, widening the frame to 150 gives (100 - 150) / 2 + 5 = -20;
        // left-aligned boxes are moved by this rounded value and right-aligned ones by its rounded
        // negation.
        float textOffsetToCalculatedPos = (maxWidth - adjustedFrameWidth) / 2 - frameX;
        switch (style.text().align()) {
            // CENTER grows the frame equally on both sides, shifting frameX by (150 - 110) / 2 =
            // 20; RIGHT shifts by the full 40 so the right edge stays; LEFT grows only to the
            // right.
            case CENTER -> frameX -= (adjustedFrameWidth - frameWidth) / 2;
            case RIGHT -> frameX -= adjustedFrameWidth - frameWidth;
        }
        //and apply adjusted size
        frameWidth = adjustedFrameWidth;

        // textPos was computed with the y offset reduced by half the screen height, which cancels
        // the earlier move to the screen middle; the scale then applies to everything drawn
        // afterwards.
        context.method_51448().method_46416(textPos.x, textPos.y, 0);
        context.method_51448().method_22905(style.text().size().x, style.text().size().y, 1);

        //move symmetrically in x direction due to different alignment
        context.method_51448().method_46416(switch (style.text().align()) {
            case RIGHT -> -class_3532.method_15375(textOffsetToCalculatedPos);
            case LEFT -> class_3532.method_15386(textOffsetToCalculatedPos);
            default -> 0;
        }, 0, 0);

        //get vectors by which all the graphical elements should be shaken
        boolean imageExists = style.image() != null;
        // New vectors are drawn every frame, so shaking elements jitter frame by frame; a strength
        // of 0 gives a zero vector.
        class_241 textShake = createShakeVec(style.text().shakeStrength());
        class_241 boxShake = createShakeVec(style.box().shakeStrength());
        class_241 imageShake = imageExists ? createShakeVec(style.image().shakeStrength()) : null;
        //apply same shake if strengths are same
        if (style.text().shakeStrength() == style.box().shakeStrength()) boxShake = textShake;
        if (imageExists && style.text().shakeStrength() == style.image().shakeStrength()) imageShake = textShake;
        if (imageExists && style.image().shakeStrength() == style.box().shakeStrength()) imageShake = boxShake;

        //draw image below everything if needed
        if (imageExists && style.image().renderOrder() == 0)
            drawImage(context, imageShake, alpha, style, maxWidth, maxHeight);

        // Paired with the pop after the border, so only the background gets the box shake.
        context.method_51448().method_22903();

        //shake whole box
        context.method_51448().method_46416(boxShake.field_1343, boxShake.field_1342, 0);

        //background
        if (style.box().speechBubble() && style.box().showBackground()) {
            // The bubble alpha is the frame alpha scaled by backgroundOpacity, so the bubble fades
            // with the text.
            int bubbleColor = class_5253.class_5254.method_58144((int) (alpha * style.box().backgroundOpacity()), style.box().backColor());
            drawBubble(context, frameX, frameY, frameWidth, frameHeight, bubbleColor);

            // tailPos is an angle clockwise from the top: 0 or 360 puts the tail mid-top, 90
            // mid-right, 180 mid-bottom and 270 mid-left; values outside 0..360 draw no tail.
            float tailPos = style.box().tailPos();
            if (tailPos >= 0 && tailPos <= 360) {
                // Angles below 45 are shifted up by 360 so the top face covers one continuous
                // range above 315.
                if (tailPos < 45) tailPos += 360;
                // facePos is the fraction along the current face: 90 gives (45 % 90) / 90 = 0.5,
                // the middle, and 10 becomes 370 and gives about 0.61.
                float facePos = ((tailPos - 45) % 90) / 90;

                float xPos = frameX;
                float yPos = frameY;
                int rotation = 0;

                // Each face interpolates between points 20 units in from its corners and 5 units
                // inside its edge; the bottom runs right to left and the left side bottom to top,
                // keeping the clockwise order. The four exact corner angles match no branch and
                // are also skipped when drawing.
                if (tailPos > 315) {
                    xPos = class_3532.method_16439(facePos, frameX + 20, frameX + frameWidth - 20);
                    yPos = frameY + 5;
                } else if (tailPos > 45 && tailPos < 135) {
                    xPos = frameX + frameWidth - 5;
                    yPos = class_3532.method_16439(facePos, frameY + 20, frameY + frameHeight - 20);
                    rotation = 90;
                } else if (tailPos > 135 && tailPos < 225) {
                    xPos = class_3532.method_16439(facePos, frameX + frameWidth - 20, frameX + 20);
                    yPos = frameY + frameHeight - 5;
                    rotation = 180;
                } else if (tailPos > 225 && tailPos < 315) {
                    xPos = frameX + 5;
                    yPos = class_3532.method_16439(facePos, frameY + frameHeight - 20, frameY + 20);
                    rotation = 270;
                }

                //no tail exactly on a corner
                if (tailPos != 45 && tailPos != 135 && tailPos != 225 && tailPos != 315) drawBubbleTail(context, xPos, yPos, bubbleColor, rotation);
            }
        } else {
            // A speech bubble with its background hidden also comes here, so only the border can
            // appear for it.
            int backgroundColor = class_5253.class_5254.method_58144((int) (alpha * style.box().backgroundOpacity()), style.box().backColor());
            //fill
            if (style.box().showBackground() && style.box().backgroundTexture() == null)
                DrawContextHelper.fill(context, frameX + 1, frameY, frameX + frameWidth, frameY + frameHeight, backgroundColor);

            //draw background texture
            if (style.box().showBackground() && style.box().backgroundTexture() != null) {
                //set the texture tint
                RenderSystem.setShaderColor(class_5253.class_5254.method_27765(backgroundColor) / 255f, class_5253.class_5254.method_27766(backgroundColor) / 255f, class_5253.class_5254.method_27767(backgroundColor) / 255f, class_5253.class_5254.method_27762(backgroundColor) / 255f);
                //enable blending for translucency
                RenderSystem.enableBlend();
                //draw the background sprite over the text box
                DrawContextHelper.drawSprite(context, frameX, frameY, 0, frameWidth, frameHeight, getSprite(style.box().backgroundTexture()), style.box().uv());

                //reset the shader color
                RenderSystem.disableBlend();
                // Resetting the tint keeps it from carrying over into later draws.
                RenderSystem.setShaderColor(1,1,1, 1);
            }

            //border
            if (style.box().showBorder())
                DrawContextHelper.drawBorder(context, frameX, frameY, frameWidth, frameHeight, class_5253.class_5254.method_58144((int) (alpha * style.box().borderOpacity()), style.box().borderColor()));
        }

        // This ends the box shake; an image with render order 1 is drawn between the box and the
        // text.
        context.method_51448().method_22909(); //undo shaking offset
        if (imageExists && style.image().renderOrder() == 1)
            drawImage(context, imageShake, alpha, style, maxWidth, maxHeight);

        //shake whole text
        context.method_51448().method_22903();
        // Paired with the pop after the text, so only the text gets the text shake.
        context.method_51448().method_46416(textShake.field_1343, textShake.field_1342, 0);

        //offset text when the interline is negative
        if (style.text().interline() < 0)
            context.method_51448().method_46416(0, maxHeight + style.text().interline(), 0);

        //draw the text aligned in the text box, then revert the gap
        TextUtils.drawTextWrappedAligned(context, textRenderer, displayedText, 0, 0, maxWidth, class_5253.class_5254.method_58144((int) (alpha * style.text().opacity()), style.text().color()), style.text().align(), style.text().shadow(), style.text().interline());

        // This ends the text shake; an image with render order 2 is drawn over the text.
        context.method_51448().method_22909(); //undo shaking offset
        if (imageExists && style.image().renderOrder() == 2)
            drawImage(context, imageShake, alpha, style, maxWidth, maxHeight);

        // This matches the push at the start of the method, and resetting the gap undoes the
        // character spacing set there.
        context.method_51448().method_22909();
        TextGapAdapter.resetGap();
    }

    /**
     * Drawn in the already scaled and aligned text space, anchored against the text width and
     * height; the image is 26 by 26 units before its own scale. The assert only runs when
     * assertions are enabled.
     */
    private static void drawImage(class_332 context, class_241 imageShake, int alpha, TextBoxStyle style, int textWidth, float textHeight) {
        assert style.image() != null;
        //pick where the image should be relative to the text
        Vector2f imagePos = style.image().anchor().getPosAnchor(style.image().offset().x, style.image().offset().y, textWidth, (int) (26 * style.image().scale().x),
                textHeight, (int) (26 * style.image().scale().y), TextBoxStyle.Margin.DEFAULT);

        context.method_51448().method_22903();
        context.method_51448().method_46416(imageShake.field_1343 + imagePos.x, imageShake.field_1342 + imagePos.y, 0);
        context.method_51448().method_22905(style.image().scale().x, style.image().scale().y, 1);
        int imageColor = class_5253.class_5254.method_58144((int) (alpha * style.image().opacity()), style.image().color());
        //set the texture tint
        RenderSystem.setShaderColor(class_5253.class_5254.method_27765(imageColor) / 255f, class_5253.class_5254.method_27766(imageColor) / 255f, class_5253.class_5254.method_27767(imageColor) / 255f, class_5253.class_5254.method_27762(imageColor) / 255f);
        //enable blending for translucency
        RenderSystem.enableBlend();
        //draw the image sprite
        DrawContextHelper.drawSprite(context, 0, 0, 0, 26, 26, getSprite(style.image().texture()), style.image().uv());
        //reset the shader color
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1,1,1, 1);

        context.method_51448().method_22909();
    }

    /**
     * A failed lookup falls back to "missingno"; if that lookup fails too, the exception is
     * rethrown, so the recursion goes at most one level deep.
     */
    public static class_1058 getSprite(class_2960 identifier) {
        try {
            return new class_4730(UtilityClient.UNIVERSAL_ATLAS, identifier).method_24148();
        } catch (NullPointerException e) {
            // A failure to resolve any other sprite falls back to the "missingno" identifier.
            class_2960 missing = class_2960.method_60656("missingno");
            if (missing.equals(identifier)) throw e;
            return getSprite(missing);
        }
    }

    /**
     * Rows step inward to round each corner over 14 units, so the straight middle band exists only
     * when the height exceeds 28, and the rows keep their order only when the width is at least
     * 28.
     */
    private static void drawBubble(class_332 context, float x, float y, float width, float height, int color) {
        DrawContextHelper.fill(context, x + 14, y, x + width - 14, y + 1, color);
        DrawContextHelper.fill(context, x + 11, y + 1, x + width - 11, y + 2, color);
        DrawContextHelper.fill(context, x + 9, y + 2, x + width - 9, y + 3, color);
        DrawContextHelper.fill(context, x + 8, y + 3, x + width - 8, y + 4, color);
        DrawContextHelper.fill(context, x + 7, y + 4, x + width - 7, y + 5, color);
        DrawContextHelper.fill(context, x + 6, y + 5, x + width - 6, y + 6, color);
        DrawContextHelper.fill(context, x + 5, y + 6, x + width - 5, y + 7, color);
        DrawContextHelper.fill(context, x + 4, y + 7, x + width - 4, y + 8, color);
        DrawContextHelper.fill(context, x + 3, y + 8, x + width - 3, y + 9, color);
        DrawContextHelper.fill(context, x + 2, y + 9, x + width - 2,y + 11, color);
        DrawContextHelper.fill(context, x + 1, y + 11, x + width - 1, y + 14, color);
        DrawContextHelper.fill(context, x, y + 14, x + width, y + height - 14, color);
        DrawContextHelper.fill(context, x + 1, y + height - 14, x + width - 1, y + height - 11, color);
        DrawContextHelper.fill(context, x + 2, y + height - 11, x + width - 2, y + height - 9, color);
        DrawContextHelper.fill(context, x + 3, y + height - 9, x + width - 3, y + height - 8, color);
        DrawContextHelper.fill(context, x + 4, y + height - 8, x + width - 4, y + height - 7, color);
        DrawContextHelper.fill(context, x + 5, y + height - 7, x + width - 5, y + height - 6, color);
        DrawContextHelper.fill(context, x + 6, y + height - 6, x + width - 6, y + height - 5, color);
        DrawContextHelper.fill(context, x + 7, y + height - 5, x + width - 7, y + height - 4, color);
        DrawContextHelper.fill(context, x + 8, y + height - 4, x + width - 8, y + height - 3, color);
        DrawContextHelper.fill(context, x + 9, y + height - 3, x + width - 9, y + height - 2, color);
        DrawContextHelper.fill(context, x + 11, y + height - 2, x + width - 11, y + height - 1, color);
        DrawContextHelper.fill(context, x + 14, y + height - 1, x + width - 14, y + height, color);
    }

    /**
     * Fills a staircase that narrows from 11 units wide to 1, reaching 5 to 17 units in negative y
     * from the anchor. It is rotated about that anchor, which lies 5 units inside the frame edge,
     * so the tail's base overlaps the bubble.
     */
    private static void drawBubbleTail(class_332 context, float x, float y, int color, int rotation) {
        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0);
        context.method_51448().method_22907(class_7833.field_40718.rotationDegrees(rotation));
        context.method_25294(-5, -5, 6, -7, color);
        context.method_25294(-4, -7, 5, -9, color);
        context.method_25294(-3, -9, 4, -11, color);
        context.method_25294(-2, -11, 3, -13, color);
        context.method_25294(-1, -13, 2, -15, color);
        context.method_25294(0, -15, 1, -17, color);
        context.method_51448().method_22909();
    }

    /**
     * Called once per game tick. Progress grows by speed / length per tick and is capped at 1: 40
     * characters at speed 2 add 0.05 per tick and finish after 20 ticks. An empty text jumps
     * straight to 1, which avoids dividing by zero. Boxes that reach 0 are left for displayText to
     * remove.
     */
    public static void tick() {
        textBoxesDisplays.forEach((id, data) -> {
            if (data.textRemaining > 0) {
                TextBoxStyle style = textBoxStyles.getOrDefault(id, TextBoxStyle.DEFAULT);
                data.textRemaining--;
                if (style.text().typeWriterSpeed() != 0 && data.textLength != 0) {
                    data.typingProgressPrev = data.typingProgressNext;
                    data.typingProgressNext += style.text().typeWriterSpeed() / data.textLength;
                    if (data.typingProgressNext > 1) data.typingProgressNext = 1;
                } else data.setTypingProgress(1);
            }
        });
    }

    /**
     * Each component is uniform between -strength/2 and strength/2.
     */
    private static class_241 createShakeVec(float strength) {
        return new class_241((random.nextFloat() - 0.5f) * strength, (random.nextFloat() -0.5f) * strength);
    }

    /**
     * Pitch defaults to 1; a missing lower bound counts as 0 and a missing upper bound as 2.
     * Nothing plays when no sound is set.
     */
    private static void playTypeWriterSound(TextBoxStyle style) {
        float pitch = 1;
        if (style.text().typeWriterPitch() != null) {
            float minPitch = style.text().typeWriterPitch().comp_1805().orElse(0D).floatValue();
            float maxPitch = style.text().typeWriterPitch().comp_1806().orElse(2D).floatValue();
            // A range of 0.8 to 1.2 gives a random pitch inside it; when min is not below max, min
            // is used as is.
            if (minPitch < maxPitch) pitch = random.nextFloat(minPitch, maxPitch);
            else pitch = minPitch;
        }
        if (style.text().typeWriterSound() != null) {
            class_310.method_1551().method_1483().method_4873(class_1109.method_4758(class_3414.method_47908(style.text().typeWriterSound()), pitch));
        }
    }
}
