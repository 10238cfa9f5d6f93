/*
 * Rebakes block and item models with some of their texture references swapped, and turns an
 * entity's attached texture id into a full texture path. Block overrides are stored per model id
 * as a layer-to-texture map and rebaked through bakeTextures whenever a layer changes. Item
 * overrides are baked when first looked up and cached by item and component map. Both paths bake
 * with CustomTextureBaker, which edits the shared unbaked model's texture map in place and records
 * the originals in originalTextureMaps so they can be put back. modelsToBakeCache,
 * spriteGetterCache and modelLoaderCache must be set before any bake, since they are read without
 * a null check.
 */
package net.zenrolor.utility.render;

import com.mojang.datafixers.util.Either;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1086;
import net.minecraft.class_1087;
import net.minecraft.class_1088;
import net.minecraft.class_1091;
import net.minecraft.class_1100;
import net.minecraft.class_1297;
import net.minecraft.class_1723;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3665;
import net.minecraft.class_4730;
import net.minecraft.class_773;
import net.minecraft.class_793;
import net.zenrolor.utility.attachment.UtilityAttachmentTypes;
import net.zenrolor.utility.item.component.UtilityComponents;
import net.zenrolor.utility.mixin.client.model.JsonUnbakedModelAccessor;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(value = EnvType.CLIENT)
public class CustomTextures {
    private static final Logger LOGGER = LoggerFactory.getLogger("Utility Custom Textures");

    /**
     * Baked replacement model per block model id; an entry is removed as soon as that model's last
     * overridden layer is removed.
     */
    private final Map<class_1091, class_1087> blockBakedModelOverrides = new HashMap<>();
    /**
     * Layers currently overridden per block model id, from layer name to texture; each rebake
     * applies this whole map, not just the layer that changed.
     */
    private final Map<class_1091, Map<String, class_2960>> blockModelTextureOverrides = new HashMap<>();
    // Keyed by item and texture map, the two things an item's bake depends on.
    private final Map<Map.Entry<class_1792, Map<String, class_2960>>, class_1087> itemBakedModelOverrides = new HashMap<>();
    
    //Original texture maps of the models, kept so that overrides can be reverted
    private final Map<class_1091, Map<String, Either<class_4730, String>>> originalTextureMaps = new HashMap<>();
    
    //Cache to not do anything twice
    public Map<class_1091, class_1100> modelsToBakeCache = null;
    /**
     * Both are passed to every CustomTextureBaker constructor, so they too must be set before the
     * first bake.
     */
    public class_1088.class_9826 spriteGetterCache = null;
    public class_1088 modelLoaderCache = null;

    /**
     * Example: an attached id mymod:entity/cow becomes mymod:textures/entity/cow.png, while an id
     * whose path already ends in .png is returned unchanged.
     */
    public Optional<class_2960> getOverrideForEntity(class_1297 entity) {
        return Optional.ofNullable(entity.getAttached(UtilityAttachmentTypes.TEXTURE)).map(t -> 
            !t.method_12832().endsWith(".png") ? class_2960.method_60655(t.method_12836(), "textures/" + t.method_12832() + ".png") : t);
    }

    public Optional<class_1087> getOverrideForItem(class_1799 stack) {
        Map<String, class_2960> map = stack.method_57824(UtilityComponents.TEXTURE_OVERRIDE);
        if (map != null) {
            // A cached model is reused for any stack of the same item whose component map equals
            // the one it was baked from. Any other map is baked and cached as well.
            Map.Entry<class_1792, Map<String, class_2960>> key = Map.entry(stack.method_7909(), map);
            class_1087 cached = itemBakedModelOverrides.get(key);
            if (cached != null) {
                return Optional.of(cached);
            } else {
                // The unbaked model is looked up under the item's registry id; an item without a
                // registry key throws instead of returning empty.
                class_1091 modelId = class_1091.method_61078(
                    stack.method_7909().method_40131().method_40230().orElseThrow(() -> new IllegalStateException("Item has no registry ID")).method_29177()
                );

                class_1100 unbakedModel = modelsToBakeCache.get(modelId);
                class_1087 bakedModel;
                try {
                    // The baker writes the overrides into the shared unbaked model, and the
                    // finally block undoes that even when the bake throws; removing the snapshot
                    // there makes the next item bake take a fresh one from the restored map.
                    bakedModel = new CustomTextureBaker(modelId, map)
                        .method_61077(unbakedModel, class_1086.field_5350);
                } finally {
                    // Put the shared model's textures back so other stacks start from the original
                    if (unbakedModel instanceof class_793 jsonUnbakedModel && originalTextureMaps.containsKey(modelId)) {
                        ((JsonUnbakedModelAccessor) jsonUnbakedModel).getTextureMap().clear();
                        ((JsonUnbakedModelAccessor) jsonUnbakedModel).getTextureMap().putAll(originalTextureMaps.remove(modelId));
                    }
                }

                // A null bake is logged and not cached, so a later call for the same item and map
                // tries the bake again.
                if (bakedModel == null) {
                    LOGGER.error("Baked model for item '{}' is null!", modelId);
                    return Optional.empty();
                }

                itemBakedModelOverrides.put(key, bakedModel);
                return Optional.of(bakedModel);
            }
        }
        return Optional.empty();
    }

    /**
     * Drops the item bakes; called when the models are baked again, as they hold the old sprites.
     */
    public void clearItemOverrides() {
        itemBakedModelOverrides.clear();
    }

    public Optional<class_1087> getOverrideForBlock(class_2680 state) {
        return Optional.ofNullable(blockBakedModelOverrides.get(class_773.method_3340(state)));
    }

    public void overrideBlockTexture(class_2680 state, String layer, @Nullable class_2960 texture) {
        overrideBlockTextureRealTime(class_773.method_3340(state), layer, texture);
    }

    public void overrideAllStatesBlockTexture(class_2248 block, String layer, @Nullable class_2960 texture) {
        block.method_9595().method_11662().forEach(state -> overrideBlockTextureRealTime(class_773.method_3340(state), layer, texture));
    }

    /**
     * A null texture removes the layer and any other value adds or replaces it. Example: with
     * {top: a, side: b}, removing top first bakes {top: null} to restore top on the unbaked model,
     * then bakes {side: b} and stores that result.
     */
    private void overrideBlockTextureRealTime(class_1091 modelId, String textureId, @Nullable class_2960 texture) {
        // The default map is new and only stored at the end, so removing a layer from a model with
        // no overrides stores nothing and bakes nothing.
        Map<String, class_2960> current = blockModelTextureOverrides.getOrDefault(modelId, new HashMap<>());

        // Collections.singletonMap is used for the reset because Map.of rejects null values.
        if (texture == null) {
            // A bake with the removed layer mapped to null puts the model's original texture back.
            if (current.remove(textureId) != null)
                bakeTextures(Map.of(modelId, Collections.singletonMap(textureId, null)));

            // Removing the last layer drops both entries, so getOverrideForBlock returns empty
            // again and nothing more is rebaked.
            if (current.isEmpty()) {
                blockModelTextureOverrides.remove(modelId);
                blockBakedModelOverrides.remove(modelId);
                return;
            }
        } else {
            current.put(textureId, texture);
        }
        
        blockModelTextureOverrides.put(modelId, current);
        // If this bake fails, putAll leaves the previously baked model in place, since
        // bakeTextures omits failed ids from its result.
        blockBakedModelOverrides.putAll(bakeTextures(Map.of(modelId, current)));
    }

    /**
     * Only ids present in both overrideMap and modelsToBakeCache are baked; ids missing from the
     * cache are skipped without a log, and a throwing or null bake is logged and left out, so the
     * result can hold fewer entries than overrideMap.
     */
    private Map<class_1091, class_1087> bakeTextures(Map<class_1091, Map<String, class_2960>> overrideMap) {
        Map<class_1091, class_1087> baked = new HashMap<>();
        Set<class_1091> idSet = new HashSet<>(overrideMap.keySet());

        modelsToBakeCache.entrySet().stream()
            .filter(e -> idSet.contains(e.getKey()))
            .forEach(e -> {
                class_1091 id = e.getKey();
                try {
                    class_1087 bakedModel = new CustomTextureBaker(id, overrideMap.get(id))
                        .method_61077(e.getValue(), class_1086.field_5350);

                    if (bakedModel != null) {
                        baked.put(id, bakedModel);
                    } else {
                        LOGGER.error("Baked model for block '{}' is null!", id);
                    }
                } catch (Exception ex) {
                    LOGGER.error("Unable to bake model: '{}': {}", e, ex);
                }
            });
        
        LOGGER.info("Baked {} models with custom textures", baked.size());
        return baked;
    }

    @Environment(value = EnvType.CLIENT)
    private class CustomTextureBaker extends class_1088.class_7778 {
        private final class_1091 id;
        private final Map<String, class_2960> textureChangeMap;

        private CustomTextureBaker(class_1091 id, Map<String, class_2960> textureChangeMap) {
            // The qualified super call binds the baker to modelLoaderCache as its enclosing loader
            // instance.
            modelLoaderCache.super(spriteGetterCache, id);
            this.id = id;
            this.textureChangeMap = textureChangeMap;
        }

        /**
         * Bakes by id go through the overridden method_61077, so a model fetched by id gets the
         * same texture swap as one passed in directly.
         */
        public class_1087 method_45873(class_2960 id, class_3665 settings) {
            return method_61077(method_45872(id), settings);
        }

        @Override
        public @Nullable class_1087 method_61077(class_1100 model, class_3665 settings) {
            // Only class_793 models have their texture map edited; any other model is baked
            // unchanged by the superclass.
            if (model instanceof class_793 jsonUnbakedModel) {
                for (Map.Entry<String, class_2960> entry : textureChangeMap.entrySet()) {
                    if (entry.getValue() != null) {
                        // The snapshot is taken once per id, before the first change, so later
                        // changes never overwrite the originals with already swapped textures.
                        if (!originalTextureMaps.containsKey(id)) {
                            //Remember the model's textures before its first change
                            originalTextureMaps.put(id, new HashMap<>(((JsonUnbakedModelAccessor) jsonUnbakedModel).getTextureMap()));
                        }
                        // ALL sets every key present in the snapshot to the new texture; keys
                        // added later by single-layer overrides are not in the snapshot and are
                        // not touched.
                        if (entry.getKey().equals("ALL")) {
                            for (Map.Entry<String, Either<class_4730, String>> originalEntry : originalTextureMaps.get(id).entrySet()) {
                                ((JsonUnbakedModelAccessor) jsonUnbakedModel).getTextureMap().put(originalEntry.getKey(),
                                        class_793.class_795.method_24079(class_1723.field_21668, entry.getValue().toString()));
                            }
                        } else {
                            ((JsonUnbakedModelAccessor) jsonUnbakedModel).getTextureMap().put(entry.getKey(),
                                    class_793.class_795.method_24079(class_1723.field_21668, entry.getValue().toString()));
                        }
                    } else if (originalTextureMaps.containsKey(id)) {
                        // Resetting ALL restores the whole snapshot and drops it, so the next
                        // change takes a new one; resetting a single layer keeps the snapshot for
                        // the remaining layers.
                        if (entry.getKey().equals("ALL")) {
                            ((JsonUnbakedModelAccessor) jsonUnbakedModel).getTextureMap().clear();
                            ((JsonUnbakedModelAccessor) jsonUnbakedModel).getTextureMap().putAll(originalTextureMaps.get(id));
                            originalTextureMaps.remove(id);
                        } else {
                            ((JsonUnbakedModelAccessor) jsonUnbakedModel).getTextureMap().put(entry.getKey(), originalTextureMaps.get(id).get(entry.getKey()));
                        }
                    } else {
                        // A reset with no snapshot leaves the model as it is and only logs.
                        LOGGER.error("No original texture map found for model: '{}'", id);
                    }
                }
            }
            // The superclass bakes whatever texture map the model now holds; after a block bake
            // the change stays on the unbaked model, and only the item path restores it in its
            // finally block.
            return super.method_61077(model, settings);
        }
    }
}
