/*
 * Lets class_2262 accept coordinates in the text form NumberTextFormatter parses.
 * utility$$setCurrentArgName stores a name and builder on the instance; parse copies them into
 * UtilityCommands' static fields, which CoordinateArgumentMixin reads while parsing each
 * coordinate. Later, getBlockPos passes the parsed class_2267 with the argument name and context
 * through NumberTextFormatter.readPosArg before it is made absolute.
 */
package net.zenrolor.utility.mixin.command;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;

import net.minecraft.class_2168;
import net.minecraft.class_2262;
import net.minecraft.class_2267;
import net.minecraft.class_2338;
import net.zenrolor.utility.commands.UtilityCommands;
import net.zenrolor.utility.commands.argument.NumberTextFormatter;
import net.zenrolor.utility.interfaces.ArgumentTypeMixinAccess;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2262.class)
public abstract class BlockPosArgumentTypeMixin implements ArgumentTypeMixinAccess {
	
	@Inject(
			method = "parse(Lcom/mojang/brigadier/StringReader;)Lnet/minecraft/command/argument/PosArgument;",
			at = @At("HEAD")
	)
	private void onParse(StringReader stringReader, CallbackInfoReturnable<class_2267> cir) {
		// The statics hold only the latest values, so they must be set here, after
		// ArgumentCommandNodeMixin filled the instance fields and before the coordinates are read.
		UtilityCommands.argName = this.name;
		UtilityCommands.contextBuilder = this.contextBuilder;

		// Resets again here so the counter starts at zero even when parse is called outside an
		// ArgumentCommandNode.
		NumberTextFormatter.resetVectorCounter();
	}
	
	@WrapOperation(
			method = "getBlockPos",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/command/argument/PosArgument;toAbsoluteBlockPos(Lnet/minecraft/server/command/ServerCommandSource;)Lnet/minecraft/util/math/BlockPos;")
	)
	private static class_2338 onGetBlockPos(class_2267 instance, class_2168 serverCommandSource, Operation<class_2338> original, @Local(argsOnly = true) String name, @Local(argsOnly = true) CommandContext<class_2168> context) {
		// Whatever readPosArg returns is converted in place of the original class_2267; name and
		// context are getBlockPos's own parameters, captured with @Local.
		return original.call(NumberTextFormatter.readPosArg(instance, name, context), serverCommandSource);
	}

	/**
	 * These defaults apply until the setter runs; with a null builder CoordinateArgumentMixin
	 * parses text but records nothing.
	 */
	@Unique String name = "";
	@Unique CommandContextBuilder<class_2168> contextBuilder = null;

	@Override
	public void utility$$setCurrentArgName(String name, CommandContextBuilder<class_2168> contextBuilder) {
		this.name = name;
		this.contextBuilder = contextBuilder;
	}
}
