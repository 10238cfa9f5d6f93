/*
 * Gives each Indigo quad view a culling flag. The flag is refreshed from the source BakedQuad
 * whenever fromVanilla loads one, and AbstractBlockRenderContextMixin reads it to decide whether
 * to buffer the quad a second time.
 */
package net.zenrolor.utility.mixin.client.compat.indigo;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.renderer.v1.material.RenderMaterial;
import net.fabricmc.fabric.api.renderer.v1.mesh.MutableQuadView;
import net.fabricmc.fabric.impl.client.indigo.renderer.mesh.MutableQuadViewImpl;
import net.minecraft.class_2350;
import net.minecraft.class_777;
import net.zenrolor.utility.interfaces.BakedQuadMixinAccessor;
import net.zenrolor.utility.util.QuadUtils;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(value = MutableQuadViewImpl.class, remap = false)
public class MutableQuadViewImplMixin implements BakedQuadMixinAccessor {

    /**
     * Starts true, so quads that never pass through fromVanilla are treated as culled and rendered
     * only once.
     */
    @Unique
    private boolean cullingEnabled = true;

    @Override
    public void utility$setCullingEnabled(boolean cullingEnabled) {
        this.cullingEnabled = cullingEnabled;
    }

    @Override
    public boolean utility$isCullingEnabled() {
        return cullingEnabled;
    }

    @Inject(at = @At("RETURN"), method = "fromVanilla(Lnet/minecraft/client/render/model/BakedQuad;Lnet/fabricmc/fabric/api/renderer/v1/material/RenderMaterial;Lnet/minecraft/util/math/Direction;)Lnet/fabricmc/fabric/impl/client/indigo/renderer/mesh/MutableQuadViewImpl;", remap = true)
    private void onLoadFromVanilla(class_777 quad, RenderMaterial material, @Nullable class_2350 cullFace, CallbackInfoReturnable<MutableQuadView> cir) {
        // Set at RETURN, after the vanilla data is loaded. The flag keeps the value from the
        // latest fromVanilla call on this instance until the setter is called again.
        utility$setCullingEnabled(QuadUtils.isCullingEnabled(quad));
    }
}
