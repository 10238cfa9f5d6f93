/*
 * Replaces the 24000 day-length constant in setShaderGameTime with the client world's
 * DAY_LENGTH_GAMERULE value, in both the long and float forms of the constant. When no client
 * world is loaded, each hook returns the original constant. For example, a gamerule value of 48000
 * makes the shader's time cycle use 48000 in place of 24000.
 */
package net.zenrolor.utility.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.zenrolor.utility.gamerule.UtilityGamerules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Environment(EnvType.CLIENT)
@Mixin(RenderSystem.class)
public class RenderSystemMixin {
    @ModifyExpressionValue(method = "setShaderGameTime", at = {@At(value = "CONSTANT", args = "longValue=24000")})
    private static long changeDayLength(long original) {
        class_638 world = class_310.method_1551().field_1687;
        if (world != null) {
            return world.method_8450().method_8356(UtilityGamerules.DAY_LENGTH_GAMERULE);
        }
        return original;
    }

    @ModifyExpressionValue(method = "setShaderGameTime", at = {@At(value = "CONSTANT", args = "floatValue=24000.0")})
    private static float changeDayLength(float original) {
        class_638 world = class_310.method_1551().field_1687;
        if (world != null) {
            return world.method_8450().method_8356(UtilityGamerules.DAY_LENGTH_GAMERULE);
        }
        return original;
    }
}
