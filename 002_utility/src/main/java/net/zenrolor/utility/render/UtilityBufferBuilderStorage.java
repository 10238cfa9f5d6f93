/*
 * Builds the per-layer buffers for x-ray entity drawing and wraps them in one
 * XrayVertexConsumerProvider. Each instance creates that provider once. It also gets a separate
 * fallback buffer. The layer map is filled in a fixed insertion order, and
 * getEntityXrayVertexConsumers hands out that single provider.
 */
package net.zenrolor.utility.render;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;

import java.util.SequencedMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1059;
import net.minecraft.class_1088;
import net.minecraft.class_156;
import net.minecraft.class_1921;
import net.minecraft.class_4597;
import net.minecraft.class_4722;
import net.minecraft.class_9799;

@Environment(EnvType.CLIENT)
public class UtilityBufferBuilderStorage {
    private final class_4597.class_4598 entityXrayVertexConsumers;

    public UtilityBufferBuilderStorage() {
        // The map is a linked hash map, so the provider receives layers in the order they are put
        // here. Putting a layer that is already present replaces its buffer rather than adding a
        // second entry.
        SequencedMap<class_1921, class_9799> sequencedMap = class_156.method_654(
                new Object2ObjectLinkedOpenHashMap<>(), map -> {
                    // ENTITY_SOLID is the XrayRenderLayers layer, which XrayVertexConsumerProvider
                    // later finds by name. It and the next three layers start with size 0 instead
                    // of the size each layer reports.
                    map.put(ENTITY_SOLID, new class_9799(0));
                    map.put(class_4722.method_24074(), new class_9799(0));
                    map.put(class_4722.method_24059(), new class_9799(0));
                    map.put(class_4722.method_24076(), new class_9799(0));
                    assignBufferBuilder(map, class_4722.method_24067());
                    assignBufferBuilder(map, class_4722.method_24069());
                    assignBufferBuilder(map, class_4722.method_24070());
                    assignBufferBuilder(map, class_4722.method_24071());
                    assignBufferBuilder(map, class_4722.method_45783());
                    map.put(class_4722.method_24072(), new class_9799(786432));
                    assignBufferBuilder(map, class_1921.method_27949());
                    assignBufferBuilder(map, class_1921.method_23590());
                    assignBufferBuilder(map, class_1921.method_30676());
                    assignBufferBuilder(map, class_1921.method_23591());
                    assignBufferBuilder(map, class_1921.method_29707());
                    assignBufferBuilder(map, class_1921.method_23589());

                    class_1088.field_21772.forEach((renderLayer) -> {
                        assignBufferBuilder(map, renderLayer);
                    });
                }
        );
        // The fallback buffer uses ENTITY_BUFFER_SIZE, the same fixed size given to one explicitly
        // sized layer above.
        this.entityXrayVertexConsumers = new XrayVertexConsumerProvider(new class_9799(UtilityBufferBuilderStorage.ENTITY_BUFFER_SIZE), sequencedMap);
    }

    /**
     * Sizes the buffer from the layer's own method_22722 value, unlike the entries created with an
     * explicit size.
     */
    private static void assignBufferBuilder(Object2ObjectLinkedOpenHashMap<class_1921, class_9799> builderStorage, class_1921 layer) {
        builderStorage.put(layer, new class_9799(layer.method_22722()));
    }

    private static final int ENTITY_BUFFER_SIZE = 786432;

    public class_4597.class_4598 getEntityXrayVertexConsumers() {
        return this.entityXrayVertexConsumers;
    }

    private static final class_1921 ENTITY_SOLID = XrayRenderLayers.getEntitySolid(class_1059.field_5275);
}
