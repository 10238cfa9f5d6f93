/*
 * Lets two-component position arguments take text values for their components. Each parse starts
 * by resetting the reader's vector counter. getVec2 passes the parsed position through
 * NumberTextFormatter.readPosArg, which can substitute components with text values stored under
 * this argument's name. Only then does vanilla convert it to an absolute position.
 */
package net.zenrolor.utility.mixin.command;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_2168;
import net.minecraft.class_2267;
import net.minecraft.class_2274;
import net.minecraft.class_243;
import net.zenrolor.utility.commands.argument.NumberTextFormatter;
import net.zenrolor.utility.interfaces.StringReaderExtender;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2274.class)
public abstract class Vec2ArgumentTypeMixin {
    /**
     * The counter lives on the reader, so resetting it here stops a count left by an earlier
     * vector argument on the same reader from carrying over.
     */
    @Inject(method = "parse(Lcom/mojang/brigadier/StringReader;)Lnet/minecraft/command/argument/PosArgument;", at = @At("HEAD"))
    private void onParse(StringReader stringReader, CallbackInfoReturnable<class_2267> cir) {
        ((StringReaderExtender) stringReader).utility$resetVectorCounter();
    }

    @WrapOperation(method = "getVec2", at = @At(value = "INVOKE", target = "Lnet/minecraft/command/argument/PosArgument;toAbsolutePos(Lnet/minecraft/server/command/ServerCommandSource;)Lnet/minecraft/util/math/Vec3d;"))
    private static class_243 onGetVec2(class_2267 argument, class_2168 source, Operation<class_243> original, @Local(argsOnly = true)String name, @Local(argsOnly = true) CommandContext<class_2168> context){
        // This uses the three-argument readPosArg, whereas the rotation mixin also passes
        // component indices.
        return original.call(NumberTextFormatter.readPosArg(argument, name, context), source);
    }
}
