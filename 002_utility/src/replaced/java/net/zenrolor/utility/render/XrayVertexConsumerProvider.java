/*
 * Redirects buffer requests by layer name. A layer whose name matches one given at construction is
 * served from that stored layer's buffer. Every other layer goes to the provider reached through
 * class_310.method_1551().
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
import net.zenrolor.utility.mixin.client.MultiPhaseAccessor;
import net.zenrolor.utility.mixin.client.MultiPhaseParametersAccessor;
import net.zenrolor.utility.mixin.client.RenderPhaseAccessor;
import net.zenrolor.utility.mixin.client.RenderPhaseTextureAccessor;
import net.zenrolor.utility.mixin.client.RenderPhaseTexturesAccessor;

@Environment(EnvType.CLIENT)
public class XrayVertexConsumerProvider extends class_4597.class_4598 {
    private final HashMap<String, class_1921> translationMap;

    public XrayVertexConsumerProvider(class_9799 allocator, SequencedMap<class_1921, class_9799> layerBuffers) {
        super(allocator, layerBuffers);
        // Layers are looked up by name, keeping the first layer seen for each name
        translationMap = layerBuffers.entrySet().stream().collect(Collectors.toMap((entry) -> ((RenderPhaseAccessor) entry.getKey()).getName(), Map.Entry::getKey, (a, b) -> a, HashMap::new));
    }

    @Override
    public class_4588 getBuffer(class_1921 layer) {
        // The match is by name alone, so an incoming layer named "entity_solid" but built for
        // another texture is drawn with the stored layer and its texture instead.
        class_1921 translatedLayer = reconstructRenderLayer(layer);

        if (translatedLayer == null) {
            // No stored layer has this name, so the request is passed to the other provider and
            // this one's buffers stay untouched.
            return class_310.method_1551().method_22940().method_23000().getBuffer(layer);
        }

        class_4588 builderResult = super.getBuffer(translatedLayer);
        return builderResult;
    }

    @Override
    public void method_22994(class_1921 layer) {
        // Uses the same translation as getBuffer, so a layer is finished by the same provider that
        // handed out its buffer.
        class_1921 translatedLayer = reconstructRenderLayer(layer);

        if (translatedLayer == null) {
            class_310.method_1551().method_22940().method_23000().method_22994(layer);
            return;
        }

        super.method_22994(translatedLayer);
    }

    private class_1921 reconstructRenderLayer(class_1921 sourceLayer) {
        if (sourceLayer instanceof class_1921.class_4687 multiPhase) {
            class_1921.class_4688 parameters = ((MultiPhaseAccessor) sourceLayer).getPhases();
            class_4668.class_5939 textureBase = ((MultiPhaseParametersAccessor) (Object) parameters).getTexture();
            Optional<class_2960> textureOptionalId = Optional.empty();
            boolean textureGot = false;

            if (textureBase instanceof class_4668.class_4683 texture) {
                textureOptionalId = ((RenderPhaseTextureAccessor) texture).getId();
                textureGot = true;
            } else if (textureBase instanceof class_4668.class_5940 textures) {
                textureOptionalId = ((RenderPhaseTexturesAccessor) textures).getId();
                textureGot = true;
            }

            if (textureGot) {
                class_2960 textureId = textureOptionalId.orElse(null);
            }
        }

        // The result comes only from the name lookup and is null when no layer given at
        // construction has this name.
        return translationMap.get(((RenderPhaseAccessor) sourceLayer).getName());
    }
}
