package net.minecraft;

import java.io.Reader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Stand-in for Minecraft's net.minecraft.client.render.model.BakedModelManager: the atlases and the baked models.
public class class_1092 implements class_3302, AutoCloseable {
    private static final Logger field_40573 = LoggerFactory.getLogger("BakedModelManager");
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

    // reloadModels: every models/**.json file of the packs, read by the game's model parse; a file
    // that fails is left out.
    private static CompletableFuture<Map<class_2960, class_793>> method_45881(class_3300 manager, Executor executor) {
        Map<class_2960, class_793> models = new HashMap<>();
        class_1088.field_40570.method_45113(manager).forEach((path, resource) -> {
            try (Reader reader = resource.method_43039()) {
                models.put(class_1088.field_40570.method_45115(path), class_793.method_3437(reader));
            } catch (Exception e) {
                field_40573.error("Failed to load model {}", path, e);
            }
        });
        return CompletableFuture.completedFuture(models);
    }

    // reload: the model files are read and handed to a model loader with the models to bake (each
    // item's inventory model, each block state's; no block state definitions are read, so a state
    // gets the missing model, as does an item with no model file), then baked and kept. The
    // synchronizer is not used: everything runs at once.
    @Override
    public CompletableFuture<Void> method_25931(class_4045 synchronizer, class_3300 manager, class_3695 prepareProfiler, class_3695 applyProfiler, Executor prepareExecutor, Executor applyExecutor) {
        Map<class_2960, class_793> models = method_45881(manager, prepareExecutor).join();
        class_1088 loader = new class_1088(new HashMap<>(models));
        for (class_2248 block : class_7923.field_41175) {
            for (class_2680 state : block.method_9595().method_11662()) loader.method_61076(class_773.method_3340(state), loader.field_52275);
        }
        for (class_2960 id : class_7923.field_41178.method_10235()) {
            class_793 model = models.get(class_2960.method_60655(id.method_12836(), "item/" + id.method_12832()));
            loader.method_61076(class_1091.method_61078(id), model != null ? model : loader.field_52275);
        }
        loader.method_45876((modelId, sprite) -> sprite.method_24148());
        field_5408.clear();
        field_5408.putAll(loader.method_4734());
        return CompletableFuture.completedFuture(null);
    }

    public class_1087 method_4742(class_1091 id) {
        return field_5408.getOrDefault(id, field_5407);
    }

    @Override
    public void close() {
        atlases.values().forEach(class_1059::close);
    }
}
