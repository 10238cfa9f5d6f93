package net.zenrolor.utility.client.hud;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_7833;

import org.joml.Vector2f;

@Environment(EnvType.CLIENT)
public final class HudRenderUtil {
    private HudRenderUtil() {}

    /** Token returned by {@link #pushAndTransform} indicating if a matrix push occurred. */
    @Environment(EnvType.CLIENT)
    public static final class TransformToken {
        final boolean applied;
        public TransformToken(boolean applied) { this.applied = applied; }
    }

    /**
     * Apply rotation and scale about the element center, then the translation offset
     * (px on GUI scale). Nothing is pushed for hidden elements, so always pop through
     * {@link #pop(class_332, TransformToken)}.
     *
     * @param ctx   GUI graphics
     * @param element   overlay element identifier (e.g., "health")
     * @param width width of the drawn element (px)
     * @param height height of the drawn element (px)
     * @return TransformToken whether a matrix transform was pushed
     */
    public static TransformToken pushAndTransform(class_332 ctx, String element, int width, int height) {
        // The pivot uses width and height from the current origin, so the caller must already be
        // translated to the element's top-left; no anchor is applied here.
        HudState.Entry e = HudState.getEntry(element);
        // If hidden, we will not render, but passing false makes the caller no-op trivially
        if (!e.visible) return new TransformToken(false);

        // Every token with applied set must reach pop exactly once to keep pushes and pops
        // balanced.
        ctx.method_51448().method_22903();

        // 2) User offset in GUI pixels
        Vector2f off = e.offset;
        if (off.x != 0.0f || off.y != 0.0f) {
            ctx.method_51448().method_46416(off.x, off.y, 0.0f);
        }

        // 1) Center-based rotation and scaling to the element box
        if (e.rotation != 0.0f || e.scale != 1.0f) {
            ctx.method_51448().method_46416(width * 0.5f, height * 0.5f, 0.0f);
            if (e.rotation != 0.0f) {
                ctx.method_51448().method_22907(class_7833.field_40718.rotationDegrees(e.rotation));
            }
            if (e.scale != 1.0f) {
                ctx.method_51448().method_22905(e.scale, e.scale, 1.0f);
            }
            // Undoes the pivot shift so the element's top-left stays at the origin.
            ctx.method_51448().method_46416(-width * 0.5f, -height * 0.5f, 0.0f);
        }

        return new TransformToken(true);
    }

    /**
     * Like {@link #pushAndTransform} but assumes base anchor (top-left) is at (baseX, baseY).
     * If anchoring changes, we compute an initial translate to the anchor in stack-local space,
     * then rotate/scale about the anchored box center.
     *
     * @param ctx    GUI graphics
     * @param element overlay element identifier
     * @param baseX  base top-left X (e.g., Vanilla covered X)
     * @param baseY  base top-left Y (e.g., Vanilla covered Y)
     * @param width  element draw width (px)
     * @param height element draw height (px)
     */
    public static TransformToken pushAnchorPivot(class_332 ctx, String element,
                                                 float baseX, float baseY,
                                                 int width, int height) {
        HudState.Entry e = HudState.getEntry(element);
        if (!e.visible) return new TransformToken(false);

        ctx.method_51448().method_22903();

        // Compute final anchored top-left (includes anchor + offset)
        float[] tl = computeFinalTopLeft(ctx, element, baseX, baseY, width, height);
        float finalX = tl[0];
        float finalY = tl[1];

        // Translate from covered origin to final anchored origin
        float dx = finalX - baseX;
        float dy = finalY - baseY;
        if (dx != 0.0f || dy != 0.0f) {
            ctx.method_51448().method_46416(dx, dy, 0.0f);
        }

        // Rotate/scale around the anchored box center
        if (e.rotation != 0.0f || e.scale != 1.0f) {
            // Pivot is in the translated frame, where the element is still drawn at base, e.g.
            // bottom_right on a 480x270 screen, an 81x9 element, zero offset and base 100, 200
            // give top-left 399, 261, dx 299, dy 61 and pivot 140.5, 204.5.
            float pivotX = baseX + width * 0.5f;
            float pivotY = baseY + height * 0.5f;
            ctx.method_51448().method_46416(pivotX, pivotY, 0.0f);
            if (e.rotation != 0.0f) ctx.method_51448().method_22907(class_7833.field_40718.rotationDegrees(e.rotation));
            if (e.scale != 1.0f) ctx.method_51448().method_22905(e.scale, e.scale, 1.0f);
            ctx.method_51448().method_46416(-pivotX, -pivotY, 0.0f);
        }

        return new TransformToken(true);
    }

    /**
     * Compute the final top-left (px GUI) position after applying anchor and offset, given a base top-left.
     *
     * @param ctx     GUI graphics (used to read scaled size)
     * @param element overlay element identifier
     * @param baseX   base top-left X
     * @param baseY   base top-left Y
     * @param width   element draw width
     * @param height  element draw height
     * @return {x, y} floats containing final top-left position
     */
    public static float[] computeFinalTopLeft(class_332 ctx, String element,
                                              float baseX, float baseY,
                                              int width, int height) {
        HudState.Entry e = HudState.getEntry(element);
        float anchoredX = baseX;
        float anchoredY = baseY;

        // "vanilla" keeps the base position; the offset is still added below.
        if (!"vanilla".equals(e.anchor)) {
            int sw = getScaledWidth(ctx);
            int sh = getScaledHeight(ctx);

            switch (e.anchor) {
                case "top_left", "center_left", "bottom_left" -> anchoredX = 0.0f;
                // Centring can land on half pixels, e.g. (480 - 81) * 0.5 = 199.5.
                case "top_center", "center", "bottom_center" -> anchoredX = (sw - width) * 0.5f;
                case "top_right", "center_right", "bottom_right" -> anchoredX = sw - width;
                // Anchor names outside the nine listed keep the base coordinate on that axis.
                default -> anchoredX = baseX;
            }

            switch (e.anchor) {
                case "top_left", "top_center", "top_right" -> anchoredY = 0.0f;
                case "center_left", "center", "center_right" -> anchoredY = (sh - height) * 0.5f;
                case "bottom_left", "bottom_center", "bottom_right" -> anchoredY = sh - height;
                default -> anchoredY = baseY;
            }
        }

        float finalX = anchoredX + e.offset.x;
        float finalY = anchoredY + e.offset.y;
        return new float[] {finalX, finalY};
    }

    /**
     * Pop transform if it was applied.
     *
     * @param ctx   GUI graphics
     * @param token token returned by {@link #pushAndTransform}
     */
    public static void pop(class_332 ctx, TransformToken token) {
        // Null tokens and tokens from hidden elements do nothing.
        if (token != null && token.applied) {
            ctx.method_51448().method_22909();
        }
    }

    /**
     * Multiply an incoming alpha (0..1) by the HUD element's opacity.
     *
     * @param incomingAlpha alpha currently used by the renderer (or 1.0)
     * @param element overlay element identifier
     * @return final alpha (0..1)
     */
    public static float applyOpacityMultiplier(float incomingAlpha, String element) {
        HudState.Entry e = HudState.getEntry(element);
        // No clamping here; the result stays in 0..1 only when both inputs do.
        return incomingAlpha * e.opacity;
    }

    /**
     * Draw a color overlay rectangle over the element bounds.
     * Uses the element's overlay RGB with its overlay alpha; no-op if that alpha is 0 or the size is empty.
     *
     * @param ctx    GUI graphics
     * @param element    overlay element identifier
     * @param x      left X
     * @param y      top  Y
     * @param width  width in px
     * @param height height in px
     */
    public static void drawColorOverlayRect(class_332 ctx, String element, int x, int y, int width, int height) {
        HudState.Entry e = HudState.getEntry(element);
        // If alpha is zero, there’s nothing to draw.
        if (e.colorOverlayAlpha <= 0.0f || width <= 0 || height <= 0) return;

        // Convert stored 0..1 to 0..255 for the alpha channel.
        int a = Math.max(0, Math.min(255, (int)(e.colorOverlayAlpha * 255.0f)));
        // Drops any high byte of the stored colour so the computed alpha alone fills it.
        int rgb = (e.colorOverlay & 0x00FFFFFF);
        int argb = (a << 24) | rgb;

        // Standard alpha blending
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Draw filled rect with this color (alpha comes from 'e.colorOverlayAlpha')
        ctx.method_25294(x, y, x + width, y + height, argb);
    }


    private static int getScaledWidth(class_332 ctx) {
        // Falls back to the window's scaled width if the call fails.
        try {
            return ctx.method_51421();
        } catch (Throwable ignore) {
            return class_310.method_1551().method_22683().method_4486();
        }
    }

    /**
     * Same fallback as getScaledWidth, using the window's scaled height.
     */
    private static int getScaledHeight(class_332 ctx) {
        try {
            return ctx.method_51443();
        } catch (Throwable ignore) {
            return class_310.method_1551().method_22683().method_4502();
        }
    }
}
