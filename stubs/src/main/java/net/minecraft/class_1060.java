package net.minecraft;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

// Stand-in for Minecraft's net.minecraft.client.texture.TextureManager: textures registered by id.
public class class_1060 implements AutoCloseable {
    private final Map<class_2960, class_1044> field_5286 = new HashMap<>();
    private final class_3300 field_5287;

    public class_1060(class_3300 resourceManager) {
        this.field_5287 = resourceManager;
    }

    // Loads the texture (from the resource manager; a failed load leaves a blank one) and keeps it under the id, replacing and closing an older one.
    public void method_4616(class_2960 id, class_1044 texture) {
        if (field_5287 != null) {
            try {
                texture.method_4625(field_5287);
            } catch (IOException | RuntimeException e) {
                texture = new class_1043(16, 16, false); // stands for the missing texture
            }
        }
        class_1044 old = field_5286.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    // An id not registered yet is loaded as a resource texture.
    public class_1044 method_4619(class_2960 id) {
        class_1044 texture = field_5286.get(id);
        if (texture == null) {
            texture = new class_1049(id);
            method_4616(id, texture);
            texture = field_5286.get(id);
        }
        return texture;
    }

    @Override
    public void close() {
        field_5286.values().forEach(class_1044::close);
        field_5286.clear();
    }
}
