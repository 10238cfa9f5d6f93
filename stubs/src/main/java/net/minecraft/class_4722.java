package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.render.TexturedRenderLayers: one layer per atlas.
public class class_4722 {
    private static final class_1921 BANNER_PATTERNS = layer("entity_no_outline", "textures/atlas/banner_patterns.png", false);
    private static final class_1921 SHIELD_PATTERNS = layer("entity_no_outline", "textures/atlas/shield_patterns.png", false);
    private static final class_1921 BEDS = layer("entity_solid", "textures/atlas/beds.png", false);
    private static final class_1921 SHULKER_BOXES = layer("entity_cutout_no_cull", "textures/atlas/shulker_boxes.png", false);
    private static final class_1921 SIGN = layer("entity_cutout_no_cull", "textures/atlas/signs.png", false);
    private static final class_1921 HANGING_SIGN = layer("entity_cutout_no_cull", "textures/atlas/signs.png", false);
    private static final class_1921 CHEST = layer("entity_cutout", "textures/atlas/chest.png", false);
    private static final class_1921 ENTITY_CUTOUT = layer("entity_cutout", "textures/atlas/blocks.png", false);
    private static final class_1921 ENTITY_TRANSLUCENT_CULL = layer("entity_translucent_cull", "textures/atlas/blocks.png", true);

    private static class_1921 layer(String name, String atlas, boolean translucent) {
        return class_1921.method_24049(name, class_290.field_1580, class_293.class_5596.field_27382, 1536, true, translucent,
                class_1921.class_4688.method_23598()
                        .method_34577(new class_4668.class_4683(class_2960.method_60656(atlas), false, false))
                        .method_23615(translucent ? class_4668.field_21370 : class_4668.field_21364)
                        .method_23608(class_4668.field_21383)
                        .method_23611(class_4668.field_21385)
                        .method_23617(true));
    }

    public static class_1921 method_24059() { return BANNER_PATTERNS; }
    public static class_1921 method_24067() { return SHIELD_PATTERNS; }
    public static class_1921 method_24069() { return BEDS; }
    public static class_1921 method_24070() { return SHULKER_BOXES; }
    public static class_1921 method_24071() { return SIGN; }
    public static class_1921 method_45783() { return HANGING_SIGN; }
    public static class_1921 method_24072() { return CHEST; }
    public static class_1921 method_24074() { return ENTITY_CUTOUT; }
    public static class_1921 method_24076() { return ENTITY_TRANSLUCENT_CULL; }
}
