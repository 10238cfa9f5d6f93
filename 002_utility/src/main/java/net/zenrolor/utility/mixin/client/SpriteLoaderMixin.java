/*
 * Adds two sprites to the list built in class_7766.method_47662. One is a 64x64 image under
 * UtilityCurrentSkinManager.SKIN_TEXTURE, and the other is a 32x32 image under CAPE_TEXTURE. Each
 * image is filled with a single value and described by class_7368.field_38688. The wrapped
 * Stream.toList call is still made, on a stream of the enlarged list.
 */
package net.zenrolor.utility.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_7368;
import net.minecraft.class_7764;
import net.minecraft.class_7766;
import net.zenrolor.utility.render.UtilityCurrentSkinManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Environment(EnvType.CLIENT)
@Mixin(class_7766.class)
public class SpriteLoaderMixin {
    @WrapOperation(
            method = "method_47662",
            at = @At(
                    value = "INVOKE",
                    target = "Ljava/util/stream/Stream;toList()Ljava/util/List;"
            )
    )
    private static List<class_7764> onTurnToList(Stream<class_7764> stream, Operation<List<class_7764>> original) {
        // Stream.toList returns an unmodifiable list, so the sprites are copied into an ArrayList
        // before anything is added.
        List<class_7764> sprites = new ArrayList<>(stream.toList());

        var skinImage = new class_1011(64, 64, false);
        skinImage.method_4326(0, 0, 64, 64, -16742145);
        sprites.add(new class_7764(
                UtilityCurrentSkinManager.SKIN_TEXTURE,
                UtilityCurrentSkinManager.SKIN_DIMENSIONS,
                skinImage,
                class_7368.field_38688
        ));

        var capeImage = new class_1011(32, 32, false);
        capeImage.method_4326(0, 0, 32, 32, 0);
        sprites.add(new class_7764(
                UtilityCurrentSkinManager.CAPE_TEXTURE,
                UtilityCurrentSkinManager.CAPE_DIMENSIONS,
                capeImage,
                class_7368.field_38688
        ));

        // Calling original with a new stream keeps any other wrappers of this toList call in the
        // chain.
        return original.call(sprites.stream());
    }
}
