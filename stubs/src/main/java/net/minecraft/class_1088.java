package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Stand-in for Minecraft's net.minecraft.client.render.model.ModelLoader: unbaked models by id, models to bake, baked models.
public class class_1088 {
    public static final List<class_1921> field_21772 = crumblingLayers();
    public static final class_793 field_5389 = marker("builtin/entity");
    public static final class_7654 field_40570 = class_7654.method_45114("models");

    // The model of what has none: the missing texture on every key.
    public final class_1100 field_52275 = new class_793(null, List.of(), new HashMap<>(Map.of(
            "particle", class_793.class_795.method_24079(class_1059.field_5275, class_1047.method_4539().toString()),
            "missingno", class_793.class_795.method_24079(class_1059.field_5275, class_1047.method_4539().toString()))),
            null, null, class_809.field_4301, List.of());

    private final Map<class_2960, class_1100> field_5376;
    private final Map<class_1091, class_1100> field_5394 = new LinkedHashMap<>();
    private final Map<class_1091, class_1087> field_5387 = new HashMap<>();

    public class_1088(Map<class_2960, class_1100> unbakedModels) {
        this.field_5376 = unbakedModels;
    }

    private static List<class_1921> crumblingLayers() {
        List<class_1921> layers = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            layers.add(class_1921.method_24049("crumbling", class_290.field_1580, class_293.class_5596.field_27382, 1536, false, true,
                    class_1921.class_4688.method_23598()
                            .method_34577(new class_4668.class_4683(class_2960.method_60656("textures/block/destroy_stage_" + i + ".png"), false, false))
                            .method_23615(class_4668.field_21369)
                            .method_23616(class_4668.field_21350)
                            .method_23607(class_4668.field_22241)
                            .method_23617(false)));
        }
        return List.copyOf(layers);
    }

    private static class_793 marker(String id) {
        class_793 model = new class_793(null, List.of(), Map.of(), null, null, class_809.field_4301, List.of());
        model.field_4252 = id;
        return model;
    }

    public void method_61076(class_1091 id, class_1100 model) {
        field_5394.put(id, model);
    }

    public Map<class_1091, class_1087> method_4734() {
        return field_5387;
    }

    public void method_45876(class_9826 spriteGetter) {
        field_5394.forEach((id, model) -> {
            class_1087 baked = new class_7778(spriteGetter, id).method_61077(model, class_1086.field_5350);
            if (baked != null) field_5387.put(id, baked);
        });
    }

    // Stand-in for Minecraft's net.minecraft.client.render.model.ModelLoader$BakerImpl.
    public class class_7778 implements class_7775 {
        private final class_9826 spriteGetter;
        private final class_1091 modelId;

        public class_7778(class_9826 spriteGetter, class_1091 modelId) {
            this.spriteGetter = spriteGetter;
            this.modelId = modelId;
        }

        @Override
        public class_1100 method_45872(class_2960 id) {
            class_1100 model = field_5376.get(id);
            if (model == null) throw new IllegalStateException("Unknown model: " + id);
            if (model instanceof class_793 json) json.method_45785(field_5376::get);
            return model;
        }

        @Override
        public class_1087 method_45873(class_2960 id, class_3665 settings) {
            return method_61077(method_45872(id), settings);
        }

        public class_1087 method_61077(class_1100 model, class_3665 settings) {
            if (model instanceof class_793 json) json.method_45785(field_5376::get);
            return model.method_4753(this, spriteId -> spriteGetter.get(modelId, spriteId), settings);
        }
    }

    // Stand-in for Minecraft's net.minecraft.client.render.model.ModelLoader$SpriteGetter.
    public interface class_9826 {
        class_1058 get(class_1091 modelId, class_4730 spriteId);
    }
}
