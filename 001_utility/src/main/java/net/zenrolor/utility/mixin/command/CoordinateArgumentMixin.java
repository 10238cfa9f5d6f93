/*
 * Lets each number read inside class_2278's two parse overloads be written as text. The wrappers
 * around readDouble and readInt check NumberTextFormatter.canParseText. If it accepts, the text is
 * parsed with the shared command registry lookup and stored in the context builder that
 * ArgumentCommandNodeMixin put on the reader, under a name built from the current argument name
 * and vector counter, and 0 is returned for the coordinate. Otherwise the original read runs. Two
 * constant hooks touch the counter where the parse uses 0.0.
 */
package net.zenrolor.utility.mixin.command;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2278;
import net.minecraft.class_2561;
import net.zenrolor.utility.commands.UtilityCommands;
import net.zenrolor.utility.commands.argument.NumberTextFormatter;
import net.zenrolor.utility.interfaces.StringReaderExtender;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(class_2278.class)
public class CoordinateArgumentMixin {
	@WrapOperation(method = "parse(Lcom/mojang/brigadier/StringReader;)Lnet/minecraft/command/argument/CoordinateArgument;", at = @At(value = "INVOKE", target = "Lcom/mojang/brigadier/StringReader;readDouble()D", remap = false))
	private static double changeDoubleParsing(StringReader reader, Operation<Double> original) throws CommandSyntaxException {
		// The cursor is saved before parsing so loadArgument gets the text's span; for example,
		// text starting at cursor 4 and ending at 12 is recorded as 4 to 12.
		int i = reader.getCursor();
		StringReaderExtender ext = ((StringReaderExtender) reader);
		String argName = NumberTextFormatter.getVecTextArgName(ext.utility$getCurrentArgName(), ext.utility$getVectorCounter());
		if (NumberTextFormatter.canParseText(reader)) {
			class_2561 arg = NumberTextFormatter.parseArgument(reader, UtilityCommands.commandRegistryAccess);
			NumberTextFormatter.loadArgument(ext.utility$getCurrentContextBuilder(), argName, i, reader.getCursor(), arg);
			// class_2278 receives 0 for this component, while the parsed text stays in the context
			// builder under argName.
			return 0;
		} else {
			// Plain numbers take the original read, which still throws CommandSyntaxException on
			// malformed input.
			return original.call(reader);
		}
	}

	/**
	 * Same as the double wrapper, for components read with readInt in the one-argument overload.
	 */
	@WrapOperation(method = "parse(Lcom/mojang/brigadier/StringReader;)Lnet/minecraft/command/argument/CoordinateArgument;", at = @At(value = "INVOKE", target = "Lcom/mojang/brigadier/StringReader;readInt()I", remap = false))
	private static int changeIntParsing(StringReader reader, Operation<Integer> original) throws CommandSyntaxException {
		int i = reader.getCursor();
		StringReaderExtender ext = ((StringReaderExtender) reader);
		String argName = NumberTextFormatter.getVecTextArgName(ext.utility$getCurrentArgName(), ext.utility$getVectorCounter());
		if (NumberTextFormatter.canParseText(reader)) {
			class_2561 arg = NumberTextFormatter.parseArgument(reader, UtilityCommands.commandRegistryAccess);
			NumberTextFormatter.loadArgument(ext.utility$getCurrentContextBuilder(), argName, i, reader.getCursor(), arg);
			return 0;
		} else {
			return original.call(reader);
		}
	}

	/**
	 * Same again for readDouble in the overload that takes an extra boolean.
	 */
	@WrapOperation(method = "parse(Lcom/mojang/brigadier/StringReader;Z)Lnet/minecraft/command/argument/CoordinateArgument;", at = @At(value = "INVOKE", target = "Lcom/mojang/brigadier/StringReader;readDouble()D", remap = false))
	private static double changeDoubleParsingCenterable(StringReader reader, Operation<Double> original) throws CommandSyntaxException {
		int i = reader.getCursor();
		StringReaderExtender ext = ((StringReaderExtender) reader);
		String argName = NumberTextFormatter.getVecTextArgName(ext.utility$getCurrentArgName(), ext.utility$getVectorCounter());
		if (NumberTextFormatter.canParseText(reader)) {
			class_2561 arg = NumberTextFormatter.parseArgument(reader, UtilityCommands.commandRegistryAccess);
			NumberTextFormatter.loadArgument(ext.utility$getCurrentContextBuilder(), argName, i, reader.getCursor(), arg);
			return 0;
		} else {
			return original.call(reader);
		}
	}

	/**
	 * Returns every 0.0 constant in the one-argument parse unchanged, so parsed values aren't
	 * altered; the only added work is the vector-counter call on the reader.
	 */
	@ModifyConstant(method = "parse(Lcom/mojang/brigadier/StringReader;)Lnet/minecraft/command/argument/CoordinateArgument;", constant = @Constant(doubleValue = 0D))
	private static double onFallbackCoordinate(double constant, @Local(argsOnly = true) StringReader reader) {
		StringReaderExtender ext = ((StringReaderExtender) reader);
		ext.utility$getVectorCounter();
		return constant;
	}

	/**
	 * ordinal = 0 limits this to the first 0.0 constant in the boolean overload; later ones are
	 * left alone.
	 */
	@ModifyConstant(method = "parse(Lcom/mojang/brigadier/StringReader;Z)Lnet/minecraft/command/argument/CoordinateArgument;", constant = @Constant(doubleValue = 0D, ordinal = 0))
	private static double onFallbackDoubleCenterableCoordinate(double constant, @Local(argsOnly = true) StringReader reader) {
		StringReaderExtender ext = ((StringReaderExtender) reader);
		ext.utility$getVectorCounter();
		return constant;
	}
}
