/*
 * Reorders, in place, the render-layer list returned by Iris's
 * GraphTranslucencyRenderOrderManager.getRenderOrder, reading layer names through
 * RenderPhaseAccessor. Because of @Pseudo, Mixin skips this class when Iris is absent instead of
 * failing.
 */
package net.zenrolor.utility.mixin.client.compat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.irisshaders.batchedentityrendering.impl.ordering.GraphTranslucencyRenderOrderManager;
import net.minecraft.class_1921;
import net.zenrolor.utility.mixin.client.RenderPhaseAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Move item_mask layers in front of the first entity_cutout or entity_translucent_cull layer (or to the start if there is none)

@Environment(EnvType.CLIENT)
@Pseudo
@Mixin(value = GraphTranslucencyRenderOrderManager.class, remap = false)
public class IrisGraphTranslucencyRenderOrderManagerMixin {

    @Inject(method = "getRenderOrder", at = @At("RETURN"))
    private void editRenderOrder(CallbackInfoReturnable<List<class_1921>> cir) {
        // The returned list is edited directly, without setReturnValue, so the caller sees the
        // change; it must be modifiable or iterator.remove throws UnsupportedOperationException.
        List<class_1921> layers = cir.getReturnValue();

        List<class_1921> itemMaskLayers = new ArrayList<>();

        // Removing through the iterator avoids the ConcurrentModificationException a for-each
        // removal would raise, and item_mask layers keep their relative order.
        Iterator<class_1921> iterator = layers.iterator();
        while (iterator.hasNext()){
            class_1921 layer = iterator.next();
            if ("item_mask".equals(((RenderPhaseAccessor)layer).getName())) {
                itemMaskLayers.add(layer);
                iterator.remove();
            }
        }

        // The search runs after removal, so indices match the shortened list: [a, item_mask,
        // entity_cutout, b] becomes [a, entity_cutout, b], index 1, giving [a, item_mask,
        // entity_cutout, b].
        int insertIndex = 0;

        for (int i = 0; i < layers.size(); i++) {
            String name = ((RenderPhaseAccessor)layers.get(i)).getName();
            if ("entity_cutout".equals(name) || "entity_translucent_cull".equals(name)) {
                insertIndex = i;
                break;
            }
        }
        
        // With no item_mask layers this adds nothing and the list is unchanged.
        layers.addAll(insertIndex, itemMaskLayers);
    }
}
