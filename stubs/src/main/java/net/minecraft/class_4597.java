package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.SequencedMap;

// Stand-in for Minecraft's net.minecraft.client.render.VertexConsumerProvider.
public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    // Stand-in for Minecraft's net.minecraft.client.render.VertexConsumerProvider$Immediate.
    // Layers with their own buffer keep a builder each; other layers share the fallback one.
    class class_4598 implements class_4597 {
        protected final class_9799 field_52156;
        protected final SequencedMap<class_1921, class_9799> field_20953;
        protected final Map<class_1921, class_287> field_52157 = new HashMap<>();
        protected class_1921 field_52158;

        protected class_4598(class_9799 allocator, SequencedMap<class_1921, class_9799> layerBuffers) {
            this.field_52156 = allocator;
            this.field_20953 = layerBuffers;
        }

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            class_287 builder = field_52157.get(layer);
            if (builder != null) return builder;
            if (!field_20953.containsKey(layer) && field_52158 != null && field_52158 != layer) {
                method_37104();
            }
            builder = new class_287(field_20953.getOrDefault(layer, field_52156), layer.method_23033(), layer.method_23031());
            field_52157.put(layer, builder);
            if (!field_20953.containsKey(layer)) field_52158 = layer;
            return builder;
        }

        public void method_37104() {
            if (field_52158 != null) {
                method_22994(field_52158);
                field_52158 = null;
            }
        }

        public void method_22994(class_1921 layer) {
            class_287 builder = field_52157.remove(layer);
            if (builder != null) method_60893(layer, builder);
            if (layer == field_52158) field_52158 = null;
        }

        private void method_60893(class_1921 layer, class_287 builder) {
            field_52157.remove(layer, builder);
            class_9801 built = builder.method_60794();
            if (built != null) built.close();
        }
    }
}
