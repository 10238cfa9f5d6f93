/*
 * Lets Brigadier's DoubleArgumentType accept the text form NumberTextFormatter parses. When parse
 * finds text it records the parsed class_2561 in the builder given by utility$$setCurrentArgName,
 * under a name derived from the argument's own name, and returns 0. getDouble later checks the
 * final context for that derived name and, if it is present, converts the text into the double.
 * Each instance captures the registry lookup from UtilityCommands when built.
 */
package net.zenrolor.utility.mixin.command;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_7225;
import net.zenrolor.utility.commands.UtilityCommands;
import net.zenrolor.utility.commands.argument.NumberTextFormatter;
import net.zenrolor.utility.interfaces.ArgumentTypeMixinAccess;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DoubleArgumentType.class)
public abstract class DoubleArgumentTypeMixin implements ArgumentTypeMixinAccess {

	/**
	 * Captured per instance, so later changes to UtilityCommands.commandRegistryAccess do not
	 * reach it; null if the static was null at construction.
	 */
	@Unique
	@Nullable
	private class_7225.class_7874 registryLookup;

	/**
	 * Runs right after the Object constructor call, before the constructor body stores minimum and
	 * maximum.
	 */
	@Inject(
			method = "<init>",
			at = @At(value = "INVOKE", target = "Ljava/lang/Object;<init>()V", shift = At.Shift.AFTER, remap = false),
			remap = false
	)
	private void onInit(double minimum, double maximum, CallbackInfo ci) {
		registryLookup = UtilityCommands.commandRegistryAccess;
	}
	
    @Inject(
	        method = "parse(Lcom/mojang/brigadier/StringReader;)Ljava/lang/Double;",
	        at = @At("HEAD"),
	        cancellable = true,
	        remap = false
	)
	private void changeDoubleParsing(StringReader reader, CallbackInfoReturnable<Double> cir) throws CommandSyntaxException {
		// Recorded before any text is consumed so the stored range covers exactly the text.
		int start = reader.getCursor();

        // When no text is found the callback is not cancelled and Brigadier's original parse,
        // including its minimum and maximum checks, runs.
        if(NumberTextFormatter.canParseText(reader)) {
	        class_2561 text = NumberTextFormatter.parseArgument(reader, this.registryLookup);
			
	        // Uses getTextArgName with false, unlike the coordinate hooks; getDouble must derive
	        // the same name to find this entry.
	        if(contextBuilder != null) {
				contextBuilder.withArgument(
						NumberTextFormatter.getTextArgName(name, false),
						new ParsedArgument<>(start, reader.getCursor(), text)
				);
	        }
	        
	        // Cancelling at HEAD skips the range check: with bounds 1 to 10, text input still
	        // yields 0 here.
	        cir.setReturnValue(0D);
        }
    }
    
	/**
	 * If a text argument was recorded under the derived name, its rendered text is parsed as the
	 * double. Text that is not a number makes getDouble throw instead of returning the placeholder.
	 */
	@Inject(
			method = "getDouble",
			at = @At("HEAD"),
			cancellable = true,
			remap = false
	)
	private static void onGetDouble(CommandContext<?> context, String name, CallbackInfoReturnable<Double> cir) {
		// The name passed to getDouble must equal the node name given to
		// utility$$setCurrentArgName, or the lookup misses.
		String textArg = NumberTextFormatter.getTextArgName(name, false);

        // Checked through the accessor because Brigadier's getArgument throws
        // IllegalArgumentException for an absent name.
        if(((CommandContextAccessor<class_2168>)context).getArguments().containsKey(textArg)) {
        	try {
				// If the text rendered by readText is "1.5" the result is 1.5; when parse had no
				// builder, nothing was recorded and the original getDouble returns 0.
				double res = Double.parseDouble(NumberTextFormatter.readText(context, context.getArgument(textArg, class_2561.class)));
				cir.setReturnValue(res);
        	} catch(NumberFormatException e) {
        		// the stored value is only a placeholder, so an unparseable number is an error.
        		throw new IllegalArgumentException("Argument '" + name + "' is not a valid double", e);
        	}
        }
	}

	/**
	 * Stay empty and null until the node sets them; with a null builder parse records nothing.
	 */
	@Unique String name = "";
	@Unique CommandContextBuilder<class_2168> contextBuilder = null;

	@Override
	public void utility$$setCurrentArgName(String name, CommandContextBuilder<class_2168> contextBuilder) {
		this.name = name;
		this.contextBuilder = contextBuilder;
	}
}
