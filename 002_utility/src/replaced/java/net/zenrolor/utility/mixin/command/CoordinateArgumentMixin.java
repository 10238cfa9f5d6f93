/*
 * Wraps the number reads inside class_2278's two parse overloads. When
 * NumberTextFormatter.canParseText accepts the input at the cursor, the text is parsed with
 * UtilityCommands.commandRegistryAccess, recorded in UtilityCommands.contextBuilder under a name
 * from getTextArgName spanning the consumed input, and 0 is returned as the coordinate. Otherwise
 * the original readDouble or readInt runs. getTextArgName is also called where a 0D constant is
 * loaded, so it is called on paths that read no number.
 */
package net.zenrolor.utility.mixin.command;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2278;
import net.minecraft.class_2561;
import net.zenrolor.utility.commands.UtilityCommands;
import net.zenrolor.utility.commands.argument.NumberTextFormatter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(class_2278.class)
public class CoordinateArgumentMixin {

	@WrapOperation(
			method = "parse(Lcom/mojang/brigadier/StringReader;)Lnet/minecraft/command/argument/CoordinateArgument;",
			at = @At(value = "INVOKE", target = "Lcom/mojang/brigadier/StringReader;readDouble()D", remap = false)
	)
	private static double changeDoubleParsing(StringReader reader, Operation<Double> original) throws CommandSyntaxException {
		// Taken before parsing so the ParsedArgument range runs from the first character of the
		// text to the cursor after it.
		int start = reader.getCursor();
		// Requested before the text check, so getTextArgName is called for numeric coordinates
		// too.
		String textArgName = NumberTextFormatter.getTextArgName(UtilityCommands.argName, true);

		if(NumberTextFormatter.canParseText(reader)) {
			class_2561 text = NumberTextFormatter.parseArgument(reader, UtilityCommands.commandRegistryAccess);

			// Null when the copied builder was an instance default; the text is then consumed but
			// not stored anywhere.
			if(UtilityCommands.contextBuilder != null) {
				UtilityCommands.contextBuilder.withArgument(
						textArgName,
						new ParsedArgument<>(start, reader.getCursor(), text)
				);
			}

			// The coordinate value becomes 0, while the parsed text remains in the builder under
			// textArgName.
			return 0D;
		}

		// No text at the cursor: the normal read runs and its CommandSyntaxException propagates
		// unchanged.
		return original.call(reader);
	}

	/**
	 * Same steps as the readDouble hook, for readInt calls in the one-argument overload, returning
	 * integer 0 when text is found.
	 */
	@WrapOperation(
			method = "parse(Lcom/mojang/brigadier/StringReader;)Lnet/minecraft/command/argument/CoordinateArgument;",
			at = @At(value = "INVOKE", target = "Lcom/mojang/brigadier/StringReader;readInt()I", remap = false)
	)
	private static int changeIntParsing(StringReader reader, Operation<Integer> original) throws CommandSyntaxException {
		int start = reader.getCursor();
		String textArgName = NumberTextFormatter.getTextArgName(UtilityCommands.argName, true);

		if(NumberTextFormatter.canParseText(reader)) {
			class_2561 text = NumberTextFormatter.parseArgument(reader, UtilityCommands.commandRegistryAccess);

			if(UtilityCommands.contextBuilder != null) {
				UtilityCommands.contextBuilder.withArgument(
						textArgName,
						new ParsedArgument<>(start, reader.getCursor(), text)
				);
			}

			return 0;
		}

		return original.call(reader);
	}

	/**
	 * In the overload taking a boolean, only readDouble calls are wrapped, with identical text
	 * handling.
	 */
	@WrapOperation(
			method = "parse(Lcom/mojang/brigadier/StringReader;Z)Lnet/minecraft/command/argument/CoordinateArgument;",
			at = @At(value = "INVOKE", target = "Lcom/mojang/brigadier/StringReader;readDouble()D", remap = false)
	)
	private static double changeDoubleParsingCenterable(StringReader reader, Operation<Double> original) throws CommandSyntaxException {
		int start = reader.getCursor();
		String textArgName = NumberTextFormatter.getTextArgName(UtilityCommands.argName, true);

		if(NumberTextFormatter.canParseText(reader)) {
			class_2561 text = NumberTextFormatter.parseArgument(reader, UtilityCommands.commandRegistryAccess);

			if(UtilityCommands.contextBuilder != null) {
				UtilityCommands.contextBuilder.withArgument(
						textArgName,
						new ParsedArgument<>(start, reader.getCursor(), text)
				);
			}

			return 0D;
		}

		return original.call(reader);
	}
	
	/**
	 * Without an ordinal this matches every 0D constant in parse(StringReader), and the value
	 * returned is unchanged.
	 */
	@ModifyConstant(
			method = "parse(Lcom/mojang/brigadier/StringReader;)Lnet/minecraft/command/argument/CoordinateArgument;",
			constant = @Constant(doubleValue = 0D)
	)
	private static double onFallbackCoordinate(double constant) {
		// Called only for its side effect on the text argument naming
		NumberTextFormatter.getTextArgName(UtilityCommands.argName, true);

		return constant;
	}
	
	/**
	 * ordinal = 0 restricts this to the first 0D constant in the boolean overload; later 0D
	 * constants there are left untouched.
	 */
	@ModifyConstant(
			method = "parse(Lcom/mojang/brigadier/StringReader;Z)Lnet/minecraft/command/argument/CoordinateArgument;",
			constant = @Constant(doubleValue = 0D, ordinal = 0)
	)
	private static double onFallbackDoubleCenterableCoordinate(double constant) {
		// Called only for its side effect on the text argument naming
		NumberTextFormatter.getTextArgName(UtilityCommands.argName, true);

		return constant;
	}
}
