/*
 * Lets each coordinate read by class_2268's readCoordinate be given in text form. The text is
 * recorded in the context under a per-component name built from the current argument name and the
 * reader's vector counter, and 0 is returned as the coordinate. Both hooks call
 * utility$getVectorCounter on the reader, so the counter is consulted on every readDouble call and
 * wherever a double 0 constant is used in readCoordinate.
 */
package net.zenrolor.utility.mixin.command;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2268;
import net.minecraft.class_2561;
import net.zenrolor.utility.commands.UtilityCommands;
import net.zenrolor.utility.commands.argument.NumberTextFormatter;
import net.zenrolor.utility.interfaces.StringReaderExtender;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(class_2268.class)
public class LookingPosArgumentMixin {

    @WrapOperation(method = "readCoordinate", at = @At(value = "INVOKE", target = "Lcom/mojang/brigadier/StringReader;readDouble()D", remap = false))
    private static double changeDoubleParsing(StringReader reader, Operation<Double> original) throws CommandSyntaxException {
        int i = reader.getCursor();
        StringReaderExtender accessor = (StringReaderExtender) reader;
        // The name is computed before the text check, so the counter is read even when a plain
        // number follows.
        String textArgName = NumberTextFormatter.getVecTextArgName(accessor.utility$getCurrentArgName(), accessor.utility$getVectorCounter());
        if (NumberTextFormatter.canParseText(reader)) {
            class_2561 text = NumberTextFormatter.parseArgument(reader, UtilityCommands.commandRegistryAccess);
            NumberTextFormatter.loadArgument(accessor.utility$getCurrentContextBuilder(), textArgName, i, reader.getCursor(), text);
            // On the text path the coordinate is 0, a placeholder for the value stored under
            // textArgName.
            return 0;
        } else {
            return original.call(reader);
        }
    }

    /**
     * Matches every double constant 0 in readCoordinate and returns it unchanged. The call below
     * has its result discarded, so it matters only for what the extender does when called.
     */
    @ModifyConstant(method = "readCoordinate", constant = @Constant(doubleValue = 0))
    private static double onFallbackCoordinate(double constant, @Local(argsOnly = true) StringReader reader) {
        StringReaderExtender accessor = (StringReaderExtender) reader;
        accessor.utility$getVectorCounter();
        return constant;
    }
}
