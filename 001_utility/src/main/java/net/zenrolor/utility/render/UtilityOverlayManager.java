/*
 * Supplies flat-colour textures for overlay rendering: each int colour gets one 1x1 texture,
 * created on first request and reused until clean closes them all. OverlayTexture is a render
 * phase whose setup binds that colour's texture to shader texture slot 0 and whose teardown does
 * nothing.
 */
package net.zenrolor.utility.render;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_4668;

@Environment(EnvType.CLIENT)
public class UtilityOverlayManager {
    /**
     * Keyed by the colour int, so equal colours share one texture.
     */
    private static final Map<Integer, class_1043> textureMap = new HashMap<>();

    @Environment(EnvType.CLIENT)
    public static class OverlayTexture extends class_4668.class_5939 {
        private final class_2960 id;

        public OverlayTexture(int color) {
            // getTexture runs at every setup rather than once here, so after clean the phase
            // creates a new texture instead of binding a closed one.
            super(
                    () -> RenderSystem.setShaderTexture(0, getTexture(color).method_4624()),
                    () -> {}
            );
            this.id = class_2960.method_60655("utility", "generic_color_" + color);
        }

        @Override
        public String toString() {
            return this.field_21363 + "[" + this.id + "]";
        }

        protected Optional<class_2960> method_23564() {
            return Optional.of(this.id);
        }
    }

    public static class_1043 getTexture(int color) {
        if (textureMap.containsKey(color)) {
            return textureMap.get(color);
        } else {
            class_1043 texture = new class_1043(1, 1, false);
            texture.method_4525().method_4305(0, 0, color);
            texture.method_4524();
            textureMap.put(color, texture);
            return texture;
        }
    }

    /**
     * Closes every cached texture and empties the map; later getTexture calls create fresh ones.
     */
    public static void clean() {
        for (class_1043 texture : textureMap.values()) {
            texture.close();
        }

        textureMap.clear();
    }
}
