/*
 * Lets each coordinate read inside class_2268's readCoordinate be text instead of a number. The
 * mixin has no per-instance state: the argument name, context builder and registry lookup come
 * from static fields in UtilityCommands. RotationArgumentTypeMixin.onParse is one place that sets
 * those fields from its own instance fields.
 */
package net.zenrolor.utility.mixin.command;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2268;
import net.minecraft.class_2561;
import net.zenrolor.utility.commands.UtilityCommands;
import net.zenrolor.utility.commands.argument.NumberTextFormatter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(class_2268.class)
public class LookingPosArgumentMixin {
    @WrapOperation(method = "readCoordinate", at = @At(value = "INVOKE", target = "Lcom/mojang/brigadier/StringReader;readDouble()D", remap = false))
    private static double changeDoubleParsing(StringReader reader, Operation<Double> original) throws CommandSyntaxException {
        int start = reader.getCursor();
        // The name uses getTextArgName's true form, unlike the false form used by the scalar
        // argument types. It is computed on every call, before the text check. When text is found
        // it is recorded and 0 takes the coordinate's place; otherwise readDouble runs unchanged.
        String textArgName = NumberTextFormatter.getTextArgName(UtilityCommands.argName, true);
        if (NumberTextFormatter.canParseText(reader)) {
            class_2561 text = NumberTextFormatter.parseArgument(reader, UtilityCommands.commandRegistryAccess);
            if (UtilityCommands.contextBuilder != null) {
                UtilityCommands.contextBuilder.withArgument(textArgName, new ParsedArgument(start, reader.getCursor(), text));
            }
            return 0;
        }
        return original.call(reader);
    }
    
    @ModifyConstant(method = "readCoordinate", constant = @Constant(doubleValue = 0))
    private static double onFallbackCoordinate(double constant) {
        NumberTextFormatter.getTextArgName(UtilityCommands.argName, true);
                
        return constant;
    }
}
