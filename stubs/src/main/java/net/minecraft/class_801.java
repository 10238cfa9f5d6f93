package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import org.joml.Vector3f;

// Stand-in for Minecraft's net.minecraft.client.render.model.json.ItemModelGenerator: flat item models from layer textures.
public class class_801 {
    public static final List<String> field_4270 = List.of("layer0", "layer1", "layer2", "layer3", "layer4");

    // One thin slab (front and back faces) for the whole sprite of the layer; no per-pixel edges here.
    public List<class_785> method_3480(int layer, String key, class_7764 sprite) {
        Map<class_2350, class_783> faces = new EnumMap<>(class_2350.class);
        faces.put(class_2350.field_11035, new class_783(null, layer, key, new class_787(new float[]{0, 0, 16, 16}, 0)));
        faces.put(class_2350.field_11043, new class_783(null, layer, key, new class_787(new float[]{16, 0, 0, 16}, 0)));
        List<class_785> elements = new ArrayList<>();
        elements.add(new class_785(new Vector3f(0, 0, 7.5F), new Vector3f(16, 16, 8.5F), faces, null, true));
        return elements;
    }
}
