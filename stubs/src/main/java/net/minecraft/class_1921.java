package net.minecraft;

// Stand-in for Minecraft's net.minecraft.client.render.RenderLayer.
public abstract class class_1921 extends class_4668 {
    private final class_293 vertexFormat;
    private final class_293.class_5596 drawMode;
    private final int expectedBufferSize;
    private final boolean hasCrumbling;

    private static final class_1921 GUI = method_24048("gui", class_290.field_1576, class_293.class_5596.field_27382, 786432,
            class_4688.method_23598().method_23615(field_21370).method_23604(field_21348).method_23617(false));
    private static final class_1921 ARMOR_ENTITY_GLINT = glint("armor_entity_glint", "textures/misc/enchanted_glint_entity.png");
    private static final class_1921 GLINT_TRANSLUCENT = glint("glint_translucent", "textures/misc/enchanted_glint_item.png");
    private static final class_1921 GLINT = glint("glint", "textures/misc/enchanted_glint_item.png");
    private static final class_1921 ENTITY_GLINT = glint("entity_glint", "textures/misc/enchanted_glint_entity.png");
    private static final class_1921 DIRECT_ENTITY_GLINT = glint("entity_glint_direct", "textures/misc/enchanted_glint_entity.png");
    private static final class_1921 WATER_MASK = method_24048("water_mask", class_290.field_1592, class_293.class_5596.field_27382, 1536,
            class_4688.method_23598().method_23616(field_21351).method_23617(false));

    public class_1921(String name, class_293 vertexFormat, class_293.class_5596 drawMode, int expectedBufferSize,
                      boolean hasCrumbling, boolean translucent, Runnable startAction, Runnable endAction) {
        super(name, startAction, endAction);
        this.vertexFormat = vertexFormat;
        this.drawMode = drawMode;
        this.expectedBufferSize = expectedBufferSize;
        this.hasCrumbling = hasCrumbling;
    }

    private static class_1921 glint(String name, String texture) {
        return method_24048(name, class_290.field_1585, class_293.class_5596.field_27382, 1536,
                class_4688.method_23598()
                        .method_34577(new class_4668.class_4683(class_2960.method_60656(texture), true, false))
                        .method_23616(field_21350)
                        .method_23603(field_21345)
                        .method_23604(field_21347)
                        .method_23615(field_21368)
                        .method_23617(false));
    }

    public static class_4687 method_24048(String name, class_293 vertexFormat, class_293.class_5596 drawMode, int expectedBufferSize, class_4688 phases) {
        return method_24049(name, vertexFormat, drawMode, expectedBufferSize, false, false, phases);
    }

    public static class_4687 method_24049(String name, class_293 vertexFormat, class_293.class_5596 drawMode, int expectedBufferSize,
                                          boolean hasCrumbling, boolean translucent, class_4688 phases) {
        return new class_4687(name, vertexFormat, drawMode, expectedBufferSize, hasCrumbling, translucent, phases);
    }

    public static class_1921 method_51784() { return GUI; }
    public static class_1921 method_27949() { return ARMOR_ENTITY_GLINT; }
    public static class_1921 method_30676() { return GLINT_TRANSLUCENT; }
    public static class_1921 method_23590() { return GLINT; }
    public static class_1921 method_23591() { return ENTITY_GLINT; }
    public static class_1921 method_29707() { return DIRECT_ENTITY_GLINT; }
    public static class_1921 method_23589() { return WATER_MASK; }

    public int method_22722() {
        return expectedBufferSize;
    }

    public class_293 method_23031() {
        return vertexFormat;
    }

    public class_293.class_5596 method_23033() {
        return drawMode;
    }

    // Stand-in for Minecraft's net.minecraft.client.render.RenderLayer$MultiPhase.
    public static final class class_4687 extends class_1921 {
        private final class_4688 field_21403;

        class_4687(String name, class_293 vertexFormat, class_293.class_5596 drawMode, int expectedBufferSize,
                   boolean hasCrumbling, boolean translucent, class_4688 phases) {
            super(name, vertexFormat, drawMode, expectedBufferSize, hasCrumbling, translucent, () -> {}, () -> {});
            this.field_21403 = phases;
        }

        @Override
        public String toString() {
            return "RenderType[" + field_21363 + ":" + field_21403 + "]";
        }
    }

    // Stand-in for Minecraft's net.minecraft.client.render.RenderLayer$MultiPhaseParameters.
    public static final class class_4688 {
        private final class_4668.class_5939 field_21406;
        private final class_4668.class_5942 field_29461;
        private final class_4668.class_4685 field_21407;
        private final class_4668.class_4672 field_21411;
        private final class_4668.class_4671 field_21412;
        private final class_4668.class_4676 field_21413;
        private final class_4668.class_4679 field_21414;
        private final class_4668.class_4675 field_21416;
        private final class_4668.class_4678 field_21417;
        private final class_4668.class_4686 field_21419;
        private final boolean affectsOutline;

        private class_4688(class_4689 b, boolean affectsOutline) {
            this.field_21406 = b.texture;
            this.field_29461 = b.program;
            this.field_21407 = b.transparency;
            this.field_21411 = b.depthTest;
            this.field_21412 = b.cull;
            this.field_21413 = b.lightmap;
            this.field_21414 = b.overlay;
            this.field_21416 = b.layering;
            this.field_21417 = b.target;
            this.field_21419 = b.writeMaskState;
            this.affectsOutline = affectsOutline;
        }

        public static class_4689 method_23598() {
            return new class_4689();
        }

        @Override
        public String toString() {
            return "CompositeState[" + field_21406 + ", " + field_29461 + ", " + field_21407 + ", " + field_21411 + ", "
                    + field_21412 + ", " + field_21413 + ", " + field_21414 + ", " + field_21416 + ", " + field_21417 + ", "
                    + field_21419 + ", outline=" + affectsOutline + "]";
        }

        // Stand-in for Minecraft's net.minecraft.client.render.RenderLayer$MultiPhaseParameters$Builder.
        public static class class_4689 {
            // Defaults: no texture, no program, opaque, depth "<=", culling on, no lightmap/overlay.
            private class_4668.class_5939 texture = new class_4668.class_5939(() -> {}, () -> {});
            private class_4668.class_5942 program = new class_4668.class_5942();
            private class_4668.class_4685 transparency = class_4668.field_21364;
            private class_4668.class_4672 depthTest = class_4668.field_21348;
            private class_4668.class_4671 cull = new class_4668.class_4671(true);
            private class_4668.class_4676 lightmap = class_4668.field_21384;
            private class_4668.class_4679 overlay = new class_4668.class_4679(false);
            private class_4668.class_4675 layering = new class_4668.class_4675("no_layering", () -> {}, () -> {});
            private class_4668.class_4678 target = new class_4668.class_4678("main_target", () -> {}, () -> {});
            private class_4668.class_4686 writeMaskState = new class_4668.class_4686(true, true);

            class_4689() {
            }

            public class_4689 method_34577(class_4668.class_5939 texture) { this.texture = texture; return this; }
            public class_4689 method_34578(class_4668.class_5942 program) { this.program = program; return this; }
            public class_4689 method_23615(class_4668.class_4685 transparency) { this.transparency = transparency; return this; }
            public class_4689 method_23604(class_4668.class_4672 depthTest) { this.depthTest = depthTest; return this; }
            public class_4689 method_23603(class_4668.class_4671 cull) { this.cull = cull; return this; }
            public class_4689 method_23608(class_4668.class_4676 lightmap) { this.lightmap = lightmap; return this; }
            public class_4689 method_23611(class_4668.class_4679 overlay) { this.overlay = overlay; return this; }
            public class_4689 method_23607(class_4668.class_4675 layering) { this.layering = layering; return this; }
            public class_4689 method_23610(class_4668.class_4678 target) { this.target = target; return this; }
            public class_4689 method_23616(class_4668.class_4686 writeMaskState) { this.writeMaskState = writeMaskState; return this; }

            public class_4688 method_23617(boolean affectsOutline) {
                return new class_4688(this, affectsOutline);
            }
        }
    }
}
