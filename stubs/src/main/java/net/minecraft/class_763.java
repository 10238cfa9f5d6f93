package net.minecraft;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

// Stand-in for Minecraft's net.minecraft.client.render.item.ItemModels: item raw id -> model id -> baked model.
public class class_763 {
    private final Int2ObjectMap<class_1091> field_4129 = new Int2ObjectOpenHashMap<>(256);
    private final Int2ObjectMap<class_1087> field_4130 = new Int2ObjectOpenHashMap<>(256);
    private final class_1092 field_4128;

    public class_763(class_1092 modelManager) {
        this.field_4128 = modelManager;
    }

    public void method_3310() {
        field_4130.clear();
        for (Int2ObjectMap.Entry<class_1091> e : field_4129.int2ObjectEntrySet()) {
            field_4130.put(e.getIntKey(), field_4128.method_4742(e.getValue()));
        }
    }
}
