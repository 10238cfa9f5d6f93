/*
 * Makes the time command use the world's day-length game rule instead of a fixed 24000-tick day.
 */
package net.zenrolor.utility.mixin.command;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_2168;
import net.minecraft.class_3149;
import net.minecraft.class_3218;
import net.zenrolor.utility.gamerule.UtilityGamerules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_3149.class)
public class TimeCommandMixin {
    /**
     * Each 24000 constant in getDayTime is replaced by the rule's value and the original is
     * ignored; with the rule at 48000, every use of 24000 becomes 48000.
     */
    @ModifyExpressionValue(method = "getDayTime", at = @At(value = "CONSTANT", args = "longValue=24000"))
    private static long changeDayLength(long original, @Local(argsOnly = true) class_3218 world){
        return world.method_8450().method_8356(UtilityGamerules.DAY_LENGTH_GAMERULE);
    }

    /**
     * The same replacement applies in method_13795, where the world is reached through the command
     * context's source instead of a parameter.
     */
    @ModifyExpressionValue(method = "method_13795", at = @At(value = "CONSTANT", args = "longValue=24000"))
    private static long changeDayLength(long original, @Local(argsOnly = true) CommandContext<class_2168> context){
        return context.getSource().method_9225().method_8450().method_8356(UtilityGamerules.DAY_LENGTH_GAMERULE);
    }
}
