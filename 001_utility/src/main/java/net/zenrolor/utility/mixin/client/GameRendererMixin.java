/*
 * Adds two shader programs, rendertype_item_mask and rendertype_item_overlay, to class_757's
 * program loading. Each is paired with a callback that stores the built program in a static field
 * of UtilityShaderPrograms.
 */
package net.zenrolor.utility.mixin.client;

import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.datafixers.util.Pair;

import java.io.IOException;
import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_290;
import net.minecraft.class_5912;
import net.minecraft.class_5944;
import net.minecraft.class_757;
import net.zenrolor.utility.render.UtilityShaderPrograms;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class GameRendererMixin {
    /**
     * Runs just before loadPrograms calls loadBlurPostProcessor and appends to the second List
     * local (ordinal 1), which holds program and callback pairs. Both new programs use the
     * class_290.field_1580 vertex format.
     */
    @Inject(method = "loadPrograms", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/render/GameRenderer;loadBlurPostProcessor(Lnet/minecraft/resource/ResourceFactory;)V"))
    private void loadAddtionnalPrograms(class_5912 factory, CallbackInfo ci, @Local(ordinal = 1) List<Pair<class_5944, Consumer<class_5944>>> list) throws IOException {
        // The flag is true only while these two programs are constructed. The finally block clears
        // it even if a constructor throws IOException, so later loading does not find it left on.
        UtilityShaderPrograms.changeShaderPath = true;
        try {
            list.add(Pair.of(
                    new class_5944(factory, "rendertype_item_mask", class_290.field_1580),
                    (Consumer<class_5944>) program -> UtilityShaderPrograms.renderTypeItemMaskProgram = program
            ));
            list.add(Pair.of(
                    new class_5944(factory, "rendertype_item_overlay", class_290.field_1580),
                    (Consumer<class_5944>) program -> UtilityShaderPrograms.renderTypeItemOverlayProgram = program
            ));
        } finally {
            UtilityShaderPrograms.changeShaderPath = false;
        }
    }
}
