package net.minecraft;

import com.mojang.serialization.Codec;

// Stand-in for Minecraft's net.minecraft.component.ComponentType: the key of one kind of item data, with its codec.
public interface class_9331<T> {
    Codec<T> method_57875();

    static <T> class_9332<T> method_57873() {
        return new class_9332<>();
    }

    // Stand-in for Minecraft's net.minecraft.component.ComponentType$Builder.
    class class_9332<T> {
        private Codec<T> codec;

        public class_9332<T> method_57881(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public class_9331<T> method_57880() {
            Codec<T> c = codec;
            return new class_9331<>() {
                @Override
                public Codec<T> method_57875() {
                    return c;
                }

                @Override
                public String toString() {
                    class_2960 id = class_7923.field_49658.method_10221(this);
                    return id != null ? id.toString() : "ComponentType";
                }
            };
        }
    }
}
