/*
 * Defines extra depth-test phases and two item layer builders: a mask layer per texture using the
 * item mask program, and an overlay layer on class_1723.field_21668 whose blend phase and one
 * other phase are picked from a TintData. Both builders read their shader programs from
 * UtilityShaderPrograms through method references, so the static field is read each time the
 * supplier is called, not when this class loads. Calling the empty init forces these static fields
 * to be created.
 */
package net.zenrolor.utility.render;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Stream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_1723;
import net.minecraft.class_1921;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_4668;
import net.zenrolor.utility.commands.argument.BlendMode;
import net.zenrolor.utility.data.TintData;

import org.lwjgl.opengl.GL11;

@Environment(EnvType.CLIENT)
public class UtilityRenderLayers {
    /**
     * The first four depth tests reuse instances already defined on class_4668 under the names
     * given here. The four below are new, each pairing a label string with an OpenGL comparison
     * function.
     */
    public static final class_4668.class_4672 ALWAYS_DEPTH_TEST = class_4668.field_21346;
    public static final class_4668.class_4672 EQUAL_DEPTH_TEST = class_4668.field_21347;
    public static final class_4668.class_4672 LEQUAL_DEPTH_TEST = class_4668.field_21348;
    public static final class_4668.class_4672 BIGGER_DEPTH_TEST = class_4668.field_44814;

    public static final class_4668.class_4672 NEVER_DEPTH_TEST = new class_4668.class_4672("never", GL11.GL_NEVER);
    public static final class_4668.class_4672 LESS_DEPTH_TEST = new class_4668.class_4672("<", GL11.GL_LESS);
    public static final class_4668.class_4672 NOTEQUAL_DEPTH_TEST = new class_4668.class_4672("!=", GL11.GL_NOTEQUAL);
    /**
     * Named BEQUAL but built from GL_GEQUAL with the label ">=", so it passes when the incoming
     * depth is greater than or equal to the stored one.
     */
    public static final class_4668.class_4672 BEQUAL_DEPTH_TEST = new class_4668.class_4672(">=", GL11.GL_GEQUAL);

    public static final class_4668.class_5942 ITEM_MASK_PROGRAM = new class_4668.class_5942(UtilityShaderPrograms::getRenderTypeItemMaskProgram);
    public static final class_4668.class_5942 ITEM_OVERLAY_PROGRAM = new class_4668.class_5942(UtilityShaderPrograms::getRenderTypeItemOverlayProgram);

    /**
     * Each texture id yields a layer named utility:item_mask, and only the texture phase differs
     * between them.
     */
    private static final Function<class_2960, class_1921> ITEM_MASK = class_156.method_34866(
            (texture) -> class_1921.method_24048(
                    "utility:item_mask",
                    class_290.field_1580,
                    class_293.class_5596.field_27382,
                    1536,
                    class_1921.class_4688.method_23598()
                            .method_34578(ITEM_MASK_PROGRAM)
                            .method_34577(new class_4668.class_4683(texture, false, false))
                            .method_23608(class_4668.field_21383)
                            .method_23610(class_4668.field_25643)
                            .method_23611(class_4668.field_21385)
                            .method_23603(class_4668.field_21345)
                            .method_23604(LEQUAL_DEPTH_TEST)
                            .method_23616(class_4668.field_21351)
                            .method_23607(class_4668.field_22241)
                            .method_23617(true)
            )
    );

    /**
     * Unlike the mask, this builder reads two parts of its TintData: blendMode picks the blend
     * phase, and light picks field_21383 or field_21384. It also sets field_21350 where the mask
     * sets field_21351. For example, ADDITIVE with light false yields field_21366 and field_21384.
     */
    private static final BiFunction<class_2960, TintData, class_1921> ITEM_OVERLAY = class_156.method_34865(
            (texture, DATA) -> class_1921.method_24049(
                    "utility:item_overlay",
                    class_290.field_1580,
                    class_293.class_5596.field_27382,
                    1536,
                    false,
                    false,
                    class_1921.class_4688.method_23598()
                            .method_34578(ITEM_OVERLAY_PROGRAM)
                            .method_34577(new class_4668.class_4683(texture, false, false))
                            .method_23615(switch (DATA.blendMode()) {
                                // There is no default branch, so the switch must cover every
                                // BlendMode constant, and adding a constant stops this from
                                // compiling until a case is added for it.
                                case TRANSLUCENT -> class_4668.field_21370;
                                case ADDITIVE -> class_4668.field_21366;
                                case GLINT -> class_4668.field_21368;
                                case CRUMBLING -> class_4668.field_21369;
                            })
                            .method_23608(DATA.light() ? class_4668.field_21383 : class_4668.field_21384)
                            .method_23610(class_4668.field_25643)
                            .method_23611(class_4668.field_21385)
                            .method_23603(class_4668.field_21345)
                            .method_23604(LEQUAL_DEPTH_TEST)
                            .method_23616(class_4668.field_21350)
                            .method_23607(class_4668.field_22241)
                            .method_23617(true)
            )
    );

    /**
     * Returns a render layer that uses the passed texture as an alpha mask.
     *
     * @param texture The alpha mask texture.
     * @return A render layer to draw model items as an alpha-mask.
     */
    public static class_1921 getItemMask(class_2960 texture) {
        return ITEM_MASK.apply(texture);
    }

    /**
     * Returns a render layer on the block atlas for the given tint data.
     *
     * @return A render layer to draw model items as an overlay for other items/blocks.
     */
    public static class_1921 getItemOverlay(TintData DATA) {
        return ITEM_OVERLAY.apply(class_1723.field_21668, DATA);
    }

    /**
     * Yields two layers per blend mode, lit then unlit, in BlendMode declaration order, so the
     * four modes the switch covers give eight layers. The colour 0xFFFFFF and the 1.0F are not
     * read by the builder lambda, which uses only blendMode and light.
     */
    public static List<class_1921> getAllItemOverlays() {
        return Arrays.stream(BlendMode.values()).flatMap(b -> Stream.of(
                new TintData(0xFFFFFF, 1.0F, b, true),
                new TintData(0xFFFFFF, 1.0F, b, false)
        )).map(UtilityRenderLayers::getItemOverlay).toList();
    }

    public static void init() {

    }
}
