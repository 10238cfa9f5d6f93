/*
 * Lets a float argument take a text form in place of a number. At HEAD of parse, text is detected,
 * stored as an extra context argument under a derived name, and 0f is returned as a placeholder.
 * At HEAD of getFloat, the presence of that derived name selects the stored text: it is resolved
 * to a string and parsed as the result. The two halves meet only because both use
 * NumberTextFormatter.getTextArgName on the same argument name.
 */
package net.zenrolor.utility.mixin.command;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.FloatArgumentType;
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

@Mixin(FloatArgumentType.class)
public class FloatArgumentTypeMixin {
    /**
     * Copied once at construction from the static UtilityCommands.commandRegistryAccess. If that
     * is null at that moment, it stays null for this instance.
     */
    @Unique
    @Nullable
    private class_7225.class_7874 registryLookup;


    /**
     * Runs right after the Object constructor, so the field is set before the rest of the
     * constructor body.
     */
    @Inject(method = "<init>", at = @At(value = "INVOKE", target = "Ljava/lang/Object;<init>()V", shift = At.Shift.AFTER, remap = false), remap = false)
    private void onInit(float minimum, float maximum, CallbackInfo ci) {
        registryLookup = UtilityCommands.commandRegistryAccess;
    }

    @Inject(method = "parse(Lcom/mojang/brigadier/StringReader;)Ljava/lang/Float;", at = @At("HEAD"), remap = false, cancellable = true)
    private void changeFloatParsing(StringReader reader, CallbackInfoReturnable<Float> cir) throws CommandSyntaxException {
        // The start cursor is taken before parseArgument advances the reader, so the stored range
        // covers exactly the text that was consumed.
        int i = reader.getCursor();
        // When the text form is taken, the normal number reading and its minimum and maximum
        // checks are skipped. The placeholder 0f is then returned in place of a parsed value.
        if (NumberTextFormatter.canParseText(reader)) {
            class_2561 text = NumberTextFormatter.parseArgument(reader, registryLookup);
            StringReaderExtender accessor = (StringReaderExtender) reader;
            NumberTextFormatter.loadArgument(accessor.utility$getCurrentContextBuilder(), NumberTextFormatter.getTextArgName(accessor.utility$getCurrentArgName()), i, reader.getCursor(), text);
            cir.setReturnValue(0f);
        }
    }

    @Inject(method = "getFloat", at = @At("HEAD"), remap = false, cancellable = true)
    private static void onGetFloat(CommandContext<?> context, String name, CallbackInfoReturnable<Float> cir) {
        // The text argument exists only if parse took the text path for an argument of this name.
        // Otherwise the original getFloat runs.
        String textArg = NumberTextFormatter.getTextArgName(name);
        // The resolved value is not range-checked either. "2.5" yields 2.5f. A string that is not
        // a float, such as "abc", makes getFloat throw instead of returning the 0f placeholder.
        if (((CommandContextAccessor) context).getArguments().containsKey(textArg)) {
            try {
                float res = Float.parseFloat(NumberTextFormatter.readText(context, context.getArgument(textArg, class_2561.class)));
                cir.setReturnValue(res);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Text argument '" + name + "' is not a valid float", e);
            }
        }
    }
}
