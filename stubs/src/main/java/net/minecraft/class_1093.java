package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

// Stand-in for Minecraft's net.minecraft.client.render.model.BasicBakedModel: quads without a face plus quads per culling face.
public class class_1093 implements class_1087 {
    protected final List<class_777> field_5411;
    protected final Map<class_2350, List<class_777>> field_5414;
    protected final boolean field_5415;
    protected final boolean field_5413;
    protected final boolean field_21864;
    protected final class_1058 field_5416;
    protected final class_809 field_5417;
    protected final class_806 field_5412;

    public class_1093(List<class_777> quads, Map<class_2350, List<class_777>> faceQuads, boolean usesAo, boolean isSideLit,
                      boolean hasDepth, class_1058 sprite, class_809 transformation, class_806 itemPropertyOverrides) {
        this.field_5411 = quads;
        this.field_5414 = faceQuads;
        this.field_5415 = usesAo;
        this.field_21864 = isSideLit;
        this.field_5413 = hasDepth;
        this.field_5416 = sprite;
        this.field_5417 = transformation;
        this.field_5412 = itemPropertyOverrides;
    }

    @Override
    public List<class_777> method_4707(class_2680 state, class_2350 face, class_5819 random) {
        return face == null ? field_5411 : field_5414.getOrDefault(face, List.of());
    }

    @Override public boolean method_4708() { return field_5415; }
    @Override public boolean method_4712() { return field_5413; }
    @Override public boolean method_24304() { return field_21864; }
    @Override public boolean method_4713() { return false; }
    @Override public class_1058 method_4711() { return field_5416; }
    @Override public class_809 method_4709() { return field_5417; }
    @Override public class_806 method_4710() { return field_5412; }

    // Stand-in for Minecraft's net.minecraft.client.render.model.BasicBakedModel$Builder.
    public static class class_1094 {
        private final List<class_777> field_5419 = new ArrayList<>();
        private final Map<class_2350, List<class_777>> field_5422 = new EnumMap<>(class_2350.class);
        private final class_806 field_5423;
        private final boolean field_5421;
        private class_1058 field_5424;
        private final boolean field_5420;
        private final boolean field_21865;
        private final class_809 field_5418;

        public class_1094(class_793 unbakedModel, class_806 itemPropertyOverrides, boolean hasDepth) {
            this(unbakedModel.method_3444(), unbakedModel.method_24298().method_24299(), hasDepth, unbakedModel.method_3443(), itemPropertyOverrides);
        }

        public class_1094(boolean usesAo, boolean isSideLit, boolean hasDepth, class_809 transformation, class_806 itemPropertyOverrides) {
            for (class_2350 d : class_2350.values()) field_5422.put(d, new ArrayList<>());
            this.field_5423 = itemPropertyOverrides;
            this.field_5421 = usesAo;
            this.field_5420 = isSideLit;
            this.field_21865 = hasDepth;
            this.field_5418 = transformation;
        }

        public class_1094 method_4745(class_2350 side, class_777 quad) {
            field_5422.get(side).add(quad);
            return this;
        }

        public class_1094 method_4748(class_777 quad) {
            field_5419.add(quad);
            return this;
        }

        public class_1094 method_4747(class_1058 sprite) {
            this.field_5424 = sprite;
            return this;
        }

        public class_1087 method_4746() {
            if (field_5424 == null) throw new RuntimeException("Missing particle!");
            return new class_1093(field_5419, field_5422, field_5421, field_5420, field_21865, field_5424, field_5418, field_5423);
        }
    }
}
