/*
 * Redirects layer requests by name: the constructor indexes the layers of its own buffers by their
 * name, and getBuffer and method_22994 swap an incoming layer for the owned layer with the same
 * name. In getBuffer, a layer with no name match is handed to the provider reached through
 * class_310.method_1551().method_22940().method_23000().
 */
package net.zenrolor.utility.render;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.SequencedMap;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4668;
import net.minecraft.class_9799;
import net.zenrolor.utility.mixin.client.accessor.MultiPhaseAccessor;
import net.zenrolor.utility.mixin.client.accessor.MultiPhaseParametersAccessor;
import net.zenrolor.utility.mixin.client.accessor.RenderPhaseAccessor;
import net.zenrolor.utility.mixin.client.accessor.RenderPhaseTextureAccessor;
import net.zenrolor.utility.mixin.client.accessor.RenderPhaseTexturesAccessor;

@Environment(EnvType.CLIENT)
public class XrayVertexConsumerProvider extends class_4597.class_4598 {
    private final HashMap<String, class_1921> translationMap;

    public XrayVertexConsumerProvider(class_9799 fallbackBuffer, SequencedMap<class_1921, class_9799> layerBuffers) {
        super(fallbackBuffer, layerBuffers);
        // On duplicate names the merge function keeps the first key seen, and because layerBuffers
        // is a SequencedMap that is the earliest one in its order.
        this.translationMap = layerBuffers.entrySet().stream().collect(Collectors.toMap(
                e -> ((RenderPhaseAccessor)e.getKey()).getName(),
                Map.Entry::getKey,
                (a, b) -> a,
                HashMap::new
        ));
    }

    @Override
    public class_4588 getBuffer(class_1921 layer) {
        class_1921 translatedLayer = reconstructRenderLayer(layer);
        // Without a name match, the buffer comes from that other provider instead of from the
        // buffers owned here.
        if (translatedLayer == null) return class_310.method_1551().method_22940().method_23000().getBuffer(layer);
        return super.getBuffer(translatedLayer);
    }

    @Override
    public void method_22994(class_1921 layer) {
        class_1921 translatedLayer = reconstructRenderLayer(layer);
        if (translatedLayer == null) class_310.method_1551().method_22940().method_23000().method_22994(layer);
        super.method_22994(translatedLayer);
    }

    // Finds this provider's own layer with the same name as the given layer, or null if there is none.
    private class_1921 reconstructRenderLayer(class_1921 sourceLayer) {

        if (sourceLayer instanceof class_1921.class_4687 multiPhase) {
            var parameters = ((MultiPhaseAccessor)sourceLayer).getPhases();
            var textureBase = ((MultiPhaseParametersAccessor)(Object)parameters).getTexture();
            Optional<class_2960> textureOptionalId = Optional.empty();
            boolean textureGot = false;
            if (textureBase instanceof class_4668.class_4683 texture) {
                textureOptionalId = ((RenderPhaseTextureAccessor)texture).getId();
                textureGot = true;
            } else if (textureBase instanceof class_4668.class_5940 textures) {
                textureOptionalId = ((RenderPhaseTexturesAccessor)textures).getId();
                textureGot = true;
            }
            if (textureGot) {

                class_2960 textureId = textureOptionalId.orElse(null);

            }

        }

        // The lookup key is the layer name alone, so distinct layers that share a name resolve to
        // one owned layer. For example, item mask layers built for two different textures are both
        // named utility:item_mask and map to the same entry.
        return translationMap.get(((RenderPhaseAccessor)sourceLayer).getName());
    }
}
