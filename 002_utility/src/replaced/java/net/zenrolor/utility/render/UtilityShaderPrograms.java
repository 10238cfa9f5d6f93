/*
 * Holds the item mask program, null until something assigns it, and a shader path flag that starts
 * false and is not read here.
 */
package net.zenrolor.utility.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5944;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class UtilityShaderPrograms {
    public static class_5944 renderTypeItemMaskProgram;

    public static boolean changeShaderPath = false;

    @Nullable
    public static class_5944 getRenderTypeItemMaskProgram() {
        return renderTypeItemMaskProgram;
    }
}
