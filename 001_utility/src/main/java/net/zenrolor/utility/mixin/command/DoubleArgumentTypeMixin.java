/*
 * Lets DoubleArgumentType accept text where a double is expected. Each instance keeps the command
 * registry lookup that is current when it is built. parse stores accepted text in the context
 * builder under getTextArgName of the current argument name and returns 0. getDouble later finds
 * that same name, evaluates the text with readText and parses the result. Input that canParseText
 * rejects goes through the original parse and getDouble.
 */
package net.zenrolor.utility.mixin.command;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2561;
import net.minecraft.class_7225;
import net.zenrolor.utility.commands.UtilityCommands;
import net.zenrolor.utility.commands.argument.NumberTextFormatter;
import net.zenrolor.utility.interfaces.StringReaderExtender;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DoubleArgumentType.class)
public abstract class DoubleArgumentTypeMixin {
	// Allows doubles to be specified using text.
	@Unique
	private @Nullable class_7225.class_7874 registryLookup;

	/**
	 * Injected right after the Object constructor call, so the lookup is captured when the type is
	 * built; reassigning UtilityCommands.commandRegistryAccess later doesn't change instances
	 * already made.
	 */
	@Inject(at = @At(value = "INVOKE", target = "Ljava/lang/Object;<init>()V", shift = At.Shift.AFTER, remap = false), method = "<init>", remap = false)
	private void onInit(double minimum, double maximum, CallbackInfo ci) {
		this.registryLookup = UtilityCommands.commandRegistryAccess;
	}

	@Inject(at = @At(value = "HEAD"), cancellable = true, method = "parse(Lcom/mojang/brigadier/StringReader;)Ljava/lang/Double;", remap = false)
	private void changeDoubleParsing(StringReader reader, CallbackInfoReturnable<Double> cir) throws CommandSyntaxException {
		int i = reader.getCursor();
		if (NumberTextFormatter.canParseText(reader)) {
			class_2561 text = NumberTextFormatter.parseArgument(reader, this.registryLookup);
			StringReaderExtender ext = ((StringReaderExtender) reader);
			NumberTextFormatter.loadArgument(ext.utility$getCurrentContextBuilder(), NumberTextFormatter.getTextArgName(ext.utility$getCurrentArgName()), i, reader.getCursor(), text);
			// Setting a return value cancels the original parse, so the rest of it doesn't run for
			// text input.
			cir.setReturnValue(0d);
		}
	}

	/**
	 * If a text argument exists for this name, its text is evaluated and parsed as a double. For
	 * example, text yielding "2.5" returns 2.5, while text yielding "abc" throws
	 * IllegalArgumentException instead of returning the stored 0.
	 */
	@Inject(at = @At(value = "HEAD"), cancellable = true, method = "getDouble", remap = false)
	private static void onGetDouble(CommandContext<?> context, String name, CallbackInfoReturnable<Double> cir) {
		String textArg = NumberTextFormatter.getTextArgName(name);
		// The name must match the one parse stored; when it is absent, the original getDouble
		// runs.
		if (((CommandContextAccessor) context).getArguments().containsKey(textArg)) {
			class_2561 text = context.getArgument(textArg, class_2561.class);
			try {
				// The text is read anew on each getDouble call, against the context passed in.
				double res = Double.parseDouble(NumberTextFormatter.readText(context,text));
				cir.setReturnValue(res);
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException("Text argument '" + name + "' is not a valid double", e);
			}
		}
	}
}
