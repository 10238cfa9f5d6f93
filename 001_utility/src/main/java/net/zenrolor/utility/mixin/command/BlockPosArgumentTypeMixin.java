package net.zenrolor.utility.mixin.command;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.class_2168;
import net.minecraft.class_2262;
import net.minecraft.class_2267;
import net.minecraft.class_2338;
import net.zenrolor.utility.commands.argument.NumberTextFormatter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * The coordinate texts are stored while parsing by CoordinateArgumentMixin, under the names that
 * ArgumentCommandNodeMixin puts on the reader; this only substitutes them when the position is read.
 */
@Mixin(class_2262.class)
public abstract class BlockPosArgumentTypeMixin {
	/**
	 * readPosArg may substitute the position before toAbsoluteBlockPos resolves it. name and
	 * context are the getBlockPos parameters.
	 */
	@WrapOperation(
			method = "getBlockPos",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/command/argument/PosArgument;toAbsoluteBlockPos(Lnet/minecraft/server/command/ServerCommandSource;)Lnet/minecraft/util/math/BlockPos;")
	)
	private static class_2338 onGetBlockPos(class_2267 instance, class_2168 serverCommandSource, Operation<class_2338> original, @Local(argsOnly = true) String name, @Local(argsOnly = true) CommandContext<class_2168> context) {
		return original.call(NumberTextFormatter.readPosArg(instance, name, context), serverCommandSource);
	}
}
