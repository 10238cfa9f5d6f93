/*
 * Emits a culling-disabled block quad a second time after Indigo's renderQuad has buffered it. The
 * second emission goes through utility$bufferQuadReverted. Quads whose culling flag, set by
 * MutableQuadViewImplMixin, is true are left alone. For the others, the code repeats the
 * renderer's own choice of colour index, ambient occlusion, emissive and shade mode from the
 * quad's material, using BlockRenderInfoAccessor for the block-level settings. It also repeats the
 * render layer choice, then colorizes, shades and buffers again.
 */
package net.zenrolor.utility.mixin.client.compat.indigo;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.renderer.v1.material.RenderMaterial;
import net.fabricmc.fabric.api.renderer.v1.material.ShadeMode;
import net.fabricmc.fabric.api.util.TriState;
import net.fabricmc.fabric.impl.client.indigo.renderer.mesh.MutableQuadViewImpl;
import net.fabricmc.fabric.impl.client.indigo.renderer.render.AbstractBlockRenderContext;
import net.fabricmc.fabric.impl.client.indigo.renderer.render.BlockRenderInfo;
import net.minecraft.class_1921;
import net.minecraft.class_4588;
import net.zenrolor.utility.interfaces.BakedQuadMixinAccessor;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(value = AbstractBlockRenderContext.class, remap = false)
public abstract class AbstractBlockRenderContextMixin extends AbstractRenderContextMixin {

    @Shadow @Final protected BlockRenderInfo blockInfo;

    @Shadow protected abstract class_4588 getVertexConsumer(class_1921 renderLayer);

    @Shadow protected abstract void colorizeQuad(MutableQuadViewImpl quad, int colorIndex);

    @Shadow protected abstract void shadeQuad(MutableQuadViewImpl quad, boolean ao, boolean emissive, boolean vanillaShade);

    @Inject(
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/fabricmc/fabric/impl/client/indigo/renderer/render/AbstractBlockRenderContext;bufferQuad(Lnet/fabricmc/fabric/impl/client/indigo/renderer/mesh/MutableQuadViewImpl;Lnet/minecraft/client/render/VertexConsumer;)V",
                    remap = true,
                    shift = At.Shift.AFTER
            ),
            method = "renderQuad",
            remap = false
    )
    private void onRenderQuad(MutableQuadViewImpl quad, CallbackInfo ci) {
        // Culled quads keep only the normal buffering that renderQuad has just done.
        if (((BakedQuadMixinAccessor) quad).utility$isCullingEnabled()) {
            return;
        }

        BlockRenderInfoAccessor accessor = ((BlockRenderInfoAccessor) blockInfo);
        final RenderMaterial mat = quad.material();
        // A material that disables the colour index gets -1 instead of the quad's own index.
        int colorIndex = mat.disableColorIndex() ? -1 : quad.colorIndex();
        final TriState aoMode = mat.ambientOcclusion();
        // Example: useAo true, material DEFAULT, defaultAo false gives false. useAo false forces
        // false even for a TRUE material.
        final boolean ao = accessor.getUseAo() && (aoMode == TriState.TRUE || (aoMode == TriState.DEFAULT && accessor.getDefaultAo()));
        final boolean emissive = mat.emissive();
        final boolean vanillaShade = mat.shadeMode() == ShadeMode.VANILLA;
        // The layer comes from the material's blend mode via effectiveRenderLayer, so the second
        // copy lands in the same kind of buffer as the first.
        class_4588 vertexConsumer = getVertexConsumer(accessor.callEffectiveRenderLayer(mat.blendMode()));
        // Colorize and shade run before the reverted buffering so the second copy is tinted and
        // lit the same way as the first.
        this.colorizeQuad(quad, colorIndex);
        this.shadeQuad(quad, ao, emissive, vanillaShade);
        utility$bufferQuadReverted(quad, vertexConsumer);
    }
}
