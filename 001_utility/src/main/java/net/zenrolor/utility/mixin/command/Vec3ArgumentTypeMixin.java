/*
 * Hooks position argument parsing and reading so that each parsed position goes through
 * NumberTextFormatter.readPosArg before callers use it. When parse starts, the string reader's
 * vector counter is reset through StringReaderExtender, so every parse begins with a fresh count.
 * When the value is read back, getVec3 hands readPosArg's result to toAbsolutePos, and
 * getPosArgument hands its own return value to readPosArg. Both getters pass the argument name and
 * command context along, so readPosArg sees the same inputs either way.
 */
package net.zenrolor.utility.mixin.command;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_2168;
import net.minecraft.class_2267;
import net.minecraft.class_2277;
import net.minecraft.class_243;
import net.zenrolor.utility.commands.argument.NumberTextFormatter;
import net.zenrolor.utility.interfaces.StringReaderExtender;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2277.class)
public abstract class Vec3ArgumentTypeMixin {
	/**
	 * Runs at the head of parse, before the reader consumes any characters, so a counter left over
	 * from an earlier argument cannot leak into this one.
	 */
	@Inject(method = "parse(Lcom/mojang/brigadier/StringReader;)Lnet/minecraft/command/argument/PosArgument;", at = @At(value = "HEAD"))
	private void onParse(StringReader stringReader, CallbackInfoReturnable<class_2267> cir) {
		((StringReaderExtender) stringReader).utility$resetVectorCounter();
	}

	@WrapOperation(method = "getVec3", at = @At(value = "INVOKE", target = "Lnet/minecraft/command/argument/PosArgument;toAbsolutePos(Lnet/minecraft/server/command/ServerCommandSource;)Lnet/minecraft/util/math/Vec3d;"))
	private static class_243 onGetVec3(class_2267 argument, class_2168 source, Operation<class_243> original, @Local(argsOnly = true) String name, @Local(argsOnly = true) CommandContext<class_2168> context) {
		// The wrapped argument is swapped for readPosArg's result, using the getter's own name and
		// context parameters, and the original conversion then runs on it with the unchanged
		// source.
		return original.call(NumberTextFormatter.readPosArg(argument, name, context), source);
	}

	@Inject(method = "getPosArgument", at = @At("TAIL"), cancellable = true)
	private static void onGetPosArgument(CommandContext<class_2168> context, String name, CallbackInfoReturnable<class_2267> cir) {
		// At the tail the vanilla result has already been computed; it is passed through
		// readPosArg and returned in its place.
		cir.setReturnValue(NumberTextFormatter.readPosArg(cir.getReturnValue(), name, context));
	}
}
