/*
 * Creates a solid entity layer named "entity_solid" for a given texture, using
 * class_4668.field_21346 as its depth test, and exposes it through getEntitySolid.
 */
package net.zenrolor.utility.render;

import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_1921;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_4668;

@Environment(EnvType.CLIENT)
public class XrayRenderLayers {
    private static final Function<class_2960, class_1921> ENTITY_SOLID = class_156.method_34866((texture) -> {
        class_1921.class_4688 multiPhaseParameters = class_1921.class_4688.method_23598()
                .method_34578(class_4668.field_29450)
                .method_34577(new class_4668.class_4683(texture, false, false))
                .method_23615(class_4668.field_21364)
                .method_23608(class_4668.field_21383)
                .method_23611(class_4668.field_21385)
                .method_23604(class_4668.field_21346)
                .method_23617(true);

        // Only the texture varies between calls. The name, vertex format, size 1536 and all other
        // settings are fixed, so layers for different textures share one name.
        return class_1921.method_24049("entity_solid", class_290.field_1580, class_293.class_5596.field_27382, 1536, true, false, multiPhaseParameters);
    });



    public static class_1921 getEntitySolid(class_2960 texture) {
        return ENTITY_SOLID.apply(texture);
    }

    /**
     * The body is empty; calling it only forces the class, and with it ENTITY_SOLID, to be
     * initialized.
     */
    public static void init() {
    }
}
