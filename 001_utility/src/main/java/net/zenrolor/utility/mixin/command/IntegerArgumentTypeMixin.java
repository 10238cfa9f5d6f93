/*
 * Lets an integer argument take a text form in place of a literal number. In parse, detected text
 * is recorded in the current context builder under a derived name, and 0 is returned in place of a
 * number. In getInteger, that derived name is looked up: if present, the text is resolved to a
 * string and parsed as an int, replacing the normal result. Both steps use
 * NumberTextFormatter.getTextArgName, so the name given to parse and the name asked for later must
 * be the same.
 */
package net.zenrolor.utility.mixin.command;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.IntegerArgumentType;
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

@Mixin(IntegerArgumentType.class)
public abstract class IntegerArgumentTypeMixin {
    /**
     * Filled from the static UtilityCommands.commandRegistryAccess during construction. An
     * instance built while that is null keeps a null lookup.
     */
    @Unique
    @Nullable
    private class_7225.class_7874 registryLookup;

    /**
     * Runs right after the Object constructor call, so the field is set before the rest of the
     * constructor body.
     */
    @Inject(method = "<init>", at = @At(value = "INVOKE", target = "Ljava/lang/Object;<init>()V", shift = At.Shift.AFTER, remap = false), remap = false)
    private void onInit(int minimum, int maximum, CallbackInfo ci) {
        registryLookup = UtilityCommands.commandRegistryAccess;
    }

    @Inject(method = "parse(Lcom/mojang/brigadier/StringReader;)Ljava/lang/Integer;", at = @At("HEAD"), remap = false, cancellable = true)
    private void changeIntParsing(StringReader reader, CallbackInfoReturnable<Integer> cir) throws CommandSyntaxException {
        // Records where the text starts before parseArgument moves the cursor. The stored span is
        // [start, cursor after parsing].
        int i = reader.getCursor();
        // When the text form is taken, the usual integer reading and its bounds checks do not run.
        // The return value 0 is only a placeholder.
        if (NumberTextFormatter.canParseText(reader)) {
            class_2561 text = NumberTextFormatter.parseArgument(reader, registryLookup);
            StringReaderExtender accessor = (StringReaderExtender) reader;
            NumberTextFormatter.loadArgument(accessor.utility$getCurrentContextBuilder(), NumberTextFormatter.getTextArgName(accessor.utility$getCurrentArgName()), i, reader.getCursor(), text);
            cir.setReturnValue(0);
        }
    }

    @Inject(method = "getInteger", at = @At("HEAD"), remap = false, cancellable = true)
    private static void onGetInt(CommandContext<?> context, String name, CallbackInfoReturnable<Integer> cir) {
        // If parse never stored text for this name, no text argument exists, and the original
        // getInteger result is kept.
        String textArg = NumberTextFormatter.getTextArgName(name);
        // parseInt accepts whole numbers only. "7" yields 7, but "2.5" makes getInteger throw
        // instead of returning the 0 placeholder. The resolved value is not range-checked.
        if (((CommandContextAccessor) context).getArguments().containsKey(textArg)) {
            try {
                int res = Integer.parseInt(NumberTextFormatter.readText(context, context.getArgument(textArg, class_2561.class)));
                cir.setReturnValue(res);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Text argument '" + name + "' is not a valid integer", e);
            }
        }
    }


}
