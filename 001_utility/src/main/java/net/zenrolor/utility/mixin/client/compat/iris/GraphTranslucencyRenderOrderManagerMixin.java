/*
 * Reorders the translucency render list returned by Iris's graph-based manager so every layer
 * named utility:item_mask sits directly before the first layer named entity_cutout or
 * entity_translucent_cull, or at the front when neither is present. The returned list is edited in
 * place, so it must support removal and insertion.
 */
package net.zenrolor.utility.mixin.client.compat.iris;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.irisshaders.batchedentityrendering.impl.ordering.GraphTranslucencyRenderOrderManager;
import net.minecraft.class_1921;
import net.zenrolor.utility.mixin.client.accessor.RenderPhaseAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Environment(EnvType.CLIENT)
@Mixin(value = GraphTranslucencyRenderOrderManager.class, remap = false)
public class GraphTranslucencyRenderOrderManagerMixin {
	@Inject(at = @At("RETURN"), method = "getRenderOrder")
	private void editRenderOrder(CallbackInfoReturnable<List<class_1921>> cir) {
		List<class_1921> ret = cir.getReturnValue();
		List<class_1921> utilityLayers = new ArrayList<>();
		// Removing through the iterator avoids a ConcurrentModificationException while the mask
		// layers are pulled out.
		for (Iterator<class_1921> iterator = ret.iterator(); iterator.hasNext(); ) {
			class_1921 layer = iterator.next();
			if ("utility:item_mask".equals(((RenderPhaseAccessor) layer).getName())) {
				utilityLayers.add(layer);
				iterator.remove();
			}
		}
		int matIndex = ret.size();
		// Insert the item mask layers before the first entity cutout/translucent layer, or at the start if none is found
		for (int i = 0; i < ret.size(); i++) {
			class_1921 layer = ret.get(i);
			String name = ((RenderPhaseAccessor) layer).getName();
			if ("entity_cutout".equals(name) || "entity_translucent_cull".equals(name)) {
				matIndex = i;
				break;
			}
		}
		// Example: [A, mask, entity_cutout, B] becomes [A, entity_cutout, B], matIndex is 1, and
		// the result is [A, mask, entity_cutout, B]; with no match matIndex stays equal to the
		// size and the masks go to index 0.
		ret.addAll(matIndex != ret.size() ? matIndex : 0, utilityLayers);
	}
}
