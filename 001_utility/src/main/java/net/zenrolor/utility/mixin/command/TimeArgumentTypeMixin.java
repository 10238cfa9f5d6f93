/*
 * Lets the time argument take a text value instead of a number by wrapping the readFloat call in
 * parse. When a text value is found, it is parsed and stored in the context builder, over its span
 * in the input, under a name derived from the current argument name. Vanilla then continues with
 * the minimum in place of the number; otherwise readFloat runs as usual.
 */
package net.zenrolor.utility.mixin.command;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_2245;
import net.minecraft.class_2561;
import net.minecraft.class_7225;
import net.zenrolor.utility.commands.UtilityCommands;
import net.zenrolor.utility.commands.argument.NumberTextFormatter;
import net.zenrolor.utility.interfaces.StringReaderExtender;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2245.class)
public abstract class TimeArgumentTypeMixin {

    @Shadow @Final int field_41858;
    @Unique
    @Nullable
    private class_7225.class_7874 registryLookup;

    /**
     * The injection runs right after the Object constructor call, so the lookup is captured before
     * the rest of the constructor body runs; the value may be null.
     */
    @Inject(method = "<init>", at = @At(value = "INVOKE", target = "Ljava/lang/Object;<init>()V", shift = At.Shift.AFTER, remap = false), remap = false)
    private void onInit(int minimum, CallbackInfo ci) {
        registryLookup = UtilityCommands.commandRegistryAccess;
    }

    @WrapOperation(method = "parse(Lcom/mojang/brigadier/StringReader;)Ljava/lang/Integer;", at = @At(value = "INVOKE", target = "Lcom/mojang/brigadier/StringReader;readFloat()F", remap = false))
    private float changeTimeParsing(StringReader reader, Operation<Float> original) throws CommandSyntaxException{
        int start = reader.getCursor();
        if (NumberTextFormatter.canParseText(reader)) {
            // parseArgument advances the cursor, so start and getCursor() bound the stored span.
            class_2561 text = NumberTextFormatter.parseArgument(reader, registryLookup);
            StringReaderExtender extender = (StringReaderExtender) reader;
            NumberTextFormatter.loadArgument(extender.utility$getCurrentContextBuilder(), NumberTextFormatter.getTextArgName(extender.utility$getCurrentArgName()), start,
                    reader.getCursor(), text);
            // Return the minimum so the vanilla range check passes
            return field_41858;
        } else {
            return original.call(reader);
        }
    }
}
