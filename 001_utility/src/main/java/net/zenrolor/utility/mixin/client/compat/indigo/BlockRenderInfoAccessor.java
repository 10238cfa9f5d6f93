/*
 * Exposes BlockRenderInfo's AO settings and its render layer lookup, so
 * AbstractBlockRenderContextMixin can recompute the values Indigo uses when it buffers a quad.
 */
package net.zenrolor.utility.mixin.client.compat.indigo;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.renderer.v1.material.BlendMode;
import net.fabricmc.fabric.impl.client.indigo.renderer.render.BlockRenderInfo;
import net.minecraft.class_1921;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(value = BlockRenderInfo.class, remap = false)
public interface BlockRenderInfoAccessor {

    @Accessor boolean getUseAo();

    @Accessor boolean getDefaultAo();

    /**
     * Invokes effectiveRenderLayer, resolving a blend mode to the layer used for the current
     * block.
     */
    @Invoker class_1921 callEffectiveRenderLayer(BlendMode blendMode);
}
