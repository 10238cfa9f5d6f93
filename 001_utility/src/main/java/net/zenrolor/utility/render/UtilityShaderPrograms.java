/*
 * Holds the two shader programs that the program phases in UtilityRenderLayers fetch through these
 * getters; both fields start null and stay null until other code assigns them, hence the nullable
 * getters.
 */
package net.zenrolor.utility.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5944;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class UtilityShaderPrograms {

    public static class_5944 renderTypeItemMaskProgram;
    public static class_5944 renderTypeItemOverlayProgram;

    public static boolean changeShaderPath = false;

    @Nullable
    public static class_5944 getRenderTypeItemMaskProgram() {
        return renderTypeItemMaskProgram;
    }

    @Nullable
    public static class_5944 getRenderTypeItemOverlayProgram() {
        return renderTypeItemOverlayProgram;
    }
}
