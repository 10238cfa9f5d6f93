/*
 * Gives Sodium's mutable quad view a per-quad culling flag, reachable through
 * BakedQuadMixinAccessor, and copies it from the source quad whenever fromVanilla loads a vanilla
 * baked quad. The flag starts true and changes only through the setter, which the load hook also
 * uses.
 */
package net.zenrolor.utility.mixin.client.compat.sodium.frapi;

import net.caffeinemc.mods.sodium.client.render.frapi.mesh.MutableQuadViewImpl;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.renderer.v1.material.RenderMaterial;
import net.fabricmc.fabric.api.renderer.v1.mesh.MutableQuadView;
import net.minecraft.class_2350;
import net.minecraft.class_777;
import net.zenrolor.utility.interfaces.BakedQuadMixinAccessor;
import net.zenrolor.utility.util.QuadUtils;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Pseudo
@Mixin(value = MutableQuadViewImpl.class, remap = false)
public class MutableQuadViewImplMixin implements BakedQuadMixinAccessor {
	// Sodium

	@Unique
	private boolean cullingEnabled = true;

	@Override
	public void utility$setCullingEnabled(boolean enabled) {
		this.cullingEnabled = enabled;
	}

	@Override
	public boolean utility$isCullingEnabled() {
		return this.cullingEnabled;
	}

	/**
	 * Runs at RETURN, after the quad's data is copied, and overwrites any flag value set earlier
	 * on this view; remap = true lets the vanilla class names in the descriptor be remapped while
	 * the target class itself stays unmapped.
	 */
	@Inject(method = "fromVanilla(Lnet/minecraft/client/render/model/BakedQuad;Lnet/fabricmc/fabric/api/renderer/v1/material/RenderMaterial;Lnet/minecraft/util/math/Direction;)Lnet/caffeinemc/mods/sodium/client/render/frapi/mesh/MutableQuadViewImpl;", at = @At("RETURN"), remap = true)
	private void onLoadFromVanilla(class_777 q, RenderMaterial mat, @Nullable class_2350 cullFace, CallbackInfoReturnable<MutableQuadView> cir) {
		this.utility$setCullingEnabled(QuadUtils.isCullingEnabled(q));
	}
}
