/*
 * Defines depth test settings and builds an item mask layer from a texture and one of those tests.
 * The layer is drawn with the program that UtilityShaderPrograms supplies.
 */
package net.zenrolor.utility.render;

import java.util.function.BiFunction;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_1921;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_4668;

@Environment(EnvType.CLIENT)
public class UtilityRenderLayers {
    // Depth test functions
    public static final class_4668.class_4672 ALWAYS_DEPTH_TEST = class_4668.field_21346;
    public static final class_4668.class_4672 EQUAL_DEPTH_TEST = class_4668.field_21347;
    public static final class_4668.class_4672 LEQUAL_DEPTH_TEST = class_4668.field_21348;
    public static final class_4668.class_4672 BIGGER_DEPTH_TEST = class_4668.field_44814;
    /**
     * Unlike the four entries above, which reuse existing class_4668 fields, these are new
     * instances, each built from a label and a numeric code.
     */
    public static final class_4668.class_4672 NEVER_DEPTH_TEST = new class_4668.class_4672("never", 512);
    public static final class_4668.class_4672 LESS_DEPTH_TEST = new class_4668.class_4672("<", 513);
    public static final class_4668.class_4672 NOTEQUAL_DEPTH_TEST = new class_4668.class_4672("!=", 517);
    public static final class_4668.class_4672 BEQUAL_DEPTH_TEST = new class_4668.class_4672(">=", 518);

    // Item Mask
    public static final class_4668.class_5942 ITEM_MASK_PROGRAM = new class_4668.class_5942(UtilityShaderPrograms::getRenderTypeItemMaskProgram);
    /**
     * ITEM_MASK_PROGRAM reaches UtilityShaderPrograms through a method reference, so the program
     * is fetched from that getter rather than stored, and the getter may return null.
     */
    private static final BiFunction<class_2960, class_4668.class_4672, class_1921> ITEM_MASK = class_156.method_34865((texture, depthTest) -> {
        class_1921.class_4688 multiPhaseParameters = class_1921.class_4688.method_23598().method_34578(ITEM_MASK_PROGRAM).method_34577(new class_4668.class_4683(texture, false, false)).method_23608(class_4668.field_21383).method_23610(class_4668.field_25283).method_23611(class_4668.field_21385).method_23607(class_4668.field_22241).method_23604(depthTest).method_23616(class_4668.field_21351).method_23617(true);
        // Only the texture and depth test vary between calls. The name "item_mask", the vertex
        // format, the size 1536 and the remaining parameters stay fixed.
        return class_1921.method_24048("item_mask", class_290.field_1580, class_293.class_5596.field_27382, 1536, multiPhaseParameters);
    });

    public static class_1921 getItemMask(class_2960 texture, class_4668.class_4672 depthTest) {
        return ITEM_MASK.apply(texture, depthTest);
    }

    /**
     * The body is empty; calling it only forces the class, and so its static layers and tests, to
     * be initialized.
     */
    public static void init() {
    }
}
