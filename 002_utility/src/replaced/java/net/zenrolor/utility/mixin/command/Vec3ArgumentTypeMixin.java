/*
 * Gives the targeted three-component position argument the same text-expression support as the
 * two-component one. parse publishes this argument's name and builder to UtilityCommands and
 * resets the vector counter before reading. getVec3 then passes the stored position through
 * readPosArg before it is made absolute. getPosArgument's return value is also routed through
 * readPosArg, so callers that fetch the raw position see the same processed value.
 */
package net.zenrolor.utility.mixin.command;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;

import net.minecraft.class_2168;
import net.minecraft.class_2267;
import net.minecraft.class_2277;
import net.minecraft.class_243;
import net.zenrolor.utility.commands.UtilityCommands;
import net.zenrolor.utility.commands.argument.NumberTextFormatter;
import net.zenrolor.utility.interfaces.ArgumentTypeMixinAccess;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2277.class)
public abstract class Vec3ArgumentTypeMixin implements ArgumentTypeMixinAccess {

    @Inject(method = "parse(Lcom/mojang/brigadier/StringReader;)Lnet/minecraft/command/argument/PosArgument;", at = @At("HEAD"))
    private void onParse(StringReader stringReader, CallbackInfoReturnable<class_2267> cir) {
        // Static fields are shared by every parse, so they hold this argument's values only until
        // another parse replaces them.
        UtilityCommands.argName = name;
        UtilityCommands.contextBuilder = contextBuilder;
        // Resetting the counter here keeps positions from an earlier vector from leaking into this
        // one.
        NumberTextFormatter.resetVectorCounter();
    }

    @WrapOperation(method = "getVec3", at = @At(value = "INVOKE", target = "Lnet/minecraft/command/argument/PosArgument;toAbsolutePos(Lnet/minecraft/server/command/ServerCommandSource;)Lnet/minecraft/util/math/Vec3d;"))
    private static class_243 onGetVec3(class_2267 argument, class_2168 source, Operation<class_243> original, @Local(argsOnly = true) String name, @Local(argsOnly = true) CommandContext<class_2168> context) {
        // readPosArg uses getVec3's own name and context to find any text recorded while parsing,
        // and returns the position that is then made absolute.
        return original.call(NumberTextFormatter.readPosArg(argument, name, context), source);
    }

    @Inject(method = "getPosArgument", cancellable = true, at = @At("TAIL"))
    private static void onGetPosArgument(CommandContext<class_2168> context, String name, CallbackInfoReturnable<class_2267> cir) {
        // At TAIL, the original result is fetched and replaced, so every caller of getPosArgument
        // receives readPosArg's version instead of the plain stored argument.
        cir.setReturnValue(NumberTextFormatter.readPosArg(cir.getReturnValue(), name, context));
    }

    @Unique
    String name = "";

    @Unique
    CommandContextBuilder<class_2168> contextBuilder = null;

    @Override
    public void utility$$setCurrentArgName(String name, CommandContextBuilder<class_2168> contextBuilder) {
        this.name = name;
        this.contextBuilder = contextBuilder;
    }
}
