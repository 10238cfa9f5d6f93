package net.minecraft;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

// Stand-in for Minecraft's net.minecraft.client.render.RenderPhase.
public class class_4668 {
    // Depth functions as OpenGL numbers them (kept as plain values; nothing calls OpenGL).
    private static final int GL_EQUAL = 514, GL_LEQUAL = 515, GL_GREATER = 516, GL_ALWAYS = 519;

    protected final String field_21363;

    public class_4668(String name, Runnable beginAction, Runnable endAction) {
        this.field_21363 = name;
    }

    @Override
    public String toString() {
        return field_21363;
    }

    public static final class_4685 field_21364 = new class_4685("no_transparency", () -> {}, () -> {});
    public static final class_4685 field_21366 = new class_4685("additive_transparency", () -> {}, () -> {});
    public static final class_4685 field_21368 = new class_4685("glint_transparency", () -> {}, () -> {});
    public static final class_4685 field_21369 = new class_4685("crumbling_transparency", () -> {}, () -> {});
    public static final class_4685 field_21370 = new class_4685("translucent_transparency", () -> {}, () -> {});
    public static final class_5942 field_29450 = new class_5942(() -> null);
    public static final class_4672 field_21346 = new class_4672("always", GL_ALWAYS);
    public static final class_4672 field_21347 = new class_4672("==", GL_EQUAL);
    public static final class_4672 field_21348 = new class_4672("<=", GL_LEQUAL);
    public static final class_4672 field_44814 = new class_4672(">", GL_GREATER);
    public static final class_4671 field_21345 = new class_4671(false);
    public static final class_4676 field_21383 = new class_4676(true);
    public static final class_4676 field_21384 = new class_4676(false);
    public static final class_4679 field_21385 = new class_4679(true);
    public static final class_4675 field_22241 = new class_4675("view_offset_z_layering", () -> {}, () -> {});
    public static final class_4678 field_25283 = new class_4678("clouds_target", () -> {}, () -> {});
    public static final class_4678 field_25643 = new class_4678("item_entity_target", () -> {}, () -> {});
    public static final class_4686 field_21350 = new class_4686(true, false);
    public static final class_4686 field_21351 = new class_4686(false, true);

    // Stand-in for Minecraft's net.minecraft.client.render.RenderPhase$Toggleable.
    public static class class_4670 extends class_4668 {
        private final boolean enabled;

        public class_4670(String name, Runnable apply, Runnable clear, boolean enabled) {
            super(name, apply, clear);
            this.enabled = enabled;
        }

        @Override
        public String toString() {
            return field_21363 + "[" + enabled + "]";
        }
    }

    // Stand-in for Minecraft's net.minecraft.client.render.RenderPhase$Cull.
    public static class class_4671 extends class_4670 {
        public class_4671(boolean cull) {
            super("cull", () -> {}, () -> {}, cull);
        }
    }

    // Stand-in for Minecraft's net.minecraft.client.render.RenderPhase$DepthTest.
    public static class class_4672 extends class_4668 {
        private final String depthFunctionName;
        private final int depthFunction;

        public class_4672(String depthFunctionName, int depthFunction) {
            super("depth_test", () -> {}, () -> {});
            this.depthFunctionName = depthFunctionName;
            this.depthFunction = depthFunction;
        }

        @Override
        public String toString() {
            return field_21363 + "[" + depthFunctionName + "]";
        }
    }

    // Stand-in for Minecraft's net.minecraft.client.render.RenderPhase$Layering.
    public static class class_4675 extends class_4668 {
        public class_4675(String name, Runnable beginAction, Runnable endAction) {
            super(name, beginAction, endAction);
        }
    }

    // Stand-in for Minecraft's net.minecraft.client.render.RenderPhase$Lightmap.
    public static class class_4676 extends class_4670 {
        public class_4676(boolean lightmap) {
            super("lightmap", () -> {}, () -> {}, lightmap);
        }
    }

    // Stand-in for Minecraft's net.minecraft.client.render.RenderPhase$Target.
    public static class class_4678 extends class_4668 {
        public class_4678(String name, Runnable beginAction, Runnable endAction) {
            super(name, beginAction, endAction);
        }
    }

    // Stand-in for Minecraft's net.minecraft.client.render.RenderPhase$Overlay.
    public static class class_4679 extends class_4670 {
        public class_4679(boolean overlayColor) {
            super("overlay", () -> {}, () -> {}, overlayColor);
        }
    }

    // Stand-in for Minecraft's net.minecraft.client.render.RenderPhase$Transparency.
    public static class class_4685 extends class_4668 {
        public class_4685(String name, Runnable beginAction, Runnable endAction) {
            super(name, beginAction, endAction);
        }
    }

    // Stand-in for Minecraft's net.minecraft.client.render.RenderPhase$WriteMaskState.
    public static class class_4686 extends class_4668 {
        private final boolean color;
        private final boolean depth;

        public class_4686(boolean color, boolean depth) {
            super("write_mask_state", () -> {}, () -> {});
            this.color = color;
            this.depth = depth;
        }

        @Override
        public String toString() {
            return field_21363 + "[writeColor=" + color + ", writeDepth=" + depth + "]";
        }
    }

    // Stand-in for Minecraft's net.minecraft.client.render.RenderPhase$TextureBase.
    public static class class_5939 extends class_4668 {
        public class_5939(Runnable apply, Runnable remove) {
            super("texture", apply, remove);
        }

        protected Optional<class_2960> method_23564() {
            return Optional.empty();
        }
    }

    // Stand-in for Minecraft's net.minecraft.client.render.RenderPhase$Texture.
    public static class class_4683 extends class_5939 {
        private final Optional<class_2960> field_21397;
        private final boolean field_21398;
        private final boolean field_21399;

        public class_4683(class_2960 id, boolean blur, boolean mipmap) {
            super(() -> {}, () -> {});
            this.field_21397 = Optional.of(id);
            this.field_21398 = blur;
            this.field_21399 = mipmap;
        }

        @Override
        protected Optional<class_2960> method_23564() {
            return field_21397;
        }

        @Override
        public String toString() {
            return field_21363 + "[" + field_21397 + "(blur=" + field_21398 + ", mipmap=" + field_21399 + ")]";
        }
    }

    // Stand-in for Minecraft's net.minecraft.client.render.RenderPhase$Textures: several textures, no single id.
    public static class class_5940 extends class_5939 {
        private final Optional<class_2960> field_29453;

        public class_5940(List<class_2960> textures) {
            super(() -> {}, () -> {});
            this.field_29453 = textures.size() == 1 ? Optional.of(textures.get(0)) : Optional.empty();
        }

        @Override
        protected Optional<class_2960> method_23564() {
            return field_29453;
        }
    }

    // Stand-in for Minecraft's net.minecraft.client.render.RenderPhase$ShaderProgram.
    public static class class_5942 extends class_4668 {
        private final Optional<Supplier<class_5944>> supplier;

        public class_5942(Supplier<class_5944> supplier) {
            super("shader", () -> {}, () -> {});
            this.supplier = Optional.of(supplier);
        }

        public class_5942() {
            super("shader", () -> {}, () -> {});
            this.supplier = Optional.empty();
        }

        @Override
        public String toString() {
            return field_21363 + "[" + supplier + "]";
        }
    }
}
