package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for Minecraft's net.minecraft.client.render.model.BakedModelManager: the atlases and the baked models.
public class class_1092 implements AutoCloseable {
    // Atlas texture id -> id of the sprite-source list that fills it.
    private static final Map<class_2960, class_2960> field_40574 = new LinkedHashMap<>();

    static {
        field_40574.put(class_1059.field_5275, class_2960.method_60656("blocks"));
        field_40574.put(class_2960.method_60656("textures/atlas/banner_patterns.png"), class_2960.method_60656("banner_patterns"));
        field_40574.put(class_2960.method_60656("textures/atlas/beds.png"), class_2960.method_60656("beds"));
        field_40574.put(class_2960.method_60656("textures/atlas/chest.png"), class_2960.method_60656("chests"));
        field_40574.put(class_2960.method_60656("textures/atlas/shield_patterns.png"), class_2960.method_60656("shield_patterns"));
        field_40574.put(class_2960.method_60656("textures/atlas/signs.png"), class_2960.method_60656("signs"));
        field_40574.put(class_2960.method_60656("textures/atlas/shulker_boxes.png"), class_2960.method_60656("shulker_boxes"));
        field_40574.put(class_2960.method_60656("textures/atlas/armor_trims.png"), class_2960.method_60656("armor_trims"));
        field_40574.put(class_2960.method_60656("textures/atlas/decorated_pot.png"), class_2960.method_60656("decorated_pot"));
    }

    private final class_1060 textureManager;
    private final Map<class_2960, class_1059> atlases = new HashMap<>();
    private final Map<class_1091, class_1087> field_5408 = new HashMap<>();
    private class_1087 field_5407;

    public class_1092(class_1060 textureManager) {
        this.textureManager = textureManager;
        field_40574.keySet().forEach(id -> class_7766.stitch(method_24153(id)));
    }

    // Unknown atlas ids get an empty atlas, registered with the texture manager.
    public class_1059 method_24153(class_2960 id) {
        return atlases.computeIfAbsent(id, atlasId -> {
            class_1059 atlas = new class_1059(atlasId);
            if (textureManager != null) textureManager.method_4616(atlasId, atlas);
            return atlas;
        });
    }

    public class_1087 method_4742(class_1091 id) {
        return field_5408.getOrDefault(id, field_5407);
    }

    @Override
    public void close() {
        atlases.values().forEach(class_1059::close);
    }
}
